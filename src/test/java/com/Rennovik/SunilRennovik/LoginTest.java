package com.Rennovik.SunilRennovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;

import org.junit.Test;

/** The login module's jobs (issue 6), from the launcher against the backend stand-in. */
public class LoginTest extends AppTest {

    @Test
    public void logInOpensHomeWithTheSession() throws Exception {
        HomeActivity home = loginAsNewUser();
        SignUpResponse user = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        assertNotNull(user);
        assertEquals(user.getId(), server.store().sessionUser(PreferencesHelper.getInstance().getStringValue("jwt", "")));
        assertTrue(PreferencesHelper.getInstance().getBooleanValue("session", false));
        print(home);
    }
}
