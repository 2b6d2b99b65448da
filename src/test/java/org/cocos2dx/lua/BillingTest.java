/*
 * Drives the Google Play purchase path from Lua against the BillingClient stub. Each test seeds
 * the stub's catalog and owned purchases before start() and reads the answers from the Lua log.
 * The tests cover an unknown or known product, a paid flow, unconfirmed owned purchases, replay of
 * an owned purchase to a waiting pay, and the purchase history.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.cocos2dx.lua.betSlotManager.PluginManager;
import org.cocos2dx.lua.betSlotManager.SGooglePluginManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class BillingTest extends AppTestSupport {

    /**
     * Builds a purchased coins_100 record whose token and acknowledged flag the caller picks.
     */
    private static Purchase purchase(String token, boolean acknowledged) throws JSONException {
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.slotsgames.betcasino.bingo.roulette\",\"productId\":\"coins_100\","
                + "\"purchaseTime\":1700000000000,\"purchaseToken\":\"" + token + "\",\"purchaseState\":1,\"acknowledged\":" + acknowledged + "}", "sig");
    }

    /**
     * Fails with the whole message when the prefix is missing, else parses the rest as JSON.
     */
    private static JSONObject answer(String message, String prefix) throws JSONException {
        assertTrue(message, message.startsWith(prefix));
        return new JSONObject(message.substring(prefix.length()));
    }

    @Test
    public void payAnswersItemErrorOrUnpaidAndIgnoresSecondPay() {
        start();
        // The catalog is empty, so callback 9 is answered bItemError2.
        JaveLuaAC.googleStorePay("coins_100", 9);
        idle();
        assertEquals("function 9: {\"errorCode\":\"bItemError2\"}", last(lua()));

        BillingClient.addProduct("coins_100");
        JaveLuaAC.googleStorePay("coins_100", 9);
        // A second pay while the first is open gets no answer of its own. The stub ends the first
        // flow canceled, which reaches callback 9 as bError.
        JaveLuaAC.googleStorePay("coins_100", 10);
        idle();
        assertEquals("[function 9: {\"errorCode\":\"bItemError2\"}, function 9: {\"errorCode\":\"bError\"}]", lua().toString());
    }

    @Test
    public void paidFlowAnswersPurchase() throws Exception {
        BillingClient.addProduct("coins_100");
        // This flow ends paid, so the answer carries the purchase.
        BillingClient.answerNextFlowWith(purchase("tok9", false));
        start();
        JaveLuaAC.googleStorePay("coins_100", 9);
        idle();
        JSONObject paid = answer(last(lua()), "function 9: ");
        assertEquals("ok", paid.getString("errorCode"));
        assertEquals("coins_100", paid.getString("productId"));
        // The token comes back Base64-encoded with default flags, ending in a newline, as the
        // replay test decodes.
        assertEquals("dG9rOQ==\n", paid.getString("purchaseToken"));
    }

    @Test
    public void unconfirmedPurchasesListedThenConsumed() throws Exception {
        BillingClient.addProduct("coins_100");
        BillingClient.addOwned(purchase("tok2", true));
        // tok2 is acknowledged and tok1 is not, so only tok1 is listed as unconfirmed.
        BillingClient.addOwned(purchase("tok1", false));
        start();
        JaveLuaAC.googleGetUnSurePayInfo();
        JSONArray unsure = new JSONArray(last(lua()).substring("global G_SetUnSurePurchaseHandler: ".length()));
        assertEquals(1, unsure.length());
        assertEquals("ok", unsure.getJSONObject(0).getString("errorCode"));
        assertEquals("dG9rMQ==\n", unsure.getJSONObject(0).getString("purchaseToken"));

        JaveLuaAC.googleSurePurchase();
        idle();
        JaveLuaAC.googleStorePay("coins_100", 4);
        idle();
        // After googleSurePurchase, a new pay for the product answers bError with no purchase
        // attached.
        assertEquals("function 4: {\"errorCode\":\"bError\"}", last(lua()));
    }

    @Test
    public void ownedPurchaseReplayedToPendingPay() throws Exception {
        BillingClient.addProduct("coins_100");
        BillingClient.addOwned(purchase("tok1", false));
        start();
        JaveLuaAC.googleStorePay("gems_5", 3);
        // Querying owned purchases answers the waiting pay 3 at once with the owned coins_100
        // purchase, though gems_5 was asked for.
        JaveLuaAC.googleQueryPurchases();
        assertEquals("coins_100", answer(last(lua()), "function 3: ").getString("productId"));
        idle();
        // Still one message after idle, so pay 3 is not answered a second time.
        assertEquals(1, lua().size());

        JaveLuaAC.googleStorePay("coins_100", 9);
        idle();
        // Paying for a product already owned answers with the owned purchase and its token.
        assertEquals("tok1", new String(android.util.Base64.decode(answer(last(lua()), "function 9: ").getString("purchaseToken"), 0)));
    }

    @Test
    public void purchaseHistoryListsOwned() throws Exception {
        BillingClient.addOwned(purchase("tok1", false));
        start();
        // The history is written to GooglePaySDKLog with code 0 and each record's JSON.
        PluginManager.getInstance().getObservable(SGooglePluginManager.class).getPurchaseHistory();
        idle();
        assertTrue(last(logs("GooglePaySDKLog")).startsWith("onPurchaseHistoryResponse:0[list]=[{\"orderId\":\"GPA.1\""));
    }
}
