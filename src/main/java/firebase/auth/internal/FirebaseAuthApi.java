package firebase.auth.internal;

import android.content.Context;

import api.ApiDefinition;

/**
 * Holds the API definition that pairs the client factory with the tag identifying its client.
 */
public abstract class FirebaseAuthApi {

  private static final ApiDefinition.ClientTag<AuthClient> clientKey = new ApiDefinition.ClientTag<>();

  private static final ApiDefinition.ClientFactory<AuthClient, FirebaseAuthOptions> clientBuilder =
      new FirebaseAuthClientBuilder();

  /**
   * The name string identifies this API within its definition.
   */
  public static final ApiDefinition<FirebaseAuthOptions> API =
      new ApiDefinition<>("InternalFirebaseAuth.FIREBASE_AUTH_API", clientBuilder, clientKey);

  public static FirebaseAuthApiClient createClient(
      Context context, FirebaseAuthOptions options) {
    return new FirebaseAuthApiClient(context, options);
  }
}
