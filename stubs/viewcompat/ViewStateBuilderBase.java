// Stand-in for a renamed library internal (core 1.7's ContentInfoCompat and WindowInsetsCompat builders, above the androidx ceiling).
package viewcompat;

public class ViewStateBuilderBase extends ViewStateBuilder {
    public ViewStateBuilderBase() {
    }

    public ViewStateBuilderBase(ViewState state) {
        super(state);
    }
}
