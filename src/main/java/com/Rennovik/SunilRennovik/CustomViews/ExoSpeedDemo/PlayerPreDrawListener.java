/*
 * Moves the activity's floating text to a random spot inside the player on the next draw, then
 * keeps the blink cycle going. onPreDraw removes itself, picks the position, and starts a thread
 * that sleeps 1 s, posts back to show the text, and 3 s later calls blinkFloatingText, which hides
 * the text again and registers a fresh listener.
 */
package com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.ThreadLocalRandom;

class PlayerPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final PlayerActivityNONDRM activity;

  public static void runOnPreDrawWork(PlayerPreDrawListener listener, Handler handler) {
    listener.waitThenPost(handler);
  }

  PlayerPreDrawListener(PlayerActivityNONDRM playerActivityNONDRM) {
    this.activity = playerActivityNONDRM;
  }

  private void waitThenPost(final android.os.Handler handler) {
    try {
      Thread.sleep(1000);
    }
    catch (Exception ex) {

    }

    handler.post(new Runnable() {
      public void run() {
        activity.floatingText.setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
          public void run() {
            PlayerActivityNONDRM.blinkFloatingText(activity);
          }
        }, 3000);
      }
    });
  }

  public boolean onPreDraw() {
    try {
      // Removed first so it fires only once per blink; each cycle registers a new listener.
      activity.player_view_new.getViewTreeObserver().removeOnPreDrawListener(this);

      int playerHeight = activity.player_view_new.getMeasuredHeight();
      int playerWidth = activity.player_view_new.getMeasuredWidth();

      int x = 5;
      int y = 5;

      // x is drawn from [0, playerWidth - textWidth). For example, a 1000 px player and
      // 200 px text give 0..799. The check below keeps that range non-empty whenever the text
      // is narrower than the player.
      if ((activity.floatingText.getWidth() > 0) && ((playerWidth - activity.floatingText.getWidth()) > 0)) {
        x =
            ThreadLocalRandom.current()
                .nextInt(0, (playerWidth - activity.floatingText.getWidth()));
      }

      // y is drawn from [textHeight, playerHeight - textHeight), so a 300 px player and 40 px text
      // give 40..259. If the player is no more than twice the text height, that range is empty.
      // nextInt then throws IllegalArgumentException, and the catch below skips the move.
      if ((activity.floatingText.getHeight() > 0) && ((playerHeight - activity.floatingText.getHeight()) > 0)) {
        y =
            ThreadLocalRandom.current()
                .nextInt(activity.floatingText.getHeight(), playerHeight- activity.floatingText.getHeight());
      }


      // If the text would run past the right or bottom edge, it is shifted back by its own width
      // or height.
      if ((x + activity.floatingText.getWidth()) > playerWidth) {
        activity.floatingText.setX(x - activity.floatingText.getWidth());
      } else {
        activity.floatingText.setX(x);
      }

      if ((y + activity.floatingText.getHeight()) > playerHeight) {
        activity.floatingText.setY(y - activity.floatingText.getHeight());
      } else {
        activity.floatingText.setY(y);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // onPreDraw runs on the UI thread, so this Handler posts back there. Kind 2 sends
    // PreDrawDispatcher to runOnPreDrawWork, which keeps the 1 s sleep off the UI thread.
    // Returning true lets the frame draw.
    Handler handler = new Handler();
    Thread thread = new Thread(new PreDrawDispatcher(this, handler, 2));
    thread.start();

    return true;
  }
}
