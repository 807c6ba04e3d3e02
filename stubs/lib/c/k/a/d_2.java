// Stand-in for the support library's FragmentActivity, under this build's shrunk name c.k.a.d_2.
// Platform fragments suffice: j() looks fragments up in the platform fragment manager.
package c.k.a;

import android.app.Activity;

public class d_2 extends Activity {

    /** The fragment manager of this activity. */
    public FragmentFinder j() {
        return new FragmentFinder(getFragmentManager());
    }
}
