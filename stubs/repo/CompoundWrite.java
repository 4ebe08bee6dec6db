// Stand-in for a renamed Firebase Database internal (writes keyed by path, read as one overlay).
package repo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import snapshot.NamedNode;
import snapshot.Node;

public class CompoundWrite {
    public final Map<RepoPath, Node> writes = new LinkedHashMap<>();

    /** The writes at and below path, with paths relative to it. */
    public CompoundWrite childCompoundWrite(RepoPath path) {
        CompoundWrite child = new CompoundWrite();
        for (Map.Entry<RepoPath, Node> write : writes.entrySet()) {
            RepoPath rest = write.getKey();
            RepoPath prefix = path;
            while (!prefix.isEmpty() && prefix.getFront().equals(rest.getFront())) {
                prefix = prefix.popFront();
                rest = rest.popFront();
            }
            if (prefix.isEmpty()) {
                child.writes.put(rest, write.getValue());
            }
        }
        return child;
    }

    /** The children of the node written whole at path, or null when none is. */
    public Iterable<NamedNode> completeChildren(RepoPath path) {
        Node node = writes.get(path);
        return node == null ? null : node.children();
    }

    /** The node's children, with the ones written directly below the root replaced. */
    public Iterable<NamedNode> childrenOf(Node node) {
        List<NamedNode> children = new ArrayList<>();
        for (NamedNode child : node.children()) {
            Node written = writes.get(new RepoPath(child.name));
            children.add(written == null ? child : new NamedNode(child.name, written));
        }
        return children;
    }
}
