// Stand-in for Firebase's Realtime Database client (an in-memory replacement for tests and local runs).
// One process-wide tree of immutable values: every write builds a new root, so a snapshot taken at
// write time never changes afterwards. Callbacks are posted to the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final String INFO_KEY = ".info";
    /**
     * .info/connected is fixed at true here, whereas the real client reports the live connection
     * state and updates it.
     */
    private static final Map<String, Object> INFO =
            Collections.unmodifiableMap(new TreeMap<>(Map.of("connected", Boolean.TRUE)));

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;
        volatile boolean active = true;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, List.of());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(List.of(), path));
    }

    /**
     * Paths are split on slashes with empty segments dropped and no character check; the real
     * client throws DatabaseException for keys containing . # $ [ or ].
     */
    static List<String> split(List<String> base, String path) {
        List<String> out = new ArrayList<>(base);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                out.add(segment);
            }
        }
        return List.copyOf(out);
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    synchronized Object read(List<String> path) {
        return readAt(root, path);
    }

    private static Object readAt(Object node, List<String> path) {
        int i = 0;
        if (!path.isEmpty() && path.get(0).equals(INFO_KEY)) {
            node = INFO;
            i = 1;
        }
        for (; i < path.size() && node != null; i++) {
            node = node instanceof Map<?, ?> map ? map.get(path.get(i)) : null;
        }
        return node;
    }

    /** Stores an already normalized value (null removes) and notifies listeners whose value changed. */
    synchronized void write(List<String> path, Object value) {
        if (!path.isEmpty() && path.get(0).equals(INFO_KEY)) {
            throw new DatabaseException("Invalid write location: " + String.join("/", path));
        }
        Object oldRoot = root;
        root = writeAt(oldRoot, path, 0, value);
        for (Registration reg : registrations) {
            Object before = readAt(oldRoot, reg.query.path);
            Object after = readAt(root, reg.query.path);
            if (!reg.once && !Objects.equals(before, after)) {
                post(() -> deliver(reg, after));
            }
        }
    }

    private static Object writeAt(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        if (value == null && !(node instanceof Map)) {
            return node;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        String key = path.get(i);
        Object child = writeAt(map.get(key), path, i + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : Collections.unmodifiableMap(map);
    }

    /**
     * No access rules exist here, so onCancelled is never called, unlike the real client on a
     * denied read.
     */
    synchronized void addListener(Query query, ValueEventListener listener, boolean once) {
        Registration reg = new Registration(query, listener, once);
        registrations.add(reg);
        Object current = read(query.path);
        post(() -> deliver(reg, current));
    }

    synchronized void removeListener(Query query, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration reg = it.next();
            if (reg.listener == listener && reg.query.path.equals(query.path)) {
                reg.active = false;
                it.remove();
            }
        }
    }

    private void deliver(Registration reg, Object value) {
        synchronized (this) {
            if (!reg.active) {
                return;
            }
            if (reg.once) {
                reg.active = false;
                registrations.remove(reg);
            }
        }
        reg.listener.onDataChange(reg.query.snapshot(value));
    }

    /** Runs on the main looper: one call of doTransaction with the current value, then onComplete. */
    void transact(DatabaseReference ref, Transaction.Handler handler) {
        Object current = read(ref.path);
        Transaction.Result result;
        try {
            result = handler.doTransaction(new MutableData(current));
        } catch (RuntimeException e) {
            DatabaseError error = DatabaseError.fromException(e);
            post(() -> handler.onComplete(error, false, null));
            return;
        }
        if (result == null || !result.isSuccess()) {
            post(() -> handler.onComplete(null, false, new DataSnapshot(ref.key(), current, null)));
            return;
        }
        write(ref.path, result.data == null ? null : result.data.value);
        Object after = read(ref.path);
        // Posted after the listener deliveries the write queued, so those run first.
        post(() -> handler.onComplete(null, true, new DataSnapshot(ref.key(), after, null)));
    }

    /** Converts a written value to the stored form: Long, Double, String, Boolean or an unmodifiable map. */
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.0e18 ? (Object) (long) d : (Object) d;
        }
        Map<String, Object> out = new TreeMap<>();
        if (value instanceof Map<?, ?> map) {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                if (!(e.getKey() instanceof String key)) {
                    throw new DatabaseException("Map keys must be strings, got " + e.getKey());
                }
                putIfPresent(out, key, normalize(e.getValue()));
            }
        } else if (isPlainClass(value.getClass())) {
            // Only public fields are read; the real client also maps bean getters such as
            // getName().
            for (Field f : value.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    try {
                        putIfPresent(out, f.getName(), normalize(f.get(value)));
                    } catch (IllegalAccessException e) {
                        throw new DatabaseException("Can't read field " + f.getName(), e);
                    }
                }
            }
        } else {
            // Lists land here and throw, since their classes are in java.*; the real client stores
            // a List as children keyed 0, 1, 2 and so on.
            throw new DatabaseException("Unsupported value type: " + value.getClass().getName());
        }
        return out.isEmpty() ? null : Collections.unmodifiableMap(out);
    }

    private static void putIfPresent(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * Enums are refused here; the real client writes an enum as its name string.
     */
    static boolean isPlainClass(Class<?> type) {
        return !type.isPrimitive() && !type.isArray() && !type.isInterface() && !type.isEnum()
                && !Modifier.isAbstract(type.getModifiers()) && !type.getName().startsWith("java.");
    }
}
