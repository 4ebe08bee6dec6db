// Stand-in for a renamed library internal (appcompat's menu callback).
package menu;

import android.view.MenuItem;

public interface MenuCallback {
    void onMenuItemsChanged(MenuModel menu);

    boolean onMenuItemSelected(MenuModel menu, MenuItem item);
}
