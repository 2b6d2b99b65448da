/*
 * Stand-in for Google Play billing, which is not part of this project; names as the sources
 * spell them. Listens for a consume's result.
 */
package com.android.billingclient.api;

public interface h {
    void onConsumeResponse(f result, String purchaseToken);
}
