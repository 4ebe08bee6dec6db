// Stand-in for a renamed library internal (core 1.7's ContentInfoCompat and WindowInsetsCompat builders, above the androidx ceiling).
package viewcompat;

public class ViewStateBuilderApi29 extends ViewStateBuilder {
    public ViewStateBuilderApi29() {
    }

    public ViewStateBuilderApi29(ViewState state) {
        super(state);
    }
}
