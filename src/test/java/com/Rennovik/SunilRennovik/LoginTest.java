package com.Rennovik.SunilRennovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.Rennovik.SunilRennovik.module.login.fragment.FragmentForgotPassword;
import com.Rennovik.SunilRennovik.module.login.fragment.FragmentLogin;
import com.Rennovik.SunilRennovik.module.login.fragment.FragmentOtp;
import com.Rennovik.SunilRennovik.module.login.fragment.FragmentResetPassword;
import com.Rennovik.SunilRennovik.module.login.fragment.FragmentSignUp;
import com.Rennovik.SunilRennovik.module.login.fragment.TermAndConditionFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The login module's jobs, from the launcher against the backend stand-in. */
public class LoginTest extends AppTest {

    private static PreferencesHelper prefs() {
        return PreferencesHelper.getInstance();
    }

    private static Fragment shown(LoginActivity login) {
        return login.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    private static void type(Activity activity, int id, String text) {
        activity.<EditText>findViewById(id).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The message of the dialog shown last (Helper.showErrorDialog and the like). */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    /** Taps the row of Helper.setAddressDialog's list that shows name. */
    private static void pick(String name) {
        RecyclerView list = Helper.stateDialog.findViewById(R.id.recycler_country);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_state)).getText().toString().equals(name)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(name + " is not in the list");
    }

    /** Types the code into FragmentOtp's field and taps Done. */
    private static void enterOtp(LoginActivity login, String otp) {
        type(login, R.id.PinHiddenEditText, otp);
        click(login, R.id.btnDoneOtp);
    }

    @Test
    public void logInOpensHomeWithTheSession() throws Exception {
        HomeActivity home = loginAsNewUser();
        SignUpResponse user = prefs().getObjectValue("LOGIN_USER", SignUpResponse.class);
        assertNotNull(user);
        assertEquals(user.getId(), server.store().sessionUser(prefs().getStringValue("jwt", "")));
        assertTrue(prefs().getBooleanValue("session", false));
        print(home);
    }

    @Test
    public void skipOpensHomeAsAGuest() {
        LoginActivity login = openLogin();
        click(login, R.id.tvSkip);
        next(login, HomeActivity.class);
        assertEquals("", server.store().sessionUser(prefs().getStringValue("jwt", "")));
        assertNull(prefs().getObjectValue("LOGIN_USER", SignUpResponse.class));
    }

    @Test
    public void reopeningWithASessionGoesStraightHome() throws Exception {
        loginAsNewUser();
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void signUpWithPickersAndPhotoLeadsToOtp() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.tvSignUp);
        assertTrue(shown(login) instanceof FragmentSignUp);
        type(login, R.id.etFullName, "Asha Verma");
        type(login, R.id.etEmail, "asha@mail.example");
        type(login, R.id.etMob, "9811122233");
        type(login, R.id.etPw, "asha-pass-1");
        type(login, R.id.etCpw, "asha-pass-1");
        ((RadioButton) login.<android.widget.RadioGroup>findViewById(R.id.radioGroup).getChildAt(1)).setChecked(true);
        click(login, R.id.etdob);
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dob.updateDate(1990, 4, 17);
        dob.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("17/05/1990", login.<EditText>findViewById(R.id.etdob).getText().toString());
        click(login, R.id.et_country_code);
        pick("United Arab Emirates");
        assertEquals("+971", login.<EditText>findViewById(R.id.et_country_code).getText().toString());
        click(login, R.id.etSpinState);
        pick("Dubai");
        click(login, R.id.etSpinCity);
        pick("Dubai");

        // the photo: chooser, gallery, crop, upload to the server
        shadowOf(app).grantPermissions(FragmentSignUp.permissions());
        click(login, R.id.imgAddProfile);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(login).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();

