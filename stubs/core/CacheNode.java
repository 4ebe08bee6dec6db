// Stand-in for a renamed Firebase Database internal (a cached node, null until loaded).
package core;

import snapshot.Node;

public class CacheNode {
    public Node node;

    public Node getNode() {
        return node;
    }
}
