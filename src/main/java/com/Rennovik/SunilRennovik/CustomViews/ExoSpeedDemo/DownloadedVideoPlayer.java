/*
 * Activity that plays a local video with ExoPlayer through the app's EncryptedFileDataSource and
 * overlays a moving watermark showing the logged-in user's email and mobile number. onCreate reads
 * the video details from the intent, wires the back, fullscreen and speed controls, then builds
 * the player and starts playback. The watermark loops on the main thread: blink hides the text and
 * registers a DownloadedPlayerPreDrawListener, which moves it and after one second posts
 * DownloadedPlayerShowWatermark. That shows the text and three seconds later posts
 * DownloadedPlayerNextBlink to call blink again. Lifecycle callbacks pause, resume and release the
 * player, and orientation changes switch the views between a fixed height and the full screen.
 */
package com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;

import com.Rennovik.SunilRennovik.CustomViews.Vimeos.Progress;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.OfflineData.EncryptedFileDataSource;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.pelsalin.videocryptsdk.MainActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class DownloadedVideoPlayer extends AppCompatActivity {
    private static final String TAG = "ExoplayerActivity";
    /**
     * Set only by the builder in onCreate and reset to null when setup fails. The speed menu,
     * pausePlayer, resumePlayer and onStop check it for null first.
     */
    SimpleExoPlayer exoPlayer;
    /**
     * Package-visible so DownloadedPlayerPreDrawListener can read its measured size and tree
     * observer while placing the watermark.
     */
    PlayerView exoPlayerView;
    private MediaSource mediaSource;
    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;
    RelativeLayout rootView;
    ImageView iv_header_back;
    String id = "";
    String title = "";
    String subject = "";
    String description = "";
    String course = "";
    String join_url = "";
    String teacher_name = "";
    String course_lang = "";
    String videoURL;
    /**
     * Set by the fullscreen icon and the back arrow. onConfigurationChanged resizes the views but
     * leaves this flag as it is.
     */
    boolean fullscreen = false;
    DrmSessionManager drmSessionManager = null;
    TextView tv_video_name, tv_course_name, tv_teacher_name, tv_desc;
    LinearLayout ll;
    String video_id;
    Progress progress;
    public listeners.ChangeInterface changeInterface;

    private String userAgent;
    private TextView speedTV;

    private TrackSelectionHelper trackSelectionHelper;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private DefaultTrackSelector trackSelector;
    private boolean isShowingTrackSelectionDialog;
    private DataSource.Factory mediaDataSourceFactory;
    private TrackGroupArray lastSeenTrackGroupArray;

    String text;
    String time;
    /**
     * One meter shared by all instances of the activity. buildDataSourceFactory(true) passes it to
     * the file data source factory.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    ImageView full_screen;
    /**
     * Watermark label, package-visible because the pre-draw listener moves it and
     * DownloadedPlayerShowWatermark makes it visible again.
     */
    TextView floatingText;
    private boolean isMuted = false;
    private String playerUserAgent = "ExoPlayerDemo";

    String token = "";
    String userId = "";
    String deviceID="";
    String videocrypt_id = "";
    String user_lock = "";
    String video_title = "";
    /**
     * Last speed label picked in the speed menu, kept with its trailing "x"; for example "1.5x" is
     * parsed as 1.5f once the "x" is removed.
     */
    String speedx = "";
    MyNetworkCall networkCall;
    private MainActivity mainActivity;

    private boolean mExoPlayerFullscreen = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.enableScreenShot(DownloadedVideoPlayer.this);
        setContentView(R.layout.activity_downloaded_video_player);

        rootView = findViewById(R.id.rootView);
        // Each getStringExtra returns null for a missing key, which overwrites the empty-string
        // default of that field.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        course_lang = getIntent().getStringExtra("course_lang");
        subject = getIntent().getStringExtra("subject");
        description = getIntent().getStringExtra("description");
        course = getIntent().getStringExtra("course");
        // The local video location comes in under the "join_url" key and is later parsed into the
        // URI the media source is built from.
        videoURL = getIntent().getStringExtra("join_url");
        teacher_name = getIntent().getStringExtra("teacher_name");

        Log.d("VideoURL:- ", videoURL);
        iv_header_back = findViewById(R.id.iv_header_back);
        // While in fullscreen, the back arrow first leaves it, restoring portrait orientation, the
        // action bar, visible system UI and the fixed 170sdp player height. Only a press outside
        // fullscreen closes the activity.
        iv_header_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullscreen) {
                    mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(DownloadedVideoPlayer.this, R.drawable.ic_fullscreen));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().show();
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) exoPlayerView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = (int) getResources().getDimension(R.dimen._170sdp);
                    exoPlayerView.setLayoutParams(params);
                    fullscreen = false;
                } else {
                    fullscreen = true;
                    finish();
                }
            }
        });
        exoPlayerView = findViewById(R.id.idExoPlayerVIew);
        full_screen = findViewById(R.id.full_screen);
        floatingText = findViewById(R.id.floatingText_new);

        // One params object, full width by 170sdp, is set on both the root layout and the player
        // view, so both start at the same portrait size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen._170sdp));
        rootView.setLayoutParams(params);
        exoPlayerView.setLayoutParams(params);

        // Reads the stored "LOGIN_USER" object twice and joins its email and mobile number with a
        // newline, so the watermark shows them on two lines.
        floatingText.setText(String.format("%s%s%s", "", PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getEmail() + "\n" + PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getMobile(), ""));

        // measure(0, 0) passes UNSPECIFIED specs, which gives the label its natural size before
        // the first layout.
        floatingText.measure(0, 0);
        floatingText.measure(0, 0);
        // The first watermark move comes three seconds after creation. After that, the blink,
        // pre-draw, show and next-blink steps keep looping on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                blink();
            }
        }, 3000);

        // The fullscreen icon, fullscreen button and speed label are looked up inside the player's
        // controller, so its layout must contain them. The icon is used directly, while the speed
        // label is wired only when it is found.
        PlayerControlView controlView = exoPlayerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_controller);

        mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);

        speedTV = controlView.findViewById(R.id.speedTV);
        if (speedTV != null) {
            speedTV.setOnClickListener(v -> {
                showSpeedOptions();
            });
        }
        if (!TextUtils.isEmpty(speedx)) {
            exoPlayer.setPlaybackParameters(new PlaybackParameters(Float.valueOf(speedx.replace("x", "")), 1f));
        }
        mFullScreenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullscreen) {
                    mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(DownloadedVideoPlayer.this, R.drawable.ic_fullscreen));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().show();
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) exoPlayerView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = (int) getResources().getDimension(R.dimen._170sdp);
                    exoPlayerView.setLayoutParams(params);
                    fullscreen = false;
                } else {
                    mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(DownloadedVideoPlayer.this, R.drawable.ic_fullscreen));
                    // Entering fullscreen hides the status and navigation bars in sticky immersive
                    // mode, hides the action bar, forces landscape and lets the player fill its
                    // parent.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) exoPlayerView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    exoPlayerView.setLayoutParams(params);
                    fullscreen = true;
                }
            }
        });
        // Any failure while building the player or source is logged, the built player is released
        // and the activity closes.
        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(DownloadedVideoPlayer.this);

            exoPlayer = new SimpleExoPlayer.Builder(DownloadedVideoPlayer.this)
                    .setTrackSelector(defaultTrackSelector).build();

            Uri videouri = Uri.parse(videoURL);

            DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // mediaDataSourceFactory must be assigned before buildMediaSource, which reads this
            // field for every supported content type.
            mediaDataSourceFactory = buildDataSourceFactory(true);
            // A null extension override makes the content type come from the URI alone.
            mediaSource = buildMediaSource(videouri, null);

            exoPlayerView.setPlayer(exoPlayer);
            // prepare loads the source, and setPlayWhenReady(true) starts playback once enough is
            // buffered. onResume, which follows onCreate, sets the same flag again.
            exoPlayer.prepare(mediaSource);
            exoPlayer.setPlayWhenReady(true);


        } catch (Exception e) {
            Log.d("TAG", "Error : " + e.toString());
            if (exoPlayer != null) {
                exoPlayerView.setPlayer(null);
                exoPlayer.release();
                exoPlayer = null;
            }
            finish();
        }

    }

    /**
     * Builds a popup under the speed label from R.array.speed_values, adding an "x" to each value.
     * An empty array shows no popup.
     */
    @SuppressLint("SetTextI18n")
    private void showSpeedOptions() {




        PopupMenu mPopupMenu = new PopupMenu(this, speedTV);
        MenuBuilder menu = (MenuBuilder) mPopupMenu.getMenu();

        String[] menues = getResources().getStringArray(R.array.speed_values);
        if (menues.length != 0) {
            for (String menuItem : menues) {
                menu.add(menuItem + "x");
            }
            mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The title keeps its "x": choosing "2x" stores "2x" in speedx and on the
                    // label, and the player gets speed 2.0 with pitch 1. Each array value must
                    // parse as a float once "x" is removed, or Float.valueOf throws
                    // NumberFormatException.
                    String selectedSpeed = item.getTitle().toString();
                    if (exoPlayer != null) {
                        speedx = selectedSpeed;
                        getSpeedTV(DownloadedVideoPlayer.this).setText(selectedSpeed);
                        exoPlayer.setPlaybackParameters(new PlaybackParameters(Float.valueOf(selectedSpeed.replace("x", "")), 1f));
                    }
                    return false;
                }
            });


            mPopupMenu.show();
        }
    }

    /**
     * Starts one watermark cycle: hides the label, then adds a fresh pre-draw listener that moves
     * it before the player view's next frame and then removes itself.
     */
    private void blink() {
        try {
            floatingText.setVisibility(View.INVISIBLE);
            exoPlayerView.getViewTreeObserver().addOnPreDrawListener(new DownloadedPlayerPreDrawListener(this));
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The downloaded file is encrypted: it is read through the app's decrypting data source. */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // Only the media factory built with true gets BANDWIDTH_METER. The DASH and
        // SmoothStreaming manifest factories are built with false and get null.
        return new EncryptedFileDataSource.Factory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Util.inferContentType reads the URI's file extension: a path ending in .mpd gives DASH and
     * .m3u8 gives HLS, while a plain file such as .mp4 gives TYPE_OTHER and a progressive source.
     * An unlisted type throws IllegalStateException, which the try in onCreate catches before
     * closing the activity.
     */
    private MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
        @C.ContentType int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), buildDataSourceFactory(false))
                        .createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), buildDataSourceFactory(false))
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Clearing playWhenReady pauses without releasing the player, so resumePlayer continues from
     * the same position. After a failed setup, exoPlayer is null and both methods do nothing.
     */
    private void pausePlayer() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.getPlaybackState();
        }
    }

    private void resumePlayer() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.getPlaybackState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reached only for configuration changes the activity handles itself. Portrait clears the
        // window fullscreen flag, shows ll and gives the root and the player the 170sdp height.
        // Any other orientation sets the flag, hides ll and fills the screen.
        super.onConfigurationChanged(newConfig);
        try {
            Log.d(TAG, "onConfigurationChanged: " + newConfig.orientation);
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (ll != null) {
                    ll.setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen._170sdp));
                rootView.setLayoutParams(params);
                exoPlayerView.setLayoutParams(params);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (ll != null) {
                    ll.setVisibility(View.GONE);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                rootView.setLayoutParams(params);
                exoPlayerView.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the speed menu listener set the label text through the activity it was given.
     */
    public static TextView getSpeedTV(DownloadedVideoPlayer activity) {
        return activity.speedTV;
    }
    public static void runShowSpeedOptions(DownloadedVideoPlayer activity) {
        activity.showSpeedOptions();
    }

    /**
     * blink is private, so DownloadedPlayerNextBlink calls it through this method to start the
     * next watermark cycle.
     */
    public static void runBlink(DownloadedVideoPlayer activity) {
        activity.blink();
    }

    @Override
    public void onResume() {
        // Also runs right after onCreate, so playback resumes each time the activity returns to
        // the foreground.
        super.onResume();
        resumePlayer();
    }

    @Override
    public void onPause() {
        // Pausing and stopping only clear playWhenReady. The player is released only in onDestroy.
        pausePlayer();
        super.onPause();
        Log.i("state", "onPause!");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Goes through the view's player. When setup failed, onCreate already released the player
        // and detached it from the view, so this check skips a second release.
        if (exoPlayerView != null && exoPlayerView.getPlayer() != null) {
            exoPlayerView.getPlayer().stop();
            exoPlayerView.getPlayer().release();
        }
    }

    @Override
    public void onStop() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        Log.i("state", "onStop!");
        super.onStop();
    }

    public static ImageView getFullScreenIcon(DownloadedVideoPlayer activity) {
        return activity.mFullScreenIcon;
    }

}
