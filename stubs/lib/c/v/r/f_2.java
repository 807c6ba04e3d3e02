// Stand-in for AndroidX WorkManager's WorkContinuationImpl (shrunk name): a list of requests to enqueue.
package c.v.r;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class f_2 {

    /** The log tag. */
    public static final String j = "WorkContinuationImpl";

    /** The work manager. */
    public final i a;
    /** The ids of the requests. */
    public final List<String> e;
    /** Whether the continuation has been enqueued. */
    public volatile boolean h;
    /** The enqueue operation. */
    public WorkOperation i;

    private final List<c.v.j> work;

    public f_2(i manager, List<? extends c.v.j> requests) {
        this.a = manager;
        this.work = Collections.unmodifiableList(new ArrayList<c.v.j>(requests));
        List<String> ids = new ArrayList<>();
        for (c.v.j request : work) {
            ids.add(request.getWorkSpec().a_3);
        }
        this.e = Collections.unmodifiableList(ids);
    }

    /** The requests, in order. */
    public List<c.v.j> getWork() {
        return work;
    }
}
