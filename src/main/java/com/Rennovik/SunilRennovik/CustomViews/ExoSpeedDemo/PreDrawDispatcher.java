/*
 * Runnable for a background thread that calls the static runOnPreDrawWork of the pre-draw listener
 * type named by kind. It passes the handler on so that work can post back to the handler's thread.
 */
package com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo;

import android.os.Handler;
import android.view.ViewTreeObserver;

public final class PreDrawDispatcher implements Runnable {
  public final int kind;
  public final ViewTreeObserver.OnPreDrawListener listener;
  public final Handler handler;

  public PreDrawDispatcher(ViewTreeObserver.OnPreDrawListener listener, Handler handler, int kind) {
    this.kind = kind;
    this.listener = listener;
    this.handler = handler;
  }

  // Runs the background work of the pre-draw listener chosen by kind.
  @Override
  public final void run() {
    // The listener must be of the class that matches kind, or the cast throws ClassCastException;
    // PlayerPreDrawListener passes kind 2, which lands in the default branch.
    switch (kind) {
      case 0:
        DownloadedPlayerPreDrawListener.runOnPreDrawWork((DownloadedPlayerPreDrawListener) listener, handler);
        return;
      case 1:
        PlayerWatermarkPreDrawListener.runOnPreDrawWork((PlayerWatermarkPreDrawListener) listener, handler);
        return;
      default:
        PlayerPreDrawListener.runOnPreDrawWork((PlayerPreDrawListener) listener, handler);
        return;
    }
  }
}
