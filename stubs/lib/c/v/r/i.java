// Stand-in for AndroidX WorkManager's WorkManagerImpl (shrunk name): the process's work manager,
// made by the manifest's androidx.work.impl.WorkManagerInitializer. It keeps every enqueue
// operation so their state can be read.
package c.v.r;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class i {

    private static i instance;

    private final Context context;

    /** The task executor. */
    public final c.v.r.p.k.b_2 d_4;

    private final List<WorkOperation> operations = new CopyOnWriteArrayList<>();

    private i(Context context, Executor executor) {
        this.context = context;
        this.d_4 = new c.v.r.p.k.b_2(executor);
    }

    /** The work manager, or null before it has been initialised. */
    public static synchronized i a() {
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
        instance = new i(context, executor);
    }

    /** The application context workers are made with. */
    public Context getApplicationContext() {
        return context;
    }

    /** Records an enqueue operation. */
    public void addOperation(WorkOperation operation) {
        operations.add(operation);
    }

    /** Every enqueue operation so far, oldest first. */
    public List<WorkOperation> getOperations() {
        return new ArrayList<>(operations);
    }
}
