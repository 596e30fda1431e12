/*
 * Stand-in for com.google.android.gms.common.internal.GmsClient (play-services-base, not served
 * here), written for this project. Instead of asking the Play services broker for the service, it
 * binds the service named by getStartServiceAction and getStartServicePackage directly and turns the
 * bound binder into the service interface.
 */
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public abstract class GmsClient<T extends IInterface> implements Api.Client {

    private final Context context;
    private final List<BaseGmsClient.ConnectionProgressReportCallbacks> waiting = new ArrayList<>();
    private boolean binding;
    private T service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = createServiceInterface(binder);
            report(ConnectionResult.RESULT_SUCCESS);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            binding = false;
        }
    };

    protected GmsClient(Context context, Looper looper, int serviceId, ClientSettings settings,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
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
        if (service != null) {
            callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
            return;
        }
        waiting.add(callbacks);
        if (!binding) {
            Intent intent = new Intent(getStartServiceAction()).setPackage(getStartServicePackage());
            binding = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (!binding) {
                report(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
            }
        }
    }

    public T getService() {
        if (service == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return service;
    }

    private void report(ConnectionResult result) {
        List<BaseGmsClient.ConnectionProgressReportCallbacks> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        for (BaseGmsClient.ConnectionProgressReportCallbacks callback : callbacks) {
            callback.onReportServiceBinding(result);
        }
    }
}
