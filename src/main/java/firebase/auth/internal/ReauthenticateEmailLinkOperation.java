/*
 * Reauthenticates the current user with an email credential. The EmailLinkRequest is built once in
 * the constructor, with no user attached. It goes through the same two service methods as
 * EmailLinkOperation, chosen by useLegacyApi. On success the returned uid must equal the current
 * one, ignoring case, before the user is updated and a SignInResult is set.
 */
package firebase.auth.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;

import auth.session.FirebaseUserImpl;
import auth.session.SignInResult;
import auth.session.UserUpdateCallback;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.auth.EmailAuthCredential;

import protocol.AuthFeatures;
import protocol.EmailLinkRequest;

import com.google.android.gms.common.Feature;

final class ReauthenticateEmailLinkOperation extends AuthOperation<Object, UserUpdateCallback> {

  private final EmailLinkRequest emailLinkRequest;

  public ReauthenticateEmailLinkOperation(EmailAuthCredential emailCredential) {
    super(2);

    Preconditions.checkNotNull(emailCredential, "credential cannot be null or empty");
    // Unlike EmailLinkOperation, withUser is never applied, so the request holds the credential
    // alone.
    emailLinkRequest = new EmailLinkRequest(emailCredential);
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
                service.reauthenticateWithEmail(emailLinkRequest.getEmailCredential(), callbacks);
              } else {

                service.linkEmailRequest(emailLinkRequest, callbacks);
              }
            })
        .build();
  }

  @Override
  public final String getName() {
    return "reauthenticateWithEmailLinkWithData";
  }

  @Override
  public final void handleSuccess() {
    final FirebaseUserImpl newUser =
        FirebaseAuthApiClient.createUser(app, userInfo);

    if(user.getUid().equalsIgnoreCase(newUser.getUid())) {
      userCallback.updateUser(tokenResponse, newUser);
      setResult(new SignInResult(newUser));
    } else {
      // A mismatch fails with status 17024, and updateUser is not called.
      setFailure(new Status(17024));
    }
  }
}
