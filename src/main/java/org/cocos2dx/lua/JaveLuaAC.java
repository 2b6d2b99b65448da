/*
 * Static entry points that Lua calls through the Cocos2d-x bridge, each forwarding to a plugin
 * object fetched from PluginManager.getInstance().getObservable(Class). Results go back to Lua
 * either by global function name (luaCallBackByFuncName) or by a Lua function handle
 * (luaCallBackByFuncId). Shared static state ties the calls together: AppExtrasData stores extras
 * that a later "get_init_data" callback embeds, isGet makes the first fbIsLoggedIn call also
 * request pending Google purchases, and isShowFriendURL sets a flag other code can read. Extras
 * must be stored before "get_init_data" is sent, or they are left out of its payload.
 */
package org.cocos2dx.lua;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.betSlotManager.PluginManager;
import org.cocos2dx.lua.betSlotManager.SFCMSDK;
import org.cocos2dx.lua.betSlotManager.SFacebookPluginManager;
import org.cocos2dx.lua.betSlotManager.SFlurryPluginManager;
import org.cocos2dx.lua.betSlotManager.SGooglePluginManager;
import org.cocos2dx.lua.betSlotManager.SHelpPluginManager;
import org.json.JSONException;
import org.json.JSONObject;

public class JaveLuaAC {
	static int mLuaCallBack;
	/**
	 * Starts false and is set once by fbIsLoggedIn, so googleGetUnSurePayInfo runs at most once
	 * per process from that path.
	 */
	static boolean isGet;
	private static Context mContext;
	public static Boolean isShowURL = false;
	/**
	 * When null, the "get_init_data" payload has no "extra" key.
	 */
	public static String mExtrasData = null;

	public static void init(Context context) {
		mContext = context;
	}

