// Stand-in for the Maps OnMapReadyCallback (shrunk name d.b.a.a.h.d_2).
package d.b.a.a.h;

public interface d_2 {

    /** Receives the map once it is ready. */
    void h(b_2 map);
}
