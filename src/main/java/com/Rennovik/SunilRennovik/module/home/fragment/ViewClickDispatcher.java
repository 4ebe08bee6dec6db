package com.Rennovik.SunilRennovik.module.home.fragment;

import android.view.View;

/**
 * One click listener serves two screens' full-screen buttons. Selector 0 goes to
 * PlayVideoEventDetailFragment and any other value goes to PlayVideoSuccessStoriesFragment. The
 * target must be of the matching type, or the cast throws ClassCastException.
 */
public final class ViewClickDispatcher  implements android.view.View.OnClickListener {

    public final int selector;
    public final Object listener;

    public ViewClickDispatcher(Object target, int which) {
        selector = which;
        listener = target;
    }

    // Routes the click to the handler chosen by selector.
    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                ((PlayVideoEventDetailFragment) listener).toggleFullscreen(view);
                return;
            default:
                ((PlayVideoSuccessStoriesFragment) listener).toggleFullScreen(view);
                return;
        }
    }
}
