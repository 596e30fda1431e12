/*
 * Stand-in for com.google.firebase.auth.GithubAuthCredential (firebase-auth, not served here),
 * written for this project. q1 turns it into the sign-in request for provider "github.com".
 */
package com.google.firebase.auth;

import protocol.SessionCredential;

public class GithubAuthCredential extends AuthCredential {

    private final String token;

    public GithubAuthCredential(String token) {
        this.token = token;
    }

    public static SessionCredential q1(GithubAuthCredential credential, String tenantId) {
        return new SessionCredential("github.com", SessionCredential.postBody("access_token", credential.token),
                tenantId);
    }
}
