package com.Rennovik.SunilRennovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.Utils.ApplicationClass;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.Rennovik.SunilRennovik.module.login.activity.SplashActivity;
import com.google.firebase.provider.FirebaseInitProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.OkHttpClient;

import server.BackendServer;

/**
 * What every test of the app starts from: the backend stand-in in-process on a free port, the
 * setting api.server pointing the app at it, and the app started the way the platform starts it
 * (its providers, the phone-state permission the splash asks for, the launcher activity).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;
    protected Application app;

    @Before
    public void startApp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("api.server", server.baseUrl());
        useMainThreadCallbacks();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // the platform starts the manifest's providers before any activity; Robolectric doesn't
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
    }

    /**
     * On a device Retrofit hands the replies to the main thread; it tells a device by the VM's
     * name, which Robolectric's JVM doesn't carry, so its platform is set up here as on a device.
     */
    private static void useMainThreadCallbacks() throws ReflectiveOperationException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            java.lang.reflect.Method platform = Class.forName("retrofit2.Platform", true, AppTest.class.getClassLoader()).getDeclaredMethod("get");
            platform.setAccessible(true);
            assertEquals("Retrofit was set up before AppTest", "retrofit2.Platform$Android", platform.invoke(null).getClass().getName());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    @After
    public void stopServer() {
        System.clearProperty("api.server");
        server.stop();
    }

    /** Starts the manifest's launcher activity and returns the intent of the screen it opens. */
    protected Intent launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(SplashActivity.class.getName(), launcher.activityInfo.name);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Runs what is queued on the main looper, waiting for replies of the backend in between: up to
     * a second, less once the looper and the app's HTTP client have stayed quiet for 0.1 s.
     */
    protected static void idle() {
        for (int i = 0, quiet = 0; i < 50 && quiet < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle()
                    || ((OkHttpClient) ApplicationClass.getRetrofitInstance().callFactory()).dispatcher().runningCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the texts, fields and buttons a screen shows, one a line. */
    protected static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof EditText ? "field" : view.isClickable() ? "button" : "text";
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("[" + kind + "] " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    // ---- login support: a registered user, logged in through the login form ----

    /** The password of the users that registerUser makes. */
    protected static final String PASSWORD = "secret-pass1";
    private static int userCount;

    /** A verified user in the server's store (as after sign-up and OTP), with PASSWORD. */
    protected JSONObject registerUser() throws Exception {
        int n = ++userCount;
        JSONObject user = server.store().newUser();
        user.put("name", "Test User " + n).put("email", "user" + n + "@mail.example").put("mobile", "98765" + (43210 + n))
                .put("gender", "Male").put("c_code", "+91").put("country_id", "101").put("state_id", "4008").put("city_id", "131")
                .put("status", "1");
        server.store().setPassword(user, PASSWORD);
        return user;
    }

    /** Starts the app, shows the login form and returns it (LoginActivity with FragmentLogin). */
    protected LoginActivity openLogin() {
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        idle();
        return login;
    }

    /** Types username and password into the login form, taps Log in and waits for the server. */
    protected static void submitLogin(LoginActivity login, String username, String password) {
        login.<EditText>findViewById(R.id.etEmailPhone).setText(username);
        login.<EditText>findViewById(R.id.etPassword).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        idle();
    }

    /** Starts the screen that activity started last, and waits for its start-up calls. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity activity, Class<T> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return started;
    }

    /** Registers a fresh user, logs in through the launcher's login form, returns Home. */
    protected HomeActivity loginAsNewUser() throws Exception {
        JSONObject user = registerUser();
        LoginActivity login = openLogin();
        submitLogin(login, user.getString("email"), PASSWORD);
        return next(login, HomeActivity.class);
    }

    // ---- home support: a guest's Home, the drawer's rows, the screen in Home ----

    /** Starts the app, taps Skip on the login form and returns Home as a guest. */
    protected HomeActivity openHomeAsGuest() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tvSkip).performClick();
        idle();
        return next(login, HomeActivity.class);
    }

    /** The drawer's rows as shown (titles). */
    protected static java.util.List<String> drawerRows(HomeActivity home) {
        androidx.recyclerview.widget.RecyclerView rows = home.findViewById(R.id.home_recycler);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(rows, i).findViewById(R.id.tv_home)).getText().toString());
        }
        return titles;
    }

    /** The row of a list at position, after laying the whole list out. */
    protected static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 9000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the drawer's row at position and waits for the server. */
    protected static void tapDrawerRow(HomeActivity home, int position) {
        row(home.findViewById(R.id.home_recycler), position).findViewById(R.id.navigation_ll).performClick();
        idle();
    }

    /** The fragment Home shows. */
    protected static androidx.fragment.app.Fragment shown(androidx.fragment.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    /** Clicks the drawer row showing label, as a finger on the open drawer would. */
    protected static void drawer(HomeActivity home, int label) {
        int position = drawerRows(home).indexOf(home.getString(label));
        assertNotEquals("No drawer row " + home.getString(label), -1, position);
        tapDrawerRow(home, position);
    }
}
