/*
 * Stand-in for com.google.firebase.auth.GoogleAuthCredential (firebase-auth, not served here),
 * written for this project. q1 turns it into the sign-in request for provider "google.com".
 */
package com.google.firebase.auth;

import protocol.SessionCredential;

public class GoogleAuthCredential extends AuthCredential {

    private final String idToken;
    private final String accessToken;

    public GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    public static SessionCredential q1(GoogleAuthCredential credential, String tenantId) {
        return new SessionCredential("google.com",
                SessionCredential.postBody("id_token", credential.idToken, "access_token", credential.accessToken),
                tenantId);
    }
}
