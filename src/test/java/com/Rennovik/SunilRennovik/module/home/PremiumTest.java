package com.Rennovik.SunilRennovik.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import static com.Rennovik.SunilRennovik.module.home.CourseTest.find;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.Rennovik.SunilRennovik.AppTest;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.activity.CourseActivity;
import com.Rennovik.SunilRennovik.module.home.activity.PremimumActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.NewsLettersCommonFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.CommonFragForPremimumVideos;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.SinglePremimumVideosFragment;
import com.Rennovik.SunilRennovik.module.home.model.news_letter.Plan;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.activity.NewsLetterActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.SingleNewsLetterFragment;
import com.Rennovik.SunilRennovik.module.home.model.my_calculator.OutPutDisplay;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Premium videos, newsletters and the level calculator, from the launcher against the backend stand-in. */
public class PremiumTest extends AppTest {

    /** The drawer rows of a signed-in user (HomeActivity.recyclerViewListClicked). */
    private static final int MY_NEWSLETTERS = 3, CALCULATOR = 4, MY_PREMIUM_VIDEOS = 5;

    /** Marks the signed-in user's order of the course paid in the server's store, as the purchase paths end. */
    private void buy(String courseId) throws Exception {
        String userId = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getId();
        server.store().addRecord("transactions", new JSONObject().put("user_id", userId).put("course_id", courseId).put("payment_status", "paid"));
    }

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    private static View openFromDrawer(HomeActivity home, int row) {
        home.recyclerViewListClicked(null, row);
        idle();
        return shown(home).requireView();
    }

    private static void type(View form, int id, String text) {
        form.<EditText>findViewById(id).setText(text);
    }

    /** The texts of the list's rows, each row's texts joined by " ". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)).trim());
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) return view.isShown() ? ((TextView) view).getText() + " " : "";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    // ---- the level calculator ----

    @Test
    @SuppressWarnings("unchecked")
    public void paidUserCalculatesLevels() throws Exception {
        HomeActivity home = loginAsNewUser();
        buy("175");
        View calculator = openFromDrawer(home, CALCULATOR);
        assertTrue(calculator.findViewById(R.id.ll_input_display).isShown());
        assertFalse(calculator.findViewById(R.id.tv_subscribe).isShown());
        assertTrue(calculator.<TextView>findViewById(R.id.tv_validity).getText().toString().startsWith("Validity till : 20"));
        assertNotNull(find(calculator.findViewById(R.id.calculator_recycler), "Calculator Premium Video"));

        type(calculator, R.id.et_high, "105");
        type(calculator, R.id.et_low, "95");
        type(calculator, R.id.et_close, "100");
        calculator.findViewById(R.id.tv_calculate).performClick();
        idle();
        NewsLetterActivity output = next(home, NewsLetterActivity.class);
        print(output);
        List<String> levels = rows(output.findViewById(R.id.output_cal_recycler));
        assertEquals("Resistance Final 105.50", levels.get(0));
        assertEquals("Resistance Low   100.92", levels.get(3));
        assertEquals("Neutral Point 1 100.00", levels.get(4));
        List<OutPutDisplay> all = (List<OutPutDisplay>) output.getIntent().getSerializableExtra("My Calculator");
        assertEquals("Support Final  ", all.get(9).getTitle());
        assertEquals("94.50", all.get(9).getValue());

        calculator.findViewById(R.id.tv_reset).performClick();
        assertEquals("", calculator.<EditText>findViewById(R.id.et_high).getText().toString());
    }

    @Test
    public void calculatorRefusesBadInputAndAnEndedSubscription() throws Exception {
        HomeActivity home = loginAsNewUser();
        buy("175");
        View calculator = openFromDrawer(home, CALCULATOR);
        type(calculator, R.id.et_high, "105");
        calculator.findViewById(R.id.tv_calculate).performClick();
        assertEquals("Please Fill all fields", dialogMessage());

        type(calculator, R.id.et_low, "95");
        type(calculator, R.id.et_close, "1oo");
        calculator.findViewById(R.id.tv_calculate).performClick();
        assertEquals("Please insert correct value", ShadowToast.getTextOfLatestToast());

        type(calculator, R.id.et_close, "110");
        calculator.findViewById(R.id.tv_calculate).performClick();
        assertEquals("Close value should be between low value and high value ", dialogMessage());
        idle();
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // the subscription ends (30 days) while the form is open: the server refuses the levels
        server.store().records("transactions").getJSONObject(0).put("creation_time", System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000);
        type(calculator, R.id.et_close, "100");
        calculator.findViewById(R.id.tv_calculate).performClick();
        idle();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertTrue(calculator.findViewById(R.id.tv_subscribe).isShown());
    }

    @Test
    public void unpaidUserIsOfferedTheCalculatorPlans() throws Exception {
        HomeActivity home = loginAsNewUser();
        View calculator = openFromDrawer(home, CALCULATOR);
        assertFalse(calculator.findViewById(R.id.ll_input_display).isShown());
        assertTrue(calculator.findViewById(R.id.tv_subscribe).isShown());

        calculator.findViewById(R.id.tv_subscribe).performClick();
        idle();
        assertTrue(shown(home) instanceof SingleNewsLetterFragment);
        View page = shown(home).requireView();
        print(home);
        assertEquals("999", page.<TextView>findViewById(R.id.tv_amount_paid).getText().toString());
        page.findViewById(R.id.tv_subscribe).performClick();
        NewsLetterActivity confirmation = next(home, NewsLetterActivity.class);
        assertEquals("Important Level Calculator Confirmation", confirmation.getIntent().getStringExtra("frag_type"));
        print(confirmation);
    }

    /** Taps the list row (the view carrying the item as its tag) that shows text. */
    private static void tapRow(View root, String text) {
        View row = find(root, text);
        assertNotNull(text, row);
        while (row.getTag() == null) row = (View) row.getParent();
        row.performClick();
    }