        click(login, R.id.imgAcceptTc);
        click(login, R.id.btnSignUp);
        assertTrue(shown(login) instanceof FragmentOtp);
        JSONObject user = server.store().userByLogin("asha@mail.example");
        assertEquals("0", user.getString("status"));
        assertEquals("Dubai", user.getString("city"));
        assertEquals("+971", user.getString("c_code"));
        assertEquals("Female", user.getString("gender"));
        assertTrue(Long.parseLong(user.getString("dob")) > 0);
        assertTrue(user.getString("profile_picture"), user.getString("profile_picture").contains("/files/appprojectuploads/user_images/"));
        assertEquals(user.getString("user_id"), server.store().sessionUser(prefs().getStringValue("jwt", "")));
    }

    @Test
    public void termsFromSignUp() {
        LoginActivity login = openLogin();
        click(login, R.id.tvSignUp);
        click(login, R.id.tvTandC);
        assertTrue(shown(login) instanceof TermAndConditionFragment);
        WebView page = shown(login).getView().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/index.php/web_panel/pages/terms_and_condition"));
    }

    @Test
    public void unverifiedUserVerifiesTheOtpWithResend() throws Exception {
        JSONObject user = registerUser();
        user.put("status", "0");
        LoginActivity login = openLogin();
        submitLogin(login, user.getString("mobile"), PASSWORD);
        assertTrue(shown(login) instanceof FragmentOtp);
        String first = server.store().otpOf(user.getString("user_id"));

        // the resend link shows once the two-minute timer has run out
        assertEquals(View.INVISIBLE, login.findViewById(R.id.layDidntGetOtp).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(121));
        assertEquals(View.VISIBLE, login.findViewById(R.id.layDidntGetOtp).getVisibility());
        click(login, R.id.tvResend);
        assertEquals("02:00", login.<TextView>findViewById(R.id.tv_timer).getText().toString());
        String second = server.store().otpOf(user.getString("user_id"));
        assertNotNull(second);

        enterOtp(login, second);
        assertEquals("1", user.getString("status"));
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        welcome.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordOtpAndResetChangeThePassword() throws Exception {
        JSONObject user = registerUser();
        LoginActivity login = openLogin();
        click(login, R.id.tvForgotPw);
        assertTrue(shown(login) instanceof FragmentForgotPassword);
        type(login, R.id.etAddPhoneFP, user.getString("email"));
        click(login, R.id.btnSend);
        assertTrue(shown(login) instanceof FragmentOtp);
        assertEquals(user.getString("user_id"), server.store().sessionUser(prefs().getStringValue("jwt", "")));
        enterOtp(login, server.store().otpOf(user.getString("email")));
        assertTrue(shown(login) instanceof FragmentResetPassword);
        type(login, R.id.fragment_reset_password_et_password, "new-password-2");
        type(login, R.id.fragment_reset_password_et_cnf_password, "new-password-2");
        click(login, R.id.submit);
        assertTrue(shown(login) instanceof FragmentLogin);

        submitLogin(login, user.getString("email"), PASSWORD);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        submitLogin(login, user.getString("email"), "new-password-2");
        next(login, HomeActivity.class);
    }

    /** Taps the Facebook or Google icon, continues, and answers the sign-in screen with account. */
    private static void socialSignIn(LoginActivity login, int icon, Intent answer) {
        click(login, icon);
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, answer);
        idle();
    }

    @Test
    public void googleSignInOfANewAccountOpensSignUp() throws Exception {
        LoginActivity login = openLogin();
        socialSignIn(login, R.id.ivGoogle, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ravi@gmail.example"));
        assertTrue(shown(login) instanceof FragmentSignUp);
        assertEquals("ravi@gmail.example", login.<EditText>findViewById(R.id.etEmail).getText().toString());
        assertEquals("ravi", login.<EditText>findViewById(R.id.etFullName).getText().toString());
        submitSignUp(login);
        assertTrue(shown(login) instanceof FragmentOtp);
        assertEquals("2", server.store().userWhere("g_id", "ravi@gmail.example").getString("social_type"));
    }

    @Test
    public void facebookSignInOfAKnownAccountOpensHome() throws Exception {
        JSONObject user = registerUser();
        user.put("fb_id", "fb-" + user.getString("email"));
        LoginActivity login = openLogin();
        socialSignIn(login, R.id.ivFb, new Intent().putExtra("access_token", "local").putExtra("user_id", "fb-" + user.getString("email")));
        next(login, HomeActivity.class);
        assertEquals(user.getString("user_id"), server.store().sessionUser(prefs().getStringValue("jwt", "")));
    }

    // ---- rules and error paths ----

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        JSONObject user = registerUser();
        LoginActivity login = openLogin();
        submitLogin(login, user.getString("email"), "not-the-password");
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(login) instanceof FragmentLogin);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsRefusedByTheForm() {
        LoginActivity login = openLogin();
        submitLogin(login, "someone@mail.example", "");
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongOtpIsRefusedByTheServer() throws Exception {
        JSONObject user = registerUser();
        user.put("status", "0");
        LoginActivity login = openLogin();
        submitLogin(login, user.getString("email"), PASSWORD);
        String otp = server.store().otpOf(user.getString("user_id"));
        enterOtp(login, otp.equals("1111") ? "2222" : "1111");
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertEquals("0", user.getString("status"));
        assertTrue(shown(login) instanceof FragmentOtp);
    }

    @Test
    public void takenEmailIsRefusedAtSignUp() throws Exception {
        JSONObject user = registerUser();
        LoginActivity login = openLogin();
        click(login, R.id.tvSignUp);
        type(login, R.id.etFullName, "Other Person");
        type(login, R.id.etEmail, user.getString("email"));
        submitSignUp(login);
        assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(login) instanceof FragmentSignUp);
    }

    /** Fills the rest of the sign-up form (state and city typed, as picked) and taps Sign up. */
    private static void submitSignUp(LoginActivity login) {
        type(login, R.id.etMob, "9700000001");
        type(login, R.id.etPw, "other-pass-1");
        type(login, R.id.etCpw, "other-pass-1");
        type(login, R.id.etdob, "01/01/1990");
        type(login, R.id.etSpinState, "Rajasthan");
        type(login, R.id.etSpinCity, "Jaipur");
        FragmentSignUp.setGender((FragmentSignUp) shown(login), "Male");
        click(login, R.id.imgAcceptTc);
        click(login, R.id.btnSignUp);
    }
}
