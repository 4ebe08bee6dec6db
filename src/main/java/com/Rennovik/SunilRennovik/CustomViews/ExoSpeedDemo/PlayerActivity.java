package com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.OfflineData.EncryptedFileDataSource;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The main video player: plays the "video_link" extra (DASH, HLS, SmoothStreaming or a plain file,
 * as ExoPlayer infers it), with the logged-in user's email and mobile floating over the picture
 * and moving to a random spot on each blink, a speed menu and a fullscreen toggle. The blink runs
 * through ActivityActionRunnable, PlayerWatermarkPreDrawListener and PreDrawDispatcher.
 */
public class PlayerActivity extends AppCompatActivity {
    PlayerView playerView;
    SimpleExoPlayer player;
    TextView floatingText;
    TextView speedTV;
    ImageView fullScreenIcon;
    boolean fullscreen = false;
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        playerView = findViewById(R.id.player_view_new);
        floatingText = findViewById(R.id.floatingText_new);
        SignUpResponse user = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        floatingText.setText(user.getEmail() + "\n" + user.getMobile());

        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        MediaItem item = MediaItem.fromUri(Uri.parse(getIntent().getStringExtra("video_link")));
        if (getIntent().getBooleanExtra("is_latest", false)) {
            // a download kept encrypted (eMedicozDownloadManager): read through the decrypting source
            player.setMediaSource(new ProgressiveMediaSource.Factory(new EncryptedFileDataSource.Factory(null)).createMediaSource(item));
        } else {
            player.setMediaItem(item);
        }
        player.prepare();
        player.setPlayWhenReady(true);

        View controller = playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_controller);
        speedTV = controller.findViewById(R.id.speedTV);
        if (speedTV != null) {
            speedTV.setOnClickListener(new ActivityClickListener(this, 0));
        }
        fullScreenIcon = controller.findViewById(R.id.exo_fullscreen_icon);
        if (fullScreenIcon != null) {
            fullScreenIcon.setOnClickListener(new ActivityClickListener(this, 1));
        }
        // The first blink comes 3 s after the screen opens.
        handler.postDelayed(new ActivityActionRunnable(this, 0), 3000);
    }

    /** Hides the watermark until the player view's next pre-draw has moved it. */
    void blink() {
        if (isFinishing()) {
            return;
        }
        floatingText.setVisibility(View.INVISIBLE);
        playerView.getViewTreeObserver().addOnPreDrawListener(new PlayerWatermarkPreDrawListener(this));
    }

    /** The first blink, scheduled from onCreate. */
    public static void runScheduledTask(PlayerActivity activity) {
        activity.blink();
    }

    /** The next blink, posted 3 s after the watermark showed again. */
    public static void runPostedTask(PlayerActivity activity) {
        activity.blink();
    }

    /** The speed button: lists R.array.speed_values with "x" appended; a pick sets the speed. */
    public static void handleViewClick(PlayerActivity activity, View view) {
        PopupMenu popup = new PopupMenu(activity, view);
        Menu menu = popup.getMenu();
        for (String speed : activity.getResources().getStringArray(R.array.speed_values)) {
            menu.add(speed + "x");
        }
        popup.setOnMenuItemClickListener(item -> {
            String speed = item.getTitle().toString();
            activity.speedTV.setText(speed);
            activity.player.setPlaybackParameters(new PlaybackParameters(Float.parseFloat(speed.replace("x", "")), 1f));
            return false;
        });
        popup.show();
    }

    /** The fullscreen button: landscape and immersive, or back to portrait. */
    public static void handleAlternateClick(PlayerActivity activity, View view) {
        activity.fullscreen = !activity.fullscreen;
        activity.getWindow().getDecorView().setSystemUiVisibility(activity.fullscreen
                ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_VISIBLE);
        activity.setRequestedOrientation(activity.fullscreen
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPause() {
        player.setPlayWhenReady(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        player.release();
        super.onDestroy();
    }
}
