/*
 * Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served here), written for
 * this project. Only passed along here; no member of it is called.
 */
package com.google.firebase.auth;

/**
 * Has no getInstance or sign-in methods here, unlike firebase-auth.
 */
public class FirebaseAuth {
}
