// Stand-in for the Maps GoogleMap (shrunk name d.b.a.a.h.b_2): wraps the map delegate and caches
// its UiSettings.
package d.b.a.a.h;

public final class b_2 {

    /** The map. */
    public final MapDelegate a;
    /** The UI settings, made on first use. */
    public f_2 b;

    public b_2(MapDelegate a) {
        if (a == null) {
            throw new NullPointerException("null reference");
        }
        this.a = a;
    }
}
