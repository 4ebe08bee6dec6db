// Stand-in for a renamed Firebase Database internal (finds the next child in a query's order).
package query;

import snapshot.NamedNode;
import snapshot.NodeIndex;

public interface NearestChildSource {
    NamedNode findNearest(NodeIndex index, NamedNode post, boolean reverse);
}
