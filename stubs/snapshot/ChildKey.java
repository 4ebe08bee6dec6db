// Stand-in for a renamed Firebase Database internal (one key of a database path).
package snapshot;

public final class ChildKey {
    public final String key;

    public ChildKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChildKey && ((ChildKey) other).key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
