// Stand-in for a document picker's settings (renamed, not served), built from its builder.
package pc;

public final class b_2 {
    public final a_2 settings;

    public b_2(a_2 settings) {
        this.settings = settings;
    }
}
