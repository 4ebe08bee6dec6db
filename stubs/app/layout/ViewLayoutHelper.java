// Stand-in for a renamed library internal (attaches a view to a frame).
package app.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewLayoutHelper {
    public void attachView(View view, FrameLayout frame) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        frame.addView(view);
    }
}
