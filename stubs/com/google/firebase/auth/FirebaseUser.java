/*
 * Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served here), written for
 * this project. Members whose real names are hidden in the library keep the names the code calls
 * them by.
 */
package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.firebase.FirebaseApp;

import java.util.List;

import protocol.TokenResponse;

/**
 * getIdToken here takes no argument and returns the token string, whereas firebase-auth's
 * getIdToken(boolean) returns a Task of GetTokenResult.
 */
public abstract class FirebaseUser extends AbstractSafeParcelable implements UserInfo {

    public abstract boolean isAnonymous();

    public abstract List<? extends UserInfo> getProviderData();

    public abstract FirebaseUserMetadata getMetadata();

    public abstract String getTenantId();

    public abstract MultiFactor getMultiFactor();

    /** The current ID token (the access token of the token response). */
    public abstract String getIdToken();

    /** Marks the user as not anonymous. */
    public abstract FirebaseUser A1();

    public abstract TokenResponse B1();

    public abstract String C1();

    /** The provider ids other than "firebase". */
    public abstract List<String> q1();

    public abstract FirebaseUser v1(List<? extends UserInfo> providerData);

    public abstract void w1(TokenResponse tokenResponse);

    public abstract void x1(List<MultiFactorInfo> factors);

    public abstract FirebaseApp z1();
}
