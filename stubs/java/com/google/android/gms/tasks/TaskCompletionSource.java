// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.TaskCompletionSource), which is not served: completes the stand-in Tasks the other stand-ins hand out.
package com.google.android.gms.tasks;

/** Owns a {@link Task} and completes it once. */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!task.trySetResult(result)) throw new IllegalStateException("Task is already complete");
    }

    public void setException(Exception e) {
        if (!task.trySetException(e)) throw new IllegalStateException("Task is already complete");
    }

    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }

    public boolean trySetException(Exception e) {
        return task.trySetException(e);
    }
}
