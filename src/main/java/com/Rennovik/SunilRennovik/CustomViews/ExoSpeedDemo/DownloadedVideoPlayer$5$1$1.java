package com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo;

class DownloadedVideoPlayer$5$1$1 implements Runnable {
  final DownloadedVideoPlayer$5$1 parent;
  
  public DownloadedVideoPlayer$5$1$1(DownloadedVideoPlayer$5$1 parent) {
    this.parent = parent;
  }
  
  /**
   * Closes the cycle by starting the next blink 3000 ms after the label was shown.
   */
  public void run() {
    DownloadedVideoPlayer.runBlink(this.parent.listener.player);
  }
}
