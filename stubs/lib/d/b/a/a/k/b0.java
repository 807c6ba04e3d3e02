// Stand-in for the Google Play services task implementation (zzu), shrunk name.
package d.b.a.a.k;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** A task completed by its maker through {@link #setResult} or {@link #setException}. */
public class b0<T> extends g_2<T> {

    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    @Override
    public boolean k() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public T g() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new IllegalStateException("Task failed", exception);
            }
            return result;
        }
    }


    /**
     * Adds a completion listener run through the executor once the task completes; on a task that
     * has already completed it is run through the executor at once.
     */
    public g_2<T> m(Executor executor, c_2<T> listener) {
        Runnable call = () -> listener.a(this);
        synchronized (lock) {
            if (!complete) {
                pending.add(() -> executor.execute(call));
                return this;
            }
        }
        executor.execute(call);
        return this;
    }

    /** Completes the task successfully. */
    public void setResult(T value) {
        finish(value, null);
    }

    /** Completes the task as failed. */
    public void setException(Exception e) {
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        finish(null, e);
    }

    private void finish(T value, Exception e) {
        List<Runnable> listeners;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            listeners = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : listeners) {
            r.run();
        }
    }
}
