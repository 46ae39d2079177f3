// Replacement for the Firebase Realtime Database, which is not served here and whose server can't
// be had: a read that could not be served.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
