// Stand-in for AndroidX WorkManager's ListenableWorker: the worker base and its result types.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {

    private final Context context;
    private final WorkerParameters parameters;

    public ListenableWorker(Context context, WorkerParameters parameters) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context is null");
        }
        if (parameters == null) {
            throw new IllegalArgumentException("WorkerParameters is null");
        }
        this.context = context;
        this.parameters = parameters;
    }

    public final Context getApplicationContext() {
        return context;
    }

    /** The result of a run of work. */
    public abstract static class a {

        a() {
        }

        /** The work succeeded. */
        public static final class c_2 extends a {
            public c_2() {
            }

            @Override
            public String toString() {
                return "Success";
            }
        }
    }
}
