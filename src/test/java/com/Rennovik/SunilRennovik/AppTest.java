package com.Rennovik.SunilRennovik;

import static org.junit.Assert.assertEquals;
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

import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.Rennovik.SunilRennovik.module.login.activity.SplashActivity;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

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
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // the platform starts the manifest's providers before any activity; Robolectric doesn't
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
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

    /** Runs what is queued on the main looper, waiting for replies of the backend in between. */
    protected static void idle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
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

    // ---- issue 8 block: log in as a new user and land on Home; open a drawer row ----

    /** A verified user in the server's store, logged in through the login form; returns Home. */
    protected HomeActivity logInToHome(String email, String password) throws Exception {
        org.json.JSONObject user = server.store().newUser();
        user.put("name", "Asha Rao").put("email", email).put("mobile", "98" + (10000000 + (int) (Math.random() * 89999999)))
                .put("c_code", "+91").put("country_id", "101").put("state_id", "4008").put("state", "Rajasthan")
                .put("city_id", "131").put("city", "Jaipur").put("gender", "Female").put("experience", "1 Year").put("status", "1");
        server.store().setPassword(user, password);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch()).setup().get();
        idle();
        login.<EditText>findViewById(R.id.etEmailPhone).setText(email);
        login.<EditText>findViewById(R.id.etPassword).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().visible().get();
        idle();
        return home;
    }

    /** Clicks the drawer row showing label, as a finger on the open drawer would. */
    protected static void drawer(HomeActivity home, int label) {
        RecyclerView rows = home.findViewById(R.id.home_recycler);
        String text = home.getString(label);
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            rows.scrollToPosition(p);
            idle();
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(p);
            if (row != null && text.equals(((TextView) row.itemView.findViewById(R.id.tv_home)).getText().toString())) {
                row.itemView.findViewById(R.id.navigation_ll).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("No drawer row " + text);
    }
}
