/*
 * Stand-in for the AppsFlyer attribution SDK, which is not part of this project. Every call is written,
 * with its values, to the Android log under the tag AppsFlyer. With no attribution server here,
 * start() reports that to the listener through onConversionDataFail, on the main thread.
 */
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    public static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        Log.i(TAG, "init " + devKey);
        listener = conversionListener;
        return this;
    }

    public void start(Context context) {
        Log.i(TAG, "start");
        final AppsFlyerConversionListener started = listener;
        if (started != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    started.onConversionDataFail("no attribution server");
                }
            });
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "logEvent " + eventName + " " + eventValues);
    }
}
