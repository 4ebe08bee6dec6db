/*
 * Ends one watermark cycle by calling the player activity's blink step, which hides the text and
 * schedules its next move.
 */
package com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo;

class DownloadedPlayerNextBlink implements Runnable {
  final DownloadedPlayerShowWatermark parent;
  
  public DownloadedPlayerNextBlink(DownloadedPlayerShowWatermark parent) {
    this.parent = parent;
  }
  
  public void run() {
    DownloadedVideoPlayer.runBlink(this.parent.listener.player);
  }
}
