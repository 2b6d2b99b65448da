/*
 * Checks analytics by reading what the AppsFlyer and Flurry classes log under their tags. It
 * covers attribution at start, Flurry events, timed events, payments, errors and user fields sent
 * from Lua, and AppsFlyer named and purchase events.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAgent;

import java.util.List;

import org.cocos2dx.lua.betSlotManager.SAFManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AnalyticsTest extends AppTestSupport {

    @Test
    public void applicationStartsAttribution() {
        start();
        // Attribution is expected to start from the application object; its log opens with init
        // using the placeholder key, then start.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SAFManager);
        List<String> appsFlyer = logs(AppsFlyerLib.TAG);
        assertEquals("init YOUR_APPSFLYER_DEV_KEY", appsFlyer.get(0));
        assertEquals("start", appsFlyer.get(1));
        assertEquals("[error getting conversion data: no attribution server]", logs("AFManagerfail:").toString());
    }

    @Test
    public void flurryEventsTimedEventsPaymentsErrorsAndUser() {
        start();
        // Counts the Flurry entries that start() already logged, so only this test's calls are
        // compared.
        int before = logs(FlurryAgent.TAG).size();
        JaveLuaAC.flurryLogEventUseMap("spin", "{\"lvl\":3}");
        // Malformed JSON logs nothing, which is why the expected list holds only one spin event.
        JaveLuaAC.flurryLogEventUseMap("spin", "{lvl");
        // A time of 1 logs timed=true and a time of 0 logs timed=false.
        JaveLuaAC.flurryLogEventUseMapAndTime("bonus", "{\"lvl\":3}", 1);
        JaveLuaAC.flurryLogEventUseMapAndTime("bonus", "{\"lvl\":3}", 0);
        // The JSON parameters arrive as a map, here {shop=main}, after the quantity, price,
        // currency and transaction id.
        JaveLuaAC.flurryLogPayment("coins", "c100", 2, "1.99", "USD", "T1", "{\"shop\":\"main\"}");
        JaveLuaAC.flurryEndEventByMap("bonus", "{\"won\":5}");
        JaveLuaAC.flurryLogError("E1", "boom", "IOException");
        JaveLuaAC.flurrySetUserId("u7");
        JaveLuaAC.flurrySetAge(30);
        JaveLuaAC.flurrySetGender((byte) 1);
        List<String> flurry = logs(FlurryAgent.TAG);
        assertEquals("[logEvent [spin, {lvl=3}], logEvent [bonus, {lvl=3}, timed=true], logEvent [bonus, {lvl=3}, timed=false], "
                + "logPayment [coins, c100, 2, 1.99, USD, T1, {shop=main}], endTimedEvent [bonus, {won=5}], "
                + "onError [E1, boom, IOException], setUserId [u7], setAge [30], setGender [1]]",
                flurry.subList(before, flurry.size()).toString());
    }

    @Test
    public void appsFlyerNamedAndPurchaseEvents() {
        start();
        SAFManager.logEvents("level_up", "{\"lvl\":3,\"coins\":10}");
        String event = last(logs(AppsFlyerLib.TAG));
        // The map's key order is not fixed, so the pairs are checked one by one instead of as one
        // string.
        assertTrue(event, event.startsWith("logEvent level_up {") && event.contains("lvl=3") && event.contains("coins=10"));

        // Revenue 5, type, id and currency map to af_revenue, af_content_type, af_content_id and
        // af_currency under the af_purchase event.
        SAFManager.addPurchaseEvent(5, "coins", "c100", "USD");
        String purchase = last(logs(AppsFlyerLib.TAG));
        assertTrue(purchase, purchase.startsWith("logEvent af_purchase {") && purchase.contains("af_revenue=5")
                && purchase.contains("af_content_type=coins") && purchase.contains("af_content_id=c100") && purchase.contains("af_currency=USD"));
    }
}
