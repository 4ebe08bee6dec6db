/*
 * Plays a possibly DRM-protected stream in an ExoPlayer view, with a single-page chat pager
 * beneath it. initializePlayer, the PlayerInitListener callback, builds the track selector, the
 * data source factory and a DASH or progressive media source, then wires the control bar's
 * fullscreen, speed and quality buttons. The lifecycle callbacks drive that same player: onResume
 * starts playback, mutes the microphone and listens for calls; onPause and onStop pause; onDestroy
 * stops listening and releases the player. Two TextViews holding the logged-in user's email and
 * mobile are placed at random spots over the player by the self-rescheduling blink and blink2
 * loops.
 */
package com.Rennovik.SunilRennovik.LiveChat;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo.TrackSelectionHelper;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import app.player.PlayerHelper;
import app.player.PlayerInitListener;
import app.player.TrackSelectionDialog;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.pelsalin.videocryptsdk.MainActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.ThreadLocalRandom;

import network.NetworkClient;

public class LiveDRMActivity extends AppCompatActivity implements PlayerInitListener {

    private static final String TAG = "ExoplayerActivity";

    /**
     * Shared by every instance and used only when buildDataSourceFactory(true) is called;
     * initializePlayer passes false.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    View rootView;
    /**
     * A second fullscreen flag that only onBackPressed reads; it is set true only just before the
     * activity's default back handling runs.
     */
    boolean fullscreen = false;
    private boolean isOnBackpress = false;
    /**
     * Copied from PlayerHelper in initializePlayer and given to each media source built, as the
     * DRM provider for every item.
     */
    DrmSessionManager drmSessionManager = null;
    private boolean isMuted = false;
    private ViewPager view_pager;
    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;
    ImageView back;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private boolean isShowingTrackSelectionDialog;
    private MediaSource mediaSource;
    /**
     * Created in the constructor so it exists before initializePlayer attaches it to a new player;
     * of its callbacks, only onTracksChanged does any work.
     */
    private Player.EventListener playerEventListener;

    private PlayerView simpleExoPlayerView;
    private SimpleExoPlayer player;
    private TextView speedTV;
    private ChatFragment fragment1;
    private DataSource.Factory mediaDataSourceFactory;
    private String userAgent;
    private TrackSelectionHelper trackSelectionHelper;
    /**
     * Track groups already checked for unsupported types; compared by reference, so each new set
     * of groups is reported once.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    private String isLive;
    private MainActivity mainActivity;

    private String playerUserAgent = "ExoPlayerDemo";

    String token = "";
    String userId = "";
    String deviceID = "";
    /**
     * Last speed picked from the popup, kept as its menu label such as "1.5x"; empty means the
     * default speed is left in place.
     */
    String speedx = "";
    /**
     * Toggled by the control bar's fullscreen button: true after openFullscreenDialog, false after
     * closeFullscreenDialog.
     */
    private boolean mExoPlayerFullscreen = false;
    private PhoneStateListener phoneStateListener;
    /**
     * Microphone mute state saved by onResume and restored by onPause; null means nothing is
     * saved, so a pause without a prior successful resume leaves the microphone alone.
     */
    private Boolean micMuteBefore = null;

