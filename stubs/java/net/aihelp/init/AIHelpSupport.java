/*
 * Stand-in for the AIHelp customer-support SDK, which is not part of this project. Its support screens are
 * not here: each show call and update is written, with the config's values, to the Android log under
 * the tag AIHelp. Initialisation is reported done on the main thread after init(), and the unread
 * count is none, with no server.
 */
package net.aihelp.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.FaqConfig;
import net.aihelp.config.OperationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;
import net.aihelp.ui.listener.OnMessageCountArrivedCallback;

public final class AIHelpSupport {
    public static final String TAG = "AIHelp";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static OnAIHelpInitializedCallback initializedCallback;

    public static void init(Context context, String appKey, String domain, String appId, String language) {
        Log.i(TAG, "init " + appKey + " " + domain + " " + appId + " " + language);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (initializedCallback != null) {
                    initializedCallback.onAIHelpInitialized();
                }
            }
        });
    }

    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        initializedCallback = callback;
    }

    public static void startUnreadMessageCountPolling(final OnMessageCountArrivedCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessageCountArrived(0);
            }
        });
    }

    public static void showConversation(ConversationConfig config) {
        Log.i(TAG, "showConversation " + config);
    }

    public static void showAllFAQSections(FaqConfig config) {
        Log.i(TAG, "showAllFAQSections " + config);
    }

    public static void showOperation(OperationConfig config) {
        Log.i(TAG, "showOperation " + config);
    }

    public static void updateSDKLanguage(String language) {
        Log.i(TAG, "updateSDKLanguage " + language);
    }

    public static void updateUserInfo(UserConfig config) {
        Log.i(TAG, "updateUserInfo " + config);
    }
}
