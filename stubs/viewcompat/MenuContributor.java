// Stand-in for a renamed library internal (core 1.7's MenuProvider, above the androidx ceiling).
package viewcompat;

import android.view.MenuItem;

public interface MenuContributor {
    default boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
