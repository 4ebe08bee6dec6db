package com.Rennovik.SunilRennovik.CustomViews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pinch-to-zoom image view (its zoomage_* attributes): the served zoomage view does the
 * scaling and panning.
 */
public class ZoomageView extends com.jsibbold.zoomage.ZoomageView {
    public ZoomageView(Context context) {
        super(context);
    }

    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
