// Stand-in for a renamed library internal (something that can be refreshed).
package scanner;

public interface Refreshable {
    void refresh();
}
