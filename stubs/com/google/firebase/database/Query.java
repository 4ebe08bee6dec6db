// Stand-in for Firebase Realtime Database's Query (not served; see FirebaseDatabase): a path of the
// in-process tree, optionally limited to its last children.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final int limitToLast;

    Query(FirebaseDatabase database, List<String> path, int limitToLast) {
        this.database = database;
        this.path = path;
        this.limitToLast = limitToLast;
    }

    /** The same place, seen through its last {@code limit} children in key order. */
    public Query limitToLast(int limit) {
        return new Query(database, path, limit);
    }

    /** Reports the children now there as added, then each later added, changed or removed child. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.register(this, listener, false);
        return listener;
    }

    /** Reports the value now there, then the value after each change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(this, listener, false);
        return listener;
    }

    /** Reports the value now there once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.register(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unregister(listener);
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }
}
