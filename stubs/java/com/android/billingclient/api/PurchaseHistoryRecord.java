/*
 * Stand-in for Google Play billing, which is not part of this project. One purchase history record.
 */
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private final String json;

    PurchaseHistoryRecord(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}
