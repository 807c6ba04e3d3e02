// Stand-in for the AndroidX FragmentActivity (the AndroidX fragment library ships as an AAR only).
// Platform fragments suffice: getSupportFragmentManager() looks fragments up in the platform
// fragment manager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    /** The fragment manager of this activity. */
    public FragmentManager getSupportFragmentManager() {
        // Unlike AndroidX, wraps the platform fragment manager.
        return new FragmentManager(getFragmentManager());
    }
}
