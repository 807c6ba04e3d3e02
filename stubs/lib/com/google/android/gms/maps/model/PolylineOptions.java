// Stand-in for the Google Maps PolylineOptions model class (Play Services ships as AARs only),
// with this build's shrunk member names.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    /** Points, in order. */
    public final List<LatLng> e = new ArrayList<>();
    /** Width in pixels. */
    public float f = 10f;
    /** Colour (ARGB). */
    public int g = 0xff000000;
    /** Geodesic. */
    public boolean j;
    /** Stroke pattern; null for a solid line. */
    public List<PatternItem> o;

    public PolylineOptions() {
    }

    /** Adds the points, in order. */
    public PolylineOptions i(Iterable<LatLng> points) {
        for (LatLng point : points) {
            e.add(point);
        }
        return this;
    }
}
