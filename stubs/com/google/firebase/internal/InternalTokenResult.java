/*
 * Stand-in for com.google.firebase.internal.InternalTokenResult (firebase-common, not served here),
 * written for this project: the result handed to id-token listeners. No member of it is called here.
 */
package com.google.firebase.internal;

public class InternalTokenResult {
}
