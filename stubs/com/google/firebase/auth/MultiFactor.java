/*
 * Stand-in for com.google.firebase.auth.MultiFactor (firebase-auth, not served here), written for
 * this project.
 */
package com.google.firebase.auth;

import java.util.List;

/**
 * firebase-auth's MultiFactor also enrolls, unenrolls and gives a session.
 */
public abstract class MultiFactor {

    public abstract List<MultiFactorInfo> getEnrolledFactors();
}
