/*
 * Stand-in for Google Play billing, which is not part of this project; names as the sources
 * spell them. Listens for the connection's setup and loss.
 */
package com.android.billingclient.api;

public interface d {
    void onBillingSetupFinished(f result);

    void onBillingServiceDisconnected();
}
