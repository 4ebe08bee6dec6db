// Stand-in for appcompat 1.4's toolbar menu host (MenuHostHelper) and the menu callbacks that
// Toolbar and ActionMenuView keep in non-public fields: appcompat 1.3.1 (the androidx ceiling) has
// neither in public. Holds, per view, the menu callback, item-click listener and menu providers.
package menu;

import android.view.MenuItem;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ToolbarMenuHost {
    private static final Map<View, ToolbarMenuHost> HOSTS = new WeakHashMap<>();

    public MenuCallback menuCallback;
    public Object itemClickListener;
    public final CopyOnWriteArrayList menuProviders = new CopyOnWriteArrayList();

    public static synchronized ToolbarMenuHost of(View view) {
        ToolbarMenuHost host = HOSTS.get(view);
        if (host == null) HOSTS.put(view, host = new ToolbarMenuHost());
        return host;
    }

    /** Offers the item to each provider in turn; true once one handles it. */
    public boolean onMenuItemSelected(MenuItem item) {
        for (Object provider : menuProviders) {
            if (provider instanceof viewcompat.MenuContributor
                    && ((viewcompat.MenuContributor) provider).onMenuItemSelected(item)) return true;
        }
        return false;
    }
}
