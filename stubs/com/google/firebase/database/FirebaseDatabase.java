// Stand-in for Firebase Realtime Database (not served here; its server can't be reached): one
// tree kept in memory for the process, shared by every getInstance(). Values are Gson trees.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final Gson gson = new Gson();
    private JsonObject root = new JsonObject();
    private final Map<Runnable, List<String>> listened = new LinkedHashMap<>();
    private long lastKey;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    synchronized JsonElement get(List<String> path) {
        JsonElement node = root;
        for (String part : path) {
            if (!(node instanceof JsonObject)) {
                return null;
            }
            node = ((JsonObject) node).get(part);
        }
        return node == null ? null : node.deepCopy();
    }

    /** Puts value (null removes) at path, creating the nodes above it, then tells the listeners. */
    void set(List<String> path, JsonElement value) {
        synchronized (this) {
            if (path.isEmpty()) {
                root = value instanceof JsonObject ? (JsonObject) value : new JsonObject();
            } else {
                JsonObject node = root;
                for (String part : path.subList(0, path.size() - 1)) {
                    JsonElement next = node.get(part);
                    if (!(next instanceof JsonObject)) {
                        next = new JsonObject();
                        node.add(part, next);
                    }
                    node = (JsonObject) next;
                }
                String last = path.get(path.size() - 1);
                if (value == null || value.isJsonNull()) {
                    node.remove(last);
                } else {
                    node.add(last, value);
                }
            }
        }
        for (Runnable deliver : listenersOn(path)) {
            deliver.run();
        }
    }

    /** deliver runs after every change at, above or under path. */
    synchronized void listen(List<String> path, Runnable deliver) {
        listened.put(deliver, path);
    }

    private synchronized List<Runnable> listenersOn(List<String> path) {
        List<Runnable> related = new ArrayList<>();
        for (Map.Entry<Runnable, List<String>> listener : listened.entrySet()) {
            int n = Math.min(path.size(), listener.getValue().size());
            if (path.subList(0, n).equals(listener.getValue().subList(0, n))) {
                related.add(listener.getKey());
            }
        }
        return related;
    }

    /** Runs r on the main looper, where Firebase delivers its callbacks. */
    void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Keys that sort in the order they were made, as push() keys do. */
    synchronized String nextKey() {
        lastKey = Math.max(lastKey + 1, System.currentTimeMillis() * 1000);
        return "-K" + lastKey;
    }
}
