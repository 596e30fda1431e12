/*
 * Stand-in for com.google.firebase.auth.TwitterAuthCredential (firebase-auth, not served here),
 * written for this project. q1 turns it into the sign-in request for provider "twitter.com".
 */
package com.google.firebase.auth;

import protocol.SessionCredential;

public class TwitterAuthCredential extends AuthCredential {

    private final String token;
    private final String secret;

    public TwitterAuthCredential(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    public static SessionCredential q1(TwitterAuthCredential credential, String tenantId) {
        return new SessionCredential("twitter.com",
                SessionCredential.postBody("access_token", credential.token, "oauth_token_secret", credential.secret),
                tenantId);
    }
}
