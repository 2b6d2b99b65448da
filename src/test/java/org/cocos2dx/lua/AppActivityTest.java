/*
 * Starts AppActivity and checks two things. The plugins must have initialised. The FCM token and
 * any extraData extra must reach Lua through get_init_data.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.flurry.android.FlurryAgent;
import com.google.firebase.messaging.FirebaseMessaging;

import net.aihelp.init.AIHelpSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppActivityTest extends AppTestSupport {

    @Test
    public void startStartsPluginsAndHandsExtrasAndTokenToLua() {
        start(new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra("extraData", "{promo=7}"));
        assertTrue(last(logs(FlurryAgent.TAG)).startsWith("start [YOUR_FLURRY_API_KEY"));
        assertTrue(logs(AIHelpSupport.TAG).contains("init YOUR_APP_KEY support.example YOUR_APP_ID en"));

        // The token must be non-empty and the same one the Lua bridge holds.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertFalse(token.isEmpty());
        assertEquals(token, JaveLuaAC.getFCMToken());
        // get_init_data answers with JSON holding fcmToken and, when present, extra.
        JaveLuaAC.luaCallBackByFuncName("get_init_data", "x");
        assertEquals("global get_init_data: {\"fcmToken\":\"" + token + "\",\"extra\":\"{promo=7}\"}", last(lua()));

        // Other global names and function ids just receive the argument as given.
        JaveLuaAC.luaCallBackByFuncName("G_Other", "s");
        assertEquals("global G_Other: s", last(lua()));
        JaveLuaAC.luaCallBackByFuncId(3, "s");
        assertEquals("function 3: s", last(lua()));
    }

    @Test
    public void startWithoutExtrasLeavesExtraOut() {
        start();
        JaveLuaAC.luaCallBackByFuncName("get_init_data", "x");
        // Without extraData the JSON has no extra key at all.
        assertEquals("global get_init_data: {\"fcmToken\":\"" + JaveLuaAC.getFCMToken() + "\"}", last(lua()));
    }
}
