/*
 * Connects Google Play in-app billing to Lua. initGoogleSDK builds the client with this object as
 * purchase listener, and startLink connects it; a successful setup replays owned purchases through
 * queryPurchases and processPurchases. A purchase begins with querySkuDetails, which stores a Lua
 * callback id. A found SKU is kept and observers get bFlow, after which launchFlow opens the
 * purchase screen, while failures reach that callback as errorCode JSON. Purchase results arrive
 * in onPurchasesUpdated and reach Lua through sendToLua, which calls the stored callback once on
 * the GL thread and frees it for the next request.
 */
package org.cocos2dx.lua.betSlotManager;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.JaveLuaAC;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SGooglePluginManager extends Observable implements BillingClientStateListener,ConsumeResponseListener,PurchaseHistoryResponseListener,SkuDetailsResponseListener,PurchasesUpdatedListener {

    private static final String TAG = "GooglePaySDKLog";
    /**
     * Set to this in initGoogleSDK and passed as the listener for SKU queries.
     */
    private SGooglePluginManager instance;
    /**
     * bFlow is the observer argument for a found SKU; the other strings are errorCode values sent
     * to Lua.
     */
    public static final String bFlow = "billingFlow";
    public static final String bCancel = "bCancel";
    public static final String bItemError = "bItemError";
    public static final String bItemError1 = "bItemError1";
    public static final String bItemError2 = "bItemError2";
    public static final String bItemError3 = "bItemError3";

    public static final String bError = "bError";
    /**
     * Holds the Lua function id of the pending request, with -1 meaning none. querySkuDetails
     * refuses new requests until it is -1 again. After a found SKU it stays set through the
     * purchase flow until a result or an error reaches Lua.
     */
    public int mLuaCallBack  = -1;

    private Cocos2dxActivity mActivity;
    private SkuDetails m_skuDetails;
    private Purchase m_Purchase;

    private List<Purchase> unSurePurchaseList;
    /**
     * processPurchases adds unacknowledged purchases here, and nothing in this class removes them,
     * so getUnSurePurchaseList reports every one added so far.
     */
    private List<Purchase> unAcknowledPurchaseList;

    private BillingClient billingClient;

    private boolean isInitSuccess = false;

    private SkuDetails getlaunchPurchaseFlow() {
        return m_skuDetails;
    }

    private void setlaunchPurchaseFlow(SkuDetails skuDetails) {
        m_skuDetails = skuDetails;
    }


    public enum MARKENUM {
        ERROR,
        BillingFlow
    }



    /**
     * Builds the client without connecting it, which startLink does. The other methods, apart from
     * querySkuDetails, use billingClient and the lists without a null check, so this must run
     * first.
     */
    public void initGoogleSDK(Cocos2dxActivity activity) {
        mActivity = activity;

        //初始化GOOGLESDK
        billingClient = BillingClient.newBuilder(mActivity).enablePendingPurchases()
                .setListener(this)
                .build();
        instance = this;
        unSurePurchaseList = new ArrayList<Purchase>();
        unAcknowledPurchaseList = new ArrayList<Purchase>();


    }

    public void querySkuDetails(String skuid, int luacallBack) {
        // While a request is pending, a new one is dropped with no query and no callback, so its
        // Lua function never hears back.
        if (mLuaCallBack != -1) {
            return;
        }


        mLuaCallBack = luacallBack;

        // Without a client, the callback just stored receives "{}" and is freed.
        if (billingClient == null) {
            sendToLua("{}");
            return;
        }

        List skuList = new ArrayList<>();
        skuList.add(skuid);
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType("inapp")
                .setSkusList(skuList)
                .build();

        billingClient.querySkuDetailsAsync(params, instance);


    }

    /**
     * Example: bCancel reaches the pending callback, if there is one, as {"errorCode":"bCancel"}.
     */
    public void sendLuaCallBack(String errcode) {
        JSONObject result = new JSONObject();
        try {
            result.put("errorCode", errcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendToLua(result.toString());
    }


    /**
     * Uses the SkuDetails kept by onSkuDetailsResponse, so a SKU query must succeed first; the
     * outcome comes back through onPurchasesUpdated.
     */
    public void launchFlow(Activity activity) {

        BillingFlowParams mPurchaseParams = BillingFlowParams.newBuilder()
                .setSkuDetails(m_skuDetails)
                .build();
        billingClient.launchBillingFlow(activity, mPurchaseParams);

    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int resultver = billingResult.getResponseCode();
        String resultstr = billingResult.getDebugMessage();
        Log.d(TAG, "start goolge callback 1:" + resultver);
        // Code 0 is the billing library's OK. Only then is the client marked ready and owned
        // purchases replayed; other setup codes are ignored.
        switch (resultver) {
            case 0:
                isInitSuccess = true;
                queryPurchases();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.e(TAG, "onBillingServiceDisconnected连接失败");
    }

    /**
     * Consuming a purchase lets the same in-app item be bought again; the answer goes to
     * onConsumeResponse, which only reads the response code.
     */
    public void consumePurchase(Purchase puchase) {
        String token = puchase.getPurchaseToken();
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(token).build();
        billingClient.consumeAsync(consumeParams, this);
    }

    @Override
    public void onConsumeResponse(BillingResult mg, String str) {
        mg.getResponseCode();
    }

    public void startLink() {
        Log.d(TAG, "开始连接谷歌");
        // Repeated calls while the client is ready do nothing; the setup result arrives in
        // onBillingSetupFinished.
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult mg, List<SkuDetails> skuDetailsList) {
        Log.e(TAG, "onSkuDetailsResponse code = " + mg.getResponseCode() + " ,  msg = " + mg.getDebugMessage() + " , skuDetailsList = " + skuDetailsList);
        if (mg == null) {
            Log.wtf(TAG, "onSkuDetailsRespinse: null BillingResult");
            sendLuaCallBack(bItemError);
            return;
        }

        int responseCode = mg.getResponseCode();
        String debugMessage = mg.getDebugMessage();
        String errorcode = "";
        // Billing codes map to Lua errorCodes as follows. Code 1, a user cancel, gives bCancel.
        // Codes 2 to 6 and -1 (unavailable service, billing or item, developer error, general
        // error, disconnect) give bError. Unlisted codes such as 7 send bItemError3 directly.
        switch (responseCode) {
            case 1:
                Log.i(TAG, "onSkuDetailsResponseB: " + responseCode + " " + debugMessage);
                errorcode = bCancel;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case -1:
                Log.e(TAG, "onSkuDetailsResponseA: " + responseCode + " " + debugMessage);
                errorcode = bError;
                break;
            case 0:
                Log.i(TAG, "onSkuDetailsRespinse: " + responseCode + "  " + debugMessage);
                if (skuDetailsList == null) {
                    Log.w(TAG, "onSkuDetailsRespinse: null SkuDetails list");
                    errorcode = bItemError1;
                    break;
                }
                // Only the first SKU is kept. This path skips the Lua callback and leaves
                // mLuaCallBack set, so the purchase result can use it.
                if (skuDetailsList.size() > 0) {
                    SkuDetails launchDetails;
                    Iterator list = skuDetailsList.iterator();
                    if (list.hasNext()) {
                        launchDetails = (SkuDetails) list.next();
                        setlaunchPurchaseFlow(launchDetails);
                    }
                    // Observable sends nothing unless setChanged is called first.
                    setChanged();
                    notifyObservers(bFlow);
                    return;
                } else {
                    Log.e(TAG, "onSkuDetailsRespinse:skuDetailsList的长度为" + skuDetailsList.size());
                    errorcode = bItemError2;
                    break;
                }
            default:
                sendLuaCallBack(bItemError3);
                Log.wtf(TAG, "onSkuDetailsResponseC: " + responseCode + " " + debugMessage);
                return;
        }
        sendLuaCallBack(errorcode);
    }

    @Override
    public void onPurchasesUpdated(BillingResult mg, List<Purchase> purchases) {
        Log.i(TAG, "onPurchaseUpdated:" + mg.getResponseCode());
        if (mg == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            sendLuaCallBack(bItemError);
            return;
        }

        int responseCode = mg.getResponseCode();
        String debugmsg = mg.getDebugMessage();
        switch (responseCode) {
            // A user cancel is reported as bError here, unlike the bCancel that the SKU query
            // sends.
            case 1:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                sendLuaCallBack(bError);
                break;
            case 5:
                sendLuaCallBack(bError);
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                return;
            case 0:
                // Only the first purchase is sent. A null list sends bItemError, while an empty
                // list returns with no callback and leaves mLuaCallBack pending.
                if (purchases == null) {
                    sendLuaCallBack(bItemError);
                    purchases = null;
                } else {
                    Iterator iterator = purchases.iterator();
                    if (iterator.hasNext()) {
                        Purchase purchase = (Purchase) iterator.next();
                        notifityPurchase(purchase);
                        break;
                    }
                }
                return;
            // Already owned: no direct callback here. queryPurchases replays owned items, and the
            // first unacknowledged one reaches Lua through notifityPurchase.
            case 7:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item:" + purchases);
                Log.i(TAG, "onPurchasesUpdated:" + debugmsg);
                queryPurchases();
                break;
            default:
                Log.e(TAG, "onPurchasesUpdated:[code]" + responseCode + "[errorMessage:]" + debugmsg);
                sendLuaCallBack(bError);
        }
    }

    /**
     * Lua is called on the GL thread. Because the -1 test runs there, when two results are queued
     * only the first reaches the callback, and the second finds -1 and is dropped.
     */
    private void sendToLua(final String constr) {

        mActivity.runOnGLThread(

                new Runnable() {
                    public void run() {
                        if (mLuaCallBack != -1) {
                            JaveLuaAC.luaCallBackByFuncId(mLuaCallBack, constr);
                            mLuaCallBack = -1;
                        }
                    }
                }
        );

    }

    /**
     * Returns without any callback when billingClient.isReady() is false.
     */
    public void queryPurchases() {
        if (!billingClient.isReady()) {
            return;
        }
        Purchase.PurchasesResult result = billingClient.queryPurchases("inapp");


        // A null result or list goes on as null, and processPurchases then only logs.
        if (result == null || result.getPurchasesList() == null) {
            processPurchases(null);
            return;
        }

        processPurchases(result.getPurchasesList());
    }

    /**
     * Every acknowledged purchase is consumed. Only the first unacknowledged one is recorded and sent
     * to Lua, and the rest wait for a later replay.
     */
    private void processPurchases(List<Purchase> purchaselist) {
        if (purchaselist != null) {
            Log.d(TAG, "processPurchases: " + purchaselist.size() + " purchase(s)" + purchaselist);

            for (Purchase purchase : purchaselist) {
                if (purchase.isAcknowledged()) {
                    consumePurchase(purchase);
                }
            }


            for (Purchase purchase : purchaselist) {
                if (!purchase.isAcknowledged()) {
                    unAcknowledPurchaseList.add(purchase);
                    notifityPurchase(purchase);
                    break;
                }
            }

            return;
        }
        Log.d(TAG, "processPurchases: with no purchases");
    }


    /**
     * m_Purchase keeps this purchase for surePurchase. A null purchase sends nothing and leaves
     * any pending callback waiting.
     */
    private void notifityPurchase(Purchase purchase) {
        if (purchase == null) {
            return;
        }

        m_Purchase = purchase;
        Boolean isAcknowledge = purchase.isAcknowledged();
        int purchaseState = purchase.getPurchaseState();
        String packageName = purchase.getPackageName();
        String purchaseToken = purchase.getPurchaseToken();
        String signature = purchase.getSignature();
        String productId = purchase.getSku();
        String developPayload = purchase.getDeveloperPayload();
        String obfuscatedAccountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        long purchaseTime = purchase.getPurchaseTime();
        String orderid = purchase.getOrderId();
        String jsonstr = "";

        try {
            JSONObject result = new JSONObject();
            result.put("errorCode", "ok");
            result.put("purchaseState", purchaseState);
            result.put("packageName", packageName);
            // Base64.DEFAULT wraps long output and appends a newline, so "abc" becomes "YWJj\n".
            // The Lua side receives that text.
            result.put("purchaseToken", Base64.encodeToString(purchaseToken.getBytes(), Base64.DEFAULT));
            result.put("signature", Base64.encodeToString(signature.getBytes(), Base64.DEFAULT));
            result.put("productId", productId);
            result.put("purchaseTime", purchaseTime);
            result.put("orderId", orderid);
            result.put("developPayload", developPayload);
            jsonstr = result.toString();
            sendToLua(jsonstr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumes the purchase that notifityPurchase sent last. m_Purchase is not cleared afterwards,
     * so it keeps pointing at that purchase.
     */
    public void surePurchase() {
        if (m_Purchase != null) {
            consumePurchase(m_Purchase);
        }
    }

    /**
     * The answer arrives in onPurchaseHistoryResponse, which only writes it to the log.
     */
    public void getPurchaseHistory() {
        billingClient.queryPurchaseHistoryAsync("inapp", this);
    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult mg, List<PurchaseHistoryRecord> list) {
        if (mg == null) {
            return;
        }
        int msgcode = mg.getResponseCode();

        Log.i(TAG, "onPurchaseHistoryResponse:" + msgcode + "[list]=" + list);
    }

    /**
     * Answers through the global Lua function G_SetUnSurePurchaseHandler, not mLuaCallBack, so a
     * pending request is untouched. An empty list sends "{}"; otherwise it sends an array of
     * objects with the same fields notifityPurchase sends.
     */
    public void getUnSurePurchaseList() {
        String jsonstr = "{}";
        int size = unAcknowledPurchaseList.size();
        if (size > 0) {
            JSONArray jsonArray = new JSONArray();
            Iterator iterator = unAcknowledPurchaseList.iterator();
            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();

                // A null entry ends the loop, so entries after it are left out.
                if (purchase == null) {
                    break;
                }
                int purchaseState = purchase.getPurchaseState();
                String packageName = purchase.getPackageName();
                String purchaseToken = purchase.getPurchaseToken();
                String signature = purchase.getSignature();
                String productId = purchase.getSku();
                String developPayload = purchase.getDeveloperPayload();

                purchase.getAccountIdentifiers();
                long purchaseTime = purchase.getPurchaseTime();
                String orderid = purchase.getOrderId();

                try {
                    JSONObject result = new JSONObject();
                    result.put("errorCode", "ok");
                    result.put("purchaseState", purchaseState);
                    result.put("packageName", packageName);
                    result.put("purchaseToken", Base64.encodeToString(purchaseToken.getBytes(), Base64.DEFAULT));
                    result.put("signature", Base64.encodeToString(signature.getBytes(), Base64.DEFAULT));
                    result.put("productId", productId);
                    result.put("purchaseTime", purchaseTime);
                    result.put("orderId", orderid);
                    result.put("developPayload", developPayload);
                    jsonArray.put(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jsonstr = jsonArray.toString();
        }

        final String json = jsonstr;

        mActivity.runOnGLThread(

                new Runnable() {
                    public void run() {
                        JaveLuaAC.luaCallBackByFuncName("G_SetUnSurePurchaseHandler", json);
                    }
                }
        );

    }
}
