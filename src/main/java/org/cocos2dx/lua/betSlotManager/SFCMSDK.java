/*
 * Keeps the Firebase Cloud Messaging registration token in a static field shared by all instances.
 * initFCM fills the field asynchronously, and onNewToken overwrites it. getToken returns "" until
 * one of them has run. The class can also send upstream messages and change topic subscriptions,
 * and for those it only logs the outcome.
 */
package org.cocos2dx.lua.betSlotManager;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Observable;

public class SFCMSDK extends Observable {

    private static String TAG = "MyFirebaseMsgServiceq";
    /**
     * Stays "" until a fetch succeeds or onNewToken is called. A failed fetch leaves the previous
     * value in place.
     */
    private static String M_TOKEN = "";

    private static int TOKEN_TYPE = 1;
    private static int MESSAGE_RECIVE_TYPE = 1;

    public String getToken() {
        return M_TOKEN;
    }

    public void initFCM() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure the exception is logged and the stored token is kept, so
                        // getToken keeps returning the old value, or "".
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        String token = task.getResult();
                        Log.d(TAG, token);
                        M_TOKEN = token;
                    }
                });
    }

    /**
     * Replaces the stored token without checking it, so any later getToken call returns s.
     */
    public void onNewToken(String s) {
        Log.d(TAG, "newToken:" + s);
        M_TOKEN = s;
    }


    public void sendMessage(int id, int messageType, String key, String data) {
        FirebaseMessaging fm = FirebaseMessaging.getInstance();
        RemoteMessage msg = new RemoteMessage.Builder(id + "@fcm.googleapis.com")
                .setMessageId(Integer.toString(messageType))
                .addData(key, data)
                .build();
        fm.send(msg);
    }

    public void subscribe(String topic) {
        // The completion listener only logs success or failure, so the caller gets no result.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                String msg = "subscribeToTopic success!";
                if (!task.isSuccessful()) {
                    msg = "subscribeToTopic faild!";
                }
                Log.d(TAG, msg);
            }
        });
    }

    public void unSubscribe(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg = "Un SubscribeToTopic success!";
                        if (!task.isSuccessful()) {
                            msg = "Un SubscribeToTopic faild!";
                        }
                        Log.d(TAG, msg);
                    }
                });
    }
}
