/*
 * Links a phone credential to the current user. The credential is checked at construction. The
 * user's ID token is read when the call runs and sent with the credential: as separate arguments
 * in legacy mode, or inside a LinkPhoneRequest otherwise. Success builds a new user from the
 * reply, passes it with the token response to userCallback and completes with a SignInResult.
 */
package firebase.auth.internal;

import com.google.android.gms.common.api.internal.TaskApiCall;

import auth.session.FirebaseUserImpl;
import auth.session.SignInResult;
import auth.session.UserUpdateCallback;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.auth.PhoneAuthCredential;

import protocol.AuthFeatures;
import protocol.LinkPhoneRequest;

import com.google.android.gms.common.Feature;

final class PhoneLinkOperation extends AuthOperation<Object, UserUpdateCallback> {

  private final PhoneAuthCredential phoneCredential;

  public PhoneLinkOperation(PhoneAuthCredential credential) {
    super(2);
    phoneCredential = Preconditions.checkNotNull(credential, "credential cannot be null");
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
                service.linkPhoneCredential(user.getIdToken(), phoneCredential, callbacks);
              } else {
                service.linkPhoneRequest(
                    new LinkPhoneRequest(user.getIdToken(), phoneCredential), callbacks);
              }
            })
        .build();
  }

  @Override
  public final String getName() {
    return "linkPhoneAuthCredential";
  }

  @Override
  public final void handleSuccess() {
    final FirebaseUserImpl newUser =
        FirebaseAuthApiClient.createUser(app, userInfo);

    userCallback.updateUser(tokenResponse, newUser);
    // The user is handed to userCallback before the result is set.
    setResult(new SignInResult(newUser));
  }
}
