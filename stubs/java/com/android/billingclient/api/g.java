/*
 * Stand-in for Google Play billing, which is not part of this project; names as the sources
 * spell them. Consume parameters: the purchase token.
 */
package com.android.billingclient.api;

public final class g {
    final String purchaseToken;

    private g(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static final class a_2 {
        private String purchaseToken;

        a_2() {
        }

        public a_2 a(String token) {
            purchaseToken = token;
            return this;
        }

        public g a() {
            return new g(purchaseToken);
        }
    }
}
