/*
 * GmsClient subclass that binds the auth service by intent action, in either the app's own package
 * or Google Play services depending on the options. It wraps the returned binder in an
 * AuthServiceProxy.
 */
package firebase.auth.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Client of the auth service. The service of the local module lives in the app's own package,
 * the remote one in Google Play services.
 */
final class AuthClientImpl extends GmsClient<AuthService> implements AuthClient {

  private final FirebaseAuthOptions options;

  AuthClientImpl(
      Context context,
      Looper looper,
      ClientSettings settings,
      FirebaseAuthOptions options,
      GoogleApiClient.ConnectionCallbacks callbacks,
      GoogleApiClient.OnConnectionFailedListener failedListener) {
    super(context, looper, 112, settings, callbacks, failedListener);
    // The options are required because getStartServicePackage reads them whenever the client
    // binds.
    this.options = Preconditions.checkNotNull(options);
  }

  @Override
  protected final AuthService createServiceInterface(IBinder binder) {
    return new AuthServiceProxy(binder);
  }

  @Override
  protected final String getStartServiceAction() {
    // Both the local and the remote service are found by this same action.
    return "com.google.firebase.auth.api.gms.service.START";
  }

  @Override
  protected final String getStartServicePackage() {
    // With useLocalModule set, the app's own package name is returned; otherwise the package
    // chosen by GmsClient is used.
    return options.useLocalModule ? getContext().getPackageName() : super.getStartServicePackage();
  }

  @Override
  public final AuthService getAuthService() {
    // Returns the proxy built in createServiceInterface once the connection exists.
    return getService();
  }
}
