// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not served
// here): a copy of the value at one location of the tree FirebaseDatabase keeps.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    /** The database's key order: keys that are 32-bit integers first, by value, then the rest. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInt(a);
            Integer y = asInt(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            if (x != null || y != null) {
                return x != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        List<String> keys = split(path);
        Object node = value;
        for (String childKey : keys) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(childKey) : null;
        }
        return new DataSnapshot(keys.isEmpty() ? key : keys.get(keys.size() - 1), node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    /** The value as valueType (int.class: a number as Integer); null when there is none. */
    public <T> T getValue(Class<T> valueType) {
        if (value != null && (valueType == int.class || valueType == Integer.class)) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        return valueType.cast(value);
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>(Arrays.asList(path.split("/")));
        keys.removeAll(Arrays.asList(""));
        return keys;
    }

    private static Integer asInt(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) {
            return null;
        }
        long number = Long.parseLong(key);
        return number == (int) number ? (Integer) (int) number : null;
    }
}
