// Stand-in for Firebase Realtime Database's DataSnapshot (not served): always an empty location.
package com.google.firebase.database;

import java.util.Collections;

public class DataSnapshot {

    DataSnapshot() {
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot();
    }

    public Object getValue() {
        return null;
    }

    public <T> T getValue(Class<T> valueType) {
        return null;
    }

    public Iterable<DataSnapshot> getChildren() {
        return Collections.emptyList();
    }
}
