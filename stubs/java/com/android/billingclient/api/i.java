/*
 * Stand-in for Google Play billing, which is not part of this project; names as the sources
 * spell them. A purchase, read from its JSON text: a() orderId, b() packageName,
 * c() productId, d() purchaseTime, e() purchaseToken, f() purchaseState, g() developerPayload,
 * h() acknowledged, j() the signature, k() the account identifiers.
 */
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class i {
    private final String json;
    private final JSONObject values;
    private final String signature;

    public i(String json, String signature) throws JSONException {
        this.json = json;
        this.values = new JSONObject(json);
        this.signature = signature;
    }

    public String a() {
        return values.optString("orderId");
    }

    public String b() {
        return values.optString("packageName");
    }

    public String c() {
        return values.optString("productId");
    }

    public long d() {
        return values.optLong("purchaseTime");
    }

    public String e() {
        return values.optString("purchaseToken");
    }

    public int f() {
        return values.optInt("purchaseState");
    }

    public String g() {
        return values.optString("developerPayload");
    }

    public boolean h() {
        return values.optBoolean("acknowledged");
    }

    public String j() {
        return signature;
    }

    public c_2 k() {
        return new c_2(values.optString("obfuscatedAccountId"));
    }

    @Override
    public String toString() {
        return json;
    }

    /** The account identifiers: a() the obfuscated account id. */
    public static final class c_2 {
        private final String accountId;

        c_2(String accountId) {
            this.accountId = accountId;
        }

        public String a() {
            return accountId;
        }
    }

    /** The owned purchases: a() the list. */
    public static final class a_2 {
        private final List<i> purchases;

        a_2(List<i> purchases) {
            this.purchases = purchases;
        }

        public List<i> a() {
            return purchases;
        }
    }
}
