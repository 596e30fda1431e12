/*
 * Links a federated credential to the current user. The constructor converts the credential to a
 * SessionCredential with a null tenant. When the call runs, the user's ID token is read and sent
 * alongside it: as two arguments in legacy mode, or wrapped in a LinkFederatedRequest otherwise.
 * Success builds a new user from the reply, passes it with the token response to userCallback and
 * completes with a SignInResult.
 */
package firebase.auth.internal;

import com.google.android.gms.common.api.internal.TaskApiCall;

import auth.session.CredentialUtils;
import auth.session.FirebaseUserImpl;
import auth.session.SignInResult;
import auth.session.UserUpdateCallback;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.auth.AuthCredential;

import protocol.AuthFeatures;
import protocol.LinkFederatedRequest;
import protocol.SessionCredential;

import com.google.android.gms.common.Feature;

final class FederatedLinkOperation extends AuthOperation<Object, UserUpdateCallback> {

  private final SessionCredential sessionCredential;

  public FederatedLinkOperation(AuthCredential credential) {
    super(2);
    Preconditions.checkNotNull(credential, "credential cannot be null");
    // The tenant argument is null here, whereas ReauthenticateCredentialOperation passes its
    // caller's tenantId through.
    sessionCredential = CredentialUtils.toSessionCredential(credential, null);
  }

  @Override
  public final TaskApiCall<AuthClient, Object> buildApiCall() {
    return TaskApiCall.<AuthClient, Object>builder()
        .setAutoResolveMissingFeatures(false)
        .setFeatures(useLegacyApi ? null : new Feature[] {AuthFeatures.REQUIRED})
        .run(
            (client, completer) -> {
              pendingTask = new OperationTask<>(this, completer);
              final boolean useLegacyApi = this.useLegacyApi;
              final AuthService service = client.getAuthService();
              if (useLegacyApi) {
                // The ID token is read from user inside the lambda, when the call runs, rather
                // than captured at construction.
                service.linkWithCredentialAndData(user.getIdToken(), sessionCredential, callbacks);
              } else {
                service.linkFederatedCredential(
                    new LinkFederatedRequest(user.getIdToken(), sessionCredential), callbacks);
              }
            })
        .build();
  }

  @Override
  public final String getName() {
    return "linkFederatedCredential";
  }

  @Override
  public final void handleSuccess() {
    final FirebaseUserImpl newUser =
        FirebaseAuthApiClient.createUser(app, userInfo);
    userCallback.updateUser(tokenResponse, newUser);
    setResult(new SignInResult(newUser));
  }
}
