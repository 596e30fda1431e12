/*
 * Decides, when called, which auth clients exist. A local client is built when a local
 * "com.google.firebase.auth" module version is found, and a remote one unless the remote version
 * ends up 0. Each client gets its own copy of the options, with useLocalModule set for its side.
 * The result bundles both clients with a ModuleAvailability built from the remote and local
 * versions. At least one client is always non-null, because with no local module the remote client
 * is always built.
 */
package firebase.auth.internal;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.Collections;
import java.util.concurrent.Callable;

import com.google.android.gms.common.api.GoogleApi;
import com.google.firebase.FirebaseExceptionMapper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

final class AuthModuleLoader implements Callable<AuthClients<FirebaseAuthOptions>> {

  private final FirebaseAuthOptions options;
  private final Context context;

  public AuthModuleLoader(FirebaseAuthOptions options, Context context) {
    this.options = options;
    this.context = context;
  }

  private final GoogleApi<FirebaseAuthOptions> buildClient(final boolean loadingLocal, Context context) {
    // clone returns a fresh instance, so setting useLocalModule never changes the options shared
    // by both clients.
    final FirebaseAuthOptions optionsCopy = (FirebaseAuthOptions) options.clone();
    optionsCopy.useLocalModule = loadingLocal;
    return new AuthServiceApi<FirebaseAuthOptions>(context, FirebaseAuthApi.API, optionsCopy, new FirebaseExceptionMapper());
  }

  @Override
  public final AuthClients<FirebaseAuthOptions> call() {
    GoogleApi<FirebaseAuthOptions> localClient = null;
    final int localVersion = DynamiteModule.getLocalVersion(context, "com.google.firebase.auth");
    if (localVersion != 0) {
      localClient = buildClient(true, context);
    }
    // Without a local module the remote one is always used; otherwise the remote
    // module is only queried for availability results 0 and 2.
    int remoteVersion = 1;
    if (localVersion != 0) {
      final int playServicesStatus = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, 12451000);
      if (playServicesStatus == ConnectionResult.SUCCESS || playServicesStatus == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
        remoteVersion = DynamiteModule.getRemoteVersion(context, "com.google.android.gms.firebase_auth");
      } else {
        remoteVersion = 0;
      }
    }
    // Example: local version 3 with SUCCESS and a remote version of 0 gives only the local client.
    // Any other availability result gives the same.
    final GoogleApi<FirebaseAuthOptions> remoteClient =
        remoteVersion != 0 ? buildClient(false, context) : null;
    return new AuthClients<>(remoteClient, localClient, new ModuleAvailability(remoteVersion, localVersion, Collections.emptyMap()));
  }
}