	public static void AppExtrasData(String extrasData) {
		mExtrasData = extrasData;
	}
	/**
	 * Only "get_init_data" changes the argument: strArg is replaced by JSON built here, e.g.
	 * {"fcmToken":"abc","extra":"x"}. Any other name passes strArg through unchanged. A null
	 * funcName throws NullPointerException at the first equals call.
	 */
	public static void luaCallBackByFuncName(String funcName, String strArg) {
		if (funcName.equals("get_init_data")) {
			JSONObject json = new JSONObject();
			// The token comes from SFCMSDK and is "" until its asynchronous fetch has finished, so
			// an early call sends an empty token.
			String fcmToken = getFCMToken();
			try {
				json.put("fcmToken", fcmToken);
				if(mExtrasData != null) {
					json.put("extra", mExtrasData);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			strArg = json.toString();
		} else if(funcName.equals("")) {

		}
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(funcName, strArg);
	}

	

	/**
	 * funcId is a Lua function handle that Lua passed in earlier. It is called with strArg as the
	 * only argument.
	 */
	public static void luaCallBackByFuncId(int funcId, String strArg) {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funcId, strArg);
	}

	/* Exported functions */
	public static String fbGetId() {
		return PluginManager.getInstance().getObservable(SFacebookPluginManager.class).getFaceBookId();
	}

	public static void fbLogin(int luaCallback) {
		PluginManager.getInstance().getObservable(SFacebookPluginManager.class).loginFB(luaCallback);
	}

	/**
	 * Lua receives the strings "true" or "false", not a boolean: "true" means the login has not
	 * expired. The first call in the process also triggers a pending-purchase lookup.
	 */
	public static String fbIsLoggedIn() {
		Boolean expired = PluginManager.getInstance().getObservable(SFacebookPluginManager.class).isLoginExpired();
		if(!isGet) {
			isGet = true;
			googleGetUnSurePayInfo();
		}
		return expired ? "false" : "true";
	}

	public static void fbGameRequest(String msg, String to) {
		PluginManager.getInstance().getObservable(SFacebookPluginManager.class).gameRequests(msg, to);
	}

	public static void fbGetFriendsInfos(int luaCallBack) {
		PluginManager.getInstance().getObservable(SFacebookPluginManager.class).getInAppFriends(luaCallBack);
	}

	public static void fbLogout() {
		PluginManager.getInstance().getObservable(SFacebookPluginManager.class).logOut();
	}

	 public static void fbGetMe(final int cback) {
		PluginManager.getInstance().getObservable(SFacebookPluginManager.class).getMe(cback);
	 }

	
	public static void fbGetMeInfo(final int cback) {
		PluginManager.getInstance().getObservable(SFacebookPluginManager.class).getUserInfo(cback);
	}
	public static void staticFunc1(String funcName, int flag) {
	}

	public static void flurrySetGender(byte gender) {
		PluginManager.getInstance().getObservable(SFlurryPluginManager.class).setGender(gender);
	}

	public static void flurrySetAge(int age) {
		PluginManager.getInstance().getObservable(SFlurryPluginManager.class).setAge(age);
	}

	public static void flurrySetUserId(String id) {
		PluginManager.getInstance().getObservable(SFlurryPluginManager.class).setUserId(id);
	}

	public static void flurryLogEventUseMap(String eventname, String map) {
		PluginManager.getInstance().getObservable(SFlurryPluginManager.class).logEventUseMap(eventname, map);
	}

	public static void flurryLogEventUseMapAndTime(String eventname, String map, int time) {
		PluginManager.getInstance().getObservable(SFlurryPluginManager.class).logEventUseMapAndTime(eventname, map, time);
	}

	public static  void flurryLogPayment(String orderType, String proId, int quantity, String itemPrice, String currency, String transactionId, String paramsMap) {
		// itemPrice arrives as text and is parsed here, e.g. "4.99" becomes 4.99. A non-numeric
		// string throws NumberFormatException before anything is logged.
		PluginManager.getInstance().getObservable(SFlurryPluginManager.class).logPayment(orderType, proId, quantity, Double.parseDouble(itemPrice),
				currency, transactionId, paramsMap);
	}
	public static void flurryEndEventByMap(String eventName, String endParam) {
		PluginManager.getInstance().getObservable(SFlurryPluginManager.class).endTimeEvent(eventName, endParam);
	}
	public static void flurryLogError(String errorID, String message, String exception) {
		PluginManager.getInstance().getObservable(SFlurryPluginManager.class).onError(errorID, message, exception);
	}

	public static void googleStorePay(String id, int lCallbackId) {
		PluginManager.getInstance().getObservable(SGooglePluginManager.class).querySkuDetails(id ,lCallbackId);
	}

	public static void googleQueryPurchases() {
		PluginManager.getInstance().getObservable(SGooglePluginManager.class).queryPurchases();
	}

	public static void googleGetUnSurePayInfo() {
		PluginManager.getInstance().getObservable(SGooglePluginManager.class).getUnSurePurchaseList();
	}

	public static void googleSurePurchase() {
		PluginManager.getInstance().getObservable(SGooglePluginManager.class).surePurchase();
	}

	public static void staticFunc2(String funcName, int flag) {
	}

	public static void staticFunc3(String funcName, int flag) {
	}

	public static void staticFunc4(String funcName, int flag) {
	}

	public static void staticFunc5(String funcName, int flag) {
	}

	public static void isShowFriendURL(int flag) {
		// A flag of 1 sets true, and any other value, including 0 or 2, sets false.
		isShowURL =  flag == 1 ? true : false;
	}

	public static String getFCMToken() {
		return PluginManager.getInstance().getObservable(SFCMSDK.class).getToken();
	
	}

	public static void setHelpAIUser(String paramsMap) {
		PluginManager.getInstance().getObservable(SHelpPluginManager.class).updateUserInfo(paramsMap);
	}

	/**
	 * The plugin takes the two heights first and paramsMap last, so the argument order differs
	 * from this method's own signature. The same reordering applies to startAllFAQs and
	 * startOperation.
	 */
	public static void startHelpAI(String paramsMap, int statusHeight, int barHeight) {
		PluginManager.getInstance().getObservable(SHelpPluginManager.class).startConversation(statusHeight, barHeight, paramsMap);
	}

	public static void startAllFAQs(String paramsMap, int statusHeight, int barHeight) {
		PluginManager.getInstance().getObservable(SHelpPluginManager.class).showAllFAQs(statusHeight, barHeight, paramsMap);
	}

	public static void startOperation(String paramsMap, int statusHeight, int barHeight) {
		PluginManager.getInstance().getObservable(SHelpPluginManager.class).showAIOperation(statusHeight, barHeight, paramsMap);
	}

	public static void staticFunc6(String funcName, int flag) {
	}

	public static void staticFunc7(String funcName, int flag) {
	}

	public static void staticFunc8(String funcName, int flag) {
	}

	public static void staticFunc9(String funcName, int flag) {
	}

	public static void staticFunc10(String funcName, int flag) {
	}
}
