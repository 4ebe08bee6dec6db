/*
 * Shows the watermark text on the UI thread once it has been moved. Three seconds later it posts
 * the step that starts the next hide-and-move cycle.
 */
package com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class DownloadedPlayerShowWatermark implements Runnable {
  final DownloadedPlayerPreDrawListener listener;
  
  public DownloadedPlayerShowWatermark(DownloadedPlayerPreDrawListener listener) {
    this.listener = listener;
  }
  
  public void run() {
    this.listener.player.floatingText.setVisibility(View.VISIBLE);
    Looper looper = Looper.getMainLooper();
    (new Handler(looper)).postDelayed(new DownloadedPlayerNextBlink(this), 3000L);
  }
}
