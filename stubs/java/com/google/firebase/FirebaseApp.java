package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app registration: push messaging is a service that commands devices
 * and cannot be had here. Nothing is registered.
 */
public class FirebaseApp {

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
