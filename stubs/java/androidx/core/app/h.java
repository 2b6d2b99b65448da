/*
 * Replacement for the androidx notification builder under the names the sources use (androidx is
 * not served here): h.d builds a real android.app.Notification, h.c_2 is its big-text style.
 */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public class h {

    public static class d {
        private final Notification.Builder builder;

        public d(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** Custom content view. */
        public d a(RemoteViews views) {
            builder.setCustomContentView(views);
            return this;
        }

        /** Custom big content view. */
        public d b(RemoteViews views) {
            builder.setCustomBigContentView(views);
            return this;
        }

        /** Custom heads-up view. */
        public d c(RemoteViews views) {
            builder.setCustomHeadsUpContentView(views);
            return this;
        }

        /** Title. */
        public d c(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Text. */
        public d b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public d a(c_2 style) {
            builder.setStyle(style.style);
            return this;
        }

        /** Priority. */
        public d d(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /** Small icon. */
        public d a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Auto-cancel. */
        public d b(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Content intent. */
        public d a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Delete intent. */
        public d b(PendingIntent intent) {
            builder.setDeleteIntent(intent);
            return this;
        }

        /** Defaults. */
        public d c(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        /** Vibration pattern. */
        public d a(long[] pattern) {
            builder.setVibrate(pattern);
            return this;
        }

        public Notification b() {
            return builder.build();
        }
    }

    /** The big-text style: c the text, a the title, b the summary. */
    public static class c_2 {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public c_2 c(CharSequence text) {
            style.bigText(text);
            return this;
        }

        public c_2 a(CharSequence title) {
            style.setBigContentTitle(title);
            return this;
        }

        public c_2 b(CharSequence summary) {
            style.setSummaryText(summary);
            return this;
        }
    }
}
