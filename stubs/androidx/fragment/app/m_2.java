// Stand-in for a renamed library internal (fragment 1.5's special-effects operations, above the androidx ceiling).
package androidx.fragment.app;

public final class m_2 {
    /** Applies the operation's effect once. */
    public static void j(t1_2 operation) {
        if (operation.done) return;
        operation.done = true;
        if (operation.effect != null) operation.effect.run();
    }
}
