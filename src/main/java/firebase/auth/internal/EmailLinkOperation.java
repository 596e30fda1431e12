/*
 * Links an email credential to the current user. When the call runs, it binds the credential to
 * the user and sends it through the request method or the legacy method, chosen by useLegacyApi.
 * On success it builds a new user from the reply, hands it with the token response to userCallback
 * and completes with a SignInResult.
 */
package firebase.auth.internal;

import com.google.android.gms.common.api.internal.TaskApiCall;

import auth.session.FirebaseUserImpl;
import auth.session.SignInResult;
import auth.session.UserUpdateCallback;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.auth.EmailAuthCredential;

import protocol.AuthFeatures;
import protocol.EmailLinkRequest;

import com.google.android.gms.common.Feature;

final class EmailLinkOperation extends AuthOperation<Object, UserUpdateCallback> {

  private final EmailAuthCredential emailCredential;

  public EmailLinkOperation(EmailAuthCredential emailCredential) {
    super(2);
    this.emailCredential = Preconditions.checkNotNull(emailCredential, "credential cannot be null");
  }

  @Override
  public final TaskApiCall<AuthClient, Object> buildApiCall() {
    return TaskApiCall.<AuthClient, Object>builder()
        .setAutoResolveMissingFeatures(false)
        .setFeatures(useLegacyApi ? null : new Feature[] {AuthFeatures.REQUIRED})
        .run(
            (client, completer) -> {
              // The completer is wrapped before the service call, so the task exists by the time
              // any reply arrives.
              pendingTask = new OperationTask<>(this, completer);
              final EmailLinkRequest emailLinkRequest =
                  new EmailLinkRequest(emailCredential.withUser(user));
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
    return "linkEmailAuthCredential";
  }

  @Override
  public final void handleSuccess() {
    final FirebaseUserImpl newUser =
        FirebaseAuthApiClient.createUser(app, userInfo);
    userCallback.updateUser(tokenResponse, newUser);
    setResult(new SignInResult(newUser));
  }
}