    // ---- newsletters ----

    @Test
    public void newsletterTileListsNewslettersAndSubscribeOpensConfirmation() throws Exception {
        HomeActivity home = loginAsNewUser();
        home.findViewById(R.id.newsLetter).performClick();
        idle();
        assertTrue(shown(home) instanceof NewsLettersCommonFragment);
        find(shown(home).requireView(), "See All").performClick();
        NewsLetterActivity category = next(home, NewsLetterActivity.class);
        assertEquals("seeall_course_list", category.getIntent().getStringExtra("frag_type"));
        tapRow(category.findViewById(R.id.premimum_container), "Monday market letter");
        NewsLetterActivity detail = next(category, NewsLetterActivity.class);
        print(detail);
        assertEquals("1299", detail.<TextView>findViewById(R.id.tv_amount_paid).getText().toString());
        View story = find(detail.findViewById(R.id.recycler_success), "From salary to trading income");
        while (!story.hasOnClickListeners()) story = (View) story.getParent();
        story.performClick();
        CourseActivity player = next(detail, CourseActivity.class);
        assertEquals("Jaipur workshop", player.<TextView>findViewById(R.id.tv_title).getText().toString());   // the story's venue

        detail.findViewById(R.id.faq_cv).performClick();
        NewsLetterActivity faq = next(detail, NewsLetterActivity.class);
        assertNotNull(find(faq.findViewById(R.id.premimum_container), "When does the letter arrive?"));

        detail.findViewById(R.id.tv_subscribe).performClick();
        NewsLetterActivity confirmation = next(detail, NewsLetterActivity.class);
        assertEquals("confirmation", confirmation.getIntent().getStringExtra("frag_type"));
        assertEquals("201", ((Plan) confirmation.getIntent().getSerializableExtra("plans")).getCourseId());
    }

