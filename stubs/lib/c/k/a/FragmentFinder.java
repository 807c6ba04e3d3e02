// Stand-in for the support library's fragment manager as c.k.a.d_2.j() returns it: it finds a
// fragment of the activity by its view id.
package c.k.a;

import android.app.Fragment;
import android.app.FragmentManager;

public class FragmentFinder {

    private final FragmentManager manager;

    public FragmentFinder(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment with this id (the id of its layout tag or container), or null. */
    public Fragment a(int id) {
        return manager.findFragmentById(id);
    }
}
