package com.Rennovik.SunilRennovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.CustomViews.Vimeos.Progress;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.Utils.imagecropper.TakeImageClass;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.Rennovik.SunilRennovik.module.home.fragment.CommonPaginationFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.ContactUsFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.HomeFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.OpenDematAccountFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.PlayVideoSuccessStoriesFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.ProfileFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.SendFeedBackFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.MyPremimumVideosFragment;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Contact us, feedback, the info pages and the demat page, from Home's drawer. */
public class InfoPagesTest extends AppTest {

    /** The signed-in user as the server keeps it. */
    private JSONObject signedIn() {
        return server.store().userById(PreferencesHelper.getInstance().getStringValue("user_id", ""));
    }

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    private static void type(HomeActivity home, int id, String text) {
        home.<EditText>findViewById(id).setText(text);
    }

    @Test
    public void contactUsShowsTheDetailsAndStoresTheMessage() throws Exception {
        HomeActivity home = loginAsNewUser();
        drawer(home, R.string.contactus);
        assertTrue(shown(home) instanceof ContactUsFragment);
        assertEquals("9000000000", home.<TextView>findViewById(R.id.tv_contact).getText().toString());
        assertEquals("support@learnapp.example", home.<TextView>findViewById(R.id.tv_mail).getText().toString());

        type(home, R.id.etFullName, "Asha Rao");
        type(home, R.id.etEmail, "user@mail.example");
        type(home, R.id.etPhone, "9812345678");
        type(home, R.id.etState, "Rajasthan");
        type(home, R.id.etCity, "Jaipur");
        type(home, R.id.etSubject, "Query");
        type(home, R.id.etRefrence, "Youtube");
        type(home, R.id.etMessage, "When does the next workshop start?");
        home.findViewById(R.id.btnSend).performClick();
        idle();
        JSONObject stored = server.store().records("contacts").getJSONObject(0);
        assertEquals("When does the next workshop start?", stored.getString("message"));
        assertEquals("Query", stored.getString("subject"));
        assertTrue(shown(home) instanceof HomeFragment);
        print(home);
    }

    @Test
    public void contactUsRefusesAnEmptyForm() throws Exception {
        HomeActivity home = loginAsNewUser();
        drawer(home, R.string.contactus);
        home.findViewById(R.id.btnSend).performClick();
        idle();
        assertNotNull(home.<EditText>findViewById(R.id.etFullName).getError());
        assertEquals(0, server.store().records("contacts").length());
        assertTrue(shown(home) instanceof ContactUsFragment);
    }

    /** A checkout left unpaid, then a bought course for the user, paid by the test alone (the payment services answer unpaid). */
    private void purchase() throws Exception {
        server.store().newOrder(new JSONObject().put("user_id", signedIn().getString("user_id")).put("course_id", "102").put("grand_total", "9438.82"));
        server.store().addRecord("transactions", new JSONObject().put("user_id", signedIn().getString("user_id"))
                .put("course_id", "101").put("transaction_id", "pay_T1").put("grand_total", "5898.82").put("payment_status", "paid"));
    }

    private SendFeedBackFragment openFeedbackForm(HomeActivity home) {
        drawer(home, R.string.feedback);
        RecyclerView list = home.findViewById(R.id.premimumVideo_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Share market for beginners", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("₹ 5898.82", ((TextView) row.itemView.findViewById(R.id.tv_venue)).getText().toString());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), ((TextView) row.itemView.findViewById(R.id.tv_date)).getText().toString());
        row.itemView.findViewById(R.id.tv_view).performClick();
        idle();
        return (SendFeedBackFragment) shown(home);
    }

    @Test
    public void feedbackListsThePurchasesAndStoresTheMessage() throws Exception {
        HomeActivity home = loginAsNewUser();
        purchase();
        openFeedbackForm(home);
        type(home, R.id.et_message, "Clear lessons, thank you");
        home.findViewById(R.id.btnSendFeedBack).performClick();
        idle();
        JSONObject stored = server.store().records("feedback").getJSONObject(0);
        assertEquals("pay_T1", stored.getString("transaction_id"));
        assertEquals("Clear lessons, thank you", stored.getString("message"));
        assertTrue(shown(home) instanceof MyPremimumVideosFragment);
    }

    @Test
    public void feedbackRefusesAnEmptyMessageAndAnUnpaidOrder() throws Exception {
        HomeActivity home = loginAsNewUser();
        purchase();
        openFeedbackForm(home);
        home.findViewById(R.id.btnSendFeedBack).performClick();
        idle();
        assertEquals("Please Write Your Message", ShadowToast.getTextOfLatestToast());

        server.store().records("transactions").getJSONObject(1).put("payment_status", "created");
        type(home, R.id.et_message, "Clear lessons, thank you");
        home.findViewById(R.id.btnSendFeedBack).performClick();
        idle();
        assertEquals("No such purchase", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store().records("feedback").length());
        assertTrue(shown(home) instanceof SendFeedBackFragment);
    }

    @Test
    public void aboutShowsTheServersPage() throws Exception {
        HomeActivity home = loginAsNewUser();
        drawer(home, R.string.aboutus);
        WebView page = home.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("We teach stock-market trading"));
    }

