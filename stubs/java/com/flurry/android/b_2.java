/*
 * Stand-in for the Flurry analytics SDK, which is not part of this project. The agent, as the sources
 * spell it. There is no analytics server here: every call it gets is written, with its values, to
 * the Android log under the tag FlurryAgent.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

public final class b_2 {
    public static final String TAG = "FlurryAgent";

    private static void log(String call, Object... values) {
        Log.i(TAG, call + " " + Arrays.toString(values));
    }

    public static void a(String userId) {
        log("setUserId", userId);
    }

    public static void a(int age) {
        log("setAge", age);
    }

    public static void a(byte gender) {
        log("setGender", gender);
    }

    public static void a(String errorId, String message, String errorClass) {
        log("onError", errorId, message, errorClass);
    }

    public static void a(String eventName, Map<String, String> parameters) {
        log("logEvent", eventName, parameters);
    }

    public static void a(String eventName, Map<String, String> parameters, boolean timed) {
        log("logEvent", eventName, parameters, "timed=" + timed);
    }

    public static void a(String productName, String productId, int quantity, double price, String currency,
                         String transactionId, Map<String, String> parameters) {
        log("logPayment", productName, productId, quantity, price, currency, transactionId, parameters);
    }

    public static void b(String eventName, Map<String, String> parameters) {
        log("endTimedEvent", eventName, parameters);
    }

    /** Builds the agent's settings and starts its session. */
    public static final class a_2 {
        private c_2 listener;
        private final StringBuilder settings = new StringBuilder();

        public a_2 a(c_2 sessionListener) {
            listener = sessionListener;
            return this;
        }

        /** Reports uncaught exceptions. */
        public a_2 c(boolean captureExceptions) {
            settings.append(" captureExceptions=").append(captureExceptions);
            return this;
        }

        /** Logs to the Android log. */
        public a_2 a(boolean logEnabled) {
            settings.append(" logEnabled=").append(logEnabled);
            return this;
        }

        /** Reports the session's start and end. */
        public a_2 b(boolean reportSession) {
            settings.append(" reportSession=").append(reportSession);
            return this;
        }

        /** Log level, as android.util.Log numbers it. */
        public a_2 a(int logLevel) {
            settings.append(" logLevel=").append(logLevel);
            return this;
        }

        public a_2 b(f performance) {
            settings.append(" performance=").append(performance);
            return this;
        }

        public void a(Context context, String apiKey) {
            log("start", apiKey, settings.toString().trim());
            if (listener != null) {
                listener.a();
            }
        }
    }
}
