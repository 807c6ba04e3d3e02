// Stand-in for the Maps BitmapDescriptor (shrunk name d.b.a.a.h.h.a): a marker icon, kept as its
// drawable resource id.
package d.b.a.a.h.h;

public final class a {

    private final int resourceId;

    public a(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
