// Stand-in for Firebase Authentication: sign-in is not rebuilt, its current user is always signed in.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final FirebaseUser currentUser = new FirebaseUser("local-user");

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Always returns a user in this stub, unlike Firebase, which gives null when nobody is signed
     * in.
     */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
