package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Firebase Realtime Database's node reference (see FirebaseDatabase): a path in
 * the in-process tree.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** A new child with a unique key that sorts after the keys made before it. */
    public DatabaseReference push() {
        List<String> child = new ArrayList<>(path);
        child.add(database.newKey());
        return new DatabaseReference(database, child);
    }

    /** Stores a String, number, Boolean, Map or an object's public fields; null removes the node. */
    public void setValue(Object value) {
        // Firebase's setValue returns a Task to wait on; this one returns nothing.
        database.set(path, FirebaseDatabase.toTree(value));
    }

    /** The listener gets this node's snapshot now and after each change under it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener, false);
        return listener;
    }

    /** The listener gets no more snapshots, also none already on their way. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, listener, true);
    }
}
