/*
 * Stand-in for com.google.android.gms.common.internal.GmsClient (play-services-base, not served
 * here), written for this project. There is no Play services app here to broker or host a service,
 * and the one client built on this class is the auth client: connect hands it the stand-in auth
 * service (authservice.AuthServiceStandIn, in the app's process) instead of binding the service
 * named by getStartServiceAction and getStartServicePackage, and turns its binder into the service
 * interface.
 */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import authservice.AuthServiceStandIn;

public abstract class GmsClient<T extends IInterface> implements Api.Client {

    private final Context context;
    private T service;

    protected GmsClient(Context context, Looper looper, int serviceId, ClientSettings settings,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // Looper, service id, settings and both listeners are dropped; the library's client keeps
        // them to bind its service and report connection events.
        this.context = context;
    }

    protected abstract T createServiceInterface(IBinder binder);

    protected abstract String getStartServiceAction();

    protected String getStartServicePackage() {
        return "com.google.android.gms";
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        if (service == null) {
            service = createServiceInterface(AuthServiceStandIn.getInstance());
        }
        callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
    }

    public T getService() {
        if (service == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return service;
    }
}
