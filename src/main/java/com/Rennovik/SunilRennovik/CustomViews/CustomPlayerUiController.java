package com.Rennovik.SunilRennovik.CustomViews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Rennovik.SunilRennovik.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.Locale;

/**
 * Drives the custom player UI (layout custom_player_ui) of a YouTube player: the play/pause
 * button and the current time and duration. Added to the player as a listener; the screens wire
 * the fullscreen button (enter_exit_fullscreen_button) themselves, so the context and the player
 * view are not needed here.
 */
public class CustomPlayerUiController extends AbstractYouTubePlayerListener {

    private final YouTubePlayer youTubePlayer;

    private final ImageView playPauseButton;
    private final TextView videoCurrentTime;
    private final TextView videoDuration;

    private boolean playing = false;

    public CustomPlayerUiController(Context context, View customPlayerUi, YouTubePlayer youTubePlayer, YouTubePlayerView youTubePlayerView) {
        this.youTubePlayer = youTubePlayer;

        playPauseButton = customPlayerUi.findViewById(R.id.play_pause_button);
        videoCurrentTime = customPlayerUi.findViewById(R.id.video_current_time);
        videoDuration = customPlayerUi.findViewById(R.id.video_duration);

        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(v -> {
                if (playing)
                    this.youTubePlayer.pause();
                else
                    this.youTubePlayer.play();
            });
        }
    }

    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
        playing = state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.BUFFERING;
        if (playPauseButton != null)
            playPauseButton.setImageResource(playing ? R.drawable.pause : R.drawable.play);
    }

    @Override
    public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
        if (videoCurrentTime != null)
            videoCurrentTime.setText(formatTime(second));
    }

    @Override
    public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
        if (videoDuration != null)
            videoDuration.setText(formatTime(duration));
    }

    /** 75.4 seconds read "1:15". */
    private static String formatTime(float seconds) {
        int total = (int) seconds;
        return String.format(Locale.US, "%d:%02d", total / 60, total % 60);
    }
}
