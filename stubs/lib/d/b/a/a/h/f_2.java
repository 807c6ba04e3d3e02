// Stand-in for the Maps UiSettings (shrunk name d.b.a.a.h.f_2): wraps the settings delegate.
package d.b.a.a.h;

public final class f_2 {

    /** The map's UI settings. */
    public final UiSettingsDelegate a;

    public f_2(UiSettingsDelegate a) {
        if (a == null) {
            throw new NullPointerException("null reference");
        }
        this.a = a;
    }
}
