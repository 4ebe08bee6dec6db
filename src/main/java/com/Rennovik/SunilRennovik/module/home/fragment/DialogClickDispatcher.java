/*
 * Forwards a click on a dialog list item to one of two fragment handlers, passing the item labels,
 * the dialog and the chosen index. The selector given at construction picks the target: 0 goes to
 * ProfileFragment, any other value to FragmentSignUp's static handler.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import android.content.DialogInterface;

import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.login.fragment.FragmentSignUp;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {

    public final CharSequence[] items;
    public final BaseFragment fragment;
    public final int selector;

    public DialogClickDispatcher(BaseFragment baseFragment, CharSequence[] items, int which) {
        this.fragment = baseFragment;
        this.items = items;
        this.selector = which;
    }

    // Routes the chosen dialog item to the fragment picked by selector.
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (selector) {
            // Only for selector 0; the fragment must then be a ProfileFragment, or the cast throws
            // ClassCastException.
            case 0:
                ((ProfileFragment) fragment).handleImgChoice(items, dialogInterface, which);
                break;
            default:
                // Any other selector needs a FragmentSignUp, which is passed to its static handler
                // with the other arguments.
                FragmentSignUp.handleImageOption((FragmentSignUp) fragment, items, dialogInterface, which);
                break;
        }
    }
}
