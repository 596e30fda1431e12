/*
 * Plain holder for the load result that FirebaseAuthApiClient waits for. The client that runs each
 * operation is chosen there by which field is non-null.
 */
package firebase.auth.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

/**
 * The clients AuthModuleLoader built: for the remote module and for the local one, either of them
 * null when its module is absent, with the module versions they were chosen by.
 */
final class AuthClients<O extends Api.ApiOptions> {

  final GoogleApi<O> remoteApi;
  final GoogleApi<O> localApi;
  final ModuleAvailability availability;

  AuthClients(GoogleApi<O> remoteApi, GoogleApi<O> localApi, ModuleAvailability availability) {
    this.remoteApi = remoteApi;
    this.localApi = localApi;
    this.availability = availability;
  }
}
