/*
 * Creates the AuthClientImpl for the auth API and forwards the context, looper, settings and
 * connection listeners unchanged.
 */
package firebase.auth.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.ClientSettings;

final class FirebaseAuthClientBuilder extends Api.AbstractClientBuilder {

  @Override
  public final Api.Client buildClient(
      Context context,
      Looper looper,
      ClientSettings settings,
      Object options,
      GoogleApiClient.ConnectionCallbacks callbacks,
      GoogleApiClient.OnConnectionFailedListener failedListener) {
    // The builder is a raw type, so options arrive as Object; anything other than a
    // FirebaseAuthOptions fails here with ClassCastException.
    FirebaseAuthOptions authOptions = (FirebaseAuthOptions) options;
    return new AuthClientImpl(
    		context, looper, settings, authOptions, callbacks, failedListener);
  }

}
