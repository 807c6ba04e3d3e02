// Stand-in for the Google Maps CameraUpdate (Play Services ships as AARs only): the camera change
// itself, which the stand-in map applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    /** The new camera target, or null to keep the target. */
    final LatLng target;
    /** The new zoom level, or NaN to keep the zoom. */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraUpdate(target=" + target + ", zoom=" + zoom + ")";
    }
}
