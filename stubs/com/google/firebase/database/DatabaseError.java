// Stand-in for Firebase Realtime Database's DatabaseError (not served; see FirebaseDatabase). The
// in-process store never cancels a listener, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {
}
