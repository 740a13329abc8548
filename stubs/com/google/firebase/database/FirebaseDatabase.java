// TEMPORARY (issue 2): replaced by the issue 4 stand-in of Firebase Realtime Database.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase sInstance;

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    public void setPersistenceEnabled(boolean enabled) {
    }
}
