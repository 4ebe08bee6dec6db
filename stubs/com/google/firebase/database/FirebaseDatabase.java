// Stand-in for Firebase Realtime Database (not served): one in-memory tree per process, shared by
// every reference, with push keys in time order, writes, last-N queries, and value and child
// listeners that are told of each change on the main looper. Nothing is sent to a server.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final Gson GSON = new Gson();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    /** Keys that are integers sort first, by value; the others follow in string order. */
    private static final Comparator<String> KEYS = (a, b) -> {
        Long x = asInteger(a);
        Long y = asInteger(b);
        if (x != null && y != null) {
            return Long.compare(x, y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    };
    private static FirebaseDatabase instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Object root;
    private long lastPushTime;
    private long pushSequence;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            ka.m_2.a = instance;
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now <= lastPushTime) {
            pushSequence++;
        } else {
            lastPushTime = now;
            pushSequence = 0;
        }
        char[] key = new char[20];
        long time = lastPushTime;
        for (int i = 7; i >= 0; i--, time /= 64) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
        }
        long sequence = pushSequence;
        for (int i = 19; i >= 8; i--, sequence /= 64) {
            key[i] = PUSH_CHARS.charAt((int) (sequence % 64));
        }
        return new String(key);
    }

    synchronized void set(List<String> path, Object value) {
        root = setIn(root, path, 0, toTree(value));
        for (Registration registration : new ArrayList<>(registrations)) {
            Object view = view(registration.query);
            registration.report(registration.view, view, false);
            registration.view = view;
        }
    }

    synchronized void register(Query query, Object listener, boolean once) {
        Registration registration = new Registration(query, listener);
        registration.view = view(query);
        registration.report(null, registration.view, true);
        if (!once) {
            registrations.add(registration);
        }
    }

    synchronized void unregister(Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            if (it.next().listener == listener) {
                it.remove();
            }
        }
    }

    /** A copy of the node a query sees: the last children only when it is limited. */
    private Object view(Query query) {
        Object node = root;
        for (String segment : query.path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        node = copy(node);
        if (query.limitToLast > 0 && node instanceof TreeMap) {
            TreeMap<?, ?> children = (TreeMap<?, ?>) node;
            while (children.size() > query.limitToLast) {
                children.pollFirstEntry();
            }
        }
        return node;
    }

    private static Object setIn(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        @SuppressWarnings("unchecked")
        TreeMap<String, Object> map = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>(KEYS);
        Object child = setIn(map.get(path.get(index)), path, index + 1, value);
        if (child == null) {
            map.remove(path.get(index));
        } else {
            map.put(path.get(index), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Turns a written value into tree form: maps of String, Boolean, Long and Double leaves. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && Math.abs(number) < 9.0e18 ? (Object) (long) number : (Object) number;
        }
        if (value instanceof Map || value instanceof List) {
            TreeMap<String, Object> map = new TreeMap<>(KEYS);
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    putChild(map, String.valueOf(entry.getKey()), toTree(entry.getValue()));
                }
            } else {
                List<?> list = (List<?>) value;
                for (int i = 0; i < list.size(); i++) {
                    putChild(map, String.valueOf(i), toTree(list.get(i)));
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value.getClass().isArray()) {
            return toTree(Arrays.asList((Object[]) value));
        }
        return toTree(GSON.fromJson(GSON.toJsonTree(value), Object.class));
    }

    private static void putChild(TreeMap<String, Object> map, String key, Object child) {
        if (child != null) {
            map.put(key, child);
        }
    }

    private static Object copy(Object node) {
        if (!(node instanceof TreeMap)) {
            return node;
        }
        TreeMap<String, Object> map = new TreeMap<>(KEYS);
        for (Map.Entry<?, ?> entry : ((TreeMap<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }

    private static Long asInteger(String key) {
        if (key.matches("-?(0|[1-9][0-9]{0,9})")) {
            long value = Long.parseLong(key);
            if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                return value;
            }
        }
        return null;
    }

    /** One listener on one query, with the view it was last told of. */
    private final class Registration {
        final Query query;
        final Object listener;
        Object view;

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }

        /** Posts what changed between two views of the query to the listener. */
        void report(Object before, Object after, boolean initial) {
            if (listener instanceof ValueEventListener) {
                if (initial || !Objects.equals(before, after)) {
                    DataSnapshot snapshot = new DataSnapshot(query.key(), after);
                    mainHandler.post(() -> ((ValueEventListener) listener).onDataChange(snapshot));
                }
                return;
            }
            ChildEventListener childListener = (ChildEventListener) listener;
            Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : new TreeMap<>();
            Map<?, ?> now = after instanceof Map ? (Map<?, ?>) after : new TreeMap<>();
            for (Map.Entry<?, ?> entry : old.entrySet()) {
                if (!now.containsKey(entry.getKey())) {
                    DataSnapshot snapshot = new DataSnapshot((String) entry.getKey(), entry.getValue());
                    mainHandler.post(() -> childListener.onChildRemoved(snapshot));
                }
            }
            String previous = null;
            for (Map.Entry<?, ?> entry : now.entrySet()) {
                String key = (String) entry.getKey();
                String previousKey = previous;
                DataSnapshot snapshot = new DataSnapshot(key, entry.getValue());
                if (!old.containsKey(key)) {
                    mainHandler.post(() -> childListener.onChildAdded(snapshot, previousKey));
                } else if (!Objects.equals(old.get(key), entry.getValue())) {
                    mainHandler.post(() -> childListener.onChildChanged(snapshot, previousKey));
                }
                previous = key;
            }
        }
    }
}
