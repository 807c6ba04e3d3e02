// Stand-in for AndroidX WorkManager's enqueue operation (Operation, run by its EnqueueRunnable):
// run on the work manager's executor, it makes the request's worker, runs it and keeps the state
// and result of this one enqueue.
package androidx.work.impl;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class WorkOperation implements Runnable {

    private static final String TAG = "WorkOperation";

    /**
     * Work states as WorkInfo.State names them; WorkManager's Operation reports only enqueue
     * progress.
     */
    public enum State { ENQUEUED, RUNNING, SUCCEEDED, FAILED }

    private final Context context;
    private final WorkRequest request;
    private final List<String> workIds;
    private final Map<String, ListenableWorker.Result> results = new LinkedHashMap<>();
    private final CountDownLatch done = new CountDownLatch(1);
    private State state = State.ENQUEUED;

    public WorkOperation(Context context, WorkRequest request) {
        this.context = context;
        this.request = request;
        this.workIds = Collections.singletonList(request.getId().toString());
    }

    /** The ids of the work this operation runs. */
    public List<String> getWorkIds() {
        return workIds;
    }

    public synchronized State getState() {
        return state;
    }

    /** The result of each work item that ran, by work id. */
    public synchronized Map<String, ListenableWorker.Result> getResults() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(results));
    }

    /** Waits until the work has run; true when it finished in time. */
    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        // Waits for the worker's run, where WorkManager's operation completes once the request is
        // stored.
        return done.await(timeout, unit);
    }

    @Override
    public void run() {
        synchronized (this) {
            state = State.RUNNING;
        }
        Throwable failure = null;
        ListenableWorker.Result result = null;
        String name = request.getWorkerClass().getName();
        try {
            ListenableWorker worker = request.getWorkerClass()
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.getId()));
            // Only Worker subclasses run here; WorkManager also runs other ListenableWorker kinds
            // through startWork().
            if (!(worker instanceof Worker)) {
                throw new IllegalStateException(name + " is not a Worker");
            }
            result = ((Worker) worker).doWork();
            if (result == null) {
                throw new IllegalStateException(name + " returned no result");
            }
        } catch (InvocationTargetException e) {
            failure = e.getCause() != null ? e.getCause() : e;
        } catch (Throwable t) {
            failure = t;
        }
        if (failure != null) {
            Log.e(TAG, "Work " + workIds + " failed", failure);
        }
        synchronized (this) {
            if (result != null) {
                results.put(workIds.get(0), result);
            }
            // Succeeded when the work returned success and nothing failed.
            state = failure == null && result instanceof ListenableWorker.Result.Success
                    ? State.SUCCEEDED : State.FAILED;
        }
        done.countDown();
    }

    @Override
    public synchronized String toString() {
        return "WorkOperation" + workIds + " " + state + " " + results;
    }
}
