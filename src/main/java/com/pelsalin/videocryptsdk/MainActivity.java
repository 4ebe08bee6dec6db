/*
 * Plays a single video stream in an ExoPlayer view, using a user id, device id and data string
 * taken from the launching intent. The activity passes itself to a shared NetworkClient, and its
 * initializePlayer callback (from PlayerInitListener) builds the player, chooses a DASH or
 * progressive source by file extension and wires up the player controls. The window is marked
 * secure, and from each onResume to the next onPause the microphone is muted and the call state is
 * watched. Orientation decides the layout: the back key leaves landscape first, and configuration
 * changes resize rootView between a 250dp strip and full screen.
 */
package com.pelsalin.videocryptsdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import listener.ActivityPreDrawListener;

import app.player.PlayerInitListener;
import app.player.DrmManagerProvider;
import app.player.ControlsClickListener;
import app.player.PlayerEventListener;
import app.player.CallStateListener;
import app.player.PlayerHelper;

import network.NetworkClient;

import com.Rennovik.SunilRennovik.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Most fields are public because helper listeners such as ControlsClickListener, CallStateListener
 * and ActivityPreDrawListener are constructed with this activity.
 */
public class MainActivity extends AppCompatActivity implements PlayerInitListener {

    public static final int DEFAULT_FLAG = 0;
    public DefaultDataSourceFactory dataSourceFactory;
    public SimpleExoPlayer player;
    public DefaultTrackSelector trackSelector;
    public DrmSessionManager drmSessionManager = null;
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    public String intentData = "";
    public String userId = "";
    public String deviceId = "";
    public PlayerView playerView;
    public String userMobile = "";
    public String userName = "";
    public TextView floatingText;
    public View rootView;
    public FrameLayout fullscreenButton;
    public ImageView fullscreenIcon;
    /**
     * Speed label such as "1.5x"; when it is empty, initFullscreenButton leaves the player at its
     * default speed.
     */
    public String playbackSpeed = "";

    public TextView speedText;
    /**
     * Cleared when the back key returns from landscape to portrait.
     */
    public boolean isFullscreen = false;
    public final PlayerEventListener playerListener = new PlayerEventListener();
    private CallStateListener callStateListener;
    /**
     * The device's mute state from before this activity muted the microphone; onPause restores it.
     */
    private boolean wasMicrophoneMute = false;
    /**
     * True while this activity holds the microphone muted, so the original state is captured only
     * once and restored only once.
     */
    private boolean microphoneMuted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays;
        // it is set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_main);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, so these fields can end up null despite
        // their "" defaults.
        intentData = intent.getStringExtra("data");
        userId = intent.getStringExtra("userID");
        deviceId = intent.getStringExtra("deviceID");
        userName = intent.getStringExtra("user_name");
        userMobile = intent.getStringExtra("user_mobile");

        // One shared NetworkClient is created lazily and reused, but it fetches the stream of this
        // intent's extras on every onCreate.
        if (NetworkClient.instance == null) {
            NetworkClient.instance = new NetworkClient(this);
        }
        // The activity is passed as the listener, so the client can call initializePlayer once it
        // has a video URL.
        NetworkClient.instance.createNetworkCall(this, intentData, userId, deviceId);
        rootView = findViewById(R.id.rootView);
        floatingText = findViewById(R.id.floatingText_new);

        ImageView imageView = findViewById(R.id.iv_header_back);
        imageView.setOnClickListener(new ControlsClickListener(this, 0));


        // The empty prefix and suffix leave just "name\nmobile"; a missing extra is concatenated
        // as the text "null".
        String finalFloatingText = String.format("%s%s%s", "", userName + "\n" + userMobile, "");
        floatingText.setText(finalFloatingText);

        floatingText.measure(0, 0);
        floatingText.measure(0, 0);

