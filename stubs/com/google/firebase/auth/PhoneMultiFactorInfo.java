/*
 * Stand-in for com.google.firebase.auth.PhoneMultiFactorInfo (firebase-auth, not served here),
 * written for this project: a phone number enrolled as a second factor.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The uid is kept but no getUid or getFactorId is given here, unlike firebase-auth, where
 * getFactorId returns "phone".
 */
public class PhoneMultiFactorInfo extends MultiFactorInfo {

    public static final Parcelable.Creator<PhoneMultiFactorInfo> CREATOR = new Parcelable.Creator<PhoneMultiFactorInfo>() {
        @Override
        public PhoneMultiFactorInfo createFromParcel(Parcel in) {
            return new PhoneMultiFactorInfo(in.readString(), in.readString());
        }

        @Override
        public PhoneMultiFactorInfo[] newArray(int size) {
            return new PhoneMultiFactorInfo[size];
        }
    };

    private final String uid;
    private final String phoneNumber;

    public PhoneMultiFactorInfo(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(phoneNumber);
    }
}
