/*
 * Base of every auth call. A subclass builds the API call, and the service answers through the
 * shared callbacks object. On success the answer is stored in fields and handleSuccess turns it
 * into a result via setResult; a status ends the task via setFailure. The caller assigns app, user
 * and userCallback before the call is built, and handleSuccess reads tokenResponse and userInfo.
 */
package firebase.auth.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;

import protocol.AccountInfoResponse;
import protocol.ProfileUpdateResponse;
import protocol.SignInData;
import protocol.TokenRefreshResponse;
import protocol.TokenResponse;
import protocol.UserInfoResponse;

/**
 * One call to the auth service. The service answers through callbacks: the token response (type
 * 1), or the token response with the account (type 2), after which handleSuccess runs; a status
 * fails the call.
 */
abstract class AuthOperation<R, C> {

  /**
   * Fixed per subclass: 1 accepts only onSignInResponse and 2 only onSignInWithData, and the other
   * of the two callbacks fails its state check.
   */
  private final int responseType;

  /**
   * Each operation has its own stub, so each answer reaches the operation that asked for it.
   */
  final FirebaseAuthCallbacks callbacks = new Callbacks();

  boolean useLegacyApi;

  /**
   * setResult and setFailure dereference this, so it must be assigned before the service can
   * answer.
   */
  OperationTask<R> pendingTask;

  FirebaseApp app;

  FirebaseUser user;

  C userCallback;

  TokenResponse tokenResponse;

  SignInData userInfo;

  AuthOperation(int responseType) {
    this.responseType = responseType;
  }

  abstract TaskApiCall<AuthClient, R> buildApiCall();

  abstract String getName();

  abstract void handleSuccess();

  final void setResult(R result) {
    pendingTask.setResult(result);
  }

  final void setFailure(Status status) {
    pendingTask.setFailure(status);
  }

  private final class Callbacks extends FirebaseAuthCallbacksStub {

    @Override
    public void onSignInResponse(TokenResponse response) {
      // A mismatched type throws IllegalStateException, and handleSuccess is then not called.
      Preconditions.checkState(responseType == 1, "Unexpected response type: " + responseType);
      tokenResponse = response;
      handleSuccess();
    }

    @Override
    public void onSignInWithData(TokenResponse response, SignInData data) {
      Preconditions.checkState(responseType == 2, "Unexpected response type: " + responseType);
      // Both values are stored before handleSuccess runs, because it reads them.
      tokenResponse = response;
      userInfo = data;
      handleSuccess();
    }

    @Override
    public void onStatusResult(Status status) {
      // Every status that arrives here fails the task, whatever its code.
      setFailure(status);
    }

    // No operation here expects any other answer.
    @Override
    public void onUserInfoReceived(UserInfoResponse response) {
      unexpected();
    }

    @Override
    public void onTokenRefreshed(TokenRefreshResponse response) {
      unexpected();
    }

    @Override
    public void onComplete() {
      unexpected();
    }

    @Override
    public void onSuccess() {
      unexpected();
    }

    @Override
    public void onEmailFetched(String email) {
      unexpected();
    }

    @Override
    public void onCustomTokenReceived(String token) {
      unexpected();
    }

    @Override
    public void onCredentialReceived(PhoneAuthCredential credential) {
      unexpected();
    }

    @Override
    public void onVerificationIdSent(String verificationId) {
      unexpected();
    }

    @Override
    public void onStatusAndCredential(Status status, PhoneAuthCredential credential) {
      unexpected();
    }

    @Override
    public void onEmailLinkSent() {
      unexpected();
    }

    @Override
    public void onAccountInfoFetched(AccountInfoResponse response) {
      unexpected();
    }

    @Override
    public void onProfileUpdated(ProfileUpdateResponse response) {
      unexpected();
    }

    /**
     * Throws with the operation's name instead of completing the task, so the task stays
     * unfinished when such an answer arrives.
     */
    private void unexpected() {
      throw new IllegalStateException("Unexpected response to " + getName());
    }
  }
}
