// Stand-in for a renamed library internal: the Fabric SDK's activity lifecycle callbacks (every
// method does nothing until overridden).
package kf;

import android.app.Activity;

public class FontRequestCallback {
    public final int kind;

    public FontRequestCallback(int kind) {
        this.kind = kind;
    }

    public void onActivityCreated(Activity activity) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState() {
    }

    public void onActivityDestroyed() {
    }
}
