/*
 * Plays one HLS stream, named by the intent's "video_link" extra, in an ExoPlayer view with a
 * floating text overlay showing the logged-in user's email and mobile. onCreate wires the views,
 * the fullscreen toggle, the speed popup and the header back button, then builds the player and
 * starts playback. Three seconds later the blink cycle starts and then runs on through
 * PlayerPreDrawListener, which reads floatingText and player_view_new directly. The fullscreen
 * flag is shared by the back button and the fullscreen icon. onResume mutes the microphone and
 * listens for calls, which pause playback, and onPause undoes both.
 */
package com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.pelsalin.videocryptsdk.MainActivity;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

public class PlayerActivityNONDRM extends AppCompatActivity {
    private static final String TAG = "ExoplayerActivity";
    public listeners.ChangeInterface changeInterface;
    /**
     * True only while the fullscreen icon has put the player in landscape; the back button reads
     * it to choose between leaving fullscreen and finishing the activity.
     */
    boolean fullscreen = false;
    DrmSessionManager drmSessionManager = null;
    TextView floatingText;
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private TextView speedTV;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private DefaultTrackSelector trackSelector;
    private boolean isShowingTrackSelectionDialog;
    ImageView iv_header_back;
    private String userAgent;
    private DataSource.Factory mediaDataSourceFactory;
    SimpleExoPlayer exoPlayer;
    LinearLayout ll;
    PlayerView player_view_new;
    ImageView full_screen;
    private MainActivity mainActivity;


    private boolean isMuted = false;
    private PhoneStateListener phoneStateListener;
    /**
     * Holds the microphone mute state read in onResume; null means onPause has nothing to restore.
     */
    private Boolean micMuteBefore = null;

    private MediaSource mediaSource;
    private String playerUserAgent = "ExoPlayerDemo";
    RelativeLayout rootView;
    String videoURL;
    /**
     * Last speed label picked from the popup, such as "1.5x"; it stays empty until a pick is made.
     */
    String speedx="";


    /**
     * These static pass-throughs let the anonymous callbacks and PlayerPreDrawListener reach
     * private members; blinkFloatingText is how PlayerPreDrawListener starts the next blink.
     */
    public static ImageView getFullScreenIcon(PlayerActivityNONDRM playerActivityNONDRM) {
        return playerActivityNONDRM.mFullScreenIcon;
    }
    public static TextView getSpeedTV(PlayerActivityNONDRM playerActivityNONDRM) {
        return playerActivityNONDRM.speedTV;
    }
    public static void blinkFloatingText(PlayerActivityNONDRM playerActivityNONDRM) {
        playerActivityNONDRM.blink();
    }
    public static void pauseForCall(PlayerActivityNONDRM playerActivityNONDRM) {
        playerActivityNONDRM.pausePlayer();
    }
    public static void openSpeedOptions(PlayerActivityNONDRM playerActivityNONDRM) {
        playerActivityNONDRM.showSpeedOptions();
    }





    private boolean mExoPlayerFullscreen = false;
    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;





