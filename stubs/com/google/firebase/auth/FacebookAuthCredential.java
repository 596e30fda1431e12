/*
 * Stand-in for com.google.firebase.auth.FacebookAuthCredential (firebase-auth, not served here),
 * written for this project. q1 turns it into the sign-in request for provider "facebook.com".
 */
package com.google.firebase.auth;

import protocol.SessionCredential;

public class FacebookAuthCredential extends AuthCredential {

    private final String accessToken;

    public FacebookAuthCredential(String accessToken) {
        this.accessToken = accessToken;
    }

    public static SessionCredential q1(FacebookAuthCredential credential, String tenantId) {
        return new SessionCredential("facebook.com",
                SessionCredential.postBody("access_token", credential.accessToken), tenantId);
    }
}
