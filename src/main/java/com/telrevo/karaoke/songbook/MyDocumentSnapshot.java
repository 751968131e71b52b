/*
 * Mutable holder for one Firestore DocumentSnapshot, null until a caller assigns it.
 */
package com.telrevo.karaoke.songbook;

import com.google.firebase.firestore.DocumentSnapshot;

public class MyDocumentSnapshot {
    public DocumentSnapshot mLastDoc = null;
}
