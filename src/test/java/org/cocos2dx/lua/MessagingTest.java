/*
 * Tests the FCM side. The messaging service takes new tokens and turns data messages into
 * notifications, using title, text and image URL keys. Image fetches finish in the background
 * before the post. It also covers SFCMSDK topic subscription and upstream send, and the bytes of
 * the messaging wrapper.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.messaging.reporting.MessagingClientEvent;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.slotsgames.betcasino.bingo.roulette.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.betSlotManager.PluginManager;
import org.cocos2dx.lua.betSlotManager.SFCMSDK;
import org.cocos2dx.lua.betSlotManager.SFbaseMessageingService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class MessagingTest extends AppTestSupport {

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(manager());
    }

    /**
     * Takes alternating keys and values; an odd count throws. Each call uses a new service
     * instance.
     */
    private static void receive(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int k = 0; k < keysAndValues.length; k += 2) {
            data.put(keysAndValues[k], keysAndValues[k + 1]);
        }
        Robolectric.setupService(SFbaseMessageingService.class).onMessageReceived(new RemoteMessage("sender", data));
    }

    @Test
    public void newTokenFromServiceReplacesToken() {
        start();
        Robolectric.setupService(SFbaseMessageingService.class).onNewToken("t2");
        // The new token replaces the one the Lua bridge returns.
        assertEquals("t2", JaveLuaAC.getFCMToken());
    }

    @Test
    public void textMessagePostsNotificationThatOpensGameWithExtras() {
        receive();
        // A message with no data posts nothing.
        assertEquals(0, notifications().size());

        receive("content_title", "Bonus", "content_text", "Spin now");
        List<Notification> posted = notifications().getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Spin now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The title is expected as the big-title extra, not the plain title.
        assertEquals("Bonus", notification.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        assertTrue(manager().getNotificationChannel(notification.getChannelId()) != null);

        // The tap opens AppActivity with the message data in extraData, which start() then passes
        // to get_init_data.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        start(tap);
        JaveLuaAC.luaCallBackByFuncName("get_init_data", "x");
        assertTrue(last(lua()).endsWith(",\"extra\":\"" + tap.getStringExtra("extraData") + "\"}"));
        assertTrue(tap.getStringExtra("extraData").contains("content_text=Spin now"));

        receive("content_title", "Jackpot");
        assertEquals("[Jackpot]", texts(notifications().getAllNotifications(), Notification.EXTRA_TITLE).toString());
        // The second post still uses one channel, so the channel is reused.
        assertEquals(1, manager().getNotificationChannels().size());
    }

    /** The given field of each notification that has it. */
    private static List<String> texts(List<Notification> posted, String field) {
        List<String> texts = new ArrayList<>();
        for (Notification notification : posted) {
            if (notification.extras.getCharSequence(field) != null) {
                texts.add(notification.extras.getCharSequence(field).toString());
            }
        }
        return texts;
    }

    /** Lets image fetches answer and delayed posts run until the given count, plus a second more. */
    private static List<Notification> awaitPosts(int count) throws InterruptedException {
        // Each round moves the looper clock on 50 ms and sleeps 50 ms for background fetches. It
        // runs at least 20 rounds, so a late extra post shows, and at most 220, about 11 s.
        for (int k = 0; k < 220 && (notifications().size() < count || k < 20); k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return notifications().getAllNotifications();
    }

    @Test
    public void imageMessagePostsOnceImagesLoaded() throws Exception {
        // The app's own icon as a local file URI, so no network is needed.
        String image = new File("src/main/res/mipmap/ic_fcm.png").toURI().toString();
        receive("content_text", "Spin now", "content_small_url", image);
        List<Notification> posted = awaitPosts(1);
        assertEquals(1, posted.size());
        // With a loaded image the notification uses the custom notif layout.
        assertEquals(R.layout.notif, posted.get(0).contentView.getLayoutId());
    }

    @Test
    public void overlappingImageMessagesPostOnceEachAndFailedImageKeepsText() throws Exception {
        String image = new File("src/main/res/mipmap/ic_fcm.png").toURI().toString();
        SFbaseMessageingService service = Robolectric.setupService(SFbaseMessageingService.class);
        Map<String, String> both = new HashMap<>();
        both.put("content_big_url", image);
        both.put("content_small_url", image);
        // Both messages go to one service while their fetches overlap; each must post exactly
        // once.
        service.onMessageReceived(new RemoteMessage("sender", both));
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("content_small_url", image)));
        assertEquals(2, awaitPosts(2).size());

        receive("content_text", "Spin now", "head_url", new File("missing.png").toURI().toString());
        List<Notification> posted = awaitPosts(3);
        assertEquals(3, posted.size());
        // The missing image still gives a post, and only that post has text.
        assertEquals("[Spin now]", texts(posted, Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void topicsAndUpstreamSend() {
        SFCMSDK fcm = PluginManager.getInstance().getObservable(SFCMSDK.class);
        fcm.subscribe("news");
        fcm.subscribe("");
        fcm.unSubscribe("news");
        // The topic results arrive on the main looper; an empty topic is logged as failed.
        idle();
        assertEquals("[subscribeToTopic success!, subscribeToTopic faild!, Un SubscribeToTopic success!]",
                logs("MyFirebaseMsgServiceq").toString());

        fcm.sendMessage(7, 2, "k", "v");
        // The sender number becomes the address and the message id is kept.
        assertEquals("send to=7@fcm.googleapis.com messageId=2 data={k=v}", last(logs("FirebaseMessaging")));
    }

    @Test
    public void messageWrapperEncodesToFieldOne() {
        // Even an event with no fields gives two bytes, while an unset event gives none.
        assertArrayEquals(new byte[] {0x0A, 0x00}, MessagingClientEventExtension.newBuilder()
                .setMessagingClientEvent(new MessagingClientEvent()).build().toByteArray());
        assertArrayEquals(new byte[0], MessagingClientEventExtension.newBuilder().build().toByteArray());
    }
}
