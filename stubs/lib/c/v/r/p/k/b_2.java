// Stand-in for AndroidX WorkManager's task executor (WorkManagerTaskExecutor, shrunk name).
package c.v.r.p.k;

import java.util.concurrent.Executor;

public final class b_2 {

    /** The background executor that runs enqueued work. */
    public final Executor e;

    public b_2(Executor executor) {
        this.e = executor;
    }
}
