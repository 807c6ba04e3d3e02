// Stand-in for the Google Play services OnCompleteListener.
package com.google.android.gms.tasks;

/** Called once the task it is added to has completed (successfully or not). */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
