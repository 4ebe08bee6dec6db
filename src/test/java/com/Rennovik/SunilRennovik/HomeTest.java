package com.Rennovik.SunilRennovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.activity.NewsLetterActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.ContactUsFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.GalleryCategoryFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.HomeFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.ImageViewFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.MyCourseFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.MyEventsFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.NotificationFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.OpenDematAccountFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.OurYoutubeVideosFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.ProfileFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.important_level_calculator.MyCalculatorFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.NewsLettersCommonFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.SingleNewsLetterFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.CommonFragForCourse;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.CommonFragForPremimumVideos;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.MyPremimumVideosFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.NewsLetterAlertActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.upcoming_events.UpcomingEventFragment;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.offlineData;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.Rennovik.SunilRennovik.module.login.fragment.TermAndConditionFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home, its drawer and notifications, from the launcher against the backend stand-in. */
public class HomeTest extends AppTest {

    @After
    public void forgetReleaseUser() {
        Helper.in_release_user_id = null;
    }

    @Test
    public void homeStartChecksVersionAndDeviceAndShowsTheHomePage() throws Exception {
        HomeActivity home = loginAsNewUser();
        assertEquals("1000", Helper.in_release_user_id);
        assertTrue(shown(home) instanceof HomeFragment);
        assertNotNull(PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", Object.class));
        assertEquals(2, home.<ViewPager>findViewById(R.id.viewPager).getAdapter().getCount());
        print(home);

        int[] tiles = {R.id.upcomingEvent, R.id.onlineCourse, R.id.newsLetter, R.id.premimumVideo, R.id.importantLevel, R.id.playGif};
        List<Class<?>> opens = Arrays.asList(UpcomingEventFragment.class, CommonFragForCourse.class, NewsLettersCommonFragment.class,
                CommonFragForPremimumVideos.class, SingleNewsLetterFragment.class, OpenDematAccountFragment.class);
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            idle();
            assertEquals(opens.get(i), shown(home).getClass());
            home.onBackPressed();
            idle();
        }

        // back twice on Home leaves the app
        home.onBackPressed();
        assertEquals("Please click back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aLoginOnAnotherDeviceSignsThisOneOutAtTheNextStart() throws Exception {
        loginAsNewUser();
        String userId = PreferencesHelper.getInstance().getStringValue("user_id", "");
        server.store().userById(userId).put("auth_token", "the other device's");
        Intent next = launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", Object.class));
    }

    @Test
    public void aNewerVersionOnTheServerForcesTheUpdate() throws Exception {
        server.store().seed().getJSONObject("version").put("android", "99");
        HomeActivity home = loginAsNewUser();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.update_app_dialog_message), text(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(home).getNextStartedActivity().getData().toString().endsWith("id=" + home.getPackageName()));
        assertTrue(home.isFinishing());
    }

    @Test
    public void everyDrawerRowOpensItsScreenAndLogoutEndsTheSession() throws Exception {
        HomeActivity home = loginAsNewUser();
        List<String> rows = drawerRows(home);
        assertEquals(17, rows.size());
        assertEquals("Logout", rows.get(16));
        List<Class<?>> opens = Arrays.asList(null, MyEventsFragment.class, MyCourseFragment.class, MyPremimumVideosFragment.class,
                MyCalculatorFragment.class, MyPremimumVideosFragment.class, OurYoutubeVideosFragment.class, GalleryCategoryFragment.class,
                null, OpenDematAccountFragment.class, ContactUsFragment.class, TermAndConditionFragment.class, MyPremimumVideosFragment.class,
                TermAndConditionFragment.class, TermAndConditionFragment.class, TermAndConditionFragment.class);
        for (int i = 1; i < opens.size(); i++) {
            if (opens.get(i) == null) continue;
            tapDrawerRow(home, i);
            assertEquals(rows.get(i), opens.get(i), shown(home).getClass());
            home.onBackPressed();
            idle();
        }

        home.findViewById(R.id.profile_ll).performClick();
        idle();
        assertTrue(shown(home) instanceof ProfileFragment);
        home.onBackPressed();
        idle();

        tapDrawerRow(home, 8);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("play.google.com/store/apps/details?id=" + home.getPackageName()));

