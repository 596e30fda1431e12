/*
 * Stand-in for com.google.firebase.auth.FirebaseUserMetadata (firebase-auth, not served here),
 * written for this project.
 */
package com.google.firebase.auth;

import android.os.Parcelable;

public interface FirebaseUserMetadata extends Parcelable {

    long getLastSignInTimestamp();

    long getCreationTimestamp();
}
