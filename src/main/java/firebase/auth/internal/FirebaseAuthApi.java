/*
 * Defines the Api handle for internal auth. A static client key and a FirebaseAuthClientBuilder
 * are bound into API, which AuthModuleLoader passes when building each client. createClient wraps
 * options in a FirebaseAuthApiClient.
 */
package firebase.auth.internal;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public abstract class FirebaseAuthApi {

  private static final Api.ClientKey<AuthClient> clientKey = new Api.ClientKey<>();

  private static final Api.AbstractClientBuilder<AuthClient, FirebaseAuthOptions> clientBuilder =
      new FirebaseAuthClientBuilder();

  public static final Api<FirebaseAuthOptions> API =
      new Api<>("InternalFirebaseAuth.FIREBASE_AUTH_API", clientBuilder, clientKey);

  public static FirebaseAuthApiClient createClient(
      Context context, FirebaseAuthOptions options) {
    return new FirebaseAuthApiClient(context, options);
  }
}
