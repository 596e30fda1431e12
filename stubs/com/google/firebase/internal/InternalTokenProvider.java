/*
 * Stand-in for com.google.firebase.internal.InternalTokenProvider (firebase-common, not served
 * here), written for this project. No member of it is called here.
 */
package com.google.firebase.internal;

public interface InternalTokenProvider {
}
