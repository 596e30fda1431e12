/*
 * Stand-in for com.google.firebase.auth.OAuthCredential (firebase-auth, not served here), written
 * for this project (the library's own default subclass of it): a credential of any OAuth provider.
 * t1 turns it into the sign-in request for its provider.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import protocol.SessionCredential;

/**
 * Concrete, with a public constructor and no token getters here, whereas firebase-auth's
 * OAuthCredential is abstract and gives getIdToken, getAccessToken and getSecret.
 */
public class OAuthCredential extends AuthCredential implements Parcelable {

    public static final Parcelable.Creator<OAuthCredential> CREATOR = new Parcelable.Creator<OAuthCredential>() {
        @Override
        public OAuthCredential createFromParcel(Parcel in) {
            return new OAuthCredential(in.readString(), in.readString(), in.readString());
        }

        @Override
        public OAuthCredential[] newArray(int size) {
            return new OAuthCredential[size];
        }
    };

    private final String providerId;
    private final String idToken;
    private final String accessToken;

    public OAuthCredential(String providerId, String idToken, String accessToken) {
        this.providerId = providerId;
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    public static SessionCredential t1(OAuthCredential credential, String tenantId) {
        return new SessionCredential(credential.providerId,
                SessionCredential.postBody("id_token", credential.idToken, "access_token", credential.accessToken),
                tenantId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerId);
        dest.writeString(idToken);
        dest.writeString(accessToken);
    }
}
