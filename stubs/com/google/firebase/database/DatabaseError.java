// Stand-in for Firebase Realtime Database's DatabaseError (not served); reads never fail here.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
