/*
 * Stand-in for Google Play billing, which is not part of this project; names as the sources
 * spell them. The billing client. It answers unpaid: product details come only for products in its
 * catalog, a purchase flow ends with code 1 and no purchase, and nothing is owned. Only a test's own
 * call may add a product to the catalog, add an owned purchase, or make the next flow answer with a
 * purchase. Listeners are called on the main thread, as the real client calls them.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private static final List<String> catalog = new ArrayList<>();
    private static final List<i> owned = new ArrayList<>();
    private static final List<j> history = new ArrayList<>();
    private static i nextPurchase;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final o purchasesListener;
    private boolean ready;

    private b_2(o purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** Test only: the store offers this product. */
    public static synchronized void addProduct(String productId) {
        catalog.add(productId);
    }

    /** Test only: the user owns this purchase. */
    public static synchronized void addOwned(i purchase) {
        owned.add(purchase);
        history.add(new j(purchase.toString()));
    }

    /** Test only: the next purchase flow ends paid, with this purchase. */
    public static synchronized void answerNextFlowWith(i purchase) {
        nextPurchase = purchase;
    }

    /** Test only: empties the catalog, the owned purchases, the history and the next answer. */
    public static synchronized void reset() {
        catalog.clear();
        owned.clear();
        history.clear();
        nextPurchase = null;
    }

    public static a_2 a(Context context) {
        return new a_2();
    }

    public static final class a_2 {
        private o listener;

        a_2() {
        }

        /** Enables pending purchases. */
        public a_2 a() {
            return this;
        }

        public a_2 a(o purchasesListener) {
            listener = purchasesListener;
            return this;
        }

        public b_2 b() {
            return new b_2(listener);
        }
    }

    public boolean a() {
        return ready;
    }

    public void a(final d listener) {
        ready = true;
        main.post(new Runnable() {
            public void run() {
                listener.onBillingSetupFinished(new f(0, ""));
            }
        });
    }

    public void a(n params, final l listener) {
        final List<m> details = new ArrayList<>();
        synchronized (b_2.class) {
            for (String productId : params.productIds) {
                if (catalog.contains(productId)) {
                    details.add(new m(productId));
                }
            }
        }
        main.post(new Runnable() {
            public void run() {
                listener.onSkuDetailsResponse(new f(0, ""), details);
            }
        });
    }

    public f a(Activity activity, e params) {
        final f result;
        final List<i> purchases = new ArrayList<>();
        synchronized (b_2.class) {
            if (find(params.details.productId) != null) {
                result = new f(7, "Item already owned");
            } else if (nextPurchase != null) {
                purchases.add(nextPurchase);
                addOwned(nextPurchase);
                nextPurchase = null;
                result = new f(0, "");
            } else {
                result = new f(1, "User canceled");
            }
        }
        main.post(new Runnable() {
            public void run() {
                purchasesListener.onPurchasesUpdated(result, purchases.isEmpty() ? null : purchases);
            }
        });
        return new f(0, "");
    }

    public void a(g params, final h listener) {
        final String token = params.purchaseToken;
        final f result;
        synchronized (b_2.class) {
            i purchase = null;
            for (i candidate : owned) {
                if (candidate.e().equals(token)) {
                    purchase = candidate;
                }
            }
            result = owned.remove(purchase) ? new f(0, "") : new f(8, "Item not owned");
        }
        main.post(new Runnable() {
            public void run() {
                listener.onConsumeResponse(result, token);
            }
        });
    }

    public i.a_2 a(String skuType) {
        synchronized (b_2.class) {
            return new i.a_2(new ArrayList<>(owned));
        }
    }

    public void a(String skuType, final k listener) {
        final List<j> records;
        synchronized (b_2.class) {
            records = new ArrayList<>(history);
        }
        main.post(new Runnable() {
            public void run() {
                listener.onPurchaseHistoryResponse(new f(0, ""), records);
            }
        });
    }

    private static i find(String productId) {
        for (i purchase : owned) {
            if (purchase.c().equals(productId)) {
                return purchase;
            }
        }
        return null;
    }
}
