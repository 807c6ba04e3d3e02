// Stand-in for the Maps client's wrapper of an OnMapReadyCallback (shrunk name d.b.a.a.h.j), the
// form in which a map fragment receives the callback.
package d.b.a.a.h;

public final class j {

    /** The wrapped callback. */
    public final d_2 a;

    public j(d_2 a) {
        this.a = a;
    }

    /** Hands the map to the callback. */
    public void onMapReady(MapDelegate map) {
        a.h(new b_2(map));
    }
}
