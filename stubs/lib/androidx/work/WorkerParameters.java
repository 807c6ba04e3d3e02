// Stand-in for AndroidX WorkManager's WorkerParameters: what a worker is made with.
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {

    private final UUID id;

    public WorkerParameters(UUID id) {
        // Holds only the id here.
        this.id = id;
    }

    /** The id of the work request being run. */
    public UUID getId() {
        return id;
    }
}
