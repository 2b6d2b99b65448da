/*
 * Stand-in for the Flurry analytics SDK, which is not part of this project. The performance metrics to report; d is all of them.
 */
package com.flurry.android;

public enum f {
    d
}
