/*
 * Stand-in for com.google.android.gms.common.api.internal.RemoteCall (play-services-base, not
 * served here), written for this project.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface RemoteCall<T, U> {
    void accept(T client, U source) throws RemoteException;
}
