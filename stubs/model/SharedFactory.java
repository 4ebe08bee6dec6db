// Stand-in for a renamed library internal that ViewIndicators keeps in a static field (built with a
// kind number, nothing reads it).
package model;

public final class SharedFactory {
    public final int kind;

    public SharedFactory(int kind) {
        this.kind = kind;
    }
}
