package com.Rennovik.SunilRennovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.Rennovik.SunilRennovik.Utils.Notification.MyFirebaseMessagingService;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.HomeFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.OpenDematAccountFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.OurYoutubeVideosFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.NewsLettersCommonFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.SingleNewsLetterFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.CommonFragForCourse;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.CommonFragForPremimumVideos;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.MyPremimumVideosFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.upcoming_events.UpcomingEventFragment;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Push messages: the badge, the posted notification and the screen its tap opens. */
public class PushTest extends AppTest {

    private static String body(String type, String id) throws Exception {
        return new JSONObject().put("title", "About " + type + " " + id).put("message", "Open " + type).put("push_type", type)
                .put("action_element_id", id).put("transaction_id", "9").put("course_title", "Letters").toString();
    }

    private static RemoteMessage dataPush(String type, String id) throws Exception {
        return new RemoteMessage.Builder("app@fcm.googleapis.com").setData(Collections.singletonMap("body", body(type, id))).build();
    }

    /** Delivers the message and returns the intent of the notification it posted. */
    private Intent deliver(RemoteMessage message, String title) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message);
        idle();
        for (Notification posted : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (title.equals(String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                assertEquals("1", posted.getChannelId());
                return shadowOf(posted.contentIntent).getSavedIntent();
            }
        }
        throw new AssertionError("no notification " + title);
    }

    @Test
    public void eachPushRaisesTheBadgeAndItsTapOpensItsScreen() throws Exception {
        HomeActivity home = loginAsNewUser();
        TextView badge = home.findViewById(R.id.notifyTV);
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("event", UpcomingEventFragment.class);
        screens.put("course", CommonFragForCourse.class);
        screens.put("premium_video", CommonFragForPremimumVideos.class);
        screens.put("newsletter", NewsLettersCommonFragment.class);
        screens.put("calculator", SingleNewsLetterFragment.class);
        screens.put("youtube_video", OurYoutubeVideosFragment.class);
        screens.put("demat_account", OpenDematAccountFragment.class);
        screens.put("newsletter_detail", MyPremimumVideosFragment.class);
        screens.put("sm_bulletin", MyPremimumVideosFragment.class);
        screens.put("home", HomeFragment.class);
        Map<String, Intent> taps = new LinkedHashMap<>();
        int count = 0;
        for (String type : screens.keySet()) {
            taps.put(type, deliver(dataPush(type, "5"), "About " + type + " 5"));
            count++;
            assertEquals(count, PreferencesHelper.getInstance().getIntValue("notification_count", 0));
            assertEquals(String.valueOf(count), badge.getText().toString());
        }
        for (Map.Entry<String, Intent> tap : taps.entrySet()) {
            assertEquals(HomeActivity.class.getName(), tap.getValue().getComponent().getClassName());
            assertEquals(tap.getKey(), tap.getValue().getStringExtra("push_type"));
            assertEquals("5", tap.getValue().getStringExtra("id"));
            HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, tap.getValue()).setup().get();
            idle();
            assertEquals(tap.getKey(), screens.get(tap.getKey()), shown(opened).getClass());
        }

        // a notification message: its body carries the same JSON
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.notification.body", body("course", "6"));
        Intent tap = deliver(new RemoteMessage(bundle), "About course 6");
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(count + 1, PreferencesHelper.getInstance().getIntValue("notification_count", 0));

        // one carrying the JSON both as notification body and as data "body" is handled once
        Bundle both = new Bundle();
        both.putString("gcm.n.e", "1");
        both.putString("gcm.notification.body", body("course", "7"));
        both.putString("body", body("course", "7"));
        int posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size();
        deliver(new RemoteMessage(both), "About course 7");
        assertEquals(count + 2, PreferencesHelper.getInstance().getIntValue("notification_count", 0));
        assertEquals(posted + 1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void aGuestsTapOpensTheLoginScreen() throws Exception {
        openHomeAsGuest();
        Intent tap = deliver(dataPush("course", "5"), "About course 5");
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
        assertFalse(tap.hasExtra("push_type"));
        assertEquals(1, PreferencesHelper.getInstance().getIntValue("notification_count", 0));
    }

    @Test
    public void theDeviceTokenReachesTheServerAtLogin() throws Exception {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-of-this-device");
        JSONObject user = registerUser();
        LoginActivity login = openLogin();
        submitLogin(login, user.getString("email"), PASSWORD);
        assertNotNull(next(login, HomeActivity.class));
        assertEquals("token-of-this-device", server.store().userById(user.getString("user_id")).getString("device_tokken"));
    }
}
