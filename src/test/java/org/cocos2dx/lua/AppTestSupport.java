/*
 * Base for the Robolectric tests. Before each test it clears the plugin singleton and the other
 * static state that would outlive a test. start() runs AppActivity through setup and then drains
 * the main looper. logs() and lua() read back what each component wrote to the Android log under
 * its tag.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import com.android.billingclient.api.BillingClient;
import com.facebook.AccessToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.betSlotManager.PluginManager;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does, each test on fresh plugins, and reads what Lua and the services got. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @Before
    public void freshPlugins() throws Exception {
        // Nulling the singleton makes the next getInstance() build new plugins with no observers
        // or state from earlier tests.
        Field plugins = PluginManager.class.getDeclaredField("instance");
        plugins.setAccessible(true);
        plugins.set(null, null);
        JaveLuaAC.isGet = false;
        // Clears the Facebook token, so every test starts logged out.
        AccessToken.setCurrentAccessToken(null);
        // Empties the billing stub's catalog, owned purchases, history and queued answer.
        BillingClient.reset();
    }

    protected static AppActivity start(Intent intent) {
        // setup() takes the activity through creation and resume; idle() then runs callbacks the
        // plugins posted to the main looper.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    protected static AppActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), AppActivity.class));
    }

    protected static void idle() {
        // Runs only the tasks due now; delayed posts stay queued until the clock is advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What Lua got, in order. */
    protected static List<String> lua() {
        return logs(Cocos2dxLuaJavaBridge.TAG);
    }

    protected static String last(List<String> messages) {
        // Gives null for an empty list instead of throwing.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
