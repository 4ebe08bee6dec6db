// Stand-in for androidx NotificationCompat.Builder as the app reaches it: through the fields it
// keeps non-public (the notification being built, the channel id, the content intent) and its
// private setFlag. Those are public here; build() hands on to NotificationCompat.Builder.
package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

public class NotificationBuilder {
    private final Context context;
    public final Notification notification = new Notification();
    public String channelId;
    public PendingIntent contentIntent;
    private CharSequence contentTitle;
    private CharSequence contentText;
    private Bitmap largeIcon;
    private Uri sound;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    public NotificationBuilder setLargeIcon(Bitmap icon) {
        largeIcon = icon;
        return this;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        contentTitle = title;
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        contentText = text;
        return this;
    }

    public NotificationBuilder setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    public Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setWhen(notification.when)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setLargeIcon(largeIcon)
                .setContentIntent(contentIntent)
                .setDefaults(notification.defaults)
                .setVibrate(notification.vibrate);
        if (sound != null) {
            builder.setSound(sound);
        }
        Notification built = builder.build();
        built.flags |= notification.flags;
        return built;
    }
}
