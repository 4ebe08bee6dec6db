/*
 * Plays the cover video of an event record or of a course in an embedded YouTube player with a
 * custom control layout. The player switches between a fixed-height portrait layout and a
 * full-screen landscape one. The type argument picks the source: "event" reads the Record, and any
 * other type reads the SingleCourseData. onViewCreated hides the HomeActivity toolbar and sets up
 * the player. When the player is ready, its listener wires the fullscreen button and loads the
 * video. toggleFullscreen and onConfigurationChanged apply the same layout params and keep the
 * shared fullScreen flag in step. onDestroy releases the player.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Rennovik.SunilRennovik.CustomViews.CustomPlayerUiController;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.CourseActivity;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.SingleCourseData;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Record;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import json.JsonWrapper;
import json.PlayerOptionsBuilder;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public class PlayVideoEventDetailFragment extends BaseFragment {
    /**
     * The tag is 28 characters, over Android's 23-character log tag limit, which is why
     * onConfigurationChanged suppresses LongLogTag.
     */
    private final static String TAG = "PlayVideoEventDetailFragment";
    RelativeLayout rootView;
    private AbstractYouTubePlayerListener youTubePlayerListener = null;
    private String type = "";
    View view;
    YouTubePlayerView youtubePlayerView;
    Record record;
    /**
     * Records the current mode so toggleFullscreen knows which way to switch; both it and
     * onConfigurationChanged write it.
     */
    private boolean fullScreen = false;
    SingleCourseData singleCourseData;

    public static PlayVideoEventDetailFragment newInstance(String param1, Record record) {
        PlayVideoEventDetailFragment fragment = new PlayVideoEventDetailFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        args.putSerializable("record", record);
        fragment.setArguments(args);
        return fragment;
    }

    public static PlayVideoEventDetailFragment newInstance(String param1, SingleCourseData singleCourseData) {
        PlayVideoEventDetailFragment fragment = new PlayVideoEventDetailFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        // The key spelling must match the one read in onCreate, or the course data arrives as
        // null.
        args.putSerializable("singel_course", singleCourseData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both overloads always put type, but only one of record or singleCourseData is set;
            // the other stays null and is never read for that type.
            type = getArguments().getString("type");
            record = (Record) getArguments().getSerializable("record");
            singleCourseData = (SingleCourseData) getArguments().getSerializable("singel_course");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_detail_show_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof HomeActivity) ((HomeActivity) getActivity()).manageToolbarVisibility(false);
        // Block usage while a VPN or proxy is active
        if (Helper.check_proxy(getActivity())) {
            AlertDialog.Builder dialog1 = new AlertDialog.Builder(getActivity());
            dialog1.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                        }
                    });
            AlertDialog alert1 = dialog1.create();
            alert1.setTitle(getString(R.string.app_name));
            alert1.show();
        }
        initViews(view);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The host is cast to CourseActivity without a check; under any other host the exception
        // is caught below and the layout is left as it was.
        try {
            Log.d(TAG, "onConfigurationChanged: " + newConfig.orientation);

            RelativeLayout.LayoutParams params = null;
            // Example: rotating to portrait clears the window fullscreen flag, shows the course
            // toolbar and sets the height to the _170sdp dimension; any other orientation fills
            // the parent.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((CourseActivity) getActivity()).course_toolbar.setVisibility(View.VISIBLE);
                params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen._170sdp));
                // The root and the player share one params object so they always have the same
                // size.
                rootView.setLayoutParams(params);
                youtubePlayerView.setLayoutParams(params);
                fullScreen = false;
            } else {
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((CourseActivity) getActivity()).course_toolbar.setVisibility(View.GONE);
                params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                rootView.setLayoutParams(params);
                youtubePlayerView.setLayoutParams(params);
                fullScreen = true;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initViews(View view) {
        youtubePlayerView = view.findViewById(R.id.youtube_player_view);
        rootView = view.findViewById(R.id.rootView);
        playVideo(youtubePlayerView);

    }


    private void playVideo(YouTubePlayerView youtubePlayerView) {
        // Registering the view as a lifecycle observer lets the player follow the fragment's
        // lifecycle events.
        getLifecycle().addObserver(youtubePlayerView);
        // The custom layout replaces the player's default controls; the returned view is captured
        // so onReady can find its buttons.
        View customPlayerUi = youtubePlayerView.inflateCustomPlayerUi(R.layout.custom_player_ui);
        youTubePlayerListener = new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                CustomPlayerUiController customPlayerUiController = new CustomPlayerUiController(getActivity(), customPlayerUi, youTubePlayer, youtubePlayerView);
                YouTubePlayer player = youTubePlayer;
                player.addListener(customPlayerUiController);
                ImageView enterExitFullscreenButton = customPlayerUi.findViewById(R.id.enter_exit_fullscreen_button);
                enterExitFullscreenButton.setOnClickListener(v -> toggleFullscreen(v));
                String video_id = "";
                // Only the exact type "event", in any letter case, reads the record; every other
                // value, including an empty string, falls back to the course data.
                if (type.equalsIgnoreCase("event"))
                    video_id = Helper.createVideoIdFromUrl(record.getCoverVideo());
                else
                    video_id = Helper.createVideoIdFromUrl(singleCourseData.getCover_video());
                // Playback starts at 0 seconds.
                player.loadVideo(video_id, 0f);
            }

            @Override
            public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerError error) {
                Log.e(TAG, "onError: " + error.name());
                super.onError(youTubePlayer, error);
            }
        };

        // Player without the built-in controls; the custom UI replaces them
        PlayerOptionsBuilder optionsBuilder = new PlayerOptionsBuilder(requireContext());
        optionsBuilder.putInt(0, "controls");
        // The builder's options are wrapped and converted into the player options passed to
        // initialize.
        JsonWrapper iFramePlayerOptions = new JsonWrapper(optionsBuilder.options);
        // Automatic initialization has to be turned off before initialize is called by hand with
        // custom options.
        youtubePlayerView.setEnableAutomaticInitialization(false);
        youtubePlayerView.initialize(youTubePlayerListener, iFramePlayerOptions.toPlayerOptions());

    }

    /**
     * Reads fullScreen before flipping it. Example: when it is false, the activity is forced to
     * landscape, the window goes fullscreen, the toolbar is hidden and both views fill the parent;
     * then the flag becomes true.
     */
    void toggleFullscreen(View enterExitFullscreenButton) {
        RelativeLayout.LayoutParams params = null;
        // The toolbar is only touched when the host is a CourseActivity. Unlike
        // onConfigurationChanged, this method has no catch.
        if (fullScreen) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getActivity() instanceof CourseActivity)
                ((CourseActivity) getActivity()).course_toolbar.setVisibility(View.VISIBLE);
            params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen._170sdp));
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getActivity() instanceof CourseActivity)
                ((CourseActivity) getActivity()).course_toolbar.setVisibility(View.GONE);
            params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The same params object sizes both views, as in onConfigurationChanged.
        rootView.setLayoutParams(params);
        youtubePlayerView.setLayoutParams(params);
        // The flag is flipped only after the layout change, so it always reflects the mode just
        // applied.
        fullScreen = !fullScreen;
    }

    @Override
    public void onDestroy() {
        // The view is null if onViewCreated never ran; releasing it frees the player before the
        // fragment is destroyed.
        if (youtubePlayerView != null) {
            youtubePlayerView.release();
        }
        super.onDestroy();
    }


}
