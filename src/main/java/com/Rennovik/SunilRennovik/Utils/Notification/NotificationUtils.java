package com.Rennovik.SunilRennovik.Utils.Notification;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

public class NotificationUtils {

    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /**
     * Plays the device's notification sound.
     */
    public void playNotificationSound() {
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(context, sound);
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
