// Stand-in for the Google Maps Gap model class (Play Services ships as AARs only): a gap of the
// given length in pixels in a stroke pattern.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {

    public final float length;

    public Gap(float length) {
        this.length = length;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Gap && Float.compare(((Gap) o).length, length) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(length);
    }

    @Override
    public String toString() {
        return "[Gap: length=" + length + "]";
    }
}
