package app.player;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.pelsalin.videocryptsdk.MainActivity;

/**
 * Pauses the player while a call rings or is taken; when the line is idle again, sets the audio
 * mode back to normal and leaves playback paused.
 */
public final class CallStateListener extends PhoneStateListener {
    private final MainActivity activity;

    public CallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            activity.runOnUiThread(() -> {
                if (activity.player != null) {
                    activity.player.setPlayWhenReady(false);
                }
            });
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            AudioManager audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }
}
