/*
 * Binder interface for the auth service. Every method is void and takes a FirebaseAuthCallbacks,
 * through which the service reports back. Several operations come in two forms: an older one
 * taking loose arguments and a newer one taking a protocol request object. Each operation class
 * picks one form by its useLegacyApi flag.
 */
package firebase.auth.internal;

import android.os.IInterface;

import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;

import protocol.AccountInfoRequest;
import protocol.CredentialInfoRequest;
import protocol.CredentialRequest;
import protocol.CustomTokenRequest;
import protocol.EmailLinkRequest;
import protocol.LinkFederatedRequest;
import protocol.LinkPhoneRequest;
import protocol.RefreshTokenRequest;
import protocol.SessionCredential;

public interface AuthService extends IInterface {

  /**
   * Request form paired with reauthenticateWithCredential, which takes the bare SessionCredential.
   */
  void reauthenticateWithToken(CredentialRequest request, FirebaseAuthCallbacks callbacks);

  void signInWithCredentialInfo(CredentialInfoRequest request, FirebaseAuthCallbacks callbacks);

  void verifyCustomToken(CustomTokenRequest request, FirebaseAuthCallbacks callbacks);

  /**
   * Legacy form of getAccessToken. The overload taking RefreshTokenRequest wraps the same refresh
   * token.
   */
  void getAccessToken(String refreshToken, FirebaseAuthCallbacks callbacks);

  void reauthenticateWithEmail(EmailAuthCredential emailCredential, FirebaseAuthCallbacks callbacks);

  void reauthenticateWithCredential(SessionCredential request, FirebaseAuthCallbacks callbacks);

  void signInWithPassword(String email, String password, FirebaseAuthCallbacks callbacks);

  void signInWithPhoneCredential(PhoneAuthCredential credential, FirebaseAuthCallbacks callbacks);

  void verifyIdentity(String tenantId, String ibi, String idpToken, FirebaseAuthCallbacks callbacks);

  void getAccessToken(RefreshTokenRequest request, FirebaseAuthCallbacks callbacks);

  /**
   * The shown operations pass the current user's ID token.
   */
  void linkPhoneCredential(String idToken, PhoneAuthCredential credential, FirebaseAuthCallbacks callbacks);

  /**
   * Request form of linkPhoneCredential, carrying the ID token and the credential together.
   */
  void linkPhoneRequest(LinkPhoneRequest request, FirebaseAuthCallbacks callbacks);

  /**
   * Used by both the link and the reauthenticate email operations; reauthenticateWithEmail is
   * their legacy form.
   */
  void linkEmailRequest(EmailLinkRequest request, FirebaseAuthCallbacks callbacks);

  /**
   * Request form of linkWithCredentialAndData.
   */
  void linkFederatedCredential(LinkFederatedRequest request, FirebaseAuthCallbacks callbacks);

  /**
   * As with linkPhoneCredential, callers pass the user's ID token.
   */
  void linkWithCredentialAndData(String idToken, SessionCredential credential, FirebaseAuthCallbacks callbacks);

  void setAccountInfo(AccountInfoRequest request, FirebaseAuthCallbacks callbacks);
}
