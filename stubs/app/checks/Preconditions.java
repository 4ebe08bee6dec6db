// Stand-in for a renamed library internal (gms Preconditions).
package app.checks;

public final class Preconditions {
    public static Object checkNotNull(Object value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }
}
