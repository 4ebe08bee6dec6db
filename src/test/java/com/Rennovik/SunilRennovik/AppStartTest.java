package com.Rennovik.SunilRennovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.Rennovik.SunilRennovik.module.login.fragment.FragmentLogin;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start, as README's start command runs it: launcher, then the login form, printed. */
public class AppStartTest extends AppTest {

    @Test
    public void launcherOpensTheLoginForm() {
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        idle();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof FragmentLogin);
        assertTrue(login.<EditText>findViewById(R.id.etEmailPhone).isShown());
        assertTrue(login.<EditText>findViewById(R.id.etPassword).isShown());
        assertTrue(login.findViewById(R.id.btnLogin).isShown());
        print(login);
    }
}
