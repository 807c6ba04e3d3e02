// Stand-in for AndroidX WorkManager's WorkRequest: the id and the worker class of a request.
package androidx.work;

import java.util.UUID;

public abstract class WorkRequest {

    private final UUID id;
    private final Class<? extends ListenableWorker> workerClass;

    WorkRequest(UUID id, Class<? extends ListenableWorker> workerClass) {
        this.id = id;
        this.workerClass = workerClass;
    }

    /** The request's id. */
    public UUID getId() {
        return id;
    }

    /** The class of the worker that runs the request. */
    public Class<? extends ListenableWorker> getWorkerClass() {
        return workerClass;
    }
}
