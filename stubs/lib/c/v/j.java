// Stand-in for AndroidX WorkManager's OneTimeWorkRequest and its Builder (shrunk names).
package c.v;

import androidx.work.ListenableWorker;

import java.util.UUID;

/** A request to run a worker once. It reads its builder's id and spec when asked. */
public final class j {

    private final a builder;

    public j(a builder) {
        this.builder = builder;
    }

    /** The request's id. */
    public UUID getId() {
        return builder.a;
    }

    /** The request's work spec. */
    public c.v.r.o.j getWorkSpec() {
        return builder.b;
    }

    /** Builds a one-time request for a worker class. */
    public static final class a {
        /** The id of the request. */
        public UUID a;
        /** The work spec. */
        public c.v.r.o.j b;

        public a(Class<? extends ListenableWorker> workerClass) {
            this.a = UUID.randomUUID();
            this.b = new c.v.r.o.j(a.toString(), workerClass.getName());
        }
    }
}
