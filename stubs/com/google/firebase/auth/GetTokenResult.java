/*
 * Stand-in for com.google.firebase.auth.GetTokenResult (firebase-auth, not served here), written
 * for this project: a token and its claims.
 */
package com.google.firebase.auth;

import java.util.Map;

/**
 * Lacks the expiration, issued-at and auth timestamps that firebase-auth's GetTokenResult also
 * gives.
 */
public class GetTokenResult {

    private final String token;
    private final Map<String, Object> claims;

    public GetTokenResult(String token, Map<String, Object> claims) {
        this.token = token;
        this.claims = claims;
    }

    public String getToken() {
        return token;
    }

    public Map<String, Object> getClaims() {
        return claims;
    }

    /** The "sign_in_provider" entry of the "firebase" claim, or null. */
    public String getSignInProvider() {
        Map<?, ?> firebase = (Map<?, ?>) claims.get("firebase");
        return firebase != null ? (String) firebase.get("sign_in_provider") : null;
    }
}
