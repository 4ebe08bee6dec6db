package com.Rennovik.SunilRennovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import advertising.FabricLogger;

/** The start-up libraries: Fabric's analytics start with no advertising id, and the app goes on. */
public class StartupTest extends AppTest {

    @Test
    public void theStartUpPathRunsWithoutAnAdvertisingId() throws Exception {
        // Fabric starts once per process; this test starts it again with this test's application
        Field instance = FabricLogger.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app.onCreate();

        SharedPreferences installation = app.getSharedPreferences("com.crashlytics.prefs", 0);
        for (int i = 0; i < 100 && !installation.contains("crashlytics.installation.id"); i++) Thread.sleep(50);
        assertTrue(installation.contains("crashlytics.installation.id"));
        assertFalse(app.getSharedPreferences("TwitterAdvertisingInfoPreferences", 0).contains("advertising_id"));

        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        FabricLogger fabric = FabricLogger.initialize(app);
        assertNotNull(fabric.currentActivity.get());
        File events = new File(app.getFilesDir(), ".Fabric/answers/session_analytics.tap");
        String written = "";
        for (int i = 0; i < 100 && !written.contains("RESUME"); i++) {
            Thread.sleep(50);
            written = events.isFile() ? new String(Files.readAllBytes(events.toPath()), StandardCharsets.ISO_8859_1) : "";
        }
        assertTrue(written, written.contains("\"type\":\"START\"") && written.contains("\"type\":\"RESUME\""));
        assertFalse(written.contains("limitAdTrackingEnabled"));
    }
}
