/*
 * Stand-in for Firebase Cloud Messaging (FCM), which is not part of this project. A message: one the
 * host hands the service, built with the constructor (getFrom() the sender, getData() the data), or an
 * upstream one built with the Builder.
 */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String from;
    private final String to;
    private final String messageId;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        to = null;
        messageId = null;
        this.data = data;
    }

    private RemoteMessage(Builder builder) {
        from = null;
        to = builder.to;
        messageId = builder.messageId;
        data = new HashMap<>(builder.data);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "to=" + to + " messageId=" + messageId + " data=" + data;
    }

    public static class Builder {
        private final String to;
        private String messageId;
        private final Map<String, String> data = new HashMap<>();

        public Builder(String to) {
            this.to = to;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(this);
        }
    }
}
