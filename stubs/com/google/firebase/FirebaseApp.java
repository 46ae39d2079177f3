// Replacement for Firebase, which is not served here and whose server can't be had: the app
// handle that the in-process database below needs nothing from.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }
}
