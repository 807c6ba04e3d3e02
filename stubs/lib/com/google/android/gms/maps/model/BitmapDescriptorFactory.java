// Stand-in for the Google Maps BitmapDescriptorFactory (Play Services ships as AARs only): makes
// marker icons.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** A marker icon from a drawable resource. */
    public static BitmapDescriptor fromResource(int resourceId) {
        // No initialisation check, unlike Google Maps.
        return new BitmapDescriptor(resourceId);
    }
}
