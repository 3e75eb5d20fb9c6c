// Stand-in for Firebase Realtime Database: a path in the in-memory tree that can be written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    /** "a/b/", "a/b" and "/a//b" all name the same node. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                childPath.add(part);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference push() {
        // Keys here are "-K" followed by a counter, not Firebase's 20-character push ids.
        return child(database.nextKey());
    }

    public Task<Void> setValue(Object value) {
        return write(database.gson.toJsonTree(value));
    }

    public Task<Void> removeValue() {
        return write(null);
    }

    private Task<Void> write(JsonElement value) {
        database.set(path, value);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        database.post(() -> source.setResult(null));
        return source.getTask();
    }
}
