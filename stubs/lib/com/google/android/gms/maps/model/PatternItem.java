// Stand-in for the Google Maps PatternItem model class (Play Services ships as AARs only):
// one element of a polyline's stroke pattern.
package com.google.android.gms.maps.model;

public class PatternItem {

    PatternItem() {
    }
}
