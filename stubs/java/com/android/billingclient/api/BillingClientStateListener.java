/*
 * Stand-in for Google Play billing, which is not part of this project. Listens for the connection's setup and loss.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
