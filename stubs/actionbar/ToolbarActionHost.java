// Stand-in for a renamed library internal (appcompat's ToolbarActionBar: its window callback).
package actionbar;

import android.view.Window;

public class ToolbarActionHost {
    public final Window.Callback callback;

    public ToolbarActionHost(Window.Callback callback) {
        this.callback = callback;
    }
}