        // After three seconds the overlay text is hidden and a pre-draw hook is placed on the
        // player view; if initializePlayer has not run by then, playerView is still null and the
        // exception is caught and logged in hideFloatingTextAfterDraw.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            hideFloatingTextAfterDraw(this);
        }, 3000);
    }

    /**
     * Hides the overlay first, so it stays hidden even if registering the listener on playerView
     * then throws.
     */
    public static void hideFloatingTextAfterDraw(MainActivity activity) {
        try {
            activity.floatingText.setVisibility(View.INVISIBLE);
            activity.playerView.getViewTreeObserver().addOnPreDrawListener(new ActivityPreDrawListener(activity, 1));
        } catch (IllegalArgumentException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initializePlayer(String videoUrl) {
        try {
            // The DRM session manager is read from PlayerHelper's static field and handed to
            // createMediaSource2 below.
            drmSessionManager = PlayerHelper.drmSessionManager;
            trackSelector = new DefaultTrackSelector(this);
            // Retrieve the current DefaultTrackSelector parameters and modify them
            DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelector.buildUponParameters()
                    .setMaxVideoSizeSd();
            DefaultTrackSelector.Parameters parameters = parametersBuilder.build();
            trackSelector.setParameters(parameters);
            String userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
            // The default factory serves local and asset URIs itself and passes http(s) URIs to
            // the HTTP factory, which sends the given user agent.
            dataSourceFactory = new DefaultDataSourceFactory(
                    this, null,
                    new DefaultHttpDataSourceFactory(userAgent, null));
            DefaultTrackSelector.ParametersBuilder parametersbuilder = new DefaultTrackSelector.ParametersBuilder();

            DefaultTrackSelector.Parameters trackSelectorParameters = parametersbuilder.build();
            StrictMode.ThreadPolicy gfgPolicy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
            StrictMode.setThreadPolicy(gfgPolicy);
            Uri uri = Uri.parse(videoUrl);
            playerView = findViewById(R.id.player_view_new);
            playerView.requestFocus();

            // The track selector built above is passed in here, so the SD cap applies to this
            // player.
            player = new SimpleExoPlayer.Builder(this)
                    .setTrackSelector(trackSelector)
                    .build();
            player.addListener(playerListener);
            playerView.setPlayer(player);
            // Playback does not start on prepare; it starts when the user presses play or a later
            // onResume sets playWhenReady.
            player.setPlayWhenReady(false);

            BaseMediaSource mediaSource = createMediaSource2(uri, drmSessionManager);
            player.setMediaSource(mediaSource);
            player.prepare();
            playerView.requestFocus();
            // Runs last because it needs both playerView and player to be set.
            initFullscreenButton();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks the source from the extension of the last path segment: "movie.mpd" is DASH,
     * "clip.mp4" falls under TYPE_OTHER and is progressive, and any other type such as HLS throws,
     * which initializePlayer catches and logs, leaving the player with no media.
     */
    public BaseMediaSource createMediaSource2(Uri uri, DrmSessionManager drmManager) {
        @NonNull MediaItem mediaItem = MediaItem.fromUri(uri);
        int type = Util.inferContentType(uri.getLastPathSegment());
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).setDrmSessionManagerProvider(new DrmManagerProvider(drmManager, 0)).createMediaSource(mediaItem);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).setDrmSessionManagerProvider(new DrmManagerProvider(drmManager, 1)).createMediaSource(mediaItem);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape the back key only returns to portrait and resets the icon; in portrait it
        // releases the player and closes the activity.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fullscreenIcon != null) {
                fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.exo_controls_collapse));
            }
            isFullscreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (player != null) {
                // Nulling the player makes onPause, onStop and onDestroy skip it after release.
                player.release();
                player = null;
                trackSelector = null;
            }
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
        try {
            // Unregisters with LISTEN_NONE and clears the reference so the next onResume registers
            // a new listener.
            if (callStateListener != null) {
                TelephonyManager telephoneMgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
                telephoneMgr.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
                callStateListener = null;
            }
            // Restores the saved mute state only if this activity muted the microphone.
            if (microphoneMuted) {
                AudioManager audiomanage = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                audiomanage.setMicrophoneMute(wasMicrophoneMute);
                microphoneMuted = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
        Log.i("state", "onPause!");
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Watch the call state and keep the microphone muted
            TelephonyManager telephoneMgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
            if (callStateListener == null) {
                callStateListener = new CallStateListener(this);
                telephoneMgr.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
            AudioManager audiomanage = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // Despite its name, this holds whether the microphone is currently muted.
            boolean isMicrophoneOn = audiomanage.isMicrophoneMute();
            // The state is saved only when the activity does not already hold the mute. Example:
            // the microphone is unmuted (false), so false is saved; it is muted here, and onPause
            // sets it back to false. Without this check, a second resume would save the activity's
            // own mute as the original.
            if (!microphoneMuted) {
                wasMicrophoneMute = isMicrophoneOn;
            }
            audiomanage.setMicrophoneMute(true);
            microphoneMuted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resuming also restarts a player that onPause or onStop paused.
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    /**
     * The controller is looked up by ExoPlayer UI's id, and its child views by this app's ids;
     * each ControlsClickListener gets this activity and an integer mode.
     */
    public void initFullscreenButton() {

        // The controller id comes from ExoPlayer UI's R class, while its child views use
        // the app's R ids.
        PlayerControlView controlView = playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_controller);
        fullscreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.exo_controls_collapse));
        speedText = controlView.findViewById(R.id.speedTV);
        if (speedText != null) {
            speedText.setOnClickListener(new ControlsClickListener(this, 1));
        }
        if (!TextUtils.isEmpty(playbackSpeed)) {
            // The trailing "x" is stripped before parsing, so "1.5x" gives 1.5f; pitch stays at
            // 1.0.
            float currentSpeed = Float.parseFloat(playbackSpeed.replace("x", ""));
            player.setPlaybackParameters(new PlaybackParameters(currentSpeed, 1.0f));
        }
        fullscreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
        fullscreenButton.setVisibility(View.VISIBLE);
        // Raw pixels, not dp, so the icon's physical size varies with screen density.
        int dimension = 90;
        ViewGroup.LayoutParams layoutParams = fullscreenIcon.getLayoutParams();
        layoutParams.width = dimension;
        layoutParams.height = dimension;
        fullscreenIcon.setLayoutParams(layoutParams);
        fullscreenButton.setOnClickListener(new ControlsClickListener(MainActivity.this, 2));
        // The quality view is found in the activity layout, not in the controller.
        View qualityDialog = findViewById(R.id.quality);
        qualityDialog.setOnClickListener(new ControlsClickListener(MainActivity.this, 3));
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            Log.d("ExoplayerActivity", "onConfigurationChanged: " + newConfig.orientation);
            RelativeLayout.LayoutParams params;
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                final float scale = this.getResources().getDisplayMetrics().density;
                // Converts 250dp to pixels, and the +0.5 rounds the result: at density 2.0 it
                // gives 500.5, truncated to 500.
                int pixels = (int) (250 * scale + 0.5f);
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pixels);
                rootView.setLayoutParams(params);
            } else {
                // Landscape hides the status bar and lets rootView fill the screen.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rootView.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStop() {
        if (player != null) {
            // Pauses without releasing, so the player can continue after the activity returns.
            player.setPlayWhenReady(false);
        }
        Log.i("state", "onStop!");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Release frees the player's resources; it is skipped when the back key has already
        // released the player.
        if (player != null) {
            player.release();
            player = null;
            trackSelector = null;
        }
        super.onDestroy();
    }

}
