/*
 * Starts the app against the test stand-in for the app's backend and the Directions API
 * (BackendServer) and prints what the first screen shows. Not a test of its own: its name keeps it
 * out of a normal `mvn test`; run it with
 *     mvn test -Dtest=AppStart              (not logged in)
 *     mvn test -Dtest=AppStart -Dcid=2      (a stored CID: 2 or 3 a customer, 1 the admin)
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentenix.indialinx.HomeSearch;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String cid = System.getProperty("cid");
            if (cid != null && !cid.isEmpty()) {
                SharedPreferences.Editor prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                prefs.putString("CID", cid);
                if (backend.emailOf(cid) != null) {
                    prefs.putString("SessEmail", backend.emailOf(cid));
                }
                prefs.commit();
            }

            Activity activity = Robolectric.buildActivity(HomeSearch.class).setup().get();
            settle();

            System.out.println("== Screen: " + activity.getClass().getName()
                    + (cid == null || cid.isEmpty() ? "" : " (stored CID " + cid + ")"));
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                System.out.println("== Started next: "
                        + (next.getComponent() != null ? next.getComponent().getClassName() : next.toString()));
            }
            System.out.println("== Views:");
            print(activity.getWindow().getDecorView());
            System.out.println("== Toasts shown: " + ShadowToast.shownToastCount()
                    + (ShadowToast.getTextOfLatestToast() != null ? ", latest: " + ShadowToast.getTextOfLatestToast() : ""));
            System.out.println("== Backend requests:");
            for (BackendServer.Received r : backend.requests()) {
                System.out.println("   " + r.method() + " " + r.url());
            }
        } finally {
            backend.stop();
        }
    }

    /** Runs the main looper until background tasks and the looper have been quiet for a while (at most 5 s). */
    @SuppressWarnings("deprecation") // AsyncTask, as the app uses it
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            if (AsyncTask.THREAD_POOL_EXECUTOR instanceof ThreadPoolExecutor pool) {
                busy |= pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            }
            quiet = busy ? 0 : quiet + 1;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView text) {
            String id = "";
            if (view.getId() != View.NO_ID) {
                try {
                    id = " " + view.getResources().getResourceEntryName(view.getId());
                } catch (RuntimeException e) {
                    id = "";
                }
            }
            CharSequence hint = text.getHint();
            if (text.getText().length() > 0 || (hint != null && hint.length() > 0)) {
                System.out.println("   " + view.getClass().getSimpleName() + id + ": \"" + text.getText() + "\""
                        + (hint != null && hint.length() > 0 ? " (hint \"" + hint + "\")" : ""));
            }
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
