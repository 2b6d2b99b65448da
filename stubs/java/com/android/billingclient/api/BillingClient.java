/*
 * Stand-in for Google Play billing, which is not part of this project. The billing client. It
 * answers unpaid: product details come only for products in its catalog, a purchase flow ends with
 * code 1 and no purchase, and nothing is owned. Only a test's own call may add a product to the
 * catalog, add an owned purchase, or make the next flow answer with a purchase. Listeners are called
 * on the main thread, as the real client calls them.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<String> catalog = new ArrayList<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();
    private static Purchase nextPurchase;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** Test only: the store offers this product. */
    public static synchronized void addProduct(String productId) {
        catalog.add(productId);
    }

    /** Test only: the user owns this purchase. */
    public static synchronized void addOwned(Purchase purchase) {
        owned.add(purchase);
        history.add(new PurchaseHistoryRecord(purchase.toString()));
    }

    /** Test only: the next purchase flow ends paid, with this purchase. */
    public static synchronized void answerNextFlowWith(Purchase purchase) {
        nextPurchase = purchase;
    }

    /** Test only: empties the catalog, the owned purchases, the history and the next answer. */
    public static synchronized void reset() {
        catalog.clear();
        owned.clear();
        history.clear();
        nextPurchase = null;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        Builder() {
        }

        /**
         * Does nothing here; the real builder's build() refuses to build unless this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener purchasesListener) {
            listener = purchasesListener;
            return this;
        }

        /**
         * Builds even without a listener, while the real builder throws.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        // Ready at once and always reports code 0, unlike the real client, which must connect to
        // the Play service and can fail.
        ready = true;
        main.post(new Runnable() {
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(0, ""));
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String productId : params.productIds) {
                if (catalog.contains(productId)) {
                    details.add(new SkuDetails(productId));
                }
            }
        }
        main.post(new Runnable() {
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(0, ""), details);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result;
        final List<Purchase> purchases = new ArrayList<>();
        synchronized (BillingClient.class) {
            if (find(params.details.productId) != null) {
                result = new BillingResult(7, "Item already owned");
            } else if (nextPurchase != null) {
                purchases.add(nextPurchase);
                addOwned(nextPurchase);
                nextPurchase = null;
                result = new BillingResult(0, "");
            } else {
                result = new BillingResult(1, "User canceled");
            }
        }
        main.post(new Runnable() {
            public void run() {
                purchasesListener.onPurchasesUpdated(result, purchases.isEmpty() ? null : purchases);
            }
        });
        return new BillingResult(0, "");
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.purchaseToken;
        final BillingResult result;
        synchronized (BillingClient.class) {
            Purchase purchase = null;
            for (Purchase candidate : owned) {
                if (candidate.getPurchaseToken().equals(token)) {
                    purchase = candidate;
                }
            }
            result = owned.remove(purchase) ? new BillingResult(0, "") : new BillingResult(8, "Item not owned");
        }
        main.post(new Runnable() {
            public void run() {
                listener.onConsumeResponse(result, token);
            }
        });
    }

    /**
     * The SKU type is ignored, so every owned purchase is returned; the real client returns only
     * those of the given type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(new ArrayList<>(owned));
        }
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
        final List<PurchaseHistoryRecord> records;
        synchronized (BillingClient.class) {
            records = new ArrayList<>(history);
        }
        main.post(new Runnable() {
            public void run() {
                listener.onPurchaseHistoryResponse(new BillingResult(0, ""), records);
            }
        });
    }

    private static Purchase find(String productId) {
        for (Purchase purchase : owned) {
            if (purchase.getSku().equals(productId)) {
                return purchase;
            }
        }
        return null;
    }
}
