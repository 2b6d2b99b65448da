/*
 * Stand-in for the Flurry analytics SDK, which is not part of this project. The performance metrics
 * to report, as flags; ALL holds both cold start (1) and screen time (2).
 */
package com.flurry.android;

public final class FlurryPerformance {
    public static final int ALL = 3;
}
