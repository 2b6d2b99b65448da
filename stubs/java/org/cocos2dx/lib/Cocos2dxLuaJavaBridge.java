/*
 * Stand-in for the Cocos2d-x engine's Lua bridge. The Lua VM is not here, so every call is written
 * to the Android log under the tag Cocos2dxLuaJavaBridge: that log is what Lua got.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, "function " + luaFunctionId + ": " + value);
        // Always 0 here, whatever the Lua function would have returned.
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i(TAG, "global " + luaFunctionName + ": " + value);
        return 0;
    }
}
