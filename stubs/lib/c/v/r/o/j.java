// Stand-in for AndroidX WorkManager's WorkSpec (shrunk name): the id and the worker class of a request.
package c.v.r.o;

public final class j {

    /** The id of the work. */
    public String a_3;
    /** The fully-qualified name of the worker class. */
    public String workerClassName;

    public j(String id, String workerClassName) {
        this.a_3 = id;
        this.workerClassName = workerClassName;
    }

    /** A copy of another spec. */
    public j(j other) {
        this.a_3 = other.a_3;
        this.workerClassName = other.workerClassName;
    }
}
