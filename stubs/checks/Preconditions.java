// Stand-in for a renamed Crashlytics internal (its thread checks, which log and don't throw).
package checks;

import android.util.Log;

import threads.ThreadPolicy;

public final class Preconditions {
    public static void check(ThreadCondition condition, ThreadPolicy policy) {
        if (!condition.holds()) {
            Log.w("FirebaseCrashlytics", "Must not be called on this thread (" + policy + "): "
                    + Thread.currentThread().getName());
        }
    }
}
