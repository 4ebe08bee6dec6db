// Stand-in for a renamed Firebase Database internal (a snapshot node and its children).
package snapshot;

public interface Node {
    Iterable<NamedNode> children();

    /** The node as plain values: each child's key mapped to the child's value (TaskRunner). */
    default Object getValue(boolean exportFormat) {
        java.util.LinkedHashMap<String, Object> values = new java.util.LinkedHashMap<>();
        for (NamedNode child : children()) {
            values.put(child.name.key, child.node.getValue(exportFormat));
        }
        return values;
    }
}