    @Test
    public void subscribedNewsletterListsItsLetters() throws Exception {
        HomeActivity home = loginAsNewUser();
        buy("201");
        View list = openFromDrawer(home, MY_NEWSLETTERS);
        assertNotNull(find(list, "Monday market letter"));
        list.findViewById(R.id.tv_view_newsletter).performClick();
        NewsLetterActivity letters = next(home, NewsLetterActivity.class);
        print(letters);
        assertNotNull(find(letters.findViewById(R.id.premimum_container), "Week 2: metals on watch"));

        list.findViewById(R.id.tv_update_newsletter).performClick();
        Intent renew = shadowOf(home).getNextStartedActivity();
        assertEquals("singel_course", renew.getStringExtra("frag_type"));
    }

    @Test
    public void newsletterPushOpensTheLettersOfTheSubscriberOnly() throws Exception {
        HomeActivity home = loginAsNewUser();
        buy("201");
        String order = server.store().records("transactions").getJSONObject(0).getString("id");
        Intent push = new Intent(home, HomeActivity.class).putExtra("push_type", "newsletter_detail").putExtra("id", "201")
                .putExtra("category_title", "Monday market letter");
        View letters = shown(startHome(home, push.putExtra("transaction_id", order))).requireView();
        assertNotNull(find(letters, "Week 1: banks lead the index"));

        View refused = shown(startHome(home, push.putExtra("transaction_id", order + "9"))).requireView();
        assertEquals("Please subscribe newsletter first\nTap screen to retry", refused.<TextView>findViewById(R.id.tv_retry).getText().toString());
    }

    private static HomeActivity startHome(HomeActivity from, Intent intent) {
        from.startActivity(intent);
        return next(from, HomeActivity.class);
    }

    @Test
    public void myListsAreEmptyUntilSomethingIsBought() throws Exception {
        HomeActivity home = loginAsNewUser();
        buy("301");
        View newsletters = openFromDrawer(home, MY_NEWSLETTERS);
        assertEquals("My order history not found.\nTap screen to retry", newsletters.<TextView>findViewById(R.id.tv_retry).getText().toString());
    }

    // ---- premium videos ----

    @Test
    public void premiumTileListsVideosAndBuyOpensConfirmation() throws Exception {
        HomeActivity home = loginAsNewUser();
        home.findViewById(R.id.premimumVideo).performClick();
        idle();
        assertTrue(shown(home) instanceof CommonFragForPremimumVideos);
        find(shown(home).requireView(), "See All").performClick();
        PremimumActivity category = next(home, PremimumActivity.class);
        assertEquals("seeall_course_list", category.getIntent().getStringExtra("frag_type"));
        tapRow(category.findViewById(R.id.premimum_container), "Intraday setups explained");
        PremimumActivity detail = next(category, PremimumActivity.class);
        print(detail);
        assertFalse(detail.findViewById(R.id.content_recycler).isShown());
        detail.findViewById(R.id.topBuyBtn).performClick();
        idle();
        Intent confirmation = shadowOf(detail).getNextStartedActivity();
        assertEquals("confirmation", confirmation.getStringExtra("frag_type"));
    }

    @Test
    public void boughtPremiumVideoOpensItsContents() throws Exception {
        HomeActivity home = loginAsNewUser();
        buy("301");
        View list = openFromDrawer(home, MY_PREMIUM_VIDEOS);
        assertNotNull(find(list, "Intraday setups explained"));
        list.findViewById(R.id.tv_view).performClick();
        idle();
        assertTrue(shown(home) instanceof SinglePremimumVideosFragment);
        View detail = shown(home).requireView();
        print(home);
        detail.findViewById(R.id.viewAll_tv).performClick();
        PremimumActivity contents = next(home, PremimumActivity.class);
        print(contents);
        View row = find(contents.findViewById(R.id.premimum_container), "Session 1: the opening range");
        assertNotNull(row);
        while (row.findViewById(R.id.iv_lock2) == null) row = (View) row.getParent();
        assertFalse(row.findViewById(R.id.iv_lock2).isShown());
    }
}
