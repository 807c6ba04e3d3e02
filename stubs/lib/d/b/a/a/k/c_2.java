// Stand-in for the Google Play services completion listener (OnCompleteListener), shrunk name.
package d.b.a.a.k;

/** Called once the task it is added to has completed (successfully or not). */
public interface c_2<T> {
    void a(g_2<T> task);
}
