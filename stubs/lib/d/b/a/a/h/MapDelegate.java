// Stand-in for the Maps client's map delegate (GoogleMap.a): a plain map with no renderer. It keeps
// its camera target and zoom, the UI settings, the markers and polylines added and the marker-click
// listener, for a test to read; tapMarker(i) plays a user's tap on a marker.
package d.b.a.a.h;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import d.b.a.a.h.h.PolylineDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MapDelegate {

    private LatLng cameraTarget = new LatLng(0, 0);
    private float zoom = 0f;
    private final UiSettingsDelegate uiSettings = new UiSettingsDelegate();
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineDelegate> polylines = new ArrayList<>();
    private k markerClickListener;

    public MapDelegate() {
        // Creating a map makes the camera factory usable, as initialising maps does.
        if (d.b.a.a.c.a.f == null) {
            d.b.a.a.c.a.f = new d.b.a.a.h.g.a();
        }
    }

    /** Moves the camera (no animation). */
    public void r(d.b.a.a.e.b_2 update) throws RemoteException {
        apply(update);
    }

    /** Animates the camera; this map has no animation, so the change applies at once. */
    public void s(d.b.a.a.e.b_2 update) throws RemoteException {
        apply(update);
    }

    private void apply(d.b.a.a.e.b_2 update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
    }

    /** Adds a marker. */
    public Marker t0(MarkerOptions options) throws RemoteException {
        if (options.e == null) {
            throw new IllegalArgumentException("no position in marker options");
        }
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Sets the marker-click listener (null clears it); it replaces any earlier one. */
    public void P(k listener) throws RemoteException {
        markerClickListener = listener;
    }

    /** Adds a polyline. */
    public PolylineDelegate F(PolylineOptions options) throws RemoteException {
        return new PolylineDelegate(options, polylines);
    }

    /** The UI settings (always the same object). */
    public UiSettingsDelegate K() throws RemoteException {
        return uiSettings;
    }

    // ---- state, for tests ----

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getZoom() {
        return zoom;
    }

    public boolean isZoomControlsEnabled() {
        return uiSettings.isZoomControlsEnabled();
    }

    /** The markers, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The polylines on the map (removed ones are gone), in the order they were added. */
    public List<PolylineDelegate> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    /** Plays a tap on the marker at this index of getMarkers(): the listener gets it. */
    public boolean tapMarker(int index) {
        return markerClickListener != null && markerClickListener.onMarkerClick(markers.get(index));
    }
}
