/*
 * Repositions the watermark label once per cycle, just before the player view draws its next
 * frame. onPreDraw removes itself and puts the label at a random point inside the player's
 * measured size. A background thread then waits one second and posts DownloadedPlayerShowWatermark
 * back to the UI thread.
 */
package com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo;

import android.os.Handler;
import android.view.ViewTreeObserver;

import java.util.concurrent.ThreadLocalRandom;

class DownloadedPlayerPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final DownloadedVideoPlayer player;
  
  public DownloadedPlayerPreDrawListener(DownloadedVideoPlayer player) {
    this.player = player;
  }

  /** The background step PreDrawDispatcher runs for kind 0. */
  public static void runOnPreDrawWork(DownloadedPlayerPreDrawListener listener, Handler handler) {
    listener.waitAndPost(handler);
  }
  
  /**
   * An interrupted sleep is ignored, and the show step is posted in every case.
   */
  private void waitAndPost(Handler handler) {
    try {
      Thread.sleep(1000L);
    } catch (Exception exception) {}
    handler.post(new DownloadedPlayerShowWatermark(this));
  }
  
  // Moves the floating text to a random spot inside the player, then shows it again after a short pause.
  public boolean onPreDraw() {
    try {
      // Removing itself makes the listener one-shot. blink adds a new one each cycle, so without
      // this every frame would start another thread.
      this.player.exoPlayerView.getViewTreeObserver().removeOnPreDrawListener(this);
      int finalHeight = this.player.exoPlayerView.getMeasuredHeight();
      int finalWidth = this.player.exoPlayerView.getMeasuredWidth();
      int leftTopMargin = 5;
      int rightBottomMargin = 5;
      // x is drawn from [0, playerWidth - labelWidth). For example, width 100 in a 1000-wide
      // player gives x in [0, 900).
      if (this.player.floatingText.getWidth() > 0 && finalWidth - this.player.floatingText.getWidth() > 0)
        leftTopMargin = ThreadLocalRandom.current().nextInt(0, finalWidth - this.player.floatingText.getWidth()); 
      // y is drawn from [labelHeight, playerHeight - labelHeight): a 40-tall label in a 300-tall
      // player gives y in [40, 260). If the player is not more than twice the label's height,
      // nextInt throws and the catch skips both setX and setY.
      if (this.player.floatingText.getHeight() > 0 && finalHeight - this.player.floatingText.getHeight() > 0)
        rightBottomMargin = ThreadLocalRandom.current().nextInt(this.player.floatingText.getHeight(), finalHeight - this.player.floatingText.getHeight()); 
      if (leftTopMargin + this.player.floatingText.getWidth() > finalWidth) {
        this.player.floatingText.setX((leftTopMargin - this.player.floatingText.getWidth()));
      } else {
        this.player.floatingText.setX(leftTopMargin);
      } 
      if (rightBottomMargin + this.player.floatingText.getHeight() > finalHeight) {
        this.player.floatingText.setY((rightBottomMargin - this.player.floatingText.getHeight()));
      } else {
        this.player.floatingText.setY(rightBottomMargin);
      } 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    Handler handler = new Handler();
    Thread thread = new Thread(() -> waitAndPost(handler));
    thread.start();
    return true;
  }
}
