/*
 * Application subclass that sets up AppsFlyer attribution when the process starts and offers
 * static helpers to log purchase and custom events. onCreate passes the application itself to
 * init, which stores it in the static mContext. The static helpers read that context, so calling
 * them before init has run throws NullPointerException. The conversion listener registered here
 * only writes each callback's data to the log.
 */
package org.cocos2dx.lua.betSlotManager;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class SAFManager extends Application {
    private static final String TAG = "AFManager";
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    private static Context mContext;
    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    public void init(Context context) {
        mContext = context;
        // Each callback only logs: success and open-attribution callbacks write one line per
        // attribute, and failures log their message. None of them stores data or notifies other
        // code.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    Log.d(TAG + "success:", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }


            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d(TAG + "fail:", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    Log.d(TAG + "openAttr:", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d(TAG + "attrFail:", "error onAttributionFailure : " + errorMessage);
            }
        };

        // Registration uses this Application's own context, not the context argument, and start is
        // called right after init.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, getApplicationContext());
        AppsFlyerLib.getInstance().start(this);
    }


    /**
     * Builds the standard AppsFlyer purchase map. For example, revenue 5, type "coins", id
     * "pack1", currency "USD" logs af_purchase with those four keys.
     */
    public static void addPurchaseEvent(int revenue, String content_type, String content_id, String currencyId) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", revenue);
        eventValue.put("af_content_type", content_type);
        eventValue.put("af_content_id", content_id);
        eventValue.put("af_currency", currencyId);
        AppsFlyerLib.getInstance().logEvent(mContext.getApplicationContext(), "af_purchase", eventValue);
    }


    /**
     * jsonStr must be a JSON object. Its top-level entries are copied with string keys, so
     * {"level":5,"mode":"pvp"} logs eventName with level=5 and mode="pvp". Nested values are
     * copied as the parsed objects.
     */
    public static void logEvents(String eventName, String jsonStr) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        Map<String, Object> eps = JSON.parseObject(jsonStr);
        for (Object key : eps.keySet()) {
            eventValue.put(key.toString(), eps.get(key));
        }
        AppsFlyerLib.getInstance().logEvent(mContext.getApplicationContext(), eventName, eventValue);
    }
}
