/*
 * Stand-in for Google Play billing, which is not part of this project. A purchase, read from its JSON text.
 */
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    private final String json;
    private final JSONObject values;
    private final String signature;

    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.values = new JSONObject(json);
        this.signature = signature;
    }

    public String getOrderId() {
        return values.optString("orderId");
    }

    public String getPackageName() {
        return values.optString("packageName");
    }

    public String getSku() {
        return values.optString("productId");
    }

    public long getPurchaseTime() {
        return values.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return values.optString("purchaseToken");
    }

    public int getPurchaseState() {
        return values.optInt("purchaseState");
    }

    public String getDeveloperPayload() {
        return values.optString("developerPayload");
    }

    public boolean isAcknowledged() {
        return values.optBoolean("acknowledged");
    }

    public String getSignature() {
        return signature;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return new AccountIdentifiers(values.optString("obfuscatedAccountId"));
    }

    @Override
    public String toString() {
        return json;
    }

    /** The owned purchases. */
    public static final class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
