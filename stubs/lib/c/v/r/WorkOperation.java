// Stand-in for AndroidX WorkManager's Operation (OperationImpl): the state and results of one enqueue.
package c.v.r;

import androidx.work.ListenableWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class WorkOperation {

    public enum State { ENQUEUED, RUNNING, SUCCEEDED, FAILED }

    private final List<String> workIds;
    private final Map<String, ListenableWorker.a> results = new LinkedHashMap<>();
    private final CountDownLatch done = new CountDownLatch(1);
    private State state = State.ENQUEUED;
    private Throwable error;

    public WorkOperation(List<String> workIds) {
        this.workIds = Collections.unmodifiableList(new ArrayList<>(workIds));
    }

    /** The ids of the work this operation runs. */
    public List<String> getWorkIds() {
        return workIds;
    }

    public synchronized State getState() {
        return state;
    }

    /** The result of each work item that ran, by work id. */
    public synchronized Map<String, ListenableWorker.a> getResults() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(results));
    }

    /** Waits until the work has run; true when it finished in time. */
    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        return done.await(timeout, unit);
    }

    public synchronized void markRunning() {
        state = State.RUNNING;
    }

    public synchronized void recordResult(String workId, ListenableWorker.a result) {
        results.put(workId, result);
    }

    /** Ends the operation: succeeded when every work item returned success and nothing failed. */
    public void finish(Throwable failure) {
        synchronized (this) {
            error = failure;
            boolean ok = failure == null && results.size() == workIds.size();
            for (ListenableWorker.a r : results.values()) {
                if (!(r instanceof ListenableWorker.a.c_2)) {
                    ok = false;
                }
            }
            state = ok ? State.SUCCEEDED : State.FAILED;
        }
        done.countDown();
    }

    @Override
    public synchronized String toString() {
        return "WorkOperation" + workIds + " " + state + " " + results;
    }
}
