// Stand-in for the Maps client's polyline delegate, the line that the stand-in map d.b.a.a.h.MapDelegate
// keeps: points, width, colour, geodesic flag and pattern as the options gave them; removable.
package d.b.a.a.h.h;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineDelegate {

    private final List<PolylineDelegate> owner;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final boolean geodesic;
    private final List<PatternItem> pattern;
    private boolean removed;

    /** A line drawn from the options onto the map whose line list is owner. */
    public PolylineDelegate(PolylineOptions options, List<PolylineDelegate> owner) {
        this.owner = owner;
        this.points = Collections.unmodifiableList(new ArrayList<>(options.e));
        this.width = options.f;
        this.color = options.g;
        this.geodesic = options.j;
        this.pattern = options.o == null ? null : Collections.unmodifiableList(new ArrayList<>(options.o));
        owner.add(this);
    }

    /** Takes the line off the map; a second call does nothing. */
    public void remove() throws RemoteException {
        if (!removed) {
            removed = true;
            owner.remove(this);
        }
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    /** The stroke pattern; null for a solid line. */
    public List<PatternItem> getPattern() {
        return pattern;
    }

    public boolean isRemoved() {
        return removed;
    }

    @Override
    public String toString() {
        return "Polyline(" + points.size() + " points, width " + width + ", colour #"
                + Integer.toHexString(color) + (pattern == null ? "" : ", pattern " + pattern) + ")";
    }
}
