// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database, not served here):
// a location in the tree FirebaseDatabase keeps, optionally cut to its first children by key.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final int limit;

    Query(FirebaseDatabase database, List<String> path, int limit) {
        this.database = database;
        this.path = path;
        this.limit = limit;
    }

    /** Children are always kept in key order here. */
    public Query orderByKey() {
        return new Query(database, path, limit);
    }

    public Query limitToFirst(int limit) {
        return new Query(database, path, limit);
    }

    /** Fires with the current data, then again on every change to it, on the main thread. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener);
        return listener;
    }

    /** Stops the listener's calls. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }

    /** The whole tree is always in memory. */
    public void keepSynced(boolean keepSynced) {
    }

    /** What this query sees of the value at its location. */
    Object view(Object value) {
        if (!(value instanceof Map) || ((Map<?, ?>) value).size() <= limit) {
            return value;
        }
        Map<String, Object> first = new TreeMap<>(DataSnapshot.KEY_ORDER);
        for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
            if (first.size() == limit) {
                break;
            }
            first.put(child.getKey(), child.getValue());
        }
        return first;
    }
}
