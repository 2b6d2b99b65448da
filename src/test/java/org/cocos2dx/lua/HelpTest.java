/*
 * Checks the AIHelp plugin by reading what AIHelpSupport logs. It covers SDK initialisation, the
 * conversation, FAQ and operation screens, and the user-info and language updates. The screens'
 * config depends on the second and third numbers passed from Lua.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import java.util.List;

import net.aihelp.init.AIHelpSupport;

import org.cocos2dx.lua.betSlotManager.PluginManager;
import org.cocos2dx.lua.betSlotManager.SHelpPluginManager;
import org.junit.Test;

public class HelpTest extends AppTestSupport {
    /**
     * The config expected when the second number is at least the third: human support, with a
     * welcome that uses the name.
     */
    private static final String HUMAN = "ConversationConfig{alwaysShowHumanSupportButtonInBotPage=true, "
            + "conversationIntent=HUMAN_SUPPORT, welcomeMessage=How can we help you, Ann?}";

    @Test
    public void conversationByThresholdAndOnlyOnceInitialised() {
        JaveLuaAC.startHelpAI("Ann", 5, 3);
        // Before the activity starts, the call logs only the SDK init and shows no conversation.
        assertEquals("[init YOUR_APP_KEY support.example YOUR_APP_ID en]", logs(AIHelpSupport.TAG).toString());

        start();
        JaveLuaAC.startHelpAI("Ann", 5, 3);
        assertEquals("showConversation " + HUMAN, last(logs(AIHelpSupport.TAG)));
        JaveLuaAC.startHelpAI("Ann", 2, 3);
        // With 5 and 3 the human config is used; with 2 and 3 only the bot-page button is set.
        assertEquals("showConversation ConversationConfig{alwaysShowHumanSupportButtonInBotPage=true}", last(logs(AIHelpSupport.TAG)));
    }

    @Test
    public void faqsAndOperationPage() {
        start();
        JaveLuaAC.startAllFAQs("Ann", 3, 3);
        // 3 and 3 count as reaching the threshold, so the FAQ config carries the human
        // conversation.
        assertEquals("showAllFAQSections FaqConfig{showConversationMoment=ALWAYS, conversationConfig=" + HUMAN + "}",
                last(logs(AIHelpSupport.TAG)));
        JaveLuaAC.startOperation("Ann", 3, 3);
        // Reaching the threshold selects Integer.MAX_VALUE and a titled conversation with a
        // welcome but no intent; below it, only index 0 is set.
        assertEquals("showOperation OperationConfig{selectIndex=2147483647, conversationTitle=Slot, conversationConfig="
                + "ConversationConfig{alwaysShowHumanSupportButtonInBotPage=true, welcomeMessage=How can we help you, Ann?}}",
                last(logs(AIHelpSupport.TAG)));
        JaveLuaAC.startOperation("Ann", 2, 3);
        assertEquals("showOperation OperationConfig{selectIndex=0}", last(logs(AIHelpSupport.TAG)));
    }

    @Test
    public void userInfoAndLanguage() {
        start();
        JaveLuaAC.setHelpAIUser("{\"userId\":\"7\",\"userName\":\"a\",\"userTags\":\"vip\",\"custom\":{\"lv\":3}}");
        // The custom object is passed on as its JSON text.
        assertEquals("updateUserInfo UserConfig{userId=7, userName=a, userTags=vip, customData={\"lv\":3}}", last(logs(AIHelpSupport.TAG)));
        int before = logs(AIHelpSupport.TAG).size();
        JaveLuaAC.setHelpAIUser("{\"userId\":\"7\",\"userName\":\"a\",\"custom\":{}}");
        PluginManager.getInstance().getObservable(SHelpPluginManager.class).updateLanguage("zh-Hans");
        List<String> logged = logs(AIHelpSupport.TAG);
        // Without userTags no user update is logged, so only the language change follows.
        assertEquals("[updateSDKLanguage zh-Hans]", logged.subList(before, logged.size()).toString());
    }
}
