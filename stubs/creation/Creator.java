// Stand-in for a renamed library internal (creates a hasher).
package creation;

public interface Creator {
    Object createHasher();
}
