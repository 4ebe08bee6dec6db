package com.Rennovik.SunilRennovik.CustomViews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.Rennovik.SunilRennovik.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Drives the custom player UI (layout custom_player_ui) of a YouTube player: its play/pause
 * button (play_pause_button, when the layout has one) plays or pauses the video and shows the
 * player's state. Added to the player as a listener; the screens wire the fullscreen button
 * (enter_exit_fullscreen_button) themselves, so the context and the player view are not needed
 * here.
 */
public class CustomPlayerUiController extends AbstractYouTubePlayerListener {

    private final YouTubePlayer youTubePlayer;
    private final ImageView playPauseButton;
    private boolean playing = false;

    public CustomPlayerUiController(Context context, View customPlayerUi, YouTubePlayer youTubePlayer, YouTubePlayerView youTubePlayerView) {
        this.youTubePlayer = youTubePlayer;
        playPauseButton = customPlayerUi.findViewById(R.id.play_pause_button);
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
            playPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
