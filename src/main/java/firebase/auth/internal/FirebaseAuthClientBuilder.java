package firebase.auth.internal;

import android.content.Context;
import android.os.Looper;

import api.ApiConnection;
import api.ApiDefinition;

import common.ClientConfig;

/**
 * Builds AuthClientImpl for the API definition from the given context, looper and listeners.
 */
final class FirebaseAuthClientBuilder extends ApiDefinition.ClientFactory {

  @Override
  public final ApiDefinition.RemoteClient buildClient(
      Context context,
      Looper looper,
      ClientConfig settings,
      Object options,
      ApiConnection.ConnectionListener callbacks,
      ApiConnection.FailureListener failedListener) {
    // Options of any other type throw ClassCastException here.
    FirebaseAuthOptions authOptions = (FirebaseAuthOptions) options;
    return new AuthClientImpl(
    		context, looper, settings, authOptions, callbacks, failedListener);
  }

}
