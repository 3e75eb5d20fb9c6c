// Stand-in for Firebase Realtime Database: the error handed to onCancelled. The in-memory tree
// never cancels a listener, so none is made.
package com.google.firebase.database;

public class DatabaseError {
}
