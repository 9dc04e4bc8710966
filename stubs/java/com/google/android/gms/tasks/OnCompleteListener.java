// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.OnCompleteListener), which is not served: listener for Task.addOnCompleteListener.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