    @Test
    public void aboutWithAnEmptyPageTakesDownTheProgressDialog() throws Exception {
        server.store().seed().getJSONObject("pages").put("about", "");
        HomeActivity home = loginAsNewUser();
        drawer(home, R.string.aboutus);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof Progress);
        assertFalse(progress.isShowing());
    }

    @Test
    public void dematShowsTheBannerAndOpensItsTerms() throws Exception {
        HomeActivity home = loginAsNewUser();
        drawer(home, R.string.opendemataccount);
        assertTrue(shown(home) instanceof OpenDematAccountFragment);
        assertTrue(home.<TextView>findViewById(R.id.webview).getText().toString().startsWith("Open a free demat account"));
        home.findViewById(R.id.tv_open_account).performClick();
        idle();
        WebView terms = home.findViewById(R.id.webview);
        assertEquals("https://zerodha.com/open-account?c=REFERRAL_CODE", shadowOf(terms).getLastLoadedUrl());
    }

    @Test
    public void dematOffersARetryWhenTheServerHasNoBanner() throws Exception {
        server.store().seed().remove("demat_banner");
        HomeActivity home = loginAsNewUser();
        drawer(home, R.string.opendemataccount);
        TextView retry = home.findViewById(R.id.tv_retry);
        assertEquals(home.getString(R.string.loadfailedtaptoretry), retry.getText().toString());
        assertTrue(retry.isShown());
        assertFalse(home.findViewById(R.id.demat_main_rl).isShown());
    }

    private static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) return kind.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void youtubeTapLoadsTheChosenVideoIntoThePlayer() throws Exception {
        HomeActivity home = loginAsNewUser();
        drawer(home, R.string.ouryoutubevideos);
        RecyclerView categories = home.findViewById(R.id.category_recycler);
        RecyclerView videos = home.findViewById(R.id.videos_recycler);
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals(2, videos.getAdapter().getItemCount());
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cover).performClick();
        idle();
        assertTrue(shown(home) instanceof PlayVideoSuccessStoriesFragment);
        assertEquals("Reading volume", home.<TextView>findViewById(R.id.tv_title).getText().toString());

        // the platform's sticky connectivity broadcast starts the player; its page then calls the
        // bridge when the IFrame API is ready: under Robolectric the test sends both, and the
        // app's listener loads the chosen id
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        WebViewYouTubePlayer player = find(home.getWindow().getDecorView(), WebViewYouTubePlayer.class);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        idle();
        bridge.sendReady();
        idle();
        assertTrue(shadowOf(player).getLastLoadedUrl(), shadowOf(player).getLastLoadedUrl().startsWith("javascript:loadVideo('ggggggggggg'"));

        home.findViewById(R.id.enter_exit_fullscreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
        assertFalse(home.findViewById(R.id.ll).isShown());

        TextView description = home.findViewById(R.id.tv_des);
        String shortText = "(?s).{140}\\.\\.\\. *Read More";
        assertTrue(description.getText().toString(), description.getText().toString().matches(shortText));
        clickLink(description);
        assertTrue(description.getText().toString(), description.getText().toString().matches("(?s).*before you enter a trade\\. *Read Less"));
        clickLink(description);
        assertTrue(description.getText().toString(), description.getText().toString().matches(shortText));
    }

    private static void clickLink(TextView text) {
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
    }

    @Test
    public void youtubeCategoryListsItsVideos() throws Exception {
        HomeActivity home = loginAsNewUser();
        drawer(home, R.string.ouryoutubevideos);
        RecyclerView categories = home.findViewById(R.id.category_recycler);
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertTrue(shown(home) instanceof CommonPaginationFragment);
        RecyclerView videos = home.findViewById(R.id.recyclerView);
        assertEquals(2, videos.getAdapter().getItemCount());
        videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_cover).performClick();
        idle();
        assertEquals("What is a stop loss", home.<TextView>findViewById(R.id.tv_title).getText().toString());
    }

    /** Picks the row showing name in the app's country/state/city chooser. */
    private static void choose(String name) {
        RecyclerView rows = Helper.stateDialog.findViewById(R.id.recycler_country);
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(p);
            if (row != null && name.equals(((TextView) row.itemView.findViewById(R.id.tv_state)).getText().toString())) {
                row.itemView.findViewById(R.id.ll_main).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("No row " + name);
    }

    @Test
    public void profileChangesThePhotoAndTheDetailsAndSavesThem() throws Exception {
        HomeActivity home = loginAsNewUser();
        home.findViewById(R.id.profile_ll).performClick();
        idle();
        assertTrue(shown(home) instanceof ProfileFragment);
        assertEquals(signedIn().getString("name"), home.<EditText>findViewById(R.id.etFullName).getText().toString());
        assertEquals(signedIn().getString("mobile"), home.<EditText>findViewById(R.id.etMob).getText().toString());

        // photo: gallery, then the crop screen, then the upload to the server
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        home.findViewById(R.id.imgAddProfile).performClick();
        idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(TakeImageClass.REQUEST_GALLERY, pick.requestCode);
        File photo = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();

        home.<EditText>findViewById(R.id.etFullName).setText("Asha Mehta");
        home.findViewById(R.id.et_country_code).performClick();
        idle();
        choose("India");
        home.findViewById(R.id.etSpinState).performClick();
        idle();
        choose("Maharashtra");
        home.findViewById(R.id.etSpinCity).performClick();
        idle();
        choose("Pune");
        home.findViewById(R.id.etDob).performClick();
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dob.updateDate(1990, 4, 17);
        dob.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("17/05/1990", home.<EditText>findViewById(R.id.etDob).getText().toString());
        home.findViewById(R.id.btnSignUp).performClick();
        idle();

        JSONObject user = signedIn();
        assertEquals("Asha Mehta", user.getString("name"));
        assertEquals("Pune", user.getString("city"));
        assertTrue(user.getString("profile_picture"), user.getString("profile_picture").contains("/files/profileuploads/user_images/"));
        assertEquals("Asha Mehta", PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getName());
        assertTrue(shown(home) instanceof HomeFragment);
    }

    @Test
    public void profileSavedWithoutPickingADateKeepsTheDateOfBirth() throws Exception {
        JSONObject user = registerUser().put("dob", "642902400");
        LoginActivity login = openLogin();
        submitLogin(login, user.getString("email"), PASSWORD);
        HomeActivity home = next(login, HomeActivity.class);
        home.findViewById(R.id.profile_ll).performClick();
        idle();
        home.findViewById(R.id.btnSignUp).performClick();
        idle();
        assertEquals("642902400", signedIn().getString("dob"));
    }

    @Test
    public void profileShowsTheServersRefusal() throws Exception {
        HomeActivity home = loginAsNewUser();
        JSONObject other = server.store().newUser().put("email", "ravi@mail.example").put("mobile", "9700000000").put("status", "1");
        home.findViewById(R.id.profile_ll).performClick();
        idle();
        home.<EditText>findViewById(R.id.etEmail).setText(other.getString("email"));
        home.findViewById(R.id.btnSignUp).performClick();
        idle();
        assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(signedIn().getString("email").equals(other.getString("email")));
        assertTrue(shown(home) instanceof ProfileFragment);
    }

    /** A finger dragging the list up by its height. */
    private static void dragUp(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, from = list.getHeight() - 5f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, from - from * i / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 0, 0));
        idle();
    }

    @Test
    public void youtubeAllVideosLoadTheNextPageOnADragToTheEnd() throws Exception {
        HomeActivity home = loginAsNewUser();
        drawer(home, R.string.ouryoutubevideos);
        home.findViewById(R.id.tv_see_all).performClick();
        idle();
        RecyclerView videos = home.findViewById(R.id.recyclerView);
        assertEquals(2, videos.getAdapter().getItemCount());
        dragUp(videos);
        assertEquals(3, videos.getAdapter().getItemCount());
        dragUp(videos);
        assertEquals(3, videos.getAdapter().getItemCount());
    }
}
