// Stand-in for the Google Maps Dot model class (Play Services ships as AARs only): a dot in a
// stroke pattern.
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {

    public Dot() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Dot;
    }

    @Override
    public int hashCode() {
        return Dot.class.hashCode();
    }

    @Override
    public String toString() {
        return "[Dot]";
    }
}
