// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.OnCanceledListener), which is not served: listener for Task.addOnCanceledListener.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
