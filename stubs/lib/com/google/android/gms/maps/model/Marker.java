// Stand-in for a Google Maps marker (Play Services ships as AARs only): a marker on the stand-in
// map, as the map's marker-click listener receives it.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private final int iconResId;

    /** A marker made from the options (the stand-in map calls this). */
    public Marker(MarkerOptions options) {
        // Fixed at creation: this stub has no setters, remove() or tag, unlike Google Maps'
        // Marker.
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.iconResId = options.getIcon() == null ? 0 : options.getIcon().getResourceId();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** The icon's drawable resource id; 0 for the default marker. For tests. */
    public int getIconResId() {
        return iconResId;
    }

    @Override
    public String toString() {
        return "Marker(" + title + ", " + position + ")";
    }
}
