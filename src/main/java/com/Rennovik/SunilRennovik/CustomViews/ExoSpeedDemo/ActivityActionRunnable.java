package com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo;

/**
 * target must match the type that kind casts it to, or run throws ClassCastException.
 */
public final class ActivityActionRunnable implements Runnable {
  public final int kind;
  public final Object target;

  public ActivityActionRunnable(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  // Runs the action chosen by kind on the target.
  @Override
  public final void run() {
    // Any kind other than 0 or 1 goes to PlayerWatermarkPreDrawListener.runHandlerTask.
    switch (kind) {
      case 0:
        PlayerActivity.runScheduledTask((PlayerActivity) target);
        return;
      case 1:
        PlayerActivity.runPostedTask((PlayerActivity) target);
        return;
      default:
        PlayerWatermarkPreDrawListener.runHandlerTask((PlayerWatermarkPreDrawListener) target);
        return;
    }
  }
}
