/*
 * Stand-in for com.google.firebase.auth.PlayGamesAuthCredential (firebase-auth, not served here),
 * written for this project. q1 turns it into the sign-in request for provider
 * "playgames.google.com".
 */
package com.google.firebase.auth;

import protocol.SessionCredential;

public class PlayGamesAuthCredential extends AuthCredential {

    private final String serverAuthCode;

    public PlayGamesAuthCredential(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    public static SessionCredential q1(PlayGamesAuthCredential credential, String tenantId) {
        return new SessionCredential("playgames.google.com",
                SessionCredential.postBody("code", credential.serverAuthCode), tenantId);
    }
}
