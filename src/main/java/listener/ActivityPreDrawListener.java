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
        int width = activity.playerView.getMeasuredWidth();
        int height = activity.playerView.getMeasuredHeight();
        int textWidth = activity.floatingText.getWidth();
        int textHeight = activity.floatingText.getHeight();
        // The text stays where it is along an axis the player is too small for.
        if (textWidth > 0 && width - textWidth > textWidth) {
            activity.floatingText.setX(ThreadLocalRandom.current().nextInt(textWidth, width - textWidth));
        }
        if (textHeight > 0 && height - textHeight > textHeight) {
            activity.floatingText.setY(ThreadLocalRandom.current().nextInt(textHeight, height - textHeight));
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            activity.floatingText.setVisibility(View.VISIBLE);
            handler.postDelayed(() -> MainActivity.hideFloatingTextAfterDraw(activity), 3000);
        }, 1000);
        return true;
    }
}