        tapDrawerRow(home, 16);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", Object.class));
        assertEquals("", PreferencesHelper.getInstance().getStringValue("jwt", ""));
    }

    @Test
    public void aDrawerRowOverAnotherScreenOfTheSameFragmentShowsTheNewOne() throws Exception {
        HomeActivity home = loginAsNewUser();
        drawer(home, R.string.feedback);
        assertEquals("Feedback", ((MyPremimumVideosFragment) shown(home)).type);
        drawer(home, R.string.my_sm_bulletin);
        assertEquals("My NewsLetters", ((MyPremimumVideosFragment) shown(home)).type);
    }

    @Test
    public void aGuestIsAskedToLogInForTheRowsThatNeedIt() {
        HomeActivity home = openHomeAsGuest();
        assertEquals("Login", drawerRows(home).get(16));
        tapDrawerRow(home, 6);
        assertTrue(shown(home) instanceof OurYoutubeVideosFragment);
        home.onBackPressed();
        idle();

        tapDrawerRow(home, 7);
        assertTrue(shown(home) instanceof HomeFragment);
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please login to continue.", text(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theReleaseUserGetsTheShortDrawerWithoutNotifications() throws Exception {
        JSONObject user = registerUser();
        server.store().seed().getJSONObject("version").put("release_userid", user.getString("user_id"));
        LoginActivity login = openLogin();
        submitLogin(login, user.getString("email"), PASSWORD);
        HomeActivity home = next(login, HomeActivity.class);

        assertEquals(Arrays.asList("Home", "My Courses", "Our YouTube Videos", "Gallery", "Contact Us", "About Us", "Feedback",
                "Terms and Conditions", "Privacy Policy", "Cancellation Policy", "Logout"), drawerRows(home));
        assertEquals(View.GONE, home.ivnotification.getVisibility());
        tapDrawerRow(home, 3);
        assertTrue(shown(home) instanceof GalleryCategoryFragment);
    }

    @Test
    public void theGalleryShowsCategoriesTheirImagesAndOneImage() throws Exception {
        HomeActivity home = loginAsNewUser();
        tapDrawerRow(home, 7);
        RecyclerView categories = shown(home).getView().findViewById(R.id.gallery_recycler);
        assertEquals(2, categories.getAdapter().getItemCount());
        row(categories, 0).performClick();

        NewsLetterActivity gallery = next(home, NewsLetterActivity.class);
        RecyclerView images = gallery.getSupportFragmentManager().findFragmentById(R.id.premimum_container).getView().findViewById(R.id.gallery_recycler);
        assertEquals(2, images.getAdapter().getItemCount());
        row(images, 1).findViewById(R.id.iv_cover).performClick();

        NewsLetterActivity image = next(gallery, NewsLetterActivity.class);
        assertTrue(image.getSupportFragmentManager().findFragmentById(R.id.premimum_container) instanceof ImageViewFragment);
    }

    @Test
    public void aGuestReadsTheNotificationsAndTheBadgeIsReset() throws Exception {
        for (int i = 3; i <= 12; i++) {
            server.store().seed().getJSONArray("notifications").put(new JSONObject().put("title", "Notice " + i)
                    .put("description", "Text " + i).put("creationTime", "2025-01-20 10:00:00").put("actionElement", "home"));
        }
        HomeActivity home = openHomeAsGuest();
        TextView badge = home.findViewById(R.id.notifyTV);
        PreferencesHelper.getInstance().setValue("notification_count", 3);
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("notification_count"));
        idle();
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        home.ivnotification.performClick();
        idle();
        Fragment list = shown(home);
        assertTrue(list instanceof NotificationFragment);
        assertEquals(0, PreferencesHelper.getInstance().getIntValue("notification_count", -1));
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getView().findViewById(R.id.progress).getVisibility());
        // a drag to the end of the list asks for the next page
        for (int drag = 0; drag < 5 && rows.getAdapter().getItemCount() == 10; drag++) {
            long t = SystemClock.uptimeMillis();
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
            for (int y = 380; y >= 0; y -= 20) {
                rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 0, 0));
            idle();
        }
        assertEquals(12, rows.getAdapter().getItemCount());

        row(rows, 0).performClick();
        idle();
        assertTrue(shown(home) instanceof CommonFragForCourse);
    }

    @Test
    public void newsletterAlertsListTheAlertsOfTheBoughtNewsletters() throws Exception {
        HomeActivity home = loginAsNewUser();
        tapDrawerRow(home, 3);
        assertEquals(View.VISIBLE, home.ivNewsLetterAlert.getVisibility());
        home.ivNewsLetterAlert.performClick();
        NewsLetterAlertActivity alerts = next(home, NewsLetterAlertActivity.class);
        RecyclerView rows = alerts.findViewById(R.id.recyclerView);
        assertEquals(0, rows.getAdapter().getItemCount());

        String userId = PreferencesHelper.getInstance().getStringValue("user_id", "");
        server.store().newOrder(new JSONObject().put("user_id", userId).put("course_id", "201").put("category", "7"));   // a checkout left unpaid
        home.ivNewsLetterAlert.performClick();
        assertEquals(0, next(home, NewsLetterAlertActivity.class).<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());

        buy(userId, "201", "7", 0);
        home.ivNewsLetterAlert.performClick();
        alerts = next(home, NewsLetterAlertActivity.class);
        rows = alerts.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        print(alerts);
    }

    @Test
    public void deleteOfflineDataRemovesTheFilesOfTheBoughtCourses() throws Exception {
        HomeActivity home = loginAsNewUser();
        String userId = PreferencesHelper.getInstance().getStringValue("user_id", "");
        buy(userId, "101", "4", 400);   // lapsed (validity 365), then bought again
        buy(userId, "101", "4", 1);
        buy(userId, "201", "7", 100);   // lapsed (validity 90)
        ArrayList<offlineData> stored = new ArrayList<>();
        stored.add(new offlineData(userId + "_1_1_video", "lesson1.mp4", false, true, "video", 7L));
        stored.add(new offlineData(userId + "_4_4_pdf", "letter.pdf", false, true, "pdf", 8L));
        stored.add(new offlineData(userId + "_7_7_video", "options.mp4", false, true, "video", 9L));
        Helper.getStorageInstance(home).addRecordStore("offline_downloadedids", stored);

        home.ivDelete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // Expired
        idle();
        assertEquals(2, offline(home).size());
        assertEquals(userId + "_1_1_video", offline(home).get(0).getId());

        home.ivDelete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, offline(home).size());
        assertEquals(userId + "_7_7_video", offline(home).get(0).getId());
    }

    private static String text(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<offlineData> offline(HomeActivity home) {
        return (List<offlineData>) Helper.getStorageInstance(home).getRecordObject("offline_downloadedids");
    }

    /** A transaction paid daysAgo in the server's store (payments stay unpaid outside the tests). */
    private void buy(String userId, String courseId, String category, int daysAgo) throws Exception {
        server.store().addRecord("transactions", new JSONObject().put("user_id", userId).put("course_id", courseId).put("category", category)
                .put("payment_status", "paid")).put("creation_time", System.currentTimeMillis() - daysAgo * 86400000L);
    }
}
