// Stand-in for the Google Play services task executors (TaskExecutors), shrunk name.
package d.b.a.a.k;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class i {

    /** Runs each command on the main thread, posted to the main Looper's Handler. */
    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            // The Handler is made per post so it always uses the current main Looper.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private i() {
    }
}
