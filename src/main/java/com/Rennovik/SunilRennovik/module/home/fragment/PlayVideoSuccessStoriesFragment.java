/*
 * Plays a YouTube video under a title, date and description, for either a channel video or a
 * success story, chosen by the "type" argument. The factory methods store the type and model in
 * the arguments, onCreate reads them back, and onViewCreated sets the host toolbar and calls
 * initViews. initViews fills the text views and then calls playVideo, which sets up the player
 * with a custom control overlay. Long descriptions are cut to a preview with Read More and Read
 * Less links that swap the text in place. The fullscreen button and orientation changes both
 * resize the root layout and player and show or hide the details below it.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.Rennovik.SunilRennovik.CustomViews.CustomPlayerUiController;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.module.home.activity.CourseActivity;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.model.Video;
import com.Rennovik.SunilRennovik.module.home.model.success_stories.SuccessData;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import json.JsonWrapper;
import json.PlayerOptionsBuilder;

public class PlayVideoSuccessStoriesFragment extends Fragment {

    private static final String TAG = "PlayVideoSuccessStoriesFragment";
    /**
     * Links for expanding and collapsing the description; each one's click handler installs the
     * other, so both live in fields rather than locals.
     */
    ClickableSpan readlessclick;
    ClickableSpan readmoreclick;
    View view;
    Video video;
    SuccessData successData;
    TextView tv_title, tv_date, tv_des;
    /**
     * Holds the description shown in the collapsed state; once a long text has been cut, it keeps
     * the cut preview, which Read Less later restores.
     */
    String type, des = "";
    /**
     * Character count after which the description is cut: a 200-character text keeps its first 140
     * characters plus "...", 143 in all, followed by the Read More link.
     */
    int Course_Description_Length = 140;
    RelativeLayout player_toolbar;

    RelativeLayout rootView;
    LinearLayout ll;
    /**
     * True while the player fills the screen; toggleFullScreen reads it to choose a branch and
     * flips it afterwards.
     */
    private boolean fullScreen = false;
    YouTubePlayerView youtubePlayerView;
    private AbstractYouTubePlayerListener youTubePlayerListener = null;

    public PlayVideoSuccessStoriesFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the channel-video variant; only "youtube_video" is stored, so onCreate reads a null
     * success_data for it.
     */
    public static Fragment newInstance(String type, Video param1) {
        Fragment fragment = new PlayVideoSuccessStoriesFragment();
        Bundle args = new Bundle();
        args.putSerializable("youtube_video", param1);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the success-story variant; the video key stays unset, so video is null and type must
     * select the successData paths.
     */
    public static PlayVideoSuccessStoriesFragment newInstance(String type, SuccessData data) {
        PlayVideoSuccessStoriesFragment fragment = new PlayVideoSuccessStoriesFragment();
        Bundle args = new Bundle();
        args.putSerializable("success_data", data);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            // Both keys are read whatever the type; the one the factory did not supply yields
            // null.
            video = (Video) getArguments().getSerializable("youtube_video");
            successData = (SuccessData) getArguments().getSerializable("success_data");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_success_stories, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is adjusted only when hosted by HomeActivity; the title depends on whether
        // type is exactly "youtube_video".
        if (getActivity() instanceof HomeActivity) {
            if (type.equals("youtube_video")) {
                ((HomeActivity) getActivity()).manageToolbar("Youtube Channel", false);
            } else {
                ((HomeActivity) getActivity()).manageToolbar(getString(R.string.successstories), false);
            }
        }

        // When the proxy check reports true, a dialog that cannot be cancelled offers only Ok,
        // which finishes the host activity; initViews still runs while it is showing.
        if (Helper.check_proxy(getActivity())) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            getActivity().finish();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.setTitle(getString(R.string.app_name));

            alert.show();
        }
        initViews(view);
    }

    private void initViews(View view) {
        youtubePlayerView = view.findViewById(R.id.youtube_player_view);
        tv_title = view.findViewById(R.id.tv_title);
        tv_date = view.findViewById(R.id.tv_date);
        tv_des = view.findViewById(R.id.tv_des);
        rootView = view.findViewById(R.id.rootView);
        ll = view.findViewById(R.id.ll);

        // A type of exactly "youtube_video" reads from video; any other type reads from
        // successData.
        if (type.equals("youtube_video")) {
            tv_title.setText(video.getTitle());
            tv_date.setText("Post On " + video.getUpload_date());

            // A null or empty channel description leaves tv_des with its layout text and des
            // empty.
            if (!TextUtils.isEmpty(video.getDescription())) {
                des = video.getDescription();
                if (des.length() <= Course_Description_Length) {
                    tv_des.setText(des);
                } else {
                    // Text up to 140 characters is shown as is; longer text is cut at index 140
                    // and gets "..." before the link.
                    des = des.substring(0, Course_Description_Length) + "...";
                    String read_more = des + Html.fromHtml("<font color='#33A2D9'> <u>Read More</u></font>");
                    tv_des.setText(read_more);
                    // Expanding shows the full description from the model, not des, followed by a
                    // Read Less link.
                    readmoreclick = (new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            tv_des.setText(String.format("%s %s", video.getDescription(), Html.fromHtml("<font color='#33A2D9'> <u>Read Less</u></font>")));
                            // readlessclick is read from the field at click time, after it has
                            // been assigned below, so the two spans can refer to each other.
                            Helper.makeLinks(tv_des, "Read Less", readlessclick);
                        }
                    });
                    readlessclick = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            // des still holds the cut preview here, so collapsing restores the
                            // same text as the first display.
                            tv_des.setText(String.format("%s %s", des, Html.fromHtml("<font color='#33A2D9'> <u>Read More</u></font>")));
                            Helper.makeLinks(tv_des, "Read More", readmoreclick);
                        }
                    };
                    // Helper.makeLinks receives the label text and the span to attach to it.
                    Helper.makeLinks(tv_des, "Read More", readmoreclick);
                }
            }
        } else {
            tv_title.setText(successData.getVenue());
            tv_date.setText("Post On " + successData.getCreated());
            // Unlike the channel branch, there is no emptiness check here, so the success story's
            // description is expected to be non-null.
            des = successData.getDescription();
            if (des.length() <= Course_Description_Length) {
                tv_des.setText(des);
            } else {
                des = des.substring(0, Course_Description_Length) + "...";
                String read_more = des + Html.fromHtml("<font color='#33A2D9'> <u>Read More</u></font>");
                tv_des.setText(read_more);
                readmoreclick = (new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Same expand and collapse pair as the channel branch, but the full text
                        // comes from successData.
                        tv_des.setText(String.format("%s %s", successData.getDescription(), Html.fromHtml("<font color='#33A2D9'> <u>Read Less</u></font>")));
                        Helper.makeLinks(tv_des, "Read Less", readlessclick);
                    }
                });
                readlessclick = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        tv_des.setText(String.format("%s %s", des, Html.fromHtml("<font color='#33A2D9'> <u>Read More</u></font>")));
                        Helper.makeLinks(tv_des, "Read More", readmoreclick);
                    }
                };
                Helper.makeLinks(tv_des, "Read More", readmoreclick);
            }
        }
        playVideo(youtubePlayerView);
    }

    private void playVideo(YouTubePlayerView youTubePlayerView) {
        // The player view is handed to the fragment's view lifecycle before the initialization call
        // below.
        getViewLifecycleOwner().getLifecycle().addObserver(youTubePlayerView);

        // player UI view whose controls are wired up below
        @SuppressLint("InflateParams") View customPlayerUi = youTubePlayerView.inflateCustomPlayerUi(R.layout.custom_player_ui);

        // Kept in a field and passed to initialize below; the controls are wired and the video
        // loaded only in onReady, once the player can take commands.
        youTubePlayerListener = new AbstractYouTubePlayerListener() {

            @Override
            public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerError error) {
                Log.e(TAG, "onError: " + error.name());
                super.onError(youTubePlayer, error);
            }

            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // The controller gets the overlay, the player and the view, and is registered as a
                // player listener so it receives player events.
                CustomPlayerUiController playerUiController = new CustomPlayerUiController(
                        getActivity(),
                        customPlayerUi,
                        youTubePlayer,
                        youTubePlayerView
                );

                YouTubePlayer internalPlayer = youTubePlayer;
                internalPlayer.addListener(playerUiController);
                ImageView enterFullScreenButton = customPlayerUi.findViewById(R.id.enter_exit_fullscreen_button);
                enterFullScreenButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        toggleFullScreen(v);
                    }
                });
                // The id comes from the channel video URL or the success story's video field, both
                // through Helper.createVideoIdFromUrl; this check ignores case, unlike the ones in
                // onViewCreated and initViews.
                String videoId = type.equalsIgnoreCase("youtube_video") ? Helper.createVideoIdFromUrl(video.getUrl()) : Helper.createVideoIdFromUrl(successData.getVideo());
                internalPlayer.loadVideo(videoId, 0.0F);
            }
        };


        // The "controls" entry is set to 0 and the options are converted through JsonWrapper into
        // the library's player options.
        PlayerOptionsBuilder playerOptionsBuilder = new PlayerOptionsBuilder(requireContext());
        playerOptionsBuilder.putInt(0, "controls");
        JsonWrapper playerOptions = new JsonWrapper(playerOptionsBuilder.options);

        // Automatic initialization is switched off so that the explicit initialize call, with the
        // listener and options above, is what sets up the player.
        youtubePlayerView.setEnableAutomaticInitialization(false);
        /*
         * now initialize the YouTubePlayerView
         * with the youTubePlayerListener and the playerOptions
         * that we have processed above.
         */
        youtubePlayerView.initialize(youTubePlayerListener, playerOptions.toPlayerOptions());

    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before its view was set up.
        if (youtubePlayerView != null)
            youtubePlayerView.release();
        super.onDestroy();
    }

    /**
     * Starting embedded (fullScreen false), a tap requests landscape, sets the window fullscreen
     * flag, hides ll and makes the root and player fill the parent; the next tap requests
     * portrait, clears the flag, shows ll and restores the _170sdp height.
     */
    void toggleFullScreen(View enterFullScreenButton) {
        int width;
        int height;

        if (fullScreen) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ll.setVisibility(View.VISIBLE);

            width = RelativeLayout.LayoutParams.MATCH_PARENT;
            height = (int) getResources().getDimension(R.dimen._170sdp);

        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            ll.setVisibility(View.GONE);

            width = RelativeLayout.LayoutParams.MATCH_PARENT;
            height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }

        // One LayoutParams instance is applied to both the root layout and the player so they get
        // the same size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        rootView.setLayoutParams(layoutParams);
        youtubePlayerView.setLayoutParams(layoutParams);
        // The flag flips only after the layout change, so the next call takes the other branch.
        fullScreen = !fullScreen;
    }

    /**
     * Sizes the layout from the new orientation alone; fullScreen is neither read nor updated
     * here.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int width;
        int height;
        Helper.closeKeyboard(getActivity());
        try {
            Log.d(TAG, "onConfigurationChanged: " + newConfig.orientation);

            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ll.setVisibility(View.VISIBLE);
                // Helper.yt_from_course equal to "yes" in any case means the host is cast to
                // CourseActivity and its course_toolbar is toggled; otherwise it is cast to
                // HomeActivity.
                if (Helper.yt_from_course.equalsIgnoreCase("yes")) {
                    ((CourseActivity) getActivity()).course_toolbar.setVisibility(View.VISIBLE);
                } else {
                    ((HomeActivity) getActivity()).manageToolbarVisibility(true);
                }
                width = RelativeLayout.LayoutParams.MATCH_PARENT;
                // Portrait keeps the player embedded at the _170sdp height, matching
                // toggleFullScreen's portrait branch.
                height = (int) getResources().getDimension(R.dimen._170sdp);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width, height);

                rootView.setLayoutParams(layoutParams2);
                youtubePlayerView.setLayoutParams(layoutParams2);

            } else {
                // Any orientation other than portrait is treated as full screen: fullscreen flag
                // set, ll and toolbar hidden, player filling the parent.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ll.setVisibility(View.GONE);
                if (Helper.yt_from_course.equalsIgnoreCase("yes")) {
                    ((CourseActivity) getActivity()).course_toolbar.setVisibility(View.GONE);
                } else {
                    ((HomeActivity) getActivity()).manageToolbarVisibility(false);
                }

                width = RelativeLayout.LayoutParams.MATCH_PARENT;
                height = RelativeLayout.LayoutParams.MATCH_PARENT;
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width, height);

                rootView.setLayoutParams(layoutParams2);
                youtubePlayerView.setLayoutParams(layoutParams2);
            }
        } catch (Exception e) {
            // Any exception from the casts or view updates is printed and swallowed, so the
            // configuration change itself still completes.
            e.printStackTrace();

        }

    }
}
