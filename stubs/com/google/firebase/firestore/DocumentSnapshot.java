// Stand-in for Cloud Firestore's DocumentSnapshot (not served); no document exists here.
package com.google.firebase.firestore;

public class DocumentSnapshot {

    private DocumentSnapshot() {
    }

    public <T> T toObject(Class<T> valueType) {
        return null;
    }
}
