// Stand-in for a renamed library internal (fragment 1.5's special-effects operations, above the androidx ceiling).
package androidx.fragment.app;

/** An operation on a fragment's view, run once. */
public class t1_2 {
    public final Runnable effect;
    public boolean done;

    public t1_2(Runnable effect) {
        this.effect = effect;
    }
}
