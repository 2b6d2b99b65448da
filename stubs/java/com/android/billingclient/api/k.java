/*
 * Stand-in for Google Play billing, which is not part of this project; names as the sources
 * spell them. Listens for the purchase history.
 */
package com.android.billingclient.api;

import java.util.List;

public interface k {
    void onPurchaseHistoryResponse(f result, List<j> records);
}
