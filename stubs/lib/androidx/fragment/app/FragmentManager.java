// Stand-in for the AndroidX FragmentManager as FragmentActivity.getSupportFragmentManager() returns
// it: it finds a fragment of the activity by its view id in the platform fragment manager.
package androidx.fragment.app;

import android.app.Fragment;

public class FragmentManager {

    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment with this id (the id of its layout tag or container), or null. */
    public Fragment findFragmentById(int id) {
        // Returns platform fragments, unlike AndroidX, which returns androidx Fragment.
        return manager.findFragmentById(id);
    }
}
