// Stand-in for AndroidX WorkManager's EnqueueRunnable (shrunk name): run on the task executor, it
// makes each request's worker, runs it and records the result in its operation.
package c.v.r.p;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import c.v.r.WorkOperation;
import c.v.r.f_2;

public class c_2 implements Runnable {

    private static final String TAG = "EnqueueRunnable";

    /** The operation; it is recorded with the work manager when the runnable is made. */
    public final WorkOperation f;

    private final f_2 continuation;

    public c_2(f_2 continuation) {
        this.continuation = continuation;
        this.f = new WorkOperation(continuation.e);
        continuation.a.addOperation(f);
    }

    @Override
    public void run() {
        continuation.h = true;
        f.markRunning();
        Throwable failure = null;
        try {
            Context context = continuation.a.getApplicationContext();
            for (c.v.j request : continuation.getWork()) {
                c.v.r.o.j spec = request.getWorkSpec();
                Class<? extends ListenableWorker> type =
                        Class.forName(spec.workerClassName).asSubclass(ListenableWorker.class);
                Constructor<? extends ListenableWorker> constructor =
                        type.getConstructor(Context.class, WorkerParameters.class);
                ListenableWorker worker =
                        constructor.newInstance(context, new WorkerParameters(request.getId()));
                if (!(worker instanceof Worker)) {
                    throw new IllegalStateException(spec.workerClassName + " is not a Worker");
                }
                ListenableWorker.a result = ((Worker) worker).f();
                if (result == null) {
                    throw new IllegalStateException(spec.workerClassName + " returned no result");
                }
                f.recordResult(spec.a_3, result);
            }
        } catch (InvocationTargetException e) {
            failure = e.getCause() != null ? e.getCause() : e;
        } catch (Throwable t) {
            failure = t;
        }
        if (failure != null) {
            Log.e(TAG, "Work " + continuation.e + " failed", failure);
        }
        f.finish(failure);
    }
}
