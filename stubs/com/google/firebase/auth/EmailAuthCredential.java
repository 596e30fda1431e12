/*
 * Stand-in for com.google.firebase.auth.EmailAuthCredential (firebase-auth, not served here),
 * written for this project: an email with a password or a sign-in link. withUser attaches the ID
 * token of the user it is to be linked to.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

public class EmailAuthCredential extends AuthCredential implements Parcelable {

    public static final Parcelable.Creator<EmailAuthCredential> CREATOR = new Parcelable.Creator<EmailAuthCredential>() {
        @Override
        public EmailAuthCredential createFromParcel(Parcel in) {
            EmailAuthCredential credential = new EmailAuthCredential(in.readString(), in.readString(), in.readString());
            credential.idToken = in.readString();
            return credential;
        }

        @Override
        public EmailAuthCredential[] newArray(int size) {
            return new EmailAuthCredential[size];
        }
    };

    private final String email;
    private final String password;
    private final String signInLink;
    private String idToken;

    public EmailAuthCredential(String email, String password, String signInLink) {
        this.email = email;
        this.password = password;
        this.signInLink = signInLink;
    }

    public EmailAuthCredential withUser(FirebaseUser user) {
        this.idToken = user.getIdToken();
        return this;
    }

    public String getIdToken() {
        return idToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(signInLink);
        dest.writeString(idToken);
    }
}
