// Stand-in for a renamed Crashlytics internal (which thread a call must run on; 1: off the main
// thread).
package checks;

import android.os.Looper;

public class ThreadCondition {
    public final int kind;

    public ThreadCondition(int kind) {
        this.kind = kind;
    }

    public boolean holds() {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        return kind == 1 ? !onMain : onMain;
    }
}
