// Stand-in for the Maps client's object wrapper (shrunk name d.b.a.a.e.b_2) as a camera update
// carries it: here it holds the camera change itself.
package d.b.a.a.e;

import com.google.android.gms.maps.model.LatLng;

public final class b_2 {

    /** The new camera target, or null to keep the target. */
    public final LatLng target;
    /** The new zoom level, or NaN to keep the zoom. */
    public final float zoom;

    public b_2(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraChange(target=" + target + ", zoom=" + zoom + ")";
    }
}
