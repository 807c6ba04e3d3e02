// Stand-in for the Google Play services Task: a result that is produced once.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    /** Whether the task completed successfully. */
    public abstract boolean isSuccessful();

    /** The result of a successful task; throws when the task failed or is not complete. */
    public abstract TResult getResult();

    /** Adds a listener called on the main thread once the task has completed. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
