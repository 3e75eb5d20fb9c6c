// Stand-in for Firebase Realtime Database: the listener that addValueEventListener takes.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
