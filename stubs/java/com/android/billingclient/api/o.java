/*
 * Stand-in for Google Play billing, which is not part of this project; names as the sources
 * spell them. Listens for purchases made or failed.
 */
package com.android.billingclient.api;

import java.util.List;

public interface o {
    void onPurchasesUpdated(f result, List<i> purchases);
}
