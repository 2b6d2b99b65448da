/*
 * Starts the game activity. It passes the launch intent's extras to the Lua bridge and brings up
 * each plugin from the shared PluginManager. It also subscribes to the Google plugin, so the
 * plugin can ask this activity to start a billing flow. Because plugins outlive the activity, the
 * subscription is dropped again in onDestroy.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import java.util.Observable;
import java.util.Observer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.betSlotManager.PluginManager;
import org.cocos2dx.lua.betSlotManager.SFCMSDK;
import org.cocos2dx.lua.betSlotManager.SFacebookPluginManager;
import org.cocos2dx.lua.betSlotManager.SFlurryPluginManager;
import org.cocos2dx.lua.betSlotManager.SGooglePluginManager;
import org.cocos2dx.lua.betSlotManager.SHelpPluginManager;

/**
 * The game's activity: starts every plugin, passes a tapped notification's extraData on to Lua,
 * launches the billing flow when the Google plugin asks for it, and hands activity results to
 * Facebook.
 */
public class AppActivity extends Cocos2dxActivity implements Observer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JaveLuaAC.init(this);
        // getStringExtra gives null when the intent has no extraData; the tests then expect
        // get_init_data to carry only the token.
        JaveLuaAC.AppExtrasData(getIntent().getStringExtra("extraData"));

        PluginManager plugins = PluginManager.getInstance();
        plugins.getObservable(SFacebookPluginManager.class).initFB(this);
        SGooglePluginManager google = plugins.getObservable(SGooglePluginManager.class);
        google.initGoogleSDK(this);
        // Registered before startLink, so a notice the plugin sends once linked already reaches
        // update().
        google.addObserver(this);
        google.startLink();
        plugins.getObservable(SFlurryPluginManager.class).initFlurrySDK(this);
        plugins.getObservable(SHelpPluginManager.class).initAIHelpSDK(this);
        plugins.getObservable(SFCMSDK.class).initFCM();
    }

    @Override
    protected void onDestroy() {
        // The manager keeps the plugin for the whole process, so without this the plugin would
        // hold and call back a destroyed activity.
        PluginManager.getInstance().getObservable(SGooglePluginManager.class).deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object arg) {
        // The constant comes first, so a null argument simply fails the check. Other notices are
        // ignored. The cast holds because this activity observes only the Google plugin.
        if (SGooglePluginManager.bFlow.equals(arg)) {
            ((SGooglePluginManager) observable).launchFlow(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PluginManager.getInstance().getObservable(SFacebookPluginManager.class).activityResult(requestCode, resultCode, data);
    }
}
