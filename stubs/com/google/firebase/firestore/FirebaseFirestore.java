// Stand-in for Firebase's Firestore client (an in-memory replacement for tests and local runs).
// Only getInstance() is provided, as that is all the project calls.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }
}
