// Stand-in for the Maps Polyline handle (shrunk name d.b.a.a.h.h.b_2): wraps the line on the map.
package d.b.a.a.h.h;

public final class b_2 {

    /** The line on the map. */
    public final PolylineDelegate a;

    public b_2(PolylineDelegate a) {
        if (a == null) {
            throw new NullPointerException("null reference");
        }
        this.a = a;
    }
}
