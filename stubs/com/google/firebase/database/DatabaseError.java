// Stand-in for Firebase Realtime Database: a listener error. The in-memory database never fails,
// so none is ever made.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
