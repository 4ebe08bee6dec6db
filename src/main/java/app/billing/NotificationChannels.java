package app.billing;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * The app's notification channel (id "1", the id its notifications are posted on) and its
 * lights and vibration.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class NotificationChannels {

    public static final String CHANNEL_ID = "1";

    public static NotificationChannel createDefaultChannel() {
        return createNamedChannel("Notifications");
    }

    public static NotificationChannel createNamedChannel(String name) {
        return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void enableChannelLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void setChannelLightColor(NotificationChannel channel) {
        channel.setLightColor(Color.RED);
    }

    public static void enableChannelVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void setChannelVibrationPattern(NotificationChannel channel) {
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
    }
}
