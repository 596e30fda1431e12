/*
 * Thin GoogleApi subclass for the auth API whose constructor only forwards to GoogleApi.
 * FirebaseAuthApiClient sends each operation through its doWrite.
 */
package firebase.auth.internal;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;

/**
 * The auth API as a GoogleApi: operations are run on it with doWrite.
 */
final class AuthServiceApi<O extends Api.ApiOptions> extends GoogleApi<O> {

  AuthServiceApi(Context context, Api<O> api, O options, StatusExceptionMapper mapper) {
    super(context, api, options, mapper);
  }
}
