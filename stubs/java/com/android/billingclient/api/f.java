/*
 * Stand-in for Google Play billing, which is not part of this project; names as the sources
 * spell them. A result: a() the response code, b() the debug message.
 */
package com.android.billingclient.api;

public final class f {
    private final int responseCode;
    private final String debugMessage;

    f(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int a() {
        return responseCode;
    }

    public String b() {
        return debugMessage;
    }
}
