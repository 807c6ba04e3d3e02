// Stand-in for the Maps CameraUpdate (shrunk name d.b.a.a.h.a): wraps the camera change.
package d.b.a.a.h;

public final class a {

    /** The camera change. */
    public final d.b.a.a.e.b_2 a;

    public a(d.b.a.a.e.b_2 a) {
        if (a == null) {
            throw new NullPointerException("null reference");
        }
        this.a = a;
    }
}
