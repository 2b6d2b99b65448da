/*
 * Stand-in for Google Play billing, which is not part of this project; names as the sources
 * spell them. One purchase history record.
 */
package com.android.billingclient.api;

public final class j {
    private final String json;

    j(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}
