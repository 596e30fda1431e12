/*
 * Stand-in for com.google.android.gms.common.internal.ClientSettings (play-services-base, not
 * served here), written for this project. It carries no settings: no client here reads any.
 */
package com.google.android.gms.common.internal;

public final class ClientSettings {
}
