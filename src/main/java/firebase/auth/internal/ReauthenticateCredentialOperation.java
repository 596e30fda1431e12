/*
 * Reauthenticates the current user with a credential. The constructor converts the credential with
 * the given tenant, applies withOption(false) and wraps it in a CredentialRequest. The call sends
 * the bare SessionCredential in legacy mode, or the whole request otherwise. On success, the user
 * built from the reply must match the current user's uid; otherwise the operation fails.
 */
package firebase.auth.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;

import auth.session.CredentialUtils;
import auth.session.FirebaseUserImpl;
import auth.session.SignInResult;
import auth.session.UserUpdateCallback;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.auth.AuthCredential;

import protocol.AuthFeatures;
import protocol.CredentialRequest;
import protocol.SessionCredential;

import com.google.android.gms.common.Feature;

final class ReauthenticateCredentialOperation extends AuthOperation<Object, UserUpdateCallback> {

  private final CredentialRequest credentialRequest;

  public ReauthenticateCredentialOperation(AuthCredential credential, String tenantId) {
    super(2);
    Preconditions.checkNotNull(credential, "credential cannot be null");
    final SessionCredential sessionCredential =
        CredentialUtils.toSessionCredential(credential, tenantId).withOption(false);

    credentialRequest = new CredentialRequest(sessionCredential);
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
                // The legacy path unwraps the credential from the request built in the
                // constructor.
                service.reauthenticateWithCredential(
                    credentialRequest.getCredential(), callbacks);
              } else {
                service.reauthenticateWithToken(credentialRequest, callbacks);
              }
            })
        .build();
  }

  @Override
  public final String getName() {
    return "reauthenticateWithCredentialWithData";
  }

  @Override
  public final void handleSuccess() {
    final FirebaseUserImpl newUser =
        FirebaseAuthApiClient.createUser(app, userInfo);

    // UIDs are compared ignoring case, so "abc" and "ABC" count as the same user and take the
    // update path.
    if(user.getUid().equalsIgnoreCase(newUser.getUid())) {
      userCallback.updateUser(tokenResponse, newUser);
      setResult(new SignInResult(newUser));
    } else {
      // A different uid fails with status 17024, and neither userCallback nor the result is
      // touched.
      setFailure(new Status(17024));
    }
  }
}
