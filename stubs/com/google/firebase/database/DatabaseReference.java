// Replacement for the Firebase Realtime Database, which is not served here and whose server can't
// be had: a "/"-separated path into the in-process tree. A value is stored by its public fields,
// as Firebase does, so each child can be read alone; null removes the node. Listeners are called
// on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path.replaceAll("^/+|/+$", "").split("/+");
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, String.join("/", path) + "/" + name);
    }

    public void setValue(Object value) {
        JsonObject parent = database.root;
        for (int i = 0; i < path.length - 1; i++) {
            JsonElement next = parent.get(path[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                parent.add(path[i], next);
            }
            parent = next.getAsJsonObject();
        }
        if (value == null) {
            parent.remove(path[path.length - 1]);
        } else {
            parent.add(path[path.length - 1], new Gson().toJsonTree(value));
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement node = database.root;
        for (int i = 0; i < path.length && node != null; i++) {
            node = node.isJsonObject() ? node.getAsJsonObject().get(path[i]) : null;
        }
        DataSnapshot snapshot = new DataSnapshot(node == null ? null : node.deepCopy());
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
