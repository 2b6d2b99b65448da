/*
 * Stand-in for Google Play billing, which is not part of this project; names as the sources
 * spell them. One product's details.
 */
package com.android.billingclient.api;

public final class m {
    final String productId;

    m(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "m{" + productId + "}";
    }
}
