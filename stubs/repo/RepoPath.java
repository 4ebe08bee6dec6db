// Stand-in for a renamed Firebase Database internal (a path of child keys in the database tree).
package repo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import snapshot.ChildKey;

public final class RepoPath {
    public static final RepoPath EMPTY = new RepoPath(Collections.<ChildKey>emptyList());

    private final List<ChildKey> keys;

    private RepoPath(List<ChildKey> keys) {
        this.keys = keys;
    }

    public RepoPath(ChildKey key) {
        this(Collections.singletonList(key));
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    /** The first key, or null for the empty path. */
    public ChildKey getFront() {
        return keys.isEmpty() ? null : keys.get(0);
    }

    /** The path without its first key. */
    public RepoPath popFront() {
        return keys.isEmpty() ? this : new RepoPath(keys.subList(1, keys.size()));
    }

    public RepoPath child(ChildKey key) {
        List<ChildKey> longer = new ArrayList<>(keys);
        longer.add(key);
        return new RepoPath(longer);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RepoPath && ((RepoPath) other).keys.equals(keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }

    /** The path as the server takes it: "/a/b", "/" for the empty path (TaskRunner). */
    public String asString() {
        return toString();
    }

    @Override
    public String toString() {
        StringBuilder path = new StringBuilder();
        for (ChildKey key : keys) {
            path.append('/').append(key.key);
        }
        return path.length() == 0 ? "/" : path.toString();
    }
}
