package listener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pelsalin.videocryptsdk.MainActivity;

import java.util.concurrent.ThreadLocalRandom;

/**
 * One blink of the player screen's watermark (kind 1): on the player view's next pre-draw it moves
 * the hidden text to a random spot inside the player, shows it again 1 s later, and hides it for
 * the next blink 3 s after that.
 */
public final class ActivityPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final MainActivity activity;
    private final int kind;

    public ActivityPreDrawListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onPreDraw() {
        activity.playerView.getViewTreeObserver().removeOnPreDrawListener(this);
        moveInside(activity.playerView, activity.floatingText);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            activity.floatingText.setVisibility(View.VISIBLE);
            handler.postDelayed(() -> MainActivity.hideFloatingTextAfterDraw(activity), 3000);
        }, 1000);
        return true;
    }

    /** Moves the watermark text to a random spot inside the player view; it stays where it is
     *  along an axis the player is too small for. */
    public static void moveInside(View player, View text) {
        int width = player.getMeasuredWidth();
        int height = player.getMeasuredHeight();
        int textWidth = text.getWidth();
        int textHeight = text.getHeight();
        if (textWidth > 0 && width - textWidth > 0) {
            text.setX(ThreadLocalRandom.current().nextInt(0, width - textWidth));
        }
        if (textHeight > 0 && height - textHeight > textHeight) {
            text.setY(ThreadLocalRandom.current().nextInt(textHeight, height - textHeight));
        }
    }
}
