package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database's error (see FirebaseDatabase). The in-process tree
 * has no access rules, so it never cancels a listener.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
