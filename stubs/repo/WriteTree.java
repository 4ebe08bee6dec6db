// Stand-in for a renamed Firebase Database internal (the user's pending writes).
package repo;

public class WriteTree {
    public final CompoundWrite visibleWrites = new CompoundWrite();
}
