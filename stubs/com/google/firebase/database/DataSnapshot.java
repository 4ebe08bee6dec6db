// Stand-in for Firebase Realtime Database's DataSnapshot (not served; see FirebaseDatabase): an
// immutable copy of one node of the in-process tree.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Gson GSON = new Gson();
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The node as plain Java values: a HashMap for an object, else String, Boolean, Long or Double. */
    public Object getValue() {
        return plain(value);
    }

    /** The node mapped onto a class by its field names, null when the node is empty. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : GSON.fromJson(GSON.toJsonTree(plain(value)), valueType);
    }

    /** The child nodes in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    private static Object plain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), plain(entry.getValue()));
        }
        return map;
    }
}
