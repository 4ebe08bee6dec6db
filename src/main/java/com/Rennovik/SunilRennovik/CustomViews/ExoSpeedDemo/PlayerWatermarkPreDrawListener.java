package com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo;

import android.os.Handler;
import android.view.ViewTreeObserver;

import listener.ActivityPreDrawListener;

/**
 * One blink of PlayerActivity's watermark: on the player view's next pre-draw it moves the hidden
 * text to a random spot inside the player; a background thread waits 1 s, then the text shows
 * again and the next blink follows 3 s later.
 */
class PlayerWatermarkPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final PlayerActivity activity;

  PlayerWatermarkPreDrawListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreDraw() {
    activity.playerView.getViewTreeObserver().removeOnPreDrawListener(this);
    ActivityPreDrawListener.moveInside(activity.playerView, activity.floatingText);
    new Thread(new PreDrawDispatcher(this, new Handler(), 1)).start();
    return true;
  }

  /** The background step: waits 1 s, then posts the show step to the handler's thread. */
  public static void runOnPreDrawWork(PlayerWatermarkPreDrawListener listener, Handler handler) {
    try {
      Thread.sleep(1000);
    } catch (InterruptedException ignored) {
    }
    handler.post(new ActivityActionRunnable(listener, 2));
  }

  /** Shows the watermark again and schedules the next blink 3 s later. */
  public static void runHandlerTask(PlayerWatermarkPreDrawListener listener) {
    listener.activity.floatingText.setVisibility(android.view.View.VISIBLE);
    listener.activity.handler.postDelayed(new ActivityActionRunnable(listener.activity, 1), 3000);
  }
}
