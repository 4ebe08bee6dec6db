// Stand-in for material's AppBarLayout header fling internals (HeaderBehavior's scroller,
// snapToChildIfNeeded, findFirstScrollingChild, shouldLift are not public in material 1.4.0):
// an AppBarLayout behavior with those parts in public.
package app.scrolling;

import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarScrollBehavior extends AppBarLayout.Behavior {
    public OverScroller scroller;

    /** Moves the bar to the offset, kept between fully collapsed and fully expanded. */
    public int setHeaderOffset(CoordinatorLayout parent, View header, int offset) {
        int range = ((AppBarLayout) header).getTotalScrollRange();
        int clamped = Math.max(-range, Math.min(0, offset));
        setTopAndBottomOffset(clamped);
        return clamped;
    }

    /** Settles a half-scrolled bar at whichever end is nearer. */
    public void snapToChildIfNeeded(CoordinatorLayout parent, AppBarLayout layout) {
        int range = layout.getTotalScrollRange();
        int offset = getTopAndBottomOffset();
        if (offset < 0 && offset > -range) setHeaderOffset(parent, layout, offset < -range / 2 ? -range : 0);
    }

    /** The first child laid out under the bar by a scrolling-view behavior; null when none. */
    public static View findFirstScrollingChild(CoordinatorLayout parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior() instanceof AppBarLayout.ScrollingViewBehavior) {
                return child;
            }
        }
        return null;
    }

    /** The bar lifts while the scrolling content is scrolled away from its top. */
    public static boolean shouldLift(AppBarLayout layout, View scrollingChild) {
        return scrollingChild != null && (scrollingChild.canScrollVertically(-1) || scrollingChild.getScrollY() > 0);
    }
}