    /**
     * Builds a popup anchored on speedTV with one item per entry of R.array.speed_values, each
     * with "x" appended to its title.
     */
    private void showSpeedOptions() {

        PopupMenu popupmenu = new PopupMenu(PlayerActivityNONDRM.this, speedTV);
        MenuBuilder menuopts = (MenuBuilder) popupmenu.getMenu();
        String[] speedArr = getResources().getStringArray(R.array.speed_values);

        // An empty speed array shows no popup at all.
        if (speedArr.length != 0) {
            for (int x = 0, y = speedArr.length; x < y; x++) {

                menuopts.add(speedArr[x] + "x");
            }

            popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    String speed = menuItem.getTitle().toString();
                    if (exoPlayer != null) {
                        speedx=speed;
                        getSpeedTV(PlayerActivityNONDRM.this).setText(speed);
                        // The title is turned back into a number by stripping "x", so "1.5x" gives
                        // speed 1.5f with pitch left at 1; a title that is not numeric after
                        // stripping makes Float.valueOf throw NumberFormatException.
                        exoPlayer.setPlaybackParameters(new PlaybackParameters(Float.valueOf(speed.replace("x", "")), 1f));
                    }

                    return false;
                }
            });

            popupmenu.show();
        }

    }

    /**
     * Hides the text and registers a one-shot PlayerPreDrawListener; on the next draw that
     * listener moves the text and schedules it to reappear.
     */
    private void blink() {
        try {
            floatingText.setVisibility(View.INVISIBLE);
            ViewTreeObserver vto = player_view_new.getViewTreeObserver();
            vto.addOnPreDrawListener(new PlayerPreDrawListener(this));
        }
        catch (IllegalArgumentException ex) {
        }

        catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * setPlayWhenReady(false) pauses without releasing the player, so resumePlayer can continue
     * from the same position.
     */
    private void pausePlayer() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.getPlaybackState();
        }
    }
    /**
     * Needs exoPlayer already built; onCreate builds it just before calling this. The data source
     * uses a user agent built by Util.getUserAgent with "SM".
     */
    private void playVideo(String url) {

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "SM"));

        MediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));

        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(true);

    }

    private void resumePlayer() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.getPlaybackState();
        }
    }


    public void onBackPressed() {

        super.onBackPressed();
    }


    /**
     * Portrait gives a 170sdp-high player with ll shown and the window fullscreen flag cleared;
     * any other orientation hides ll and lets both views fill the parent. The same LayoutParams
     * object is set on rootView and on player_view_new.
     */
    public void onConfigurationChanged (Configuration configuration) {
        super.onConfigurationChanged(configuration);
        try {
            Log.d(TAG, "onConfigurationChanged: " + configuration.orientation);
            RelativeLayout.LayoutParams rootViewparams;

            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                if (ll != null) {
                    ll.setVisibility(View.VISIBLE);
                }
                rootViewparams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen._170sdp));
                rootView.setLayoutParams(rootViewparams);
                player_view_new.setLayoutParams(rootViewparams);

            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                if (ll != null) {
                    ll.setVisibility(View.GONE);
                }
                rootViewparams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rootView.setLayoutParams(rootViewparams);
                player_view_new.setLayoutParams(rootViewparams);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.enableScreenShot(this);
        setContentView(R.layout.activity_player_nondrm);
        rootView = findViewById(R.id.rootView);

        // The launching intent must carry extras with "video_link"; if getExtras() returned null,
        // this line would throw.
        videoURL = getIntent().getExtras().getString("video_link");
        Log.d("PlayerActivity_NONDRM", videoURL);


        iv_header_back = findViewById(R.id.iv_header_back);

        // In fullscreen, the back button returns the player to portrait at 170sdp height and
        // clears the flag; otherwise it finishes the activity.
        iv_header_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullscreen) {
                    getFullScreenIcon(PlayerActivityNONDRM.this).setImageDrawable(ContextCompat.getDrawable(PlayerActivityNONDRM.this, R.drawable.ic_fullscreen));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                    if (getSupportActionBar() != null) {
                        getSupportActionBar().show();
                    }

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) player_view_new.getLayoutParams();
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params.height = (int) getResources().getDimension(R.dimen._170sdp);
                    player_view_new.setLayoutParams(params);
                    fullscreen = false;
                    return;
                } else {
                    fullscreen = true;
                    finish();
                    return;
                }
            }
        });


        player_view_new = findViewById(R.id.player_view_new);
        full_screen = findViewById(R.id.full_screen);

        floatingText = findViewById(R.id.floatingText_new);

        // The activity always starts in the portrait layout, a player 170sdp high, whatever the
        // current orientation.
        RelativeLayout.LayoutParams params1 =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen._170sdp));
        rootView.setLayoutParams(params1);
        player_view_new.setLayoutParams(params1);

        String text = "";
        // Reads the stored "LOGIN_USER" object twice, once for the email and once for the mobile,
        // and joins them with a newline; a stored user must exist.
        text = text + PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getEmail()+"\n"+PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getMobile();
        floatingText.setText("" + text + "");
        // measure(0, 0) passes UNSPECIFIED specs, so the text is sized to its content before the
        // first random placement.
        floatingText.measure(0, 0);

        floatingText.measure(0, 0);


        // The first blink runs 3 s after creation on the main looper; each later blink is
        // scheduled by PlayerPreDrawListener.
        final Handler handler1 = new Handler(Looper.getMainLooper());
        handler1.postDelayed(new Runnable() {
            public void run() {
                blinkFloatingText(PlayerActivityNONDRM.this);
            }
        }, 3000);




        // Custom controller attach

        PlayerControlView playerControlView = player_view_new.findViewById(com.google.android.exoplayer2.ui.R.id.exo_controller);
        // These views are looked up inside the PlayerView's exo_controller, so the controller
        // layout must contain them; mFullScreenIcon is used below without a null check.
        mFullScreenIcon = playerControlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = playerControlView.findViewById(R.id.exo_fullscreen_button);

        speedTV = playerControlView.findViewById(R.id.speedTV);
        if(speedTV!=null) {
            speedTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSpeedOptions(PlayerActivityNONDRM.this);
                }
            });
        }

        if(!TextUtils.isEmpty(speedx))
        {
            exoPlayer.setPlaybackParameters(new PlaybackParameters(Float.valueOf(speedx.replace("x", "")), 1f));
        }


        // Toggles between portrait at 170sdp height with system bars visible and landscape filling
        // the parent with bars hidden, then flips the fullscreen flag.
        mFullScreenIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                boolean fullscreen1 = PlayerActivityNONDRM.this.fullscreen;
                ImageView imageView = PlayerActivityNONDRM.getFullScreenIcon(PlayerActivityNONDRM.this);
                if (fullscreen1) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(PlayerActivityNONDRM.this, R.drawable.ic_fullscreen));
                    PlayerActivityNONDRM.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                    if (getSupportActionBar() != null) {
                        getSupportActionBar().show();
                    }
                    PlayerActivityNONDRM.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) PlayerActivityNONDRM.this.player_view_new.getLayoutParams();
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params.height = (int) PlayerActivityNONDRM.this.getResources().getDimension(R.dimen._170sdp);
                    PlayerActivityNONDRM.this.player_view_new.setLayoutParams(params);
                    fullscreen = false;
                } else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(PlayerActivityNONDRM.this, R.drawable.ic_fullscreen));
                    // IMMERSIVE_STICKY together with HIDE_NAVIGATION and FULLSCREEN keeps both
                    // bars hidden; a swipe shows them only briefly.
                    PlayerActivityNONDRM.this.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                    // Hide the nav bar and status bar
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_FULLSCREEN);

                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }
                    PlayerActivityNONDRM.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) PlayerActivityNONDRM.this.player_view_new.getLayoutParams();
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    PlayerActivityNONDRM.this.player_view_new.setLayoutParams(params);
                    fullscreen = true;

                }
            }
        });

        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector();
        DefaultLoadControl defaultLoadControl = new DefaultLoadControl();
        // The player is attached to player_view_new before playVideo prepares the source, so the
        // view shows the stream from the start.
        exoPlayer = new SimpleExoPlayer.Builder(this)
                .setTrackSelector(defaultTrackSelector)
                .setLoadControl(defaultLoadControl)
                .build();

        player_view_new.setPlayer(exoPlayer);
        playVideo(videoURL);


    }


    /**
     * Stops and releases through the view's player, which is the exoPlayer set in onCreate.
     */
    public void onDestroy() {
        super.onDestroy();
        if (player_view_new != null) {
            player_view_new.getPlayer().stop();
            player_view_new.getPlayer().release();
        }
    }
    /**
     * Pauses first, then unregisters the call listener with LISTEN_NONE and restores the saved
     * mute state. Both fields are set back to null, so a second onPause does not restore the state
     * again.
     */
    public void onPause() {
        pausePlayer();
        try {
            if (phoneStateListener != null) {
                TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                phoneStateListener = null;
            }
            if (micMuteBefore != null) {
                AudioManager audioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setMicrophoneMute(micMuteBefore);
                micMuteBefore = null;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onPause();
        Log.i("state", "onPause!");
    }

    /**
     * Every resume registers a PhoneStateListener, which is removed again in onPause.
     */
    public void onResume() {
        super.onResume();
        resumePlayer();
        try {
            TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    // State 1 is CALL_STATE_RINGING, 2 is CALL_STATE_OFFHOOK and 0 is
                    // CALL_STATE_IDLE. Idle only resets the audio mode to MODE_NORMAL; it does not
                    // resume playback.
                    if (state == 1) {
                        PlayerActivityNONDRM.this.oncall(true);
                    }

                    if (state == 2) {
                        PlayerActivityNONDRM.this.oncall(true);
                    }

                    if (state == 0) {
                        PlayerActivityNONDRM.this.oncall(false);
                        AudioManager audioManager =
                                (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        audioManager.setMode(AudioManager.MODE_NORMAL);
                    }
                }
            };
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

            // Mutes the microphone on each resume; the previous state is restored in onPause.
            AudioManager audioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // Despite its name, isMicOn holds the current mute state, which is saved so onPause
            // can put it back.
            boolean isMicOn = audioManager.isMicrophoneMute();
            micMuteBefore = isMicOn;
            audioManager.setMicrophoneMute(true);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pausing here as well covers an onStop that follows an onPause when the player has since been
     * resumed.
     */
    public void onStop() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }

        Log.i("state", "onStop!");
        super.onStop();
    }

    /**
     * Moves to the UI thread before touching the player. A false value, meaning the call has
     * ended, does nothing, so playback stays paused until the next onResume.
     */
    public void oncall(final boolean incall) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                if (incall) {
                    PlayerActivityNONDRM.pauseForCall(PlayerActivityNONDRM.this);
                }
            }
        });
    }
}
