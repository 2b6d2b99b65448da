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
    private final String token = UUID.randomUUID().toString().replace("-", "");
    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return new Task<>(token, null);
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        if (!TOPIC.matcher(topic).matches()) {
            return new Task<>(null, new IllegalArgumentException("Invalid topic name: " + topic));
        }
        topics.add(topic);
        return new Task<>(null, null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        if (!TOPIC.matcher(topic).matches()) {
            return new Task<>(null, new IllegalArgumentException("Invalid topic name: " + topic));
        }
        topics.remove(topic);
        return new Task<>(null, null);
    }

    public void send(RemoteMessage message) {
        Log.i(TAG, "send " + message);
    }
}
