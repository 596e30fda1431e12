/*
 * Stand-in for com.google.android.gms.common.api.GoogleApi (play-services-base, not served here),
 * written for this project. doWrite builds the API's client once, connects it and runs the call on
 * it; a failed connection fails the task through the exception mapper.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class GoogleApi<O extends Api.ApiOptions> {

    private final Context context;
    private final Api<O> api;
    private final O options;
    private final StatusExceptionMapper mapper;
    private Api.Client client;

    public GoogleApi(Context context, Api<O> api, O options, StatusExceptionMapper mapper) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
        this.mapper = mapper;
    }

    @SuppressWarnings("unchecked")
    public <TResult, A extends Api.AnyClient> Task<TResult> doWrite(final TaskApiCall<A, TResult> call) {
        final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        if (client == null) {
            client = api.getClientBuilder().buildClient(context, context.getMainLooper(), new ClientSettings(),
                    options, null, null);
        }
        // Unlike the library, which connects each client once and queues calls until then, this
        // calls connect on every doWrite and runs the call from its callback.
        client.connect(result -> {
            if (!result.isSuccess()) {
                source.setException(mapper.getException(new Status(result.getErrorCode(), result.getErrorMessage())));
                return;
            }
            try {
                call.doExecute((A) client, source);
            } catch (RemoteException e) {
                source.trySetException(e);
            }
        });
        return source.getTask();
    }
}
