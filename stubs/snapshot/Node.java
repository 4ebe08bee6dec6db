// Stand-in for a renamed Firebase Database internal (a snapshot node and its children).
package snapshot;

public interface Node {
    Iterable<NamedNode> children();
}
