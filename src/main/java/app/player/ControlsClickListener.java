package app.player;

import android.content.pm.ActivityInfo;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.Rennovik.SunilRennovik.R;
import com.google.android.exoplayer2.PlaybackParameters;
import com.pelsalin.videocryptsdk.MainActivity;

/**
 * The player screen's controls, by kind: 0 back, 1 the speed menu, 2 fullscreen on and off, 3 the
 * quality picker.
 */
public final class ControlsClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final int kind;

    public ControlsClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                showSpeedOptions();
                return;
            case 2:
                activity.isFullscreen = !activity.isFullscreen;
                activity.fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                        activity.isFullscreen ? R.mipmap.exo_controls_fullscreen : R.mipmap.exo_controls_collapse));
                activity.setRequestedOrientation(activity.isFullscreen
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            default:
                TrackSelectionDialog.create(activity.trackSelector, dialog -> { })
                        .show(activity.getSupportFragmentManager(), null);
        }
    }

    /** Lists R.array.speed_values with "x" appended; a pick sets the speed and is kept for later. */
    private void showSpeedOptions() {
        PopupMenu popup = new PopupMenu(activity, activity.speedText);
        Menu menu = popup.getMenu();
        for (String speed : activity.getResources().getStringArray(R.array.speed_values)) {
            menu.add(speed + "x");
        }
        popup.setOnMenuItemClickListener(item -> {
            String speed = item.getTitle().toString();
            if (activity.player != null) {
                activity.playbackSpeed = speed;
                activity.speedText.setText(speed);
                activity.player.setPlaybackParameters(new PlaybackParameters(Float.parseFloat(speed.replace("x", "")), 1f));
            }
            return false;
        });
        popup.show();
    }
}
