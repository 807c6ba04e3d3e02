// Stand-in for the Google Maps ButtCap model class (Play Services ships as AARs only): a square
// line end. The app only creates it.
package com.google.android.gms.maps.model;

public final class ButtCap {

    public ButtCap() {
    }
}
