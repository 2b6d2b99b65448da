/*
 * Stand-in for Google Play billing, which is not part of this project; names as the sources
 * spell them. Purchase flow parameters: the product to buy.
 */
package com.android.billingclient.api;

public final class e {
    final m details;

    private e(m details) {
        this.details = details;
    }

    public static a_2 j() {
        return new a_2();
    }

    public static final class a_2 {
        private m details;

        a_2() {
        }

        public a_2 a(m productDetails) {
            details = productDetails;
            return this;
        }

        public e a() {
            return new e(details);
        }
    }
}
