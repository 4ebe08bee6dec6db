/*
 * Keeps the owning FabricLogger's currentActivity pointing at the most recently created, started
 * or resumed activity. It holds the activity through a WeakReference, so the activity can still be
 * garbage collected. Pause, stop and destroy events leave the reference as it was.
 */
package advertising;

import android.app.Activity;

import java.lang.ref.WeakReference;

import kf.FontRequestCallback;

public final class ActivityTracker extends FontRequestCallback {
    public final FabricLogger owner;

    public ActivityTracker(FabricLogger context) {
        super(0);
        this.owner = context;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.owner.currentActivity = new WeakReference<>(activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.owner.currentActivity = new WeakReference<>(activity);
    }

    @Override
    public final void onActivityCreated(Activity activity) {
        this.owner.currentActivity = new WeakReference<>(activity);
    }
}
