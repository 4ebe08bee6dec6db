// Stand-in for two renamed library internals merged under one name: the Fabric SDK's activity
// lifecycle callbacks (every method does nothing until overridden) and Kotlin's
// Intrinsics.checkNotNullExpressionValue.
package kf;

import android.app.Activity;

public class FontRequestCallback {
    public final int kind;

    public FontRequestCallback(int kind) {
        this.kind = kind;
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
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
