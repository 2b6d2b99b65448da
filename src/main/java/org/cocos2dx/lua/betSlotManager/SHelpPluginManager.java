/*
 * Wraps the AIHelp support SDK for a Cocos2d-x activity. initAIHelpSDK stores the activity and
 * calls init, which starts the SDK, registers a callback that marks it ready, and starts
 * unread-message polling. Each show method first goes through checkInit, which re-runs init and
 * returns false until that callback has fired, so a request made before readiness is dropped
 * rather than queued. The show methods compare viplevel with chatAiLevel to choose between a plain
 * view and one that leads to human support with a personalized welcome. updateLanguage and
 * updateUserInfo call the SDK directly, with no readiness check.
 */
package org.cocos2dx.lua.betSlotManager;

import android.util.Log;

import java.util.Observable;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.FaqConfig;
import net.aihelp.config.OperationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.ConversationIntent;
import net.aihelp.config.enums.ShowConversationMoment;
import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;
import net.aihelp.ui.listener.OnMessageCountArrivedCallback;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class SHelpPluginManager extends Observable{
    private static final String TAG = "AIHelpSDK";
    private Cocos2dxActivity mContext;
    /**
     * Set to true only by the SDK initialization callback and never reset, so once ready the class
     * stays ready.
     */
    private boolean isInitAiHelp = false;
    /**
     * Returns true only after the SDK reported readiness; otherwise it starts init again and
     * returns false, so the caller shows nothing for that request.
     */
    private boolean checkInit() {
        if (isInitAiHelp) {
            return true;
        }else {
            init();
            return false;
        }
    }
    /**
     * Uses mContext, so initAIHelpSDK must have stored the activity before this runs.
     */
    public void init(){

        AIHelpSupport.init(mContext, "YOUR_APP_KEY", "support.example", "YOUR_APP_ID", "en");

        // 设置AIHelp 初始化完成回调
        AIHelpSupport.setOnAIHelpInitializedCallback(new OnAIHelpInitializedCallback() {
            @Override
            public void onAIHelpInitialized() {
                Log.d(TAG, "初始化AIHelp成功！！");
                isInitAiHelp = true;
            }
        });
        // The arriving count is only logged; nothing is passed to observers or stored.
        AIHelpSupport.startUnreadMessageCountPolling(new OnMessageCountArrivedCallback() {
            @Override
            public void onMessageCountArrived(int i) {
                Log.d(TAG,"消息数:"+i);
            }
        });
    }

    public void initAIHelpSDK(Cocos2dxActivity c) {
        mContext = c;
        init();
    }
    public void showAIOperation(int viplevel, int chatAiLevel, String playerName) {
        if (checkInit()) {
            OperationConfig.Builder operationConfigBuilder = new OperationConfig.Builder();
            // Equal levels qualify: viplevel 5 with chatAiLevel 5 gets the human-support
            // conversation, while viplevel 4 gets a plain operation view at index 0.
            if (viplevel >= chatAiLevel) {

                operationConfigBuilder.setSelectIndex(Integer.MAX_VALUE);
                operationConfigBuilder.setConversationTitle("Slot");
                operationConfigBuilder.setConversationConfig(new ConversationConfig.Builder()
                                .setAlwaysShowHumanSupportButtonInBotPage(true)
                                .setWelcomeMessage("How can we help you, " + playerName + "?")
                        .build());



            } else {
                operationConfigBuilder.setSelectIndex(0);
            }
            AIHelpSupport.showOperation(operationConfigBuilder.build());
        }
    }

    public void showAllFAQs(int viplevel, int chatAiLevel, String playerName) {
        if (checkInit()) {
            FaqConfig.Builder conversation = new FaqConfig.Builder();
            ConversationConfig.Builder conversationConfig = new ConversationConfig.Builder();
            // The conversation entry and the human-support button appear at every level; only the
            // intent and welcome message depend on the threshold.
            conversation.setShowConversationMoment(ShowConversationMoment.ALWAYS);
            conversationConfig.setAlwaysShowHumanSupportButtonInBotPage(true);
            if (viplevel >= chatAiLevel) {
                conversationConfig.setConversationIntent(ConversationIntent.HUMAN_SUPPORT);
                conversationConfig.setWelcomeMessage("How can we help you, " + playerName + "?");
            }

            conversation.setConversationConfig(conversationConfig.build());
            AIHelpSupport.showAllFAQSections(conversation.build());
        }
    }

    public void startConversation(int viplevel, int chatAiLevel, String playerName) {
        if (checkInit()) {
            ConversationConfig.Builder conversationConfigBuilder = new ConversationConfig.Builder();
            conversationConfigBuilder.setAlwaysShowHumanSupportButtonInBotPage(true);
            // Same threshold rule as the other show methods: viplevel at or above chatAiLevel
            // opens with human support.
            if (viplevel >= chatAiLevel) {
                conversationConfigBuilder.setConversationIntent(ConversationIntent.HUMAN_SUPPORT);
                conversationConfigBuilder.setWelcomeMessage("How can we help you, " + playerName + "?");
            }
            AIHelpSupport.showConversation(conversationConfigBuilder.build());
        }
    }


    public void updateLanguage(String lang) {
        // lang: 语言缩写，如：en、zh-Hans、zh-Hant
        AIHelpSupport.updateSDKLanguage(lang);
    }

    /**
     * Expects a JSON object with userId, userName, userTags and custom keys; a missing key or a
     * custom value that is not a JSON object throws JSONException, which is printed, and the SDK
     * user info is then left unchanged.
     */
    public void updateUserInfo(String userMsgStr) {

        try {
            JSONObject userMsg = new JSONObject(userMsgStr);

            // toString accepts any JSON value, so a numeric userId such as 42 becomes the text
            // "42".
            String userId = userMsg.get("userId").toString();
            String userName = userMsg.get("userName").toString();
            String userTags = userMsg.get("userTags").toString();
            String customData = userMsg.get("custom").toString();
            JSONObject custom = new JSONObject(customData);

            UserConfig user = new UserConfig.Builder()
                    .setUserId(userId)
                    .setUserName(userName)
                    .setUserTags(userTags)
                    .setCustomData(custom.toString())
                    .build();

            AIHelpSupport.updateUserInfo(user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
