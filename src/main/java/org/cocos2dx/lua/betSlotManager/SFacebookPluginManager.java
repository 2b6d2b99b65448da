/*
 * Bridges the Facebook Android SDK to a Lua game layer, covering login, profile and friend
 * queries, and posting a link through the share dialog. Each Lua request passes an integer
 * callback id that is parked in a field for that operation; -1 means idle, so a call made while
 * one is pending returns at once, and completion paths clear the field back to -1, some without
 * replying. Replies travel as JSON strings through sendToLua or sendInfoToLua, which run the Lua
 * call on the GL thread. initFB must run first, since it sets the activity and the CallbackManager
 * that login and share callbacks hang on, and activityResult must feed the host activity's results
 * into that manager for those callbacks to fire.
 */
package org.cocos2dx.lua.betSlotManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.gamingservices.GameRequestDialog;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.Observable;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.JaveLuaAC;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SFacebookPluginManager extends Observable {


    /**
     * Host activity set by initFB; it launches the login and share UI and posts replies onto the
     * GL thread, so it must be set before any reply is sent.
     */
    private Cocos2dxActivity mContext;
    /**
     * Pending Lua callback id for login, or -1 when no login is waiting; shared by loginFB, the
     * login callback built in initFB and handleLoginResult.
     */
    public int mLoginFBCallBack =-1;
    /**
     * Pending callback slots for getMe, getUserInfo and getInAppFriends, each using the same -1
     * means idle rule.
     */
    public int getMeLuaCallBack=-1;
    public int meInfoLuaCallBack=-1;
    public int mFriendInfoLuaCallabck=-1;
    private AccessToken mAccessToken;
    private GameRequestDialog requestDialog;
    private ShareDialog shareDialog;
    /**
     * One manager shared by the login callback and the share dialog callback; it only dispatches
     * results that activityResult hands to it.
     */
    private CallbackManager callbackManager;
    private static final String TAG = "FacebookSDK";
    /**
     * Last known user id, overwritten by a login, by getFaceBookId and by each /me response, so it
     * may hold null after a response without an id.
     */
    public String FacebookId;


    /**
     * Status codes sendToLua writes into the "error" key: 0 success, 1 cancel, 2 error.
     */
    public int LOGIN_SUCCESS = 0;
    public int LOGIN_CALCEL = 1;
    public int LOGIN_ERROR = 2;

    /**
     * Call once before any other method; each call creates a new CallbackManager and registers a
     * fresh login callback on the LoginManager singleton.
     */
    public void initFB(Cocos2dxActivity context)
    {
        mContext = context;
        FacebookSdk.getSdkVersion();

        callbackManager = CallbackManager.Factory.create();

        // These callbacks fire only after activityResult forwards the result of the SDK login
        // screen started by loginFB.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                handleLoginResult(loginResult);

            }

            @Override
            public void onCancel()
            {
                // A reply goes out only when loginFB parked a callback, and clearing the slot lets
                // the next loginFB call proceed.
                if (mLoginFBCallBack != -1)
                {
                    sendToLua(LOGIN_CALCEL, "cancel",mLoginFBCallBack);
                    mLoginFBCallBack = -1;
                }


            }

            @Override
            public void onError(FacebookException error)
            {
                if (mLoginFBCallBack != -1)
                {
                    sendToLua(LOGIN_ERROR, "error",mLoginFBCallBack);
                    mLoginFBCallBack = -1;
                }


            }
        });


        // The game request dialog is built only when a valid token exists at init time; with no
        // valid login here, requestDialog stays null.
        if (!isLoginExpired()) {
            FacebookId = AccessToken.getCurrentAccessToken().getUserId();
            requestDialog = new GameRequestDialog(mContext);
            requestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
                @Override
                public void onSuccess(GameRequestDialog.Result result) {
                    handleRequestResult(result);
                }
                @Override
                public void onCancel() {}
                @Override
                public void onError(FacebookException error) {}
            });
        }

    }


    /**
     * 登录facebook
     */
    public void loginFB(int luaCallBack)
    {
        // A login already pending makes this call return without any reply, so only the first Lua
        // callback is ever answered.
        if (mLoginFBCallBack != -1){return;}
        mLoginFBCallBack = luaCallBack;
        AccessToken accessToken;
        // With a valid token the reply is immediate and no UI opens; otherwise the SDK login
        // screen starts and the answer comes later through the callback registered in initFB.
        if (!isLoginExpired())
        {
            // 已登陆
            accessToken=AccessToken.getCurrentAccessToken();
            // isLoginExpired has just seen a non-null token, so the error branch only runs if the
            // current token changes between the two reads.
            if (accessToken != null) {
                 FacebookId = accessToken.getUserId();
                if (mLoginFBCallBack != -1)
                {
                    sendToLua(LOGIN_SUCCESS, FacebookId,mLoginFBCallBack);
                    mLoginFBCallBack = -1;
                }

            } else {
                if (mLoginFBCallBack != -1)
                {
                    sendToLua(LOGIN_ERROR, "error",mLoginFBCallBack);
                    mLoginFBCallBack = -1;
                }
            }

        } else {
            // 未登陆，启动登陆
            LoginManager.getInstance().logInWithReadPermissions(mContext, Arrays.asList("public_profile","user_friends","gaming_user_picture"));
        }

    }

    /**
     * 判断登陆是否过期
     * @return true 过期，false 未过期
     */
    public boolean isLoginExpired(){
       // Reports expired whenever the SDK is not initialized, no token exists, or the token has
       // expired; for example a token whose isExpired is true makes isLoggedIn false and the
       // method returns true.
       if(FacebookSdk.isInitialized()) {
           AccessToken accessToken = AccessToken.getCurrentAccessToken();
           boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

           if (isLoggedIn) {
               return false;
           }
       }
        return true;
    }


    /**
     * Returns an empty string rather than null when not logged in, and refreshes FacebookId on
     * success.
     */
    public String getFaceBookId(){
        if (!isLoginExpired()) {
            FacebookId = AccessToken.getCurrentAccessToken().getUserId();
            return FacebookId;
        }
        else {
            Log.d(TAG, "当前facebook非登陆状态,所有facebookID为空");
            return "";
        }
    }

    /**
     * facebook注销
     *
     */
    public void logOut(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Logging out only happens while a valid token exists; with an expired or missing token
        // the call does nothing.
        if (!isLoginExpired()) {
            LoginManager.getInstance().logOut();
        }
    }



    /**
     *
     * 获取用户基本信息
     */
    public void getMe(int luaCallBack){
        // Lua is answered only when the response parses; an expired login, a null response or a
        // JSON error just clears the slot with no reply, so the Lua side must not wait on it.
        if (getMeLuaCallBack != -1){return;}
        getMeLuaCallBack = luaCallBack;
         if(isLoginExpired()){
             getMeLuaCallBack = -1;
             return;
         }

        // The token is read before the async request so the reply carries the same token the
        // request used.
        final String  token=AccessToken.getCurrentAccessToken().getToken();
        Bundle params = new Bundle();
        params.putString("fields", "picture,name,id,permissions");

        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me",
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        if (response!=null) {
                            JSONObject jsonInfo = response.getJSONObject();
                            if (jsonInfo != null) {
                                Log.d(TAG, "基本信息:" + response.getJSONObject());
                                JSONObject jsonInfoNew = new JSONObject();
                                try {
                                    // optString with a null fallback means a response without an
                                    // id sets FacebookId to null and leaves the "id" key out of
                                    // the reply.
                                    FacebookId=jsonInfo.optString("id", null);
                                    String objName = jsonInfo.optString("name", null);
                                    // The picture field arrives as a nested object and is read
                                    // back as a string, then parsed twice to reach
                                    // picture.data.url. A field withheld by permissions reads
                                    // as null.
                                    String objImage = jsonInfo.optString("picture", null);
                                    if(FacebookId!=null){
                                        jsonInfoNew.put("id",FacebookId);
                                    }

                                    // Unlike id and url, "name" is always present in the reply, as
                                    // an empty string when missing.
                                    if(objName!=null){
                                        jsonInfoNew.put("name",objName);
                                    }else{
                                        jsonInfoNew.put("name","");
                                    }
                                    if(objImage!=null){
                                         // The picture string is parsed twice to reach the url;
                                         // for example {"picture":{"data":{"url":"u"}}} adds
                                         // "url":"u", while a missing data or url leaves the key
                                         // out.
                                         JSONObject jsonPic = new JSONObject(objImage);
                                         String objData=jsonPic.optString("data", null);
                                        if(objData!=null){
                                            JSONObject jsonData = new JSONObject(objData);
                                            String url=jsonData.optString("url", null);
                                            if(url!=null){
                                                jsonInfoNew.put("url",url);
                                            }
                                        }
                                    }

                                    if(token!=null){
                                        jsonInfoNew.put("token",token);
                                    }

                                    //移除斜杠前转义用的反斜杠
                                    String strInfo=jsonInfoNew.toString();
                                    // org.json writes "/" as "\/" in toString, so this restores
                                    // plain slashes; for example "a\/b" becomes "a/b".
                                    strInfo =strInfo.replace("\\/", "/");

                                    if (getMeLuaCallBack != -1){
                                        sendInfoToLua(getMeLuaCallBack,strInfo);getMeLuaCallBack = -1;
                                    }

                                } catch (JSONException e) {
                                    // A parse failure ends the request silently, freeing the slot
                                    // without a reply.
                                    e.printStackTrace();
                                    getMeLuaCallBack = -1;
                                }

                            }else{
                                if (getMeLuaCallBack != -1){
                                    getMeLuaCallBack = -1;
                                }
                            }
                        } else {
                            if (getMeLuaCallBack != -1){
                                getMeLuaCallBack = -1;
                            }
                        }
                    }
                }
        );
        // The request runs asynchronously, so the slot stays taken until the callback above runs.
        request.executeAsync();
    }


    /**
     * Same flow and reply shape as getMe, using its own slot so both can be pending at once, and
     * logging when no valid login exists.
     */
    public void getUserInfo(int luaCallBack) {
        if (meInfoLuaCallBack != -1) {
            return;
        }
        meInfoLuaCallBack = luaCallBack;
        if (isLoginExpired()) {
            Log.d(TAG, "当前非有效登陆状态,不能获取用户基本信息");
            meInfoLuaCallBack = -1;
            return;
        }
        final String token = AccessToken.getCurrentAccessToken().getToken();
        Bundle params = new Bundle();
        params.putString("fields", "picture,name,id,permissions");

        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me",
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        if (response != null) {
                            JSONObject jsonInfo = response.getJSONObject();
                            if (jsonInfo != null) {
                                Log.d(TAG,"基本信息:" + response.getJSONObject());

                                JSONObject jsonInfoNew = new JSONObject();
                                try {
                                    FacebookId = jsonInfo.optString("id", null);
                                    String objName = jsonInfo.optString("name", null);
                                    String objImage = jsonInfo.optString("picture", null);
                                    if (FacebookId != null) {
                                        jsonInfoNew.put("id", FacebookId);
                                    }

                                    if (objName != null) {
                                        jsonInfoNew.put("name", objName);
                                    } else {
                                        jsonInfoNew.put("name", "");
                                    }
                                    if (objImage != null) {
                                        JSONObject jsonPic = new JSONObject(objImage);
                                        String objData = jsonPic.optString("data", null);
                                        if (objData != null) {
                                            JSONObject jsonData = new JSONObject(objData);
                                            String url = jsonData.optString("url", null);
                                            if (url != null) {
                                                jsonInfoNew.put("url", url);
                                            }
                                        }
                                    }

                                    if (token != null) {
                                        jsonInfoNew.put("token", token);
                                    }

                                    //移除斜杠前转义用的反斜杠
                                    String strInfo = jsonInfoNew.toString();
                                    strInfo = strInfo.replace("\\/", "/");

                                    if (meInfoLuaCallBack != -1) {
                                        sendInfoToLua(meInfoLuaCallBack, strInfo);
                                        meInfoLuaCallBack = -1;
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    meInfoLuaCallBack = -1;
                                }

                            } else {
                                 meInfoLuaCallBack = -1;
                            }
                        } else {
                             meInfoLuaCallBack = -1;
                        }
                    }
                }
        );
        request.executeAsync();
        // FacebookId is read as this line runs, before the /me request above has necessarily
        // returned, so the path uses the id known from an earlier login or query; this result is
        // only logged.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + FacebookId + "/picture", null, HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {

                        Log.d(TAG, "正襟危坐:" + response.getJSONObject());

                    }
                }
        ).executeAsync();

    }


    /**
     * 获取游戏中的朋友
     */
    public void getInAppFriends(int luaCallBack){
        // Fetches the friend list with name and picture url and answers Lua with a JSON array of
        // {id, name, url} objects.
        if (mFriendInfoLuaCallabck != -1){return;}
        mFriendInfoLuaCallabck = luaCallBack;

        if(isLoginExpired()){
            mFriendInfoLuaCallabck = -1;
            return;
        }
        // The fields go in the path's query string, so no params bundle is passed.
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/friends?fields=id,name,picture{url}",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {

                        if (response!=null) {
                            JSONObject jsonInfo = response.getJSONObject();
                            if (jsonInfo == null) {
                                mFriendInfoLuaCallabck = -1;
                                return;
                            }
                            try {
                                // getJSONArray throws when "data" is missing; the catch below then
                                // clears the slot without a reply.
                                JSONArray data = jsonInfo.getJSONArray("data");
                                JSONArray jsonArray = new JSONArray();
                                 for (int i = 0; i < data.length(); i++) {
                                    JSONObject friend = data.getJSONObject(i);
                                    Log.d(TAG,"好友信息:" + friend.toString());

                                    String objId = friend.optString("id", null);
                                    String objName = friend.optString("name", null);
                                    JSONObject objImage = friend.optJSONObject("picture");
                                    // url starts as "" so a friend with no picture gets "url":"";
                                    // a picture whose data lacks a url makes optString return null
                                    // and drops the key.
                                    String url="";
                                    if (objImage != null) {
                                        JSONObject objData = objImage.optJSONObject("data");
                                        if (objData != null) {
                                            url = objData.optString("url", null);
                                            if(url!=null) {
                                                 // The regex "\\\\" matches one backslash, so every
                                                 // backslash in the url is removed.
                                                 url = url.replaceAll("\\\\", "");
                                             }
                                        }
                                    }
                                    JSONObject object = new JSONObject();
                                    if(objId!=null){
                                        object.put("id",objId);
                                     }
                                    if(objName!=null){
                                        object.put("name",objName);
                                     }
                                    if(url!=null){
                                        object.put("url",url);
                                     }
                                    jsonArray.put(object);

                                }
                                // An empty list answers "{}", an object rather than an array; for
                                // example zero friends yields "{}" while two yield
                                // "[{...},{...}]", so the Lua side must accept both shapes.
                                if (jsonArray.length() > 0) {
                                    // If the slot was already cleared, the result is dropped
                                    // without a reply.
                                    if(mFriendInfoLuaCallabck == -1){return;}
                                    sendInfoToLua(mFriendInfoLuaCallabck,jsonArray.toString());
                                    mFriendInfoLuaCallabck = -1;

                                }else {
                                    if(mFriendInfoLuaCallabck == -1){return;}
                                    sendInfoToLua(mFriendInfoLuaCallabck,"{}");
                                    mFriendInfoLuaCallabck = -1;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mFriendInfoLuaCallabck = -1;
                             }
                        } else{
                            // A null response also answers "{}".
                            sendInfoToLua(mFriendInfoLuaCallabck,"{}");
                            mFriendInfoLuaCallabck = -1;
                        }
                         }
                }
        );
        request.executeAsync();
    }

    /**
     *
     * 构建获取用户信息的请求（未执行）
     */
    public void getpro(){
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object,GraphResponse response) {

                    }
                }
        );

    }


    // 发送至Lua层
    public void sendToLua(final int error,final String getFBIDMessage,final int luaCallBack){
        final JSONObject openIDInfo = new JSONObject();
        try {
            openIDInfo.put("error", error);
             if (getFBIDMessage!=null) {
                openIDInfo.put("MSG", getFBIDMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON is built on the calling thread and captured final, then the Lua call runs on
        // the cocos2d-x GL thread instead of the SDK callback thread.
        mContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                JaveLuaAC.luaCallBackByFuncId(luaCallBack,openIDInfo.toString());
            }
        });
    }
    /**
     * Sends an already formed string unchanged, posted to the GL thread like sendToLua.
     */
    public void sendInfoToLua(final int luaCallBack, final String userInfo){
        mContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                JaveLuaAC.luaCallBackByFuncId(luaCallBack,userInfo);
            }
        });
    }

    /**
     * Unlike the two methods above, this calls by function name and runs on the current thread
     * with no GL thread posting.
     */
    public void sendInfoToLuaString(final String luaCallBack, final String userInfo){
        JaveLuaAC.luaCallBackByFuncName(luaCallBack, userInfo);
    }

    /**
     * The host activity must call this from its onActivityResult; without it the login and share
     * callbacks registered on callbackManager never fire.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Keeps the new token and user id, then answers a pending login with LOGIN_SUCCESS and the id
     * as MSG.
     */
    private void handleLoginResult(LoginResult loginResult) {
        mAccessToken = loginResult.getAccessToken();
        String userID = loginResult.getAccessToken().getUserId();

         FacebookId = userID;
        if (mLoginFBCallBack != -1)
        {
            sendToLua(LOGIN_SUCCESS, userID,mLoginFBCallBack);
            mLoginFBCallBack = -1;
        }

    }

    private void handleRequestResult(GameRequestDialog.Result gameRequestResult) {
        String requestID = gameRequestResult.getRequestId();
    }

    private void handleShareResult(Sharer.Result shareResult) {
        Log.d(TAG, "分享调取成功");
    }


    public void shareLinkContent() {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://developers.facebook.com"))
                .setQuote("Connect on a global scale.")
                .build();
    }

    /**
     * Despite the name, this opens the share dialog with the given url and quote; it returns
     * silently when not logged in, and share outcomes are only logged.
     */
    public void gameRequests(String message, String urlShare) {
        if (isLoginExpired()) {
            return;
        }
        // Each call builds a new dialog and registers another callback on the shared
        // callbackManager.
        shareDialog = new ShareDialog(mContext);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                handleShareResult(result);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "分享调取取消");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "分享调取出错");
            }
        });
        // When the share dialog cannot show link content, nothing is shown and nothing is logged.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(urlShare))
                    .setQuote(message)
                    .build();
            shareDialog.show(content);
        }

    }



}
