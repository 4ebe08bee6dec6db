// Stand-in for a renamed library internal (core 1.7's ContentInfoCompat and WindowInsetsCompat builders, above the androidx ceiling).
package viewcompat;

import androidx.core.view.WindowInsetsCompat;

/** Builds window insets, starting from empty ones or from a given state. */
public class ViewStateBuilder {
    public final WindowInsetsCompat.Builder builder;

    public ViewStateBuilder() {
        builder = new WindowInsetsCompat.Builder();
    }

    public ViewStateBuilder(ViewState state) {
        builder = state.insets == null ? new WindowInsetsCompat.Builder() : new WindowInsetsCompat.Builder(state.insets);
    }

    public ViewState build() {
        return new ViewState(builder.build());
    }
}
