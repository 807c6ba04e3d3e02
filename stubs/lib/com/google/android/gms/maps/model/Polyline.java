// Stand-in for a Google Maps polyline (Play Services ships as AARs only): the line that the
// stand-in map keeps, with points, width, colour and pattern as the options gave them; removable.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {

    private final List<Polyline> owner;
    private final List<LatLng> points;
    /**
     * Fixed here; Google Maps' Polyline has setters for points, width, colour and pattern.
     */
    private final float width;
    private final int color;
    private final List<PatternItem> pattern;
    private boolean removed;

    /** A line drawn from the options onto the map whose line list is owner. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        // The geodesic flag is dropped; Google Maps' Polyline has isGeodesic().
        this.width = options.getWidth();
        this.color = options.getColor();
        this.pattern = options.getPattern() == null ? null
                : Collections.unmodifiableList(new ArrayList<>(options.getPattern()));
        owner.add(this);
    }

    /** Takes the line off the map; a second call does nothing. */
    public void remove() {
        if (!removed) {
            removed = true;
            owner.remove(this);
        }
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    /** The stroke pattern; null for a solid line. */
    public List<PatternItem> getPattern() {
        return pattern;
    }

    /** True once remove() was called. For tests. */
    public boolean isRemoved() {
        return removed;
    }

    @Override
    public String toString() {
        return "Polyline(" + points.size() + " points, width " + width + ", colour #"
                + Integer.toHexString(color) + (pattern == null ? "" : ", pattern " + pattern) + ")";
    }
}
