/*
 * Stand-in for com.google.firebase.auth.PhoneAuthCredential (firebase-auth, not served here),
 * written for this project: a verification id and the code sent by SMS.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No getSmsCode here, unlike firebase-auth, where the code can be read back from the credential.
 */
public class PhoneAuthCredential extends AuthCredential implements Parcelable {

    public static final Parcelable.Creator<PhoneAuthCredential> CREATOR = new Parcelable.Creator<PhoneAuthCredential>() {
        @Override
        public PhoneAuthCredential createFromParcel(Parcel in) {
            return new PhoneAuthCredential(in.readString(), in.readString());
        }

        @Override
        public PhoneAuthCredential[] newArray(int size) {
            return new PhoneAuthCredential[size];
        }
    };

    private final String verificationId;
    private final String smsCode;

    public PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(verificationId);
        dest.writeString(smsCode);
    }
}
