// Stand-in for a renamed library internal (core 1.7's ContentInfoCompat and WindowInsetsCompat builders, above the androidx ceiling).
package viewcompat;

public class ViewStateBuilderApi30 extends ViewStateBuilder {
    public ViewStateBuilderApi30() {
    }

    public ViewStateBuilderApi30(ViewState state) {
        super(state);
    }
}
