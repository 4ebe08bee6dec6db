// Stand-in for a renamed library internal (fragment 1.5's special-effects operations, above the androidx ceiling).
package androidx.fragment.app;

/** Ends a transition. */
public class l_2 {
    public boolean completed;

    public void a() {
        completed = true;
    }
}
