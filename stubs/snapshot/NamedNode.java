// Stand-in for a renamed Firebase Database internal (a child node with its key).
package snapshot;

public final class NamedNode {
    public final ChildKey name;
    public final Node node;

    public NamedNode(ChildKey name, Node node) {
        this.name = name;
        this.node = node;
    }
}
