/*
 * Plays one YouTube video for either an event or an online course, picked by the intent's "type"
 * extra. getData reads the extras, and initViews binds the views, starts the player and sets the
 * toolbar title. When the player is ready, the listener attaches the custom controls and a
 * fullscreen toggle, then loads the video whose id comes from the chosen object's cover-video URL.
 * The toggle button and onConfigurationChanged both switch the same layout between a fixed-height
 * portrait player and a fullscreen landscape one.
 */
package com.Rennovik.SunilRennovik.module.home.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Rennovik.SunilRennovik.CustomViews.CustomPlayerUiController;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.base.BaseActivity;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.SingleCourseData;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Record;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import json.JsonWrapper;
import json.PlayerOptionsBuilder;

public class PlayYoutubeVideoActivity extends BaseActivity {

    /**
     * Built in playVideo and handed to initialize; its onReady does all the player setup that
     * needs a live YouTubePlayer.
     */
    private AbstractYouTubePlayerListener youTubePlayerListener = null;

    /**
     * Compared case-insensitively with "event": a match uses record, anything else uses
     * singleCourseData, both for the video URL and for the title.
     */
    private String type = "";

    RelativeLayout player_toolbar;
    ImageView ivback;
    TextView title;

    YouTubePlayerView youtubePlayerView;


    /**
     * Only one of these two is read, depending on type, so the other may be absent from the
     * intent.
     */
    SingleCourseData singleCourseData;
    Record record;
    private static final String TAG ="PlayYoutubeVideoActivity";
    /**
     * Set only by the fullscreen button, which flips it after each click; onConfigurationChanged
     * changes the layout but never this flag.
     */
    private boolean fullScreen = false;
    RelativeLayout rootView;
    View view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.enableScreenShot(this);
        Helper.setLightStatusBar(PlayYoutubeVideoActivity.this);
        setContentView(R.layout.activity_play_youtube_video);
        // When check_proxy returns true, a dialog that cannot be cancelled is shown, and its only
        // button finishes the activity; setup below still runs meanwhile.
        if(Helper.check_proxy(this))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.").setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            finish();
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.setTitle(getString(R.string.app_name));
            alert11.show();
        }

        // getData must run first, because initViews reads type, record and singleCourseData to
        // build the title, and onReady reads them later.
        getData();

        initViews();

    }

    private void playVideo(YouTubePlayerView youTubePlayerView) {

        // Registering the view as a lifecycle observer lets it react to the activity's lifecycle
        // events.
        getLifecycle().addObserver(youTubePlayerView);
        // The custom layout replaces the player's default controls; the returned view is where the
        // fullscreen button is looked up below.
        View customPlayerUi = youTubePlayerView.inflateCustomPlayerUi(R.layout.custom_player_ui);

        youTubePlayerListener = new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Added as a player listener next, so it receives player events and drives the
                // custom UI.
                CustomPlayerUiController customPlayerUiController = new CustomPlayerUiController(PlayYoutubeVideoActivity.this, customPlayerUi, youTubePlayer, youTubePlayerView);

                YouTubePlayer youTubePlayerImpl = youTubePlayer;

                youTubePlayerImpl.addListener(customPlayerUiController);

                ImageView enter_exit_fullscreen_button = customPlayerUi.findViewById(R.id.enter_exit_fullscreen_button);
                // Each click applies the opposite of the current fullScreen state to orientation,
                // window flags, toolbar visibility and player size, then flips the flag.
                enter_exit_fullscreen_button.setOnClickListener(view -> {
                    RelativeLayout.LayoutParams params;
                    if(fullScreen){
                        //exit from fullscreen
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        player_toolbar.setVisibility(View.VISIBLE);
                        // Portrait height is the _170sdp dimension in pixels; getDimension returns
                        // a float, and the cast drops the fraction.
                        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) getResources().getDimension(R.dimen._170sdp));

                    }else {
                        //go in fullscreen
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        player_toolbar.setVisibility(View.GONE);
                        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

                    }


                    // The same params object goes to both rootView and the player view, so both
                    // take the new size.
                    rootView.setLayoutParams(params);

                    youtubePlayerView.setLayoutParams(params);

                    fullScreen = !fullScreen;
                });

                // Event mode takes the record's cover video, otherwise the course's cover_video;
                // this is a full URL, not yet an id.
                String frag_type =
                        type.equalsIgnoreCase("event")?
                                record.getCoverVideo():
                                singleCourseData.getCover_video()

                        ;

                String videoId = Helper.createVideoIdFromUrl(frag_type);
                // The id comes from Helper, and playback starts at 0 seconds.
                youTubePlayerImpl.loadVideo(videoId, 0f);
            }

            @Override
            public void onError(YouTubePlayer youTubePlayer, PlayerError error) {
                // Errors are only logged by enum name before the default handling runs; no retry
                // or message is shown.
                Log.e(TAG, "onError: "+error.name() );
                super.onError(youTubePlayer, error);
            }
        };

        PlayerOptionsBuilder playerOptionsBuilder = new PlayerOptionsBuilder(this);
        // Sets the "controls" player option to 1 before the options are wrapped into
        // PlayerOptions.
        playerOptionsBuilder.putInt(1, "controls");
        JsonWrapper playerOptions = new JsonWrapper(playerOptionsBuilder.options);
        // Automatic initialization is turned off before the manual initialize call, so the player
        // starts with the listener and options built here.
        youtubePlayerView.setEnableAutomaticInitialization(false);
        youtubePlayerView.initialize(youTubePlayerListener, playerOptions.toPlayerOptions());

    }

    private void getData(){
        // getExtras() is used without a null check, so the starter must always pass a bundle.
        type = getIntent().getExtras().getString("type");
        record = (Record) getIntent().getExtras().getSerializable("record");
        singleCourseData = (SingleCourseData) getIntent().getExtras().getSerializable("singel_course");

    }

    private void initViews(){
        player_toolbar = findViewById(R.id.player_toolbar);
        ivback = findViewById(R.id.ivback);
        title = findViewById(R.id.title);

        youtubePlayerView = findViewById(R.id.youtube_player_view);

        rootView = findViewById(R.id.rootView);

//        play video
        playVideo(youtubePlayerView);


        //back
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //toolbar title
        String toolbar_title = "";

        // In event mode an empty title falls back to the eventdetails string; otherwise an empty
        // course title falls back to "Video".
        if(type.equalsIgnoreCase("event")){

            toolbar_title = !TextUtils.isEmpty(record.getTitle())?
                    record.getTitle() :getResources().getString(R.string.eventdetails)
            ;
        }else {
            toolbar_title = !TextUtils.isEmpty(singleCourseData.getTitle())?
                    singleCourseData.getTitle() :"Video"
            ;
        }

        title.setText(toolbar_title);


    }

    /**
     * Android calls this only for changes the activity is declared to handle itself; in that case
     * it is not recreated, so the layout is adjusted here by hand.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            Log.d(TAG, "onConfigurationChanged: " + newConfig.orientation);

            // The portrait branch mirrors the button's exit-fullscreen path, and every other
            // orientation gets the fullscreen path.
            if(newConfig.orientation== ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                player_toolbar.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) getResources().getDimension(R.dimen._170sdp));

                rootView.setLayoutParams(params);

                youtubePlayerView.setLayoutParams(params);
                player_toolbar.setVisibility(View.VISIBLE);

            }else {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                player_toolbar.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

                rootView.setLayoutParams(params);

                youtubePlayerView.setLayoutParams(params);

            }
        }catch (Exception e){
            // Any failure while resizing is printed and swallowed, leaving the layout as it was.
            e.printStackTrace();
        }

    }
}
