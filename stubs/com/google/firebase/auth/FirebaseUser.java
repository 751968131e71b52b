// Stand-in for Firebase Authentication's FirebaseUser (not served); no user ever exists.
package com.google.firebase.auth;

public abstract class FirebaseUser {
}
