/*
 * Stand-in for com.google.firebase.auth.MultiFactorInfo (firebase-auth, not served here), written
 * for this project.
 */
package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * No getUid, getDisplayName or getFactorId here, unlike firebase-auth.
 */
public abstract class MultiFactorInfo extends AbstractSafeParcelable {
}
