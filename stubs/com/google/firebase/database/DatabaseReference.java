// Stand-in for Firebase Realtime Database's DatabaseReference (not served).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {

    DatabaseReference() {
    }

    /** Reads an empty snapshot; the answer comes on the main thread, as the SDK's does. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot()));
    }
}
