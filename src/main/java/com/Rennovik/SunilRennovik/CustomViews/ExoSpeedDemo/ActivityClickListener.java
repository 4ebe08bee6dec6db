/*
 * Forwards a view click to one of two static PlayerActivity handlers. Kind 0 calls
 * handleViewClick, and any other kind calls handleAlternateClick; each handler receives the stored
 * activity and the clicked view.
 */
package com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
  public final int kind;
  public final PlayerActivity activity;

  public ActivityClickListener(PlayerActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  // Forwards the click to the activity handler chosen by kind.
  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0:
        PlayerActivity.handleViewClick(activity, view);
        return;
      default:
        PlayerActivity.handleAlternateClick(activity, view);
        return;
    }
  }
}
