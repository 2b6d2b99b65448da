/*
 * Stand-in for Google Play billing, which is not part of this project. Product details query parameters: the type and the product ids.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {
    final List<String> productIds;

    private SkuDetailsParams(List<String> productIds) {
        this.productIds = productIds;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<String> productIds = new ArrayList<>();

        Builder() {
        }

        /**
         * The type is ignored here, while Play Billing keeps it and needs it set before build().
         */
        public Builder setType(String skuType) {
            return this;
        }

        public Builder setSkusList(List<String> skuList) {
            productIds.addAll(skuList);
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(productIds);
        }
    }
}
