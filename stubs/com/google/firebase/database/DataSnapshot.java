// Stand-in for Firebase Realtime Database: an unchanging copy of a node's value. Children are in
// key order (integer keys first, numerically, then the rest as strings), or by one child's value
// when the query was ordered by that child.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Pairs a key with a raw value, and getValue only casts that value to the requested class, unlike
 * the Firebase SDK, which converts it between numeric types or maps it into an object of that
 * class; here any class other than the value's own type or a supertype throws ClassCastException.
 */
public class DataSnapshot {
    private static final Comparator<DataSnapshot> BY_KEY = (a, b) -> compareKeys(a.key, b.key);

    private final String key;
    private final Object value;
    private final String orderBy;

    DataSnapshot(String key, Object value, String orderBy) {
        this.key = key;
        this.value = value;
        this.orderBy = orderBy;
    }

    public String getKey() {
        return key;
    }

    public <T> T getValue(Class<T> type) {
        return type.cast(value);
    }

    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String part : FirebaseDatabase.split(path)) {
            Object child = snapshot.value instanceof Map ? ((Map<?, ?>) snapshot.value).get(part) : null;
            snapshot = new DataSnapshot(part, child, null);
        }
        return snapshot;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue(), null));
            }
        }
        if (orderBy == null) {
            children.sort(BY_KEY);
        } else {
            children.sort(Comparator.<DataSnapshot>comparingInt(c -> rank(c.child(orderBy).value))
                    .thenComparing((a, b) -> compareValues(a.child(orderBy).value, b.child(orderBy).value))
                    .thenComparing(BY_KEY));
        }
        return children;
    }

    /** Missing values first, then booleans, numbers, strings and finally objects. */
    private static int rank(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof Boolean) {
            return 1;
        } else if (value instanceof Number) {
            return 2;
        } else if (value instanceof String) {
            return 3;
        }
        return 4;
    }

    /** Compares two values of the same rank; objects count as equal. */
    private static int compareValues(Object a, Object b) {
        if (a instanceof Boolean x) {
            return Boolean.compare(x, (Boolean) b);
        } else if (a instanceof Number x) {
            return Double.compare(x.doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof String x) {
            return x.compareTo((String) b);
        }
        return 0;
    }

    private static int compareKeys(String a, String b) {
        Integer x = asInteger(a);
        Integer y = asInteger(b);
        if (x != null && y != null) {
            return Integer.compare(x, y);
        } else if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInteger(String key) {
        try {
            int n = Integer.parseInt(key);
            return String.valueOf(n).equals(key) ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
