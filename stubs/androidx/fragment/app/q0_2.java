// Stand-in for a renamed library internal (fragment 1.5's menu provider, above the androidx ceiling).
package androidx.fragment.app;

import menu.MenuModel;
import viewcompat.MenuContributor;

/** Hands a menu change on to the fragments' host. */
public class q0_2 implements MenuContributor {
    public interface MenuTarget {
        void t(MenuModel menu);
    }

    public final MenuTarget a;

    public q0_2(MenuTarget a) {
        this.a = a;
    }
}
