// Stand-in for a renamed library internal (something released after a task ran).
package release;

public interface Releasable {
    void release();
}
