/*
 * Passes user profile, error, event and payment calls to FlurryAgent. The event and payment
 * methods share one step: parse the JSON object text, store each value's toString under its key,
 * then call the agent. Text that does not parse prints a stack trace and logs nothing.
 * initFlurrySDK stores the Context and then calls init, which builds the agent with that Context
 * and a listener.
 */
package org.cocos2dx.lua.betSlotManager;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.flurry.android.FlurryPerformance;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards analytics calls to FlurryAgent, turning JSON parameter strings into string maps.
 */
public class SFlurryPluginManager extends Observable  {
    private static final String TAG = "FlurrySDK";
    private static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

    /**
     * Static, so one switch covers all instances; when false, logPayment returns before parsing
     * anything.
     */
    private static boolean m_isRecordPay = true;

    /**
     * Set only by initFlurrySDK; calling init on its own before that hands the builder a null
     * Context.
     */
    private Context mContext;

    public SFlurryPluginManager() {
    }

    public void setUserId(String userId) {
        FlurryAgent.setUserId(userId);
    }

    public void setAge(int age) {
        FlurryAgent.setAge(age);
    }

    public void setGender(byte gender) {
        FlurryAgent.setGender(gender);
    }

    public void onError(String errorId, String message, String errorClass) {
        FlurryAgent.onError(errorId, message, errorClass);
    }

    /**
     * Example: {"level":3,"vip":true} becomes level mapped to "3" and vip mapped to "true"; a
     * nested object becomes its JSON text.
     */
    public void logEventUseMap(String eventName, String keysAndValues) {
        JSONObject jb = null;
        try {
            jb = new JSONObject(keysAndValues);
            Map params = new HashMap<>();
            Iterator iterator = jb.keys();
            while(iterator.hasNext()){
                String key = (String)iterator.next();
                Object value = jb.get(key);
                params.put(key,value.toString());
            }
            FlurryAgent.logEvent(eventName,params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void logEventUseMapAndTime(String eventName, String keysAndValues, int timed) {
        JSONObject jb = null;
        try {
            jb = new JSONObject(keysAndValues);
            Map params = new HashMap<>();
            Iterator iterator = jb.keys();
            while(iterator.hasNext()){
                String key = (String)iterator.next();
                Object value = jb.get(key);
                params.put(key,value.toString());
            }

            // Any positive timed value starts a timed event, which endTimeEvent later closes by
            // the same name; zero or less logs a plain event.
            boolean _timed =timed > 0;
            FlurryAgent.logEvent(eventName,params,_timed);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void logPayment(String productName, String productType, int quantity, double price, String currency, String transactionId, String keysAndValues) {

        if(!m_isRecordPay){
            return;
        }
        JSONObject jb = null;
        try {
            jb = new JSONObject(keysAndValues);
            Map params = new HashMap<>();
            Iterator iterator = jb.keys();
            while(iterator.hasNext()){
                String key = (String)iterator.next();
                Object value = jb.get(key);
                params.put(key,value.toString());
            }

            FlurryAgent.logPayment(productName,productType,quantity,price,currency,transactionId,params);

        } catch (JSONException e) {
            e.printStackTrace();
        }



    }



    /**
     * The parameters given here go with the end of a timed event started by logEventUseMapAndTime
     * under the same name.
     */
    public void endTimeEvent(String eventName, String keysAndValues) {
        JSONObject jb = null;
        try {
            jb = new JSONObject(keysAndValues);
            Map params = new HashMap<>();
            Iterator iterator = jb.keys();
            while(iterator.hasNext()){
                String key = (String)iterator.next();
                Object value = jb.get(key);
                params.put(key,value.toString());
            }
            FlurryAgent.endTimedEvent(eventName,params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void init() {

        FlurryAgent.Builder flurryAgentBuilder = new FlurryAgent.Builder();



        // The listener only writes a log line when a session starts; nothing in this class waits
        // on it.
        flurryAgentBuilder.withListener(new FlurryAgentListener() {
            @Override
            public void onSessionStarted() {
                Log.d(TAG, "初始化FlurrySDK成功！！");
            }
        });

        flurryAgentBuilder
                .withDataSaleOptOut(false)
                .withCaptureUncaughtExceptions(true)
                .withIncludeBackgroundSessionsInMetrics(true)
                .withLogLevel(Log.VERBOSE)
                .withPerformanceMetrics(FlurryPerformance.ALL);

        flurryAgentBuilder.build(mContext, FLURRY_API_KEY);




    }



    public void initFlurrySDK(Context mContext) {
        this.mContext = mContext;
        init();
    }


}
