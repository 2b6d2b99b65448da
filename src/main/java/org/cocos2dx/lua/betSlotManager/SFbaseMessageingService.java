/*
 * Turns push data messages into notifications that can carry images and text. onMessageReceived
 * reads five keys from the data map. If any image URL is set, it calls downLoadPichandler, whose
 * Picasso fetches count their answers on shared counters; the last answer calls delayTime, which
 * runs showNotif 500 ms later on a Timer thread. With no image URL, showNotif runs at once if
 * there is text or a title, and otherwise nothing is posted. showNotif loads the bitmaps with
 * blocking Picasso calls, builds custom views and a text style, creates the one channel on API 26
 * and later, and posts under a random id.
 */
package org.cocos2dx.lua.betSlotManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.slotsgames.betcasino.bingo.roulette.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.lua.AppActivity;

public class SFbaseMessageingService  extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    public int  idfornotifi = 102334;


    /**
     * showNotif calls this once for each bitmap it has, so the heads-up and small views get their
     * own instance, while the big bitmap's single instance serves as both the collapsed and the
     * expanded view.
     */
    private RemoteViews getRemoteViewa(Bitmap bigBitmap){

        RemoteViews remoteViews = new RemoteViews(getPackageName(),R.layout.notif);
        remoteViews.setImageViewBitmap(R.id.notifiId,bigBitmap);
        return remoteViews;
    }

    /**
     * Expects PluginManager to hold an SFCMSDK observable by the time a token arrives, because the
     * lookup result is called directly.
     */
    private void sendRegistrationToServer(String token) {
        SFCMSDK cmsdk =  PluginManager.getInstance().getObservable(SFCMSDK.class);

        cmsdk.onNewToken(token);
    }


    /**
     * Each call makes its own Timer and schedules a single run. showNotif then does its blocking
     * image loads on the Timer thread rather than inside the Picasso callback that called this.
     */
    public void delayTime(String jsonExData,
                          String largepicurl,
                          String smallpicurl,
                          String headpicurl,
                          String contentStr,
                          String contentTitle)
    {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                showNotif( jsonExData,largepicurl,smallpicurl,headpicurl,contentStr,contentTitle);
            }
        };
        Timer timer = new Timer();
        timer.schedule(task,500);
    }


    /**
     * Warms Picasso's cache for each non-null URL, then schedules the post once every fetch has
     * finished, loaded or failed. Example: big and head URLs give a total of 2, and the second
     * answer schedules it. A failed image is left out of the post, whose text still shows.
     */
    public void downLoadPichandler(String jsonExData,
                                   String largepicurl,
                                   String smallpicurl,
                                   String headpicurl,
                                   String contentStr,
                                   String contentTitle) {

           // Both counters belong to this message, so messages whose fetches overlap never mix.
           // totaldownLoadNum holds 0 to 3, one for each non-null image URL. The total is counted
           // before any fetch starts, so an early callback never compares against a partial total.
           final AtomicInteger downLoadNum = new AtomicInteger();
           final AtomicInteger totaldownLoadNum = new AtomicInteger();
           if(largepicurl!=null)
           {
               totaldownLoadNum.incrementAndGet();
           }

           if(headpicurl!=null)
           {
               totaldownLoadNum.incrementAndGet();
           }

           if(smallpicurl!=null)
           {
               totaldownLoadNum.incrementAndGet();
           }

            // incrementAndGet gives each answer a distinct count from 1 to the total, so only the
            // last answer passes the >= test and the post is scheduled exactly once. With three
            // URLs the counts run 1, 2, 3, and only the third calls delayTime, whichever image it
            // belongs to.
            if (largepicurl != null) {
                Picasso.with(getApplicationContext()).load(largepicurl).fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                            if(downLoadNum.incrementAndGet() >= totaldownLoadNum.get())
                            {
                                delayTime(jsonExData,largepicurl,smallpicurl,headpicurl,contentStr,contentTitle);
                            }

                    }

                    @Override
                    public void onError() {

                        Log.d(TAG, "下载Big图片错误");
                        if(downLoadNum.incrementAndGet() >= totaldownLoadNum.get())
                        {
                            delayTime(jsonExData,largepicurl,smallpicurl,headpicurl,contentStr,contentTitle);
                        }

                    }


                });
            }

            if(smallpicurl !=null)
            {
                Picasso.with(getApplicationContext()).load(smallpicurl).fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        if(downLoadNum.incrementAndGet() >= totaldownLoadNum.get())
                        {
                            delayTime(jsonExData,largepicurl,smallpicurl,headpicurl,contentStr,contentTitle);
                        }

                    }

                    @Override
                    public void onError() {
                        Log.d(TAG, "下载small图片错误");
                        if(downLoadNum.incrementAndGet() >= totaldownLoadNum.get())
                        {
                            delayTime(jsonExData,largepicurl,smallpicurl,headpicurl,contentStr,contentTitle);
                        }
                    }
                });
            }

            if(headpicurl !=null)
            {
                Picasso.with(getApplicationContext()).load(headpicurl).fetch(new Callback() {
                    @Override
                    public void onSuccess() {

                        if(downLoadNum.incrementAndGet() >= totaldownLoadNum.get())
                        {
                            delayTime(jsonExData,largepicurl,smallpicurl,headpicurl,contentStr,contentTitle);
                        }
                    }

                    @Override
                    public void onError() {
                        Log.d(TAG, "下载head图片错误");
                        if(downLoadNum.incrementAndGet() >= totaldownLoadNum.get())
                        {
                            delayTime(jsonExData,largepicurl,smallpicurl,headpicurl,contentStr,contentTitle);
                        }
                    }
                });
            }


    }

    @Override
    public void onDeletedMessages(){
        super.onDeletedMessages();
    }



    /**
     * Only the data payload is read. A message with an empty data map leaves every field null, so
     * neither branch at the end posts anything.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Log.d(TAG, "From: " + remoteMessage.getFrom());

        String jsonExData =null;
        String largepicurl = null;
        String smallpicurl = null;
        String headpicurl = null;
        String contentStr =null;
        String contentTitle=null;

        if (remoteMessage.getData().size() > 0) {
            // jsonExData is the map's toString text, such as {content_title=Hi,
            // content_text=Play}, not JSON; it reaches AppActivity as the extraData extra.
            jsonExData = remoteMessage.getData().toString();

            // Keys other than the five checked here set nothing, but they still appear in
            // jsonExData.
            Iterator iter = remoteMessage.getData().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if(entry.getKey().equals("content_big_url"))
                {
                    largepicurl = (String)entry.getValue();
                }
                if(entry.getKey().equals("content_small_url"))
                {
                    smallpicurl = (String)entry.getValue();
                }
                if(entry.getKey().equals("head_url"))
                {
                    headpicurl = (String)entry.getValue();
                }

                if(entry.getKey().equals("content_text"))
                {
                    contentStr = (String)entry.getValue();
                }

                if(entry.getKey().equals("content_title"))
                {
                    contentTitle = (String)entry.getValue();
                }
            }

        }

        // Any image URL sends the message through the prefetch path, which posts even when text
        // and title are both null. Without images, a post needs text or a title.
        if (largepicurl != null || headpicurl!=null||smallpicurl!=null) {
           downLoadPichandler(jsonExData,largepicurl,smallpicurl,headpicurl,contentStr,contentTitle);
        }else{
            if(contentStr!=null||contentTitle!=null){
                showNotif( jsonExData,largepicurl,smallpicurl,headpicurl,contentStr,contentTitle);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    /**
     * Every call picks a fresh random notification id and request code, so posts normally add to
     * each other rather than replace. All posts share one channel.
     */
    public void showNotif(String jsonExData,
                          String largepicurl,
                          String smallpicurl,
                          String headpicurl,
                          String contentStr,
                          String contentTitle)
    {

        // A bitmap stays null when its URL is null or loading throws, and each null bitmap skips
        // its custom view below.
        Bitmap bigBitmap  = null;
        Bitmap smallBitmap = null;
        Bitmap headBitmap = null;

        // Picasso's get() blocks the calling thread; whenever a URL is set, this runs on the Timer
        // thread from delayTime. Loads go big, head, small, so if head throws, small is never
        // tried and stays null.
        try {
            if(largepicurl !=null)
            {
                bigBitmap = Picasso.with(getApplicationContext()).load(largepicurl).get();
            }

            if(headpicurl !=null)
            {
                headBitmap = Picasso.with(getApplicationContext()).load(headpicurl).get();
            }

            if(smallpicurl !=null)
            {
                smallBitmap= Picasso.with(getApplicationContext()).load(smallpicurl).get();
            }

        } catch (IOException e) {
            // any failed download drops the big image
            bigBitmap = null;
        }

        //获得一个随机数
        int nRandom  = (int)Math.floor(Math.random()*1000000);

        //随机数加到push简单规划上
        String idex  = "notificationid"+nRandom;
        // This string becomes the channel's visible name; every post uses the one channel.
        String channelName = "woshiyigebing";
        String channelId = "notificationid";

        long baseValue = 20;
        // Starts after 0 ms, then alternates 40 ms on and 20 ms off: six pulses with five gaps,
        // 340 ms in all.
        long vibratePattern[] ={0,baseValue*2,baseValue,baseValue*2,baseValue,baseValue*2,baseValue,baseValue*2,baseValue,baseValue*2,baseValue,baseValue*2};

        Intent intent = new Intent(getApplicationContext(), AppActivity.class);
        if(jsonExData != null){
            intent.putExtra("extraData",jsonExData);
        }
        // The request code is the hash of the random id string, so posts normally get separate
        // PendingIntents and one does not overwrite another's extraData; FLAG_ONE_SHOT lets each
        // fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), idex.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT);
        Intent notificationIntent = new Intent(getApplicationContext(), AppActivity.class);
        PendingIntent deleteIntent = PendingIntent.getActivity(getApplicationContext(), idex.hashCode(), notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // channelId is both this channel id and the id of the channel created below, so the two
        // must stay equal.
        NotificationCompat.Builder  builder = new  NotificationCompat.Builder(getApplicationContext(), channelId);

        // The head bitmap sets only the heads-up view and leaves the collapsed and expanded views
        // to the big bitmap or the builder's defaults.
        if(headBitmap !=null)
        {
            RemoteViews headViews = getRemoteViewa(headBitmap);
            builder.setCustomHeadsUpContentView(headViews);

        }


        if(bigBitmap !=null)
        {
            RemoteViews bigViews = getRemoteViewa(bigBitmap);
            // The empty title set here is overwritten when the message has a title but no text:
            // for a big image plus a title only, the title branch below sets the title again.
            builder.setCustomContentView(bigViews).setCustomBigContentView(bigViews).setContentTitle("");

        }

        // With text, the title heads the expanded text; a title-only message shows it as its title.
        if(contentStr!=null){

            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.bigText(contentStr);

            if(contentTitle!=null){
                bigStyle.setBigContentTitle(contentTitle);
            }


            bigStyle.setSummaryText("");

            builder.setStyle(bigStyle);
            builder.setContentText(contentStr);
        }else if(contentTitle!=null){
            builder.setContentTitle(contentTitle);
        }

        // PRIORITY_MAX governs heads-up display before API 26, where channels do not exist, and
        // IMPORTANCE_HIGH on the channel does the same from API 26 on; setAutoCancel removes the
        // post once tapped.
        builder.setPriority(NotificationCompat.PRIORITY_MAX).setSmallIcon(R.mipmap.ic_fcm).setAutoCancel(true).setContentIntent(pendingIntent).setDeleteIntent(deleteIntent).setDefaults(Notification.DEFAULT_ALL).setVibrate(vibratePattern);


        //点击时会启动另一个页面
        Notification noti = builder.build();

        if(  smallBitmap !=null)
        {
            // contentView is replaced after build(). When both bitmaps exist, the small bitmap
            // takes the collapsed view from the big one, which stays the expanded view.
            noti.contentView = getRemoteViewa(smallBitmap);
        }


        // From API 26 a post needs an existing channel, so the channel is created before notify;
        // creating it again leaves the one channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,channelName,NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // The id is a second random value under 100000, separate from nRandom. Distinct ids let
        // posts stack, while two posts that draw the same id replace each other.
        notificationManager.notify((int) Math.floor(Math.random()*100000),noti);

    }


}
