// Stand-in for Cloud Firestore's Source (not served).
package com.google.firebase.firestore;

public enum Source {
    CACHE
}
