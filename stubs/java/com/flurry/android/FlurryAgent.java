/*
 * Stand-in for the Flurry analytics SDK, which is not part of this project. The agent. There is no
 * analytics server here: every call it gets is written, with its values, to the Android log under
 * the tag FlurryAgent.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

public final class FlurryAgent {
    public static final String TAG = "FlurryAgent";

    private static void log(String call, Object... values) {
        Log.i(TAG, call + " " + Arrays.toString(values));
    }

    public static void setUserId(String userId) {
        log("setUserId", userId);
    }

    public static void setAge(int age) {
        log("setAge", age);
    }

    public static void setGender(byte gender) {
        log("setGender", gender);
    }

    public static void onError(String errorId, String message, String errorClass) {
        log("onError", errorId, message, errorClass);
    }

    /**
     * Returns nothing here, while Flurry's logEvent returns a FlurryEventRecordStatus.
     */
    public static void logEvent(String eventName, Map<String, String> parameters) {
        log("logEvent", eventName, parameters);
    }

    public static void logEvent(String eventName, Map<String, String> parameters, boolean timed) {
        log("logEvent", eventName, parameters, "timed=" + timed);
    }

    public static void logPayment(String productName, String productId, int quantity, double price, String currency,
                                  String transactionId, Map<String, String> parameters) {
        log("logPayment", productName, productId, quantity, price, currency, transactionId, parameters);
    }

    public static void endTimedEvent(String eventName, Map<String, String> parameters) {
        log("endTimedEvent", eventName, parameters);
    }

    /** Builds the agent's settings and starts its session. */
    public static final class Builder {
        private FlurryAgentListener listener;
        private final StringBuilder settings = new StringBuilder();

        public Builder withListener(FlurryAgentListener sessionListener) {
            listener = sessionListener;
            return this;
        }

        public Builder withDataSaleOptOut(boolean dataSaleOptOut) {
            settings.append(" dataSaleOptOut=").append(dataSaleOptOut);
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean captureExceptions) {
            settings.append(" captureExceptions=").append(captureExceptions);
            return this;
        }

        public Builder withIncludeBackgroundSessionsInMetrics(boolean includeBackgroundSessions) {
            settings.append(" includeBackgroundSessions=").append(includeBackgroundSessions);
            return this;
        }

        /** Log level, as android.util.Log numbers it. */
        public Builder withLogLevel(int logLevel) {
            settings.append(" logLevel=").append(logLevel);
            return this;
        }

        /** Flags of FlurryPerformance. */
        public Builder withPerformanceMetrics(int performance) {
            settings.append(" performance=").append(performance);
            return this;
        }

        public void build(Context context, String apiKey) {
            log("start", apiKey, settings.toString().trim());
            // The listener is called at once, before build() returns, whereas Flurry calls it when
            // its session actually starts.
            if (listener != null) {
                listener.onSessionStarted();
            }
        }
    }
}
