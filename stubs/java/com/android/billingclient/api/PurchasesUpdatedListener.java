/*
 * Stand-in for Google Play billing, which is not part of this project. Listens for purchases made or failed.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
