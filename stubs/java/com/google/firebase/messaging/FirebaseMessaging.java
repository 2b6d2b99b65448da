/*
 * Stand-in for Firebase Cloud Messaging (FCM), which is not part of this project. It makes one registration
 * token per install and keeps it, keeps the topics subscribed to, and, as the app server's side is
 * not here, writes each upstream message to the Android log under the tag FirebaseMessaging.
 */
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static final Pattern TOPIC = Pattern.compile("[a-zA-Z0-9-_.~%]+");
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    /**
     * A new random token is made each time the process starts and is never stored, while FCM keeps
     * one token across app restarts.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");
    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return new Task<>(token, null);
    }

    /** Null for a valid FCM topic name, else the error that the task fails with. */
    private static Exception invalid(String topic) {
        return TOPIC.matcher(topic).matches() ? null : new IllegalArgumentException("Invalid topic name: " + topic);
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        Exception error = invalid(topic);
        if (error == null) {
            topics.add(topic);
        }
        return new Task<>(null, error);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        Exception error = invalid(topic);
        if (error == null) {
            topics.remove(topic);
        }
        return new Task<>(null, error);
    }

    public void send(RemoteMessage message) {
        Log.i(TAG, "send " + message);
    }
}
