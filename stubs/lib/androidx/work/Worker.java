// Stand-in for AndroidX WorkManager's Worker: a worker whose work is done synchronously in doWork().
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {

    public Worker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    /** Does the work (on a background thread) and returns its result. */
    public abstract Result doWork();
}
