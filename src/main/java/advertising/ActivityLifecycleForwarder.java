/*
 * Adapts the platform's activity lifecycle callbacks to a kf.FontRequestCallback, so an
 * Application can register it directly. Each event is forwarded as it arrives. Only the activity
 * is passed on, never the Bundle, and the destroyed and save-instance-state events drop the
 * activity as well.
 */
package advertising;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kf.FontRequestCallback;

/**
 * Forwards Application.ActivityLifecycleCallbacks events to a {@link FontRequestCallback}.
 *
 */
public final class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    /**
     * Receives every forwarded event. Each registered forwarder sends to exactly one callbacks
     * object.
     */
    public final FontRequestCallback callbacks;

    /**
     * @param callbacks callback receiving activity events from this class.
     */
    public ActivityLifecycleForwarder(FontRequestCallback callbacks) {
        this.callbacks = callbacks;
    }


    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The saved-state Bundle is dropped; the receiver gets only the activity.
        this.callbacks.onActivityCreated(activity);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // The destroyed activity is not passed on; the receiving method takes no arguments.
        this.callbacks.onActivityDestroyed();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        this.callbacks.onActivityPaused(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.callbacks.onActivityResumed(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        this.callbacks.onActivitySaveInstanceState();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.callbacks.onActivityStarted(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        this.callbacks.onActivityStopped(activity);
    }
}
