/*
 * Stand-in for Google Play billing, which is not part of this project. One product's details.
 */
package com.android.billingclient.api;

public final class SkuDetails {
    final String productId;

    SkuDetails(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "SkuDetails{" + productId + "}";
    }
}
