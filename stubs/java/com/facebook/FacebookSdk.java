/*
 * Stand-in for the Facebook SDK (sign-in, share dialog and Graph API), which is not part of this
 * project. The SDK initialises itself when the app starts; this one is always ready.
 */
package com.facebook;

public final class FacebookSdk {
    public static String getSdkVersion() {
        // A fixed text here, where the Facebook SDK gives its version number.
        return "stand-in";
    }

    public static boolean isInitialized() {
        return true;
    }
}
