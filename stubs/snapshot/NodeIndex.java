// Stand-in for a renamed Firebase Database internal (the order of a query's children).
package snapshot;

public interface NodeIndex {
    int compare(NamedNode first, NamedNode second);
}
