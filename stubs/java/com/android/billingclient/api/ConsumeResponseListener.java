/*
 * Stand-in for Google Play billing, which is not part of this project. Listens for a consume's result.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
