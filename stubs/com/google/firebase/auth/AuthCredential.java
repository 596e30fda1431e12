/*
 * Stand-in for com.google.firebase.auth.AuthCredential (firebase-auth, not served here), written
 * for this project. The base of every credential.
 */
package com.google.firebase.auth;

/**
 * No getProvider or getSignInMethod here, unlike firebase-auth.
 */
public abstract class AuthCredential {
}
