// Stand-in for AndroidX WorkManager: the process's work manager, made by the manifest's
// androidx.work.impl.WorkManagerInitializer. It runs each enqueued request's worker on its
// background executor and keeps every enqueue's WorkOperation so their state can be read.
package androidx.work;

import android.content.Context;

import androidx.work.impl.WorkOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class WorkManager {

    private static WorkManager instance;

    private final Context context;
    private final Executor executor;
    private final List<WorkOperation> operations = new CopyOnWriteArrayList<>();

    private WorkManager(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }

    /** The work manager; throws when it has not been initialised. */
    public static synchronized WorkManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        }
        return instance;
    }

    /**
     * Initialises the work manager with the application context and the executor that runs work.
     * A second call (a new application, e.g. in the next test) replaces the instance.
     */
    public static synchronized void initialize(Context context, Executor executor) {
        if (context == null || executor == null) {
            throw new IllegalArgumentException("Context and executor must be given");
        }
        // Takes an executor, where WorkManager's initialize takes a Configuration.
        instance = new WorkManager(context, executor);
    }

    /** Enqueues a request: its worker is run on the background executor. */
    public WorkOperation enqueue(WorkRequest request) {
        // Runs the worker straight away on the executor, with none of WorkManager's database or
        // constraints.
        WorkOperation operation = new WorkOperation(context, request);
        operations.add(operation);
        executor.execute(operation);
        return operation;
    }

    /** Every enqueue operation so far, oldest first. */
    public List<WorkOperation> getOperations() {
        return new ArrayList<>(operations);
    }
}
