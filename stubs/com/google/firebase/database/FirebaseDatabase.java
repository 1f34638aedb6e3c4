// Stand-in for Firebase Realtime Database: a small in-memory JSON tree, loaded from the JSON file
// named by the system property "firebase.database.file" (no property or no file: empty tree).
// Writes stay in memory. Value listeners are called on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    static final String FILE_PROPERTY = "firebase.database.file";

    private static FirebaseDatabase instance;

    private final String file;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listen> listens = new ArrayList<>();
    private Object root;
    private long lastPushId;

    private record Listen(Query query, ValueEventListener listener) {
    }

    private FirebaseDatabase(String file) {
        this.file = file;
        if (file != null && new File(file).isFile()) {
            try {
                String json = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
                root = fromJson(new JSONObject(json));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Cannot read database file " + file, e);
            }
        }
    }

    /** One shared instance, made afresh when the file property has changed since it was loaded. */
    public static synchronized FirebaseDatabase getInstance() {
        String file = System.getProperty(FILE_PROPERTY);
        if (instance == null || !Objects.equals(instance.file, file)) {
            instance = new FirebaseDatabase(file);
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>(Arrays.asList(path.split("/")));
        parts.removeIf(String::isEmpty);
        return parts;
    }

    void addListener(Query query, ValueEventListener listener) {
        Listen listen = new Listen(query, listener);
        listens.add(listen);
        deliver(listen);
    }

    void removeListener(List<String> path, ValueEventListener listener) {
        listens.removeIf(l -> l.listener() == listener && l.query().path.equals(path));
    }

    void write(List<String> path, Object value) {
        root = put(root, path, 0, copy(value));
        for (Listen listen : new ArrayList<>(listens)) {
            List<String> at = listen.query().path;
            if (startsWith(at, path) || startsWith(path, at)) {
                deliver(listen);
            }
        }
    }

    /** A key after all earlier pushed keys: time in milliseconds times 1000 plus a counter. */
    String newPushKey() {
        lastPushId = Math.max(System.currentTimeMillis() * 1000, lastPushId + 1);
        return String.format("-P%019d", lastPushId);
    }

    /** Posts the node's current value; the snapshot is copied when it is delivered. */
    private void deliver(Listen listen) {
        handler.post(() -> {
            if (!listens.contains(listen)) {
                return;
            }
            Query query = listen.query();
            Object value = root;
            for (String key : query.path) {
                value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
            }
            String key = query.path.isEmpty() ? null : query.path.get(query.path.size() - 1);
            listen.listener().onDataChange(new DataSnapshot(key, copy(value), query.orderBy));
        });
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    /** Returns the node with value set at path[i..]; empty maps become null so they vanish. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new LinkedHashMap<>();
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Deep copy of a value: maps are copied, leaves (strings, numbers, booleans) are immutable. */
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                map.put(String.valueOf(entry.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** JSON objects and arrays become maps (array indexes as keys); JSON null is left out. */
    private static Object fromJson(Object json) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        if (json instanceof JSONObject object) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object child = fromJson(object.get(key));
                if (child != null) {
                    map.put(key, child);
                }
            }
        } else if (json instanceof JSONArray array) {
            for (int i = 0; i < array.length(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) {
                    map.put(String.valueOf(i), child);
                }
            }
        } else {
            return json == JSONObject.NULL ? null : json;
        }
        return map.isEmpty() ? null : map;
    }
}
