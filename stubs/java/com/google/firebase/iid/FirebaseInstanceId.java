package com.google.firebase.iid;

/**
 * Stand-in for Firebase's push-token registry: push messaging cannot be had here, so no token is
 * ever issued and getToken() gives null, as before a real registration completes.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
