// Stand-in for Firebase Realtime Database's DatabaseReference (not served; see FirebaseDatabase).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, 0);
    }

    /** A place below this one; the path may hold several segments ("a/b/c"). */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** A new child under a unique key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    /**
     * Writes a value here (a String, Boolean, number, Map, List or an object, stored by its
     * fields); null removes the node.
     */
    public void setValue(Object value) {
        database.set(path, value);
    }
}
