// Stand-in for AndroidX WorkManager's Logger (shrunk name).
package c.v;

import android.util.Log;

public final class h_2 {

    private static final h_2 INSTANCE = new h_2();

    private h_2() {
    }

    public static h_2 c() {
        return INSTANCE;
    }

    /** Logs an informational message. */
    public void f(String tag, String message) {
        Log.i(tag, message);
    }
}
