/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification.
 * onMessageReceived wakes the screen if it is off, parses a JSON payload from the notification
 * body or the data "body" entry, raises the stored notification_count and broadcasts it locally,
 * then hands the JSON to handleDataMessage. That method copies the push fields into instance
 * fields, and simpleNotification reads them together with signUpResponse to choose the screen a
 * tap opens. onNewToken keeps the latest registration token in preferences. showNotification,
 * createNotificationChannel and handleNotification provide a second notification form and a
 * broadcast-and-sound path.
 */
package com.Rennovik.SunilRennovik.Utils.Notification;

import app.billing.NotificationChannels;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import notifications.NotificationBuilder;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;


public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    private NotificationUtils notificationUtils;
    /**
     * The push fields below are shared state: handleDataMessage writes them and passes them to
     * simpleNotification, and they keep the last payload's values between messages.
     */
    String title = "";
    String push_type = "";
    String id = "";
    String transaction_id = "";
    String categoryTile = "";
    String message = "";
    /**
     * Reloaded from the LOGIN_USER preference for each parsed message; null means no login is
     * stored.
     */
    SignUpResponse signUpResponse;
    private static final String CHANNEL_ID = "appnotifications";

    /**
     * A message is handled once: from the notification body when that parses, otherwise from the
     * data "body". The handled pass raises notification_count and posts a notification.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

Log.d(TAG, "onMessageReceived: "+remoteMessage);
        if (remoteMessage == null)
            return;

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // With the screen off, a full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on and
        // a partial lock keeps the CPU running. Both are timed acquires that release themselves
        // after 10,000 ms (10 seconds).
        if (!pm.isInteractive()) {
            PowerManager.WakeLock screenLock = pm.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.ON_AFTER_RELEASE, "MH24:SCREENLOCK");
            screenLock.acquire(10000);

            screenLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MH24:SCREENLOCK");
            screenLock.acquire(10000);
        }


        Bundle data = remoteMessage.toIntent().getExtras();

        Log.d(TAG, "From: "+data.getString( "from" ) );
        // getNotification is non-null only when the bundle carries notification keys
        if (remoteMessage.getNotification() != null) {
            try {
                // The notification body must itself be JSON text. A null body fails at toString
                // and a non-JSON body throws JSONException; either is caught and falls through to
                // the data check below.
                String data1 = remoteMessage.getNotification().getBody();
                data1 = data1.toString();
                JSONObject jsonData = new JSONObject(data1);
                Log.i("JSONDATA: ", jsonData.toString());
                signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
                String deviceToken = PreferencesHelper.getInstance().getStringValue("device_token", null);

                int count = PreferencesHelper.getInstance().getIntValue("notification_count", 0);
                // The pre-increment saves the new value: a stored 3 becomes 4 and 4 is written
                // back. A missing key counts from 0, so the first push stores 1.
                PreferencesHelper.getInstance().setValue("notification_count", ++count);

                // Local broadcast with the action notification_count, which reaches only receivers
                // registered in this app through LocalBroadcastManager.
                Intent registrationComplete = new Intent("notification_count");
                LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

                handleDataMessage(jsonData);
                // handleDataMessage catches all of its own exceptions, so once it is reached this
                // return always runs and the data path is skipped.
                return;
            } catch (Exception e) {

                Log.d(TAG, "Exception: " + e.getMessage());
            }
        }

        // Reached when there is no notification part or its body did not parse; an empty data map
        // ends the method with nothing shown.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Data Payload: " + remoteMessage.getData().toString());

            try {
                // A missing body entry gives null, which fails at toString; the exception is only
                // logged, and no count or notification follows.
                String body = remoteMessage.getData().get("body");
                body = body.toString();
                JSONObject jsonData = new JSONObject(body);
                Log.i("JSONDATA: ", jsonData.toString());
                // This stored login later decides whether a tap opens HomeActivity or
                // LoginActivity.
                signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
                String deviceToken = PreferencesHelper.getInstance().getStringValue("device_token", null);
                int count = PreferencesHelper.getInstance().getIntValue("notification_count", 0);
                PreferencesHelper.getInstance().setValue("notification_count", ++count);
                Intent registrationComplete = new Intent("notification_count");
                LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

                handleDataMessage(jsonData);
            } catch (Exception e) {

                Log.d(TAG, "Exception: " + e.getMessage());
            }
        }
    }


    /** The token the login sends as device_token (FragmentLogin reads firebase_token_id). */
    @Override
    public void onNewToken(String token) {
        // Overwrites any earlier token, so only the latest one is kept.
        PreferencesHelper.getInstance().setValue("firebase_token_id", token);
    }

    /**
     * Posts one notification from the given push fields. The tap target depends on id and on
     * signUpResponse, which onMessageReceived must set first.
     */
    public void simpleNotification(String title, String msg, String push_type, String id, String transaction_id, String category_title) {
        // A random value from 0 to 9999 serves as both the notification id and the PendingIntent
        // request code.
        int NOTIFICATION_ID = new Random().nextInt(10000);
        NotificationManager mNotifyMgr = null;


        mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.login_logo);

        NotificationBuilder notificationBuilder = new NotificationBuilder(this, null);
        Notification notification = notificationBuilder.notification;
        notification.icon = R.drawable.login_logo;
        // The logo is scaled to 120 by 120 pixels with filtering off (the false argument).
        notificationBuilder.setLargeIcon(Bitmap.createScaledBitmap(bitmap, 120, 120, false));
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        notificationBuilder.setContentText(msg);

        // From API 26 a notification is posted to a channel, so one is configured with lights and
        // vibration and registered before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            NotificationChannel channel = NotificationChannels.createDefaultChannel();
            NotificationChannels.enableChannelLights(channel);
            NotificationChannels.setChannelLightColor(channel);
            NotificationChannels.enableChannelVibration(channel);
            NotificationChannels.setChannelVibrationPattern(channel);
            notificationBuilder.channelId = "1";
            if (mNotifyMgr != null) {
                mNotifyMgr.createNotificationChannel(channel);
            }

        } else {
            // If earlier version channel ID is not used
            notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
            // With no channel, sound, vibration and lights fall back to the device defaults set
            // above.
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }


        Log.d(TAG, "simpleNotification: "+push_type);
        Intent intent = null;

        // There are three cases. A non-empty id with a stored login opens HomeActivity with all
        // four extras. A non-empty id without a login opens LoginActivity with no extras. An empty
        // id opens HomeActivity with push_type only, whether or not a login is stored. For
        // example, action_element_id "42" while signed out opens LoginActivity.
        if (!TextUtils.isEmpty(id)) {
            if (signUpResponse != null) {
                intent = new Intent(this, HomeActivity.class);
                intent.putExtra("push_type", push_type);
                intent.putExtra("id", id);
                intent.putExtra("transaction_id", transaction_id);
                intent.putExtra("category_title", category_title);

            } else {
                intent = new Intent(this, LoginActivity.class);
            }

        } else {
            intent = new Intent(this, HomeActivity.class);
            intent.putExtra("push_type", push_type);



        }

        Context context = getApplicationContext();
        ArrayList<Intent> intents = new ArrayList<Intent>();
        intents.add(intent);


        int flag = 0;
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added.
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent with the new ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }


        // Each notification's own request code keeps its own PendingIntent, so a tap on an older
        // notification still opens its screen.
        PendingIntent pIntent = PendingIntent.getActivity(
                this,
                NOTIFICATION_ID,
                intent, flag);


        notificationBuilder.contentIntent = pIntent;

        // Guards notify against a null system service.
        if (mNotifyMgr != null) {
            mNotifyMgr.notify(NOTIFICATION_ID, notificationBuilder.build());
        }
    }

    /**
     * On API 26 and later, registers a channel whose name and description come from string
     * resources; below that it does nothing.
     */
    private void createNotificationChannel(NotificationManager notificationManager) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.notification);
            String description = getString(R.string.simple_notification);
            NotificationChannel channel = NotificationChannels.createNamedChannel(name);
            channel.setDescription(description);

            NotificationManager notificationManager1 = getSystemService(NotificationManager.class);
            notificationManager1.createNotificationChannel(channel);

        }
    }

    /**
     * Posts a notification that opens the given intent, with the default notification sound and a
     * fixed vibration pattern.
     */
    private void showNotification(String msg, String title, Intent intent) {

        int NOTIFICATION_ID = new Random().nextInt(10000);
        NotificationManager mNotifyMgr = null;


        mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.login_logo);

        // CLEAR_TOP makes the launch reuse an existing instance of the target activity and finish
        // the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int flag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }


        // Unlike simpleNotification, every call shares request code 0, so with FLAG_UPDATE_CURRENT
        // the latest extras replace those of an earlier matching intent that is still pending.
        PendingIntent pIntent = PendingIntent.getActivity(
                this,
                0,
                intent, flag);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationBuilder notificationBuilder = new NotificationBuilder(this, null);
        Notification notification = notificationBuilder.notification;
        notification.icon = R.drawable.login_logo;
        notificationBuilder.setLargeIcon(Bitmap.createScaledBitmap(bitmap, 120, 120, false));
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(msg);
        notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        notificationBuilder.setSound(sound);
        // The pattern is a 500 ms delay, then vibrate 500 ms, pause 500 ms, vibrate 500 ms and
        // pause 500 ms.
        notification.vibrate = new long[]{500L, 500L, 500L, 500L, 500L};
        notificationBuilder.contentIntent = pIntent;

        // Makes sure the channel exists before the notification is posted.
        createNotificationChannel(mNotifyMgr);

        // id allows you to update the notification later on.
        mNotifyMgr.notify(NOTIFICATION_ID, notificationBuilder.build());
    }


    /**
     * Reads the push fields from the payload and shows a notification for them.
     *
     * @param jsonData push payload
     */
    private void handleDataMessage(JSONObject jsonData) {
        try {
            Log.d(TAG, "handleDataMessage: "+jsonData);
            // When jsonData is null, the fields keep the previous payload's values and the
            // notification below is still posted with them.
            if (jsonData != null) {
                // These three fields are cleared on every payload and take a value only when the
                // key is present (and non-empty for the id).
                id = "";
                transaction_id = "";
                categoryTile = "";
                // optString returns "" for a missing key. {"action_element_id":"42"} sets id to
                // "42", while a payload without it leaves id empty and a tap opens HomeActivity.
                if (!TextUtils.isEmpty(jsonData.optString("action_element_id")))
                    id = jsonData.optString("action_element_id");

                if (jsonData.has("transaction_id")) {
                    transaction_id = jsonData.optString("transaction_id");
                }
                if (jsonData.has("course_title")){
                    categoryTile = jsonData.optString("course_title");
                }

                // A missing title, message or push_type becomes an empty string.
                title = jsonData.optString("title");
                message = jsonData.optString("message");
                push_type = jsonData.optString("push_type");
                Log.d(TAG, "handleDataMessage: push type and id "+push_type+" , "+id+" , "+categoryTile);
            }

            simpleNotification(title, message, push_type, id, transaction_id, categoryTile);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts the message and plays the notification sound
     *
     * @param msg message text
     */
    private void handleNotification(String msg) {
        Log.i("Notification Msg: ", msg);

        // The intent carries only ACTION_MAIN and the message extra, with no component or package.
        // It is sent as a global broadcast through the Context, not through LocalBroadcastManager.
        Intent pushNotification = new Intent();
        pushNotification.setAction(Intent.ACTION_MAIN);
        pushNotification.putExtra("message", msg);

        sendBroadcast(pushNotification);

        // play notification sound

        NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
        notificationUtils.playNotificationSound();
    }


}
