// Stand-in for a renamed library internal (a style entry: a count and whether it is on).
package core;

public class StyleEntry {
    public final int count;
    public final boolean enabled;

    public StyleEntry(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }
}
