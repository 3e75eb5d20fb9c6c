// Stand-in for Firebase Realtime Database: a node of the in-memory tree, optionally ordered by a
// child value.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final String orderBy;

    Query(FirebaseDatabase database, List<String> path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String name) {
        return new Query(database, path, name);
    }

    /** Delivers the current snapshot at once (on the main looper), then after every change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Runnable deliver = () -> database.post(() -> listener.onDataChange(new DataSnapshot(database.gson,
                path.isEmpty() ? null : path.get(path.size() - 1), database.get(path), orderBy)));
        database.listen(path, deliver);
        deliver.run();
        return listener;
    }
}
