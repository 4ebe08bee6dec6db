package com.Rennovik.SunilRennovik.module.login.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;

/**
 * The launcher: shows the splash, asks for the phone-state permission (the players pause on a
 * call), then opens Home when a session is stored, else Login.
 */
public class SplashActivity extends AppCompatActivity {

    private static final int SPLASH_TIME = 2000;
    private static final int REQUEST_PERMISSIONS = 404;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    askPermissions();
                }
            }
        }, SPLASH_TIME);
    }

    private void askPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
                return;
            }
        }
        openNextScreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.alert)
                        .setMessage(R.string.reGrantPermissionMsg)
                        .setCancelable(false)
                        .setPositiveButton(R.string.action_settings, new DialogClickListener(this, 1))
                        .setNeutralButton(R.string.skip, new DialogClickListener(this, 2))
                        .setNegativeButton(R.string.cancel, new DialogClickListener(this, 0))
                        .show();
                return;
            }
        }
        openNextScreen();
    }

    private void openNextScreen() {
        boolean session = PreferencesHelper.getInstance().getBooleanValue("session", false);
        startActivity(new Intent(this, session ? HomeActivity.class : LoginActivity.class));
        finish();
    }

    public static void openAppSettings(SplashActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        activity.finish();
    }

    public static void dismissAndFinish(SplashActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

    public static void proceedAfterPermissionPrompt(SplashActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.openNextScreen();
    }
}
