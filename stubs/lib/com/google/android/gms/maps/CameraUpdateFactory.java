// Stand-in for the Google Maps CameraUpdateFactory (Play Services ships as AARs only). Usable once
// a map is created, as the real one is once maps are initialised.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    /** Set when the first map is created. */
    static boolean initialized;

    private CameraUpdateFactory() {
    }

    /** A change of the target, keeping the zoom level. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        checkInitialized();
        if (latLng == null) {
            throw new NullPointerException("latLng must not be null");
        }
        return new CameraUpdate(latLng, Float.NaN);
    }

    /** A change to the zoom level, keeping the target. */
    public static CameraUpdate zoomTo(float zoom) {
        checkInitialized();
        return new CameraUpdate(null, zoom);
    }

    private static void checkInitialized() {
        if (!initialized) {
            throw new NullPointerException("CameraUpdateFactory is not initialized");
        }
    }
}
