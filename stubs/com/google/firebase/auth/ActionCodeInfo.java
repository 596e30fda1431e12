/*
 * Stand-in for com.google.firebase.auth.ActionCodeInfo (firebase-auth, not served here), written
 * for this project. Only extended here; no member of it is called.
 */
package com.google.firebase.auth;

public class ActionCodeInfo {
}
