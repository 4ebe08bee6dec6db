// Stand-in for a renamed Firebase Database internal (a node of the transaction tree).
package tree;

import java.util.HashMap;
import java.util.Map;

import snapshot.ChildKey;

public class TreeNode {
    public final Map<ChildKey, TreeNode> children = new HashMap<>();
    public Object value;

    /** The value, then each child on its own line, indented by prefix. */
    public String toString(String prefix) {
        StringBuilder text = new StringBuilder(prefix).append("<value>: ").append(value).append("\n");
        for (Map.Entry<ChildKey, TreeNode> child : children.entrySet()) {
            text.append(prefix).append(child.getKey().key).append(":\n")
                    .append(child.getValue().toString(prefix + "\t"));
        }
        return text.toString();
    }
}
