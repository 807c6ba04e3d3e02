// Stand-in for the Google Maps MarkerOptions model class (Play Services ships as AARs only),
// with this build's shrunk field names.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    /** Position. */
    public LatLng e;
    /** Title. */
    public String f;
    /** Snippet (the description under the title). */
    public String g;
    /** Icon; null for the default marker. */
    public d.b.a.a.h.h.a h;

    public MarkerOptions() {
    }
}
