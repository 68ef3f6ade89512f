// Stand-in for Firebase's Realtime Database client (an in-memory replacement for tests and local runs).
package com.google.firebase.database;

import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, false, 0);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, FirebaseDatabase.split(path, pathString));
    }

    public void setValue(Object value) {
        db.write(path, FirebaseDatabase.normalize(value));
    }

    public void removeValue() {
        db.write(path, null);
    }

    /**
     * Unlike here, the real client may rerun doTransaction on server conflicts.
     */
    public void runTransaction(Transaction.Handler handler) {
        FirebaseDatabase.post(() -> db.transact(this, handler));
    }
}
