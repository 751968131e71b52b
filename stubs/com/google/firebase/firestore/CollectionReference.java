// Stand-in for Cloud Firestore's CollectionReference (not served).
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference() {
    }
}
