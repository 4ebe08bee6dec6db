package app.player;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * Logs the player's state changes and errors.
 */
public final class PlayerEventListener implements Player.Listener {
    private static final String TAG = "PlayerEventListener";

    @Override
    public void onPlaybackStateChanged(int state) {
        Log.d(TAG, "playback state " + state);
    }

    @Override
    public void onPlayerError(@NonNull ExoPlaybackException error) {
        Log.e(TAG, "playback failed", error);
    }
}
