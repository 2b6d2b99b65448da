/*
 * Stand-in for Google Play billing, which is not part of this project. Purchase flow parameters: the product to buy.
 */
package com.android.billingclient.api;

public final class BillingFlowParams {
    final SkuDetails details;

    private BillingFlowParams(SkuDetails details) {
        this.details = details;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails details;

        Builder() {
        }

        public Builder setSkuDetails(SkuDetails productDetails) {
            details = productDetails;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(details);
        }
    }
}
