/*
 * Stand-in for Firebase Cloud Messaging (FCM), which is not part of this project. A finished task: its
 * listeners are called on the main thread.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    private final Exception exception;

    /** A task that ended with result, or, where exception is not null, failed with it. */
    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        // A failed task gives its result, null, here, while Play services' getResult throws
        // RuntimeExecutionException instead.
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