    public LiveDRMActivity() {
        playerEventListener = new Player.Listener() {
            @Override
            public void onPositionDiscontinuity(int r) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerError(@NonNull ExoPlaybackException error) {
            }

            @Override
            public void onPlaybackParametersChanged(@NonNull PlaybackParameters playbackParameters) {
                // Do nothing.
            }


            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {
                // Reference check. A new player or a new source yields a new array, and
                // initializePlayer resets the saved one to null, so the first tracks of each
                // player get checked.
                if (trackGroups != lastSeenTrackGroupArray) {
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                    if (mappedTrackInfo != null) {
                        // A type is flagged only when the media has tracks of that type and no
                        // renderer can play any of them; a type with no tracks at all gives a
                        // different support value and no toast.
                        if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                            showToast("Media includes video tracks, but none are playable by this device");
                        }
                        if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                            showToast("Media includes audio tracks, but none are playable by this device");
                        }
                        if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_TEXT) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                            showToast("Media includes text tracks, but none are playable by this device");
                        }
                    }
                    // Saved even when mappedTrackInfo is null, so the same array is not checked
                    // again.
                    lastSeenTrackGroupArray = trackGroups;
                }
            }

        };
    }

    /**
     * Builds a popup anchored to the speed label, with one item per entry of speed_values and "x"
     * appended to each; an empty array shows nothing.
     */
    private void showSpeedOptions() {
        final PopupMenu popup = new PopupMenu(LiveDRMActivity.this, speedTV);
        final Menu menu = popup.getMenu();
        String[] sppedValues = getResources().getStringArray(R.array.speed_values);
        if (sppedValues.length != 0) {
            for (String speedItem : sppedValues) {
                menu.add(speedItem + "x");
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The title is the label built above, e.g. "1.5x". Stripping "x" gives 1.5,
                    // which becomes the playback speed with pitch left at 1. Each array entry must
                    // therefore parse as a float, or Float.valueOf throws.
                    String speedS = item.getTitle().toString();
                    if (player != null) {
                        // Stored so initFullscreenButton can reapply the speed when a new player
                        // is built; nothing is stored while no player exists.
                        speedx = speedS;
                        speedTV.setText(speedS);
                        player.setPlaybackParameters(new PlaybackParameters(Float.valueOf(speedS.replace("x", "")), 1f));
                    }
                    return false;
                }
            });
            popup.show();
        }
    }

    /**
     * Builds and prepares a new player for profileUrl without starting it; playback begins only
     * when resumePlayer later sets play-when-ready. All steps share one try. A failure part way,
     * such as the unsupported-type exception from buildMediaSource, is only printed. The player is
     * then attached to the view, but it has no source, is not prepared and has no control bar
     * wiring.
     */
    @Override
    public void initializePlayer(String profileUrl) {

        try {
            // Reads whatever DRM session manager PlayerHelper holds at the moment of this call.
            drmSessionManager = PlayerHelper.drmSessionManager;
            userAgent = Util.getUserAgent(this, "ExoPlayerDemo");

            // false means no bandwidth meter is attached to the data sources.
            mediaDataSourceFactory = buildDataSourceFactory(false);
            trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
            trackSelector = new DefaultTrackSelector(this);

            // Caps video track selection at standard definition.
            DefaultTrackSelector.Parameters parameters = trackSelector.buildUponParameters()
                    .setMaxVideoSizeSd()
                    .build();
            trackSelector.setParameters(parameters);
            lastSeenTrackGroupArray = null;

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
            StrictMode.setThreadPolicy(policy);
            Uri uri = Uri.parse(profileUrl);
            simpleExoPlayerView = findViewById(R.id.player_view_new);

            simpleExoPlayerView.requestFocus();
            // Built on the SD-capped selector; the quality dialog is later created on this same
            // selector.
            player = new SimpleExoPlayer.Builder(LiveDRMActivity.this).setTrackSelector(trackSelector).build();
            player.addListener(playerEventListener);
            simpleExoPlayerView.setPlayer(player);

            // Prepared paused. If onResume already ran before this call, its resumePlayer found no
            // player, so playback stays paused until the next resume.
            player.setPlayWhenReady(false);
            mediaSource = buildMediaSource(uri, drmSessionManager);
            player.setMediaSource(mediaSource);

            player.prepare();
            simpleExoPlayerView.requestFocus();
            // Runs after the player exists because it reapplies any saved speed to it and reads
            // the player's control view.
            initFullscreenButton();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the session extras and builds the network call, the chat pager and both floating
     * texts. The player itself is not built here; it waits for initializePlayer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_drmactivity);
        // A missing extra comes back as null and is passed on as null to createNetworkCall.
        token = getIntent().getStringExtra("data");
        userId = getIntent().getStringExtra("userID");
        deviceID = getIntent().getStringExtra("deviceID");
        // Creates the shared NetworkClient once; later activities reuse the same instance.
        if (NetworkClient.instance == null)
            NetworkClient.instance = new NetworkClient(LiveDRMActivity.this);
        networkCall = NetworkClient.instance.createNetworkCall(LiveDRMActivity.this, token, userId, deviceID);
        rootView = findViewById(R.id.root_new);
        floatingText = findViewById(R.id.floatingText1);
        floatingText2 = findViewById(R.id.floatingText2);
        view_pager = findViewById(R.id.view_pager);
        // The live chat of this video sits in the pager under the player.
        fragment1 = new ChatFragment();
        Bundle chatArgs = new Bundle();
        chatArgs.putString("id", getIntent().getStringExtra("id"));
        chatArgs.putString("live", "1");
        fragment1.setArguments(chatArgs);
        // One page only: getItem always returns the same ChatFragment, and only the visible
        // fragment is moved to resumed.
        view_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragment1;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });

       
        // The text is the stored user's email and mobile joined by two spaces, padded on both
        // sides with long runs of spaces; across the two lines the stored user is read from
        // preferences four times.
        floatingText.setText(String.format("%s%s%s", "                                                                              ", PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getEmail() + "  " + PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getMobile(), "                                                                              "));
        // measure(0, 0) uses unspecified size specs, so the view takes its natural size for this
        // text before layout.
        floatingText.measure(0, 0);
        floatingText2.setText(String.format("%s%s%s", "                                                                              ", PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getEmail() + "  " + PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getMobile(), "                                                                              "));
        floatingText2.measure(0, 0);
    }

    /**
     * Uses the shared bandwidth meter as the transfer listener only when asked; false passes null.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

   


    /**
     * Returns to portrait and clears mExoPlayerFullscreen; the icon goes back to the collapse
     * image that initFullscreenButton starts with.
     */
    private void closeFullscreenDialog() {
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(LiveDRMActivity.this, R.mipmap.exo_controls_collapse));
        mExoPlayerFullscreen = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Needs simpleExoPlayerView and player already set. The control layout must provide
     * exo_fullscreen_icon and exo_fullscreen_button; speedTV is optional and is skipped when
     * absent.
     */
    private void initFullscreenButton() {
        PlayerControlView controlView = simpleExoPlayerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_controller);
        mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(LiveDRMActivity.this, R.mipmap.exo_controls_collapse));

        speedTV = controlView.findViewById(R.id.speedTV);
        if (speedTV != null) {
            speedTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSpeedOptions();
                }
            });
        }
        // Reapplies a speed picked on an earlier player, e.g. "2x" becomes 2.0.
        if (!TextUtils.isEmpty(speedx)) {
            player.setPlaybackParameters(new PlaybackParameters(Float.valueOf(speedx.replace("x", "")), 1f));

        }


        mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
        mFullScreenButton.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mFullScreenIcon.getLayoutParams();
        // Fixed size in pixels, not dp, so its physical size varies with screen density.
        layoutParams.width = 90;
        layoutParams.height = 90;
        mFullScreenIcon.setLayoutParams(layoutParams);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The button toggles: the first press goes to landscape, the next returns to
                // portrait.
                if (!mExoPlayerFullscreen) {

                    openFullscreenDialog();
                } else {

                    closeFullscreenDialog();
                }
            }
        });

        // The quality view is looked up in the activity layout, not in the control view; the flag
        // stays true until the dialog is dismissed.
        findViewById(R.id.quality).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowingTrackSelectionDialog = true;
                TrackSelectionDialog trackSelectionDialog  = TrackSelectionDialog.create(trackSelector,
                        /* onDismissListener= */ dismissedDialog -> isShowingTrackSelectionDialog = false);
                trackSelectionDialog.show(getSupportFragmentManager(), /* tag= */ null);

            }


        });

    }


    /**
     * Chooses the source type from the file extension of the last path segment. "live.mpd" gives
     * DASH; a name without a recognised streaming extension, such as "video.mp4", gives
     * progressive. Any other recognised type, for instance an m3u8 playlist, throws.
     */
    private MediaSource buildMediaSource(Uri uri, DrmSessionManager drmSessionManager) {
        String streamType = uri.getLastPathSegment();
        int type = Util.inferContentType(streamType);
        switch (type) {
            case C.TYPE_DASH:
                // Both source kinds get the same DRM session manager for every media item and
                // share the data source factory built in initializePlayer.
                return new DashMediaSource.Factory(mediaDataSourceFactory)
                        .setDrmSessionManagerProvider(mediaItem -> drmSessionManager)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                        .setDrmSessionManagerProvider(mediaItem -> drmSessionManager)
                        .createMediaSource(MediaItem.fromUri(uri));
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param listener An optional listener.
     * @return A new DataSource factory.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(TransferListener listener) {
        // userAgent is assigned in initializePlayer just before buildDataSourceFactory runs, so
        // HTTP requests carry it.
        return new DefaultHttpDataSourceFactory(userAgent, listener);
    }


    public DataSource.Factory buildDataSourceFactory(TransferListener listener) {
        // DefaultDataSourceFactory serves file, asset and content URIs itself and hands http and
        // https to the HTTP factory; the same listener watches both.
        return new DefaultDataSourceFactory(this, listener, buildHttpDataSourceFactory(listener));
    }

    /**
     * Built in onCreate from the intent's token, user id and device id.
     */
    MyNetworkCall networkCall;

    /**
     * Forces landscape and records it; the landscape window and root layout are then applied in
     * onConfigurationChanged.
     */
    private void openFullscreenDialog() {
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(LiveDRMActivity.this, R.mipmap.exo_controls_fullscreen));

        mExoPlayerFullscreen = true;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void onVisibilityChange(int visibility) {

    }

    /**
     * Does nothing until initializePlayer has built a player, or after releasePlayer has cleared
     * it.
     */
    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();

        }
    }

    /**
     * While mExoPlayerFullscreen is set, a press only leaves fullscreen. Otherwise, with
     * fullscreen false, the chat marks the user offline and drops its logout listener, and the
     * default back handling closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mExoPlayerFullscreen) {
            closeFullscreenDialog();
            return;
        }
        if (fullscreen) {
            // Restores the portrait layout: system bars and action bar shown, the player full
            // width and as tall as the _170sdp dimension.
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(LiveDRMActivity.this, R.drawable.exo_controls_fullscreen_enter));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) simpleExoPlayerView.getLayoutParams();
            params1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params1.height = (int) getResources().getDimension(R.dimen._170sdp);
            simpleExoPlayerView.setLayoutParams(params1);

            fullscreen = false;

        } else {
            // Set just before leaving; nothing else in this class sets fullscreen to true.
            fullscreen = true;
            isOnBackpress = true;
            if (fragment1 != null) {
                fragment1.setUserOffline();
                fragment1.removelogoutListner();
            }
            super.onBackPressed();
        }
    }

    /**
     * Public so callers outside the lifecycle, such as oncall, can pause; it never releases the
     * player.
     */
    public void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the chat's image picker (200) and crop screen (203) are started from this activity
        if (requestCode == 200 || requestCode == 203) fragment1.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs when the system delivers a configuration change to this activity instead of recreating
     * it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            Log.d(TAG, "onConfigurationChanged: " + newConfig.orientation);
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // 250dp converted to pixels
                int pixels = (int) (250 * this.getResources().getDisplayMetrics().density + 0.5f);
                // Example: at density 2.0 this is 250 × 2 + 0.5 = 500.5, cut to 500 px; adding 0.5
                // makes the cast round instead of truncate.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pixels);
                rootView.setLayoutParams(params);

            } else {
                // Landscape hides the status bar and lets the root fill the screen.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rootView.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Pauses first, then restores the microphone. The saved state is cleared so a repeated
        // pause cannot apply it twice.
        pausePlayer();
        if (micMuteBefore != null) {
            ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(micMuteBefore);
            micMuteBefore = null;
        }
        super.onPause();
        Log.i("state", "onPause!");
    }

    @Override
    public void onResume() {

        super.onResume();
        try {
            // Pause playback while a call is ringing or active
            TelephonyManager manager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
            // The listener is made once per activity and registered again on every resume;
            // onDestroy unregisters it.
            if (phoneStateListener == null) phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        // Ringing and off-hook both pause. Idle does not resume playback; it only
                        // resets the audio mode to normal.
                        oncall(true);
                    }
                    if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        oncall(true);
                    }
                    if (state == TelephonyManager.CALL_STATE_IDLE) {
                        oncall(false);
                        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        audioManager.setMode(AudioManager.MODE_NORMAL);

                    }
                }
            };
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            AudioManager audiomanage = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // Saved before muting so onPause can restore the user's own setting.
            boolean micMute = audiomanage.isMicrophoneMute();
            micMuteBefore = micMute;
            // The microphone is muted every time the activity resumes; onPause restores it.
            audiomanage.setMicrophoneMute(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so playback resumes even when the telephony or audio setup throws.
        resumePlayer();
    }

    @Override
    public void onStop() {
        // Pauses without releasing, so a later onResume can continue the same player.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        Log.i("state", "onStop!");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // LISTEN_NONE stops call-state callbacks before the player is released.
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Only true has an effect; false leaves playback as it is. The pause runs on the main thread,
     * the thread the player was built on.
     */
    public void oncall(boolean call) {
        final boolean call1 = call;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (call1) {
                    pausePlayer();
                }
            }
        });
    }

    
    
    

    /**
     * Frees the player's decoders and resources. Nulling player makes later pause and resume calls
     * do nothing, and trackSelector is dropped along with it.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    /**
     * Long toast on the application context, used for the unsupported-track warnings.
     */
    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }



    /**
     * Overlays over the player carrying the user's email and mobile; their text is set in
     * onCreate, and blink and blink2 move them.
     */
    private TextView floatingText;
    private TextView floatingText2;

    // Moves the floating text to a random spot over the player, then shows it again after a delay.
    private void blink() {
        try {

            // Hidden while being moved, so it never shows at the old spot.
            floatingText.setVisibility(View.INVISIBLE);

            // Placement waits for the next pre-draw pass, when the player and text have real
            // sizes. The listener removes itself first, so it runs once per cycle.
            simpleExoPlayerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    simpleExoPlayerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    try {
                        int height = simpleExoPlayerView.getMeasuredHeight();
                        int width = simpleExoPlayerView.getMeasuredWidth();
                        int left = 5;
                        int right = 5;
                        // x stays at 5 when the text has no width yet or is at least as wide as
                        // the player.
                        if (floatingText.getWidth() > 0 && width - floatingText.getWidth() > 0) {
                            // Example: a 1000 px player with 300 px text gives x in [0, 700).
                            int doorLeft = ThreadLocalRandom.current().nextInt(0, width - floatingText.getWidth());
                            left = doorLeft;
                        }
                        if (floatingText.getHeight() > 0 && height - floatingText.getHeight() > 0) {
                            // y is drawn from [text height, player height − text height). Example:
                            // a 560 px player and 40 px text give y in [40, 520). A 70 px player
                            // with 40 px text gives [40, 30). nextInt then throws
                            // IllegalArgumentException, and the catch below leaves the text where
                            // it was.
                            right = ThreadLocalRandom.current().nextInt(floatingText.getHeight(), height - floatingText.getHeight());
                        }
                        // Only the fallback x of 5 can overflow here: a 400 px text on a 300 px
                        // player gives 5 + 400 > 300, so x becomes −395.
                        if (left + floatingText.getWidth() > width) {
                            left = left - floatingText.getWidth();
                        }
                        floatingText.setX(left);
                        // Same pull-back for y, e.g. the fallback 5 with a text taller than the
                        // player.
                        if (right + floatingText.getHeight() > height) {
                            right = right - floatingText.getHeight();
                        }
                        floatingText.setY(right);
                    } catch (IllegalArgumentException ex) {
                    }

                    // Created on the main thread that runs onPreDraw, so the posted step runs
                    // there too.
                    final Handler handler = new Handler();
                    // The one-second wait runs on a worker thread so the draw is not held up. The
                    // text then shows for two seconds before the next cycle hides and moves it
                    // again.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (Exception ex) {
                                // unable to sleep for a second
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    floatingText.setVisibility(View.VISIBLE);
                                    new Handler(Looper.getMainLooper()).postDelayed(new java.lang.Runnable() {
                                        @Override
                                        public void run() {
                                            blink();
                                        }
                                    }, 2000);

                                }
                            });
                        }
                    }).start();
                    // true lets the current draw go ahead.
                    return true;
                }
            });
        } catch (IllegalArgumentException ex) {
        }
        catch (Exception ex) {
ex.printStackTrace();
        }

    }

    // Moves the second floating text to a random spot over the player, hides it and repeats after a delay.
    private void blink2() {
        try {

            floatingText2.setVisibility(View.INVISIBLE);

            // Same one-shot placement as blink, applied to the second text.
            simpleExoPlayerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    simpleExoPlayerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    try {
                        int height = simpleExoPlayerView.getMeasuredHeight();
                        int width = simpleExoPlayerView.getMeasuredWidth();
                        int left = 5;
                        int right = 5;
                        if (floatingText2.getWidth() > 0 && width - floatingText2.getWidth() > 0) {
                            // Same bounds rule as in blink.
                            int doorLeft = ThreadLocalRandom.current().nextInt(0, width - floatingText2.getWidth());
                            left = doorLeft;
                        }
                        if (floatingText2.getHeight() > 0 && height - floatingText2.getHeight() > 0) {
                            right = ThreadLocalRandom.current().nextInt(floatingText2.getHeight(), height - floatingText2.getHeight());
                        }
                        if (left + floatingText2.getWidth() > width) {
                            left = left - floatingText2.getWidth();
                        }
                        floatingText2.setX(left);
                        if (right + floatingText2.getHeight() > height) {
                            right = right - floatingText2.getHeight();
                        }
                        floatingText2.setY(right);
                    } catch (IllegalArgumentException ex) {
                    }

                    // Handler on the main thread, as in blink.
                    final Handler handler = new Handler();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Timing differs from blink: two seconds after placing, the text
                                // is set to GONE, and four seconds later blink2 starts over.
                                Thread.sleep(2000);
                            } catch (Exception ex) {
                                // unable to sleep
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // GONE also takes the view out of layout, unlike the INVISIBLE
                                    // used at the start of each cycle.
                                    floatingText2.setVisibility(View.GONE);
                                    new Handler(Looper.getMainLooper()).postDelayed(new java.lang.Runnable() {
                                        @Override
                                        public void run() {
                                            blink2();
                                        }
                                    }, 4000);

                                }
                            });
                        }
                    }).start();
                    return true;
                }
            });
        } catch (IllegalArgumentException ex) {
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
