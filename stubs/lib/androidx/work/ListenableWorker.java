// Stand-in for AndroidX WorkManager's ListenableWorker: the worker base and its result types.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {

    public ListenableWorker(Context context, WorkerParameters parameters) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context is null");
        }
        // Checks, then drops both arguments, unlike WorkManager.
        if (parameters == null) {
            throw new IllegalArgumentException("WorkerParameters is null");
        }
    }

    /** The result of a run of work. */
    public abstract static class Result {

        Result() {
        }

        /** The work succeeded. */
        public static Result success() {
            // Only success() here; WorkManager adds failure() and retry().
            return new Success();
        }

        /** The result of work that succeeded. */
        public static final class Success extends Result {

            Success() {
            }

            @Override
            public String toString() {
                return "Success";
            }
        }
    }
}
