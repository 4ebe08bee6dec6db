package com.Rennovik.SunilRennovik.module.home.fragment;

import android.view.View;

import player.PlayerListener;

/**
 * One click listener serves two screens. Selector 0 goes to PlayVideoEventDetailFragment$2 and any
 * other value goes to PlayVideoSuccessStoriesFragment$6. The listener must be of the matching
 * type, or the cast throws ClassCastException.
 */
public final class ViewClickDispatcher  implements android.view.View.OnClickListener {

    public final int selector;
    public final PlayerListener listener;

    public ViewClickDispatcher(PlayerListener target, int which) {
        selector = which;
        listener = target;
    }

    // Routes the click to the handler chosen by selector.
    @Override
    public final void onClick(View view) {
        int k = this.selector;
        PlayerListener listener = this.listener;
        switch (k) {
            case 0:
                PlayVideoEventDetailFragment$2.onViewClicked((PlayVideoEventDetailFragment$2) listener, view);
                return;
            default:
                PlayVideoSuccessStoriesFragment$6.onViewClicked((PlayVideoSuccessStoriesFragment$6) listener, view);
                return;
        }
    }
}
