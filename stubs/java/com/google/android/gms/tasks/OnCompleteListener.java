/*
 * Stand-in for Firebase Cloud Messaging (FCM), which is not part of this project.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
