// Stand-in for the Maps client's static helpers under this build's shrunk name d.b.a.a.c.a: the
// main-thread and null checks, the camera-update and bitmap-descriptor factories, and the camera
// factory delegate f (set when the first map is created, as the real one is set when maps are
// initialised).
package d.b.a.a.c;

import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class a {

    /** The camera factory delegate; null until a map is created. */
    public static d.b.a.a.h.g.a f;

    private a() {
    }

    /** Throws IllegalStateException with the message unless called on the main thread. */
    public static void g(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /** Returns the reference; throws NullPointerException with the message when it is null. */
    public static <T> T k(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** A camera update that moves the camera target to the position, keeping the zoom. */
    public static d.b.a.a.h.a D(LatLng position) {
        try {
            d.b.a.a.h.g.a factory = k(f, "CameraUpdateFactory is not initialized");
            return new d.b.a.a.h.a(factory.newLatLng(position));
        } catch (RemoteException e) {
            throw new d.b.a.a.h.h.c_2(e);
        }
    }

    /** A marker icon from a drawable resource. */
    public static d.b.a.a.h.h.a v(int resourceId) {
        return new d.b.a.a.h.h.a(resourceId);
    }
}
