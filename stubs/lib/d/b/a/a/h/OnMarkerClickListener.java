// Stand-in for the Maps marker-click listener interface, the listener type that d.b.a.a.h.k wraps.
package d.b.a.a.h;

import com.google.android.gms.maps.model.Marker;

public interface OnMarkerClickListener {

    /**
     * Told of a tap on a marker. Returning true consumes the tap; false lets the map do its default
     * (centre the camera on the marker and show its info window).
     */
    boolean onMarkerClick(Marker marker);
}
