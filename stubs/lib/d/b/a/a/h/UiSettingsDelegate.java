// Stand-in for the Maps client's UI settings delegate, the settings the stand-in map keeps.
package d.b.a.a.h;

import android.os.RemoteException;

public final class UiSettingsDelegate {

    private boolean zoomControlsEnabled;

    /** Shows or hides the zoom controls. */
    public void s0(boolean enabled) throws RemoteException {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
