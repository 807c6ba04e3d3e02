// Stand-in for the Google Maps GoogleMap (Play Services ships as AARs only): a plain map with no
// renderer. It keeps its camera target and zoom, the UI settings, the markers and polylines added
// and the marker-click listener, for a test to read; tapMarker(i) plays a user's tap on a marker.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    /** Told of taps on the map's markers. */
    public interface OnMarkerClickListener {

        /**
         * Told of a tap on a marker. Returning true consumes the tap; false lets the map do its
         * default (centre the camera on the marker and show its info window).
         */
        boolean onMarkerClick(Marker marker);
    }

    private LatLng cameraTarget = new LatLng(0, 0);
    private float zoom = 0f;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;

    GoogleMap() {
        // Creating a map makes the camera factory usable, as initialising maps does.
        CameraUpdateFactory.initialized = true;
    }

    /** The UI settings (always the same object). */
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Moves the camera (no animation). */
    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    /** Animates the camera; this map has no animation, so the change applies at once. */
    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    private void apply(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            // Stores any zoom as given; Google Maps clamps it to the map's minimum and maximum
            // zoom levels.
            zoom = update.zoom;
        }
    }

    /** Adds a marker. */
    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in marker options");
        }
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Sets the marker-click listener (null clears it); it replaces any earlier one. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Adds a polyline. */
    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options, polylines);
    }

    // ---- state, for tests ----

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getZoom() {
        return zoom;
    }

    /** The markers, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The polylines on the map (removed ones are gone), in the order they were added. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    /** Plays a tap on the marker at this index of getMarkers(): the listener gets it. */
    public boolean tapMarker(int index) {
        // Returning false does nothing further here, while Google Maps then centres the camera on
        // the marker and opens its info window.
        return markerClickListener != null && markerClickListener.onMarkerClick(markers.get(index));
    }
}
