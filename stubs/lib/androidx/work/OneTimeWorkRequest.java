// Stand-in for AndroidX WorkManager's OneTimeWorkRequest and its Builder.
package androidx.work;

import java.util.UUID;

/** A request to run a worker once. */
public final class OneTimeWorkRequest extends WorkRequest {

    private OneTimeWorkRequest(UUID id, Class<? extends ListenableWorker> workerClass) {
        super(id, workerClass);
    }

    /** Builds a one-time request for a worker class. */
    public static final class Builder {

        private final Class<? extends ListenableWorker> workerClass;

        /**
         * No input data, constraints or tags here, unlike WorkManager's builder.
         */
        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        /** A new request, under a fresh random id. */
        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(UUID.randomUUID(), workerClass);
        }
    }
}
