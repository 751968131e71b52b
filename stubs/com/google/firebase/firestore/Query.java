// Stand-in for Cloud Firestore's Query (not served): conditions change nothing, since every read
// returns no documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Query {

    public enum Direction {
        ASCENDING
    }

    Query() {
    }

    public Query orderBy(String field, Direction direction) {
        return this;
    }

    public Query whereArrayContains(String field, Object value) {
        return this;
    }

    public Query limit(long limit) {
        return this;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return this;
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(this));
    }

    public Task<QuerySnapshot> get(Source source) {
        return get();
    }
}
