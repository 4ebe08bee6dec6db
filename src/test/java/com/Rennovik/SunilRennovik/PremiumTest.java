package com.Rennovik.SunilRennovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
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

/** Premium videos, newsletters and the level calculator (issue 10), from the launcher against the backend stand-in. */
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
    public void calculatorFormRefusesEmptyAndNonNumericInput() throws Exception {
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
        assertEquals(null, org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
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
}
