// Stand-in for Firebase's Realtime Database client (an in-memory replacement for tests and local runs).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private final boolean byValue;
    private final int limitLast;

    Query(FirebaseDatabase db, List<String> path, boolean byValue, int limitLast) {
        this.db = db;
        this.path = path;
        this.byValue = byValue;
        this.limitLast = limitLast;
    }

    /**
     * Calling orderByValue a second time is accepted here; the real client throws
     * IllegalArgumentException.
     */
    public Query orderByValue() {
        return new Query(db, path, true, limitLast);
    }

    public Query limitToLast(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer");
        }
        return new Query(db, path, byValue, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.addListener(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.removeListener(this, listener);
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Builds the snapshot this query delivers for the stored value at its path. */
    DataSnapshot snapshot(Object value) {
        if (!(value instanceof Map<?, ?> map) || (!byValue && limitLast == 0)) {
            return new DataSnapshot(key(), value, null);
        }
        List<String> keys = new ArrayList<>();
        map.keySet().forEach(k -> keys.add((String) k));
        if (byValue) {
            keys.sort((a, b) -> {
                int c = compareValues(map.get(a), map.get(b));
                return c != 0 ? c : a.compareTo(b);
            });
        }
        if (limitLast > 0 && keys.size() > limitLast) {
            keys.subList(0, keys.size() - limitLast).clear();
        }
        // Children are kept in plain string key order, so "10" comes before "9"; the real client
        // orders integer-like keys numerically first.
        Map<String, Object> kept = new TreeMap<>();
        keys.forEach(k -> kept.put(k, map.get(k)));
        return new DataSnapshot(key(), kept.isEmpty() ? null : kept, keys);
    }

    /** Order: null, booleans (false first), numbers ascending, strings, maps. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (a instanceof Boolean x) {
            return Boolean.compare(x, (Boolean) b);
        }
        if (a instanceof Long x && b instanceof Long y) {
            return Long.compare(x, y);
        }
        if (a instanceof Number x) {
            return Double.compare(x.doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String x) {
            return x.compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }
}
