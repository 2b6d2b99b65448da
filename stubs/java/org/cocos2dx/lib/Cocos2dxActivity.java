/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this project): a plain
 * Activity whose GL thread is the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /** Runs the task on the UI thread, which stands in for the engine's GL thread. */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
