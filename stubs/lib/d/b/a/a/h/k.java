// Stand-in for the Maps client's wrapper of a marker-click listener (shrunk name d.b.a.a.h.k), the
// form in which the map receives the listener.
package d.b.a.a.h;

import com.google.android.gms.maps.model.Marker;

public final class k {

    /** The wrapped listener. */
    public final OnMarkerClickListener a;

    public k(OnMarkerClickListener a) {
        this.a = a;
    }

    /** Passes a tap on the marker to the listener; true means the listener consumed it. */
    public boolean onMarkerClick(Marker marker) {
        return a.onMarkerClick(marker);
    }
}
