/*
 * Keeps the database as one synchronized tree of TreeMaps in KEY_ORDER. set re-delivers to each
 * listener above or below the written path, each delivery being a main-looper post that copies the
 * node when it runs. Unlike the real client, nothing is persisted or synced with a server.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database client, whose server can't be had here: one
 * in-process tree of maps and leaf values (String, Long, Double, Boolean). The first getInstance()
 * loads the start data from the JSON file that the system property "firebase.database" names
 * (none: an empty database). Listeners get their node's snapshot on the main looper.
 */
public class FirebaseDatabase {

    /** Children in the database's order: integer keys first, by value, then the others by text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInteger(a), y = asInteger(b);
            if (x != null && y != null && !x.equals(y)) return x.compareTo(y);
            if (x != null && y == null) return -1;
            if (x == null && y != null) return 1;
            return a.compareTo(b);
        }
    };

    private static FirebaseDatabase sInstance;

    private final Map<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final List<Listener> listeners = new ArrayList<>();
    private long lastKeyTime;
    private int keySequence;

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
            String file = System.getProperty("firebase.database");
            if (file != null && !file.isEmpty()) {
                try {
                    String json = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
                    sInstance.set(new ArrayList<String>(), toTree(new JSONObject(json)));
                } catch (Exception e) {
                    throw new IllegalStateException("Can't read the database start data " + file, e);
                }
            }
        }
        return sInstance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        List<String> keys = new ArrayList<>();
        // Keys are not checked here, while the real client throws for a path containing '.', '#',
        // '$', '[' or ']'.
        for (String key : path.split("/")) {
            if (!key.isEmpty()) keys.add(key);
        }
        return new DatabaseReference(this, keys);
    }

    /** A new child key: unique, and later keys sort after earlier ones. */
    synchronized String newKey() {
        long now = System.currentTimeMillis();
        if (now > lastKeyTime) {
            lastKeyTime = now;
            keySequence = 0;
        } else {
            keySequence++;
        }
        // Push keys here are a dash, twelve hex digits of the millisecond time and four of a
        // per-millisecond sequence, with no random part, unlike the real client's twenty-character
        // push ids of timestamp and random characters.
        return String.format(Locale.US, "-%012x%04x", lastKeyTime, keySequence);
    }

    /** Stores a tree value (null removes the node) and tells each listener above or below it. */
    synchronized void set(List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) root.putAll(castMap(value));
        } else {
            List<Map<String, Object>> parents = new ArrayList<>();
            Map<String, Object> node = root;
            for (String key : path.subList(0, path.size() - 1)) {
                parents.add(node);
                Object child = node.get(key);
                if (!(child instanceof Map)) {
                    child = new TreeMap<String, Object>(KEY_ORDER);
                    node.put(key, child);
                }
                node = castMap(child);
            }
            String last = path.get(path.size() - 1);
            if (value == null) node.remove(last);
            else node.put(last, value);
            // Empty nodes don't exist in the database.
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(path.get(i));
                node = parents.get(i);
            }
        }
        for (Listener listener : listeners) {
            if (startsWith(path, listener.path) || startsWith(listener.path, path)) deliver(listener);
        }
    }

    synchronized void listen(List<String> path, ValueEventListener eventListener, boolean once) {
        Listener listener = new Listener(path, eventListener);
        if (!once) listeners.add(listener);
        deliver(listener);
    }

    synchronized void unlisten(ValueEventListener eventListener) {
        for (Iterator<Listener> it = listeners.iterator(); it.hasNext(); ) {
            Listener listener = it.next();
            if (listener.eventListener == eventListener) {
                listener.removed = true;
                it.remove();
            }
        }
    }

    private void deliver(final Listener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener.removed) return;
                listener.eventListener.onDataChange(snapshot(listener.path));
            }
        });
    }

    private synchronized DataSnapshot snapshot(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? castMap(node).get(key) : null;
        }
        return new DataSnapshot(copy(node));
    }

    /** Turns a JSON object, a map or an object's public fields into a tree value; null for nothing. */
    static Object toTree(Object value) {
        if (value == null || value == JSONObject.NULL) return null;
        if (value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        try {
            if (value instanceof JSONObject) {
                JSONObject json = (JSONObject) value;
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    putTree(map, key, json.get(key));
                }
            } else if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    putTree(map, String.valueOf(entry.getKey()), entry.getValue());
                }
            } else {
                // Objects are read through their public fields only, whereas the real client's
                // mapper also uses getters.
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) putTree(map, field.getName(), field.get(value));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't store " + value, e);
        }
        return map.isEmpty() ? null : map;
    }

    private static void putTree(Map<String, Object> map, String key, Object value) {
        Object tree = toTree(value);
        if (tree != null) map.put(key, tree);
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> copy = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> entry : castMap(node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object node) {
        return (Map<String, Object>) node;
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static Integer asInteger(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static class Listener {
        final List<String> path;
        final ValueEventListener eventListener;
        volatile boolean removed;

        Listener(List<String> path, ValueEventListener eventListener) {
            this.path = path;
            this.eventListener = eventListener;
        }
    }
}
