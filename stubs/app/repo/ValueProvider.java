// Stand-in for a renamed library internal (Firebase Realtime Database repo); a plain stand-in.
package app.repo;

import snapshot.Node;

/** The current value that server placeholders are resolved against. */
public class ValueProvider {
    public final Node node;

    public ValueProvider(Node node) {
        this.node = node;
    }
}
