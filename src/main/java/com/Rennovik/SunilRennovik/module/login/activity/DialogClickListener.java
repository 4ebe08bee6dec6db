/*
 * Dispatches a dialog button click by the kind fixed at construction: kinds 0, 1 and 2 hand off to
 * static SplashActivity methods, and any other value runs the default branch on a k_2 target.
 */
package com.Rennovik.SunilRennovik.module.login.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import g5.k_2;
import g5.t_2;

// Shared dialog click listener; kind selects which action runs.
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Cast to SplashActivity or k_2 at click time depending on kind, so a target of the wrong type
     * fails with ClassCastException only when the button is pressed.
     */
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 1:
                SplashActivity.openAppSettings((SplashActivity) this.target, dialogInterface, which);
                return;

            case 0:
                SplashActivity.dismissAndFinish((SplashActivity) this.target, dialogInterface, which);
                return;

            case 2:
                SplashActivity.proceedAfterPermissionPrompt((SplashActivity) this.target, dialogInterface, which);
                return;
            default:

                // Rebuilds the dialog's content view and resumes with the stored state.
                k_2 dialogFragment = (k_2) this.target;
                View view = dialogFragment.l(false);
                Dialog dialog = dialogFragment.getDialog();
                // With no dialog the returned view is not attached, and the state step below still
                // runs.
                if (dialog != null)
                    dialog.setContentView(view);

                t_2 state = dialogFragment.x;
                if (state != null) {
                    dialogFragment.s(state);
                }
            return;
        }
    }
}
