// Stand-in for the Google Maps OnMapReadyCallback (Play Services ships as AARs only).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    /** Receives the map once it is ready. */
    void onMapReady(GoogleMap googleMap);
}
