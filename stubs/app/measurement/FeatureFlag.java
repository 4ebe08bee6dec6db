// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

public class FeatureFlag {
    public final String name;
    public final boolean defaultValue;

    public FeatureFlag(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
