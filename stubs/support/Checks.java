// Stand-in for a renamed library internal (argument checks).
package support;

public final class Checks {
    public static Object verify(Object value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}
