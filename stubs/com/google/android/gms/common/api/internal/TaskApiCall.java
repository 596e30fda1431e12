/*
 * Stand-in for com.google.android.gms.common.api.internal.TaskApiCall and its Builder
 * (play-services-base, not served here), written for this project. doExecute is public here so
 * that the stand-in GoogleApi in another package can run it.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskApiCall<A extends Api.AnyClient, ResultT> {

    /**
     * Features and auto-resolve are stored but never read, whereas the library checks the
     * service's features before running the call.
     */
    private final Feature[] features;
    private final boolean autoResolveMissingFeatures;

    private TaskApiCall(Feature[] features, boolean autoResolveMissingFeatures) {
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
    }

    public abstract void doExecute(A client, TaskCompletionSource<ResultT> source) throws RemoteException;

    public static <A extends Api.AnyClient, ResultT> Builder<A, ResultT> builder() {
        return new Builder<>();
    }

    public static class Builder<A extends Api.AnyClient, ResultT> {

        private RemoteCall<A, TaskCompletionSource<ResultT>> remoteCall;
        private Feature[] features;
        private boolean autoResolveMissingFeatures = true;

        private Builder() {
        }

        public Builder<A, ResultT> run(RemoteCall<A, TaskCompletionSource<ResultT>> remoteCall) {
            this.remoteCall = remoteCall;
            return this;
        }

        public Builder<A, ResultT> setAutoResolveMissingFeatures(boolean autoResolveMissingFeatures) {
            this.autoResolveMissingFeatures = autoResolveMissingFeatures;
            return this;
        }

        public Builder<A, ResultT> setFeatures(Feature... features) {
            this.features = features;
            return this;
        }

        public TaskApiCall<A, ResultT> build() {
            Preconditions.checkArgument(remoteCall != null, "execute parameter required");
            final RemoteCall<A, TaskCompletionSource<ResultT>> call = remoteCall;
            return new TaskApiCall<A, ResultT>(features, autoResolveMissingFeatures) {
                @Override
                public void doExecute(A client, TaskCompletionSource<ResultT> source) throws RemoteException {
                    call.accept(client, source);
                }
            };
        }
    }
}
