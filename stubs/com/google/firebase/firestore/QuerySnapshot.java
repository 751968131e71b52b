// Stand-in for Cloud Firestore's QuerySnapshot (not served): always empty.
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.List;

/**
 * Fixed empty results; real Firestore reports the query's documents.
 */
public class QuerySnapshot {

    private final Query query;

    QuerySnapshot(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public List<DocumentSnapshot> getDocuments() {
        return Collections.emptyList();
    }

    public int size() {
        return 0;
    }

    public boolean isEmpty() {
        return true;
    }
}
