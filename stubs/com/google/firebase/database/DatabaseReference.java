// Stand-in for Firebase Realtime Database: a writable location in the in-memory FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(this.path);
        childPath.addAll(FirebaseDatabase.split(path));
        return new DatabaseReference(database, childPath);
    }

    /** A new child whose key sorts after all keys pushed before it. */
    public DatabaseReference push() {
        return child(database.newPushKey());
    }

    /** Replaces the value here; null removes the node. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
