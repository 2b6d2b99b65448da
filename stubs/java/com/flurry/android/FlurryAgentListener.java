/*
 * Stand-in for the Flurry analytics SDK, which is not part of this project. Told when the session has started.
 */
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
