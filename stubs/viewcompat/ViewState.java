// Stand-in for a renamed library internal (core 1.7's ContentInfoCompat and WindowInsetsCompat builders, above the androidx ceiling).
package viewcompat;

import androidx.core.view.WindowInsetsCompat;

/** Window insets as built by a ViewStateBuilder. */
public class ViewState {
    public final WindowInsetsCompat insets;

    public ViewState(WindowInsetsCompat insets) {
        this.insets = insets;
    }
}
