// Stand-in for a renamed Firebase Database internal (its internal assertions).
package tree;

public final class Assertions {
    public static void hardAssert(boolean condition) {
        if (!condition) {
            throw new AssertionError("hardAssert failed");
        }
    }
}
