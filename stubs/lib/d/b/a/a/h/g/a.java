// Stand-in for the Maps client's camera update factory delegate (shrunk name d.b.a.a.h.g.a).
package d.b.a.a.h.g;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import d.b.a.a.e.b_2;

public class a {

    /** A change to the zoom level, keeping the target. */
    public b_2 D(float zoom) throws RemoteException {
        return new b_2(null, zoom);
    }

    /** A change of the target, keeping the zoom level. */
    public b_2 newLatLng(LatLng position) throws RemoteException {
        if (position == null) {
            throw new NullPointerException("latLng must not be null");
        }
        return new b_2(position, Float.NaN);
    }
}
