// Replacement for the Firebase Realtime Database, which is not served here and whose server can't
// be had.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
