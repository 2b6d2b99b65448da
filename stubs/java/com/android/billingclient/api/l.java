/*
 * Stand-in for Google Play billing, which is not part of this project; names as the sources
 * spell them. Listens for product details.
 */
package com.android.billingclient.api;

import java.util.List;

public interface l {
    void onSkuDetailsResponse(f result, List<m> details);
}
