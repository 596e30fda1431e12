/*
 * Receiving side of the auth service's replies, reached through the binder written after each
 * request. FirebaseAuthCallbacksStub decodes transaction codes 1 to 15 into these methods in the
 * order they are declared here, so position matches code: onSignInResponse is 1 and
 * onProfileUpdated is 15.
 */
package firebase.auth.internal;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

import com.google.firebase.auth.PhoneAuthCredential;

import protocol.AccountInfoResponse;
import protocol.ProfileUpdateResponse;
import protocol.SignInData;
import protocol.TokenRefreshResponse;
import protocol.TokenResponse;
import protocol.UserInfoResponse;

public interface FirebaseAuthCallbacks extends IInterface {

  void onSignInResponse(TokenResponse response);

  void onSignInWithData(TokenResponse response, SignInData data);

  void onUserInfoReceived(UserInfoResponse response);

  void onTokenRefreshed(TokenRefreshResponse response);

  void onStatusResult(Status status);

  void onComplete();

  void onSuccess();

  void onEmailFetched(String email);

  void onCustomTokenReceived(String token);

  void onCredentialReceived(PhoneAuthCredential credential);

  void onVerificationIdSent(String verificationId);

  void onStatusAndCredential(Status status, PhoneAuthCredential credential);

  void onEmailLinkSent();

  void onAccountInfoFetched(AccountInfoResponse response);

  void onProfileUpdated(ProfileUpdateResponse response);
}
