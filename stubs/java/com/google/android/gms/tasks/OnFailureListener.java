// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.OnFailureListener), which is not served: listener for Task.addOnFailureListener.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
