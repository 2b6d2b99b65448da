/*
 * Stand-in for Firebase Cloud Messaging (FCM), which is not part of this project. A received message, as the service spells
 * it: a() the sender, c() the data. The host builds it with the constructor.
 */
package com.google.firebase.messaging;

import java.util.Map;

public final class ak {
    private final String from;
    private final Map<String, String> data;

    public ak(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    public String a() {
        return from;
    }

    public Map<String, String> c() {
        return data;
    }
}
