// Stand-in for the Google Play services task type (Task) as the app calls it under its shrunk name.
package d.b.a.a.k;

/** A result that is produced once: successful with a value, or failed. */
public abstract class g_2<T> {

    /** Whether the task completed successfully. */
    public abstract boolean k();

    /** The result of a successful task; throws when the task failed or is not complete. */
    public abstract T g();
}
