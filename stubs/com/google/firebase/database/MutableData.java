// Stand-in for Firebase's Realtime Database client (an in-memory replacement for tests and local runs).
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return DataSnapshot.copy(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return DataSnapshot.convert(value, valueType);
    }

    public void setValue(Object newValue) {
        value = FirebaseDatabase.normalize(newValue);
    }
}
