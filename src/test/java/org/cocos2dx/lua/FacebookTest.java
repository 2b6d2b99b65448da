/*
 * Tests the Facebook plugin through JaveLuaAC. A login starts an activity, and the test answers it
 * through Robolectric, which brings the result back through AppActivity.onActivityResult. Graph
 * calls are answered from JSON registered with GraphRequest.put. The tests cover login answers,
 * cancel and error, the logged-in state and logout, the profile and friends calls, and the share
 * dialog.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class FacebookTest extends AppTestSupport {

    /** Answers the login screen that fbLogin started. */
    private static void answerLogin(AppActivity activity, int resultCode, Intent result) {
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the started login in the queue, so the test can still check its action
        // before answering.
        Intent request = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(LoginManager.LOGIN_ACTION, request.getAction());
        // The result reaches AppActivity.onActivityResult, which hands it to the Facebook plugin;
        // idle() runs the callbacks posted from there.
        shadow.receiveResult(request, resultCode, result);
        idle();
    }

    /** The login screen's answer for user 1001. */
    private static Intent loggedIn() {
        // A reply with both extras logs in user 1001; a reply without access_token gives error 2.
        return new Intent().putExtra("user_id", "1001").putExtra("access_token", "tok");
    }

    private static AppActivity startLoggedIn() {
        AppActivity activity = start();
        JaveLuaAC.fbLogin(1);
        answerLogin(activity, Activity.RESULT_OK, loggedIn());
        return activity;
    }

    @Test
    public void loginAnswersThroughLoginScreenThenFromCachedToken() {
        AppActivity activity = start();
        JaveLuaAC.fbLogin(7);
        JaveLuaAC.fbLogin(8);
        answerLogin(activity, Activity.RESULT_OK, loggedIn());
        // Only callback 7 is answered: a login asked for while another is open gets no answer.
        assertEquals("[function 7: {\"error\":0,\"MSG\":\"1001\"}]", lua().toString());

        JaveLuaAC.fbLogin(9);
        // Once a token exists, fbLogin answers at once without starting the login screen.
        assertEquals("function 9: {\"error\":0,\"MSG\":\"1001\"}", last(lua()));
    }

    @Test
    public void canceledOrTokenlessLoginAnswersCancelOrError() {
        AppActivity activity = start();
        JaveLuaAC.fbLogin(7);
        answerLogin(activity, Activity.RESULT_CANCELED, null);
        // A canceled login answers error 1 and cancel; an OK reply without a token answers error
        // 2.
        assertEquals("function 7: {\"error\":1,\"MSG\":\"cancel\"}", last(lua()));
        JaveLuaAC.fbLogin(8);
        answerLogin(activity, Activity.RESULT_OK, new Intent());
        assertEquals("function 8: {\"error\":2,\"MSG\":\"error\"}", last(lua()));
    }

    @Test
    public void loggedInCheckIdAndLogout() {
        AppActivity activity = start();
        // The answer comes back as the string "false" or "true"; the last Lua message expected
        // here is an empty G_SetUnSurePurchaseHandler, not a login answer.
        assertEquals("false", JaveLuaAC.fbIsLoggedIn());
        assertEquals("global G_SetUnSurePurchaseHandler: {}", last(lua()));
        assertEquals("", JaveLuaAC.fbGetId());

        JaveLuaAC.fbLogin(1);
        answerLogin(activity, Activity.RESULT_OK, loggedIn());
        assertEquals("true", JaveLuaAC.fbIsLoggedIn());
        assertEquals("1001", JaveLuaAC.fbGetId());
        // Two messages: the earlier one and login answer 1, so the later checks sent nothing to
        // Lua.
        assertEquals(2, lua().size());

        JaveLuaAC.fbLogout();
        assertEquals("false", JaveLuaAC.fbIsLoggedIn());
        // After logout the id is an empty string again.
        assertEquals("", JaveLuaAC.fbGetId());
    }

    @Test
    public void profileFromGraphMe() throws Exception {
        GraphRequest.put("/me", new JSONObject("{\"id\":\"1001\",\"name\":\"Ann\",\"picture\":{\"data\":{\"url\":\"http://img/a.png\"}}}"));
        start();
        JaveLuaAC.fbGetMe(5);
        JaveLuaAC.fbGetMeInfo(6);
        idle();
        // Without a login neither call answers, even after idle.
        assertEquals(0, lua().size());

        // Starts a second activity logged in; the Lua log goes on from the same list, so login
        // answer 1 comes first.
        startLoggedIn();
        JaveLuaAC.fbGetMe(5);
        JaveLuaAC.fbGetMeInfo(6);
        idle();
        // The nested picture.data.url is moved up to url, and the login token is added.
        String profile = "{\"id\":\"1001\",\"name\":\"Ann\",\"url\":\"http://img/a.png\",\"token\":\"tok\"}";
        assertEquals("[function 1: {\"error\":0,\"MSG\":\"1001\"}, function 5: " + profile + ", function 6: " + profile + "]",
                lua().toString());

        GraphRequest.put("/me", new JSONObject("{\"id\":\"1001\"}"));
        JaveLuaAC.fbGetMe(5);
        JaveLuaAC.fbGetMeInfo(6);
        idle();
        JaveLuaAC.fbGetMe(7);
        idle();
        // With no name or picture in the reply, name becomes empty and url is left out; the slice
        // skips the three earlier answers.
        String withheld = "{\"id\":\"1001\",\"name\":\"\",\"token\":\"tok\"}";
        assertEquals("[function 5: " + withheld + ", function 6: " + withheld + ", function 7: " + withheld + "]",
                lua().subList(3, 6).toString());
    }

    @Test
    public void friendsListOrEmptyObject() throws Exception {
        GraphRequest.put("/me/friends", new JSONObject("{\"data\":[{\"id\":\"1\",\"name\":\"Bo\",\"picture\":{\"data\":{\"url\":\"http://img/b.png\"}}},"
                + "{\"id\":\"2\",\"name\":\"Cy\",\"picture\":{\"data\":{\"url\":\"http://img/c.png\"}}}]}"));
        startLoggedIn();
        JaveLuaAC.fbGetFriendsInfos(8);
        idle();
        String answer = last(lua());
        // Each friend is flattened to id, name and url, in the reply's order.
        JSONArray friends = new JSONArray(answer.substring("function 8: ".length()));
        assertEquals(2, friends.length());
        assertEquals("Cy", friends.getJSONObject(1).getString("name"));
        assertEquals("http://img/c.png", friends.getJSONObject(1).getString("url"));

        GraphRequest.put("/me/friends", new JSONObject("{\"data\":[]}"));
        JaveLuaAC.fbGetFriendsInfos(8);
        idle();
        // An empty friend list answers {}, an object, not an empty array.
        assertEquals("function 8: {}", last(lua()));

        GraphRequest.put("/me/friends", new JSONObject("{}"));
        JaveLuaAC.fbGetFriendsInfos(8);
        idle();
        GraphRequest.put("/me/friends", new JSONObject("{\"data\":[{\"id\":\"3\",\"name\":\"Di\"}]}"));
        JaveLuaAC.fbGetFriendsInfos(9);
        idle();
        // A reply without data is not checked here; a friend with no picture gets an empty url.
        assertEquals("function 9: [{\"id\":\"3\",\"name\":\"Di\",\"url\":\"\"}]", last(lua()));
    }

    @Test
    public void shareStartsShareScreenOnlyWhenLoggedIn() {
        AppActivity activity = start();
        JaveLuaAC.fbGameRequest("Join me", "http://example.com/x");
        // Logged out, sharing starts no activity.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());

        activity = startLoggedIn();
        // Takes the login screen's start off the queue, so the next one read is the share.
        shadowOf(activity).getNextStartedActivityForResult();
        JaveLuaAC.fbGameRequest("Join me", "http://example.com/x");
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShareDialog.SHARE_ACTION, share.getAction());
        assertEquals("http://example.com/x", share.getStringExtra("link"));
        // The title goes in the quote extra and the link in the link extra.
        assertEquals("Join me", share.getStringExtra("quote"));
    }
}
