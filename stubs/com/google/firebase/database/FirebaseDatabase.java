// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, not
// served here). The tree is read from one JSON file, the system property catalogue.file (default
// stubs/catalogue.json under the working directory), and kept in memory; writes change it and
// notify the listeners whose data changed, on the main thread as the real SDK does. A string value
// starting with "./" names a file beside the JSON file and is handed out as its file: URL.
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Context application;
    private final Map<String, Object> root = new TreeMap<>(DataSnapshot.KEY_ORDER);
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase(Context application) {
        this.application = application;
        File file = new File(System.getProperty("catalogue.file", "stubs/catalogue.json"));
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            Object tree = fromJson(new JSONTokener(json).nextValue(), file.getAbsoluteFile().getParentFile());
            if (tree instanceof Map) {
                root.putAll((Map<String, Object>) tree);
            }
        } catch (IOException | JSONException e) {
            Log.w("FirebaseDatabase", "no catalogue read from " + file.getAbsolutePath(), e);
        }
    }

    /** One tree per running app, as the real SDK has one per process; a new app reads the file again. */
    public static synchronized FirebaseDatabase getInstance() {
        Context application = currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseDatabase(application);
        }
        return instance;
    }

    /** The tree lives in memory only. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    synchronized void addListener(Query query, ValueEventListener listener) {
        Registration registration = new Registration(query, listener);
        registrations.add(registration);
        registration.deliver(query.view(get(query.path)));
    }

    synchronized void removeListener(ValueEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener);
    }

    synchronized void update(List<String> path, Map<String, Object> children) {
        for (Map.Entry<String, Object> child : children.entrySet()) {
            List<String> childPath = new ArrayList<>(path);
            childPath.addAll(DataSnapshot.split(child.getKey()));
            set(childPath, normalize(child.getValue()));
        }
        for (Registration registration : registrations) {
            Object view = registration.query.view(get(registration.query.path));
            if (!Objects.equals(view, registration.last)) {
                registration.deliver(view);
            }
        }
    }

    /** A deep copy of the value at path, null when there is none. */
    private Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    private void set(List<String> path, Object value) {
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>(DataSnapshot.KEY_ORDER);
                node.put(key, next);
            }
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
            node.remove(last);
        } else {
            node.put(last, value);
        }
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<>(DataSnapshot.KEY_ORDER);
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            copy.put(child.getKey(), copy(child.getValue()));
        }
        return copy.isEmpty() ? null : copy;
    }

    /** Maps as sorted trees without empty children, as the database holds them. */
    private static Object normalize(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new TreeMap<>(DataSnapshot.KEY_ORDER);
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                Object normalized = normalize(child.getValue());
                if (normalized != null) {
                    map.put(String.valueOf(child.getKey()), normalized);
                }
            }
            return map.isEmpty() ? null : map;
        }
        return value;
    }

    private static Object fromJson(Object json, File dir) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new TreeMap<>(DataSnapshot.KEY_ORDER);
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key), dir));
            }
            return normalize(map);
        }
        if (json instanceof JSONArray) {
            // The database keeps an array as a map keyed by index.
            Map<String, Object> map = new TreeMap<>(DataSnapshot.KEY_ORDER);
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                map.put(String.valueOf(i), fromJson(((JSONArray) json).get(i), dir));
            }
            return normalize(map);
        }
        if (json instanceof String && ((String) json).startsWith("./")) {
            return new File(dir, ((String) json).substring(2)).toURI().toString();
        }
        return json == JSONObject.NULL ? null : json;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }

        void deliver(Object view) {
            last = view;
            final DataSnapshot snapshot = new DataSnapshot(query.path.isEmpty() ? null : query.path.get(query.path.size() - 1), view);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            });
        }
    }
}
