// Stand-in for the Maps RuntimeRemoteException (shrunk name d.b.a.a.h.h.c_2): a RemoteException
// rethrown unchecked.
package d.b.a.a.h.h;

import android.os.RemoteException;

public final class c_2 extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public c_2(RemoteException cause) {
        super(cause);
    }
}
