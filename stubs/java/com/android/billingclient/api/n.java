/*
 * Stand-in for Google Play billing, which is not part of this project; names as the sources
 * spell them. Product details query parameters: the type and the product ids.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class n {
    final List<String> productIds;

    private n(List<String> productIds) {
        this.productIds = productIds;
    }

    public static a_2 d() {
        return new a_2();
    }

    public static final class a_2 {
        private final List<String> productIds = new ArrayList<>();

        a_2() {
        }

        public a_2 a(String skuType) {
            return this;
        }

        public a_2 a(List<String> skuList) {
            productIds.addAll(skuList);
            return this;
        }

        public n a() {
            return new n(productIds);
        }
    }
}
