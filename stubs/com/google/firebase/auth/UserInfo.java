/*
 * Stand-in for com.google.firebase.auth.UserInfo (firebase-auth, not served here), written for this
 * project: what a sign-in provider knows of a user.
 */
package com.google.firebase.auth;

/**
 * firebase-auth's UserInfo also gives display name, email, phone number and photo URL.
 */
public interface UserInfo {

    String getUid();

    String getProviderId();
}
