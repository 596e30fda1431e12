/*
 * Client side of the auth service binder. Each method takes a Parcel from obtainData, writes its
 * arguments in parameter order, writes the callbacks binder last and transacts with a fixed code.
 * The receiving side reads fields back by position, so each method's write order and code form the
 * wire contract and must match what the service expects. The descriptor passed to the superclass
 * names the service interface this proxy talks to. Request objects travel as Parcelables and plain
 * values as strings.
 */
package firebase.auth.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;

import protocol.AccountInfoRequest;
import protocol.CredentialInfoRequest;
import protocol.CredentialRequest;
import protocol.CustomTokenRequest;
import protocol.EmailLinkRequest;
import protocol.LinkFederatedRequest;
import protocol.LinkPhoneRequest;
import protocol.ParcelHelper;
import protocol.RefreshTokenRequest;
import protocol.RemoteProxy;
import protocol.SessionCredential;

public final class AuthServiceProxy extends RemoteProxy implements AuthService {

  AuthServiceProxy(IBinder binder) {
    super(binder, "com.google.firebase.auth.api.internal.IFirebaseAuthService");
  }

  @Override
  public final void getAccessToken(RefreshTokenRequest request, FirebaseAuthCallbacks callbacks) {

    final Parcel data = obtainData();
    // Request-object form of getAccessToken, sent with code 101. The string form below uses code 1
    // and carries only the refresh token.
    ParcelHelper.writeParcelable(data, request);
    ParcelHelper.writeBinder(data, callbacks);
    transact(101, data);
  }

  @Override
  public final void verifyIdentity(
      String tenantId, String ibi, String idpToken, FirebaseAuthCallbacks callbacks) {

    final Parcel data = obtainData();
    // The three strings are read back by position, so tenantId, ibi and idpToken must stay in this
    // order. Parcel.writeString also accepts null.
    data.writeString(tenantId);
    data.writeString(ibi);
    data.writeString(idpToken);
    ParcelHelper.writeBinder(data, callbacks);
    transact(11, data);
  }

  @Override
  public final void signInWithPhoneCredential(PhoneAuthCredential phoneCredential,
      FirebaseAuthCallbacks callbacks) {

    final Parcel data = obtainData();
    ParcelHelper.writeParcelable(data, phoneCredential);
    ParcelHelper.writeBinder(data, callbacks);
    // Code 23 signs in with a phone credential alone. Code 24, in linkPhoneCredential, also
    // carries an ID token.
    transact(23, data);
  }

  @Override
  public final void linkPhoneCredential(String idToken,
      PhoneAuthCredential phoneCredential,
      FirebaseAuthCallbacks callbacks) {
    final Parcel data = obtainData();
    // The ID token is written before the credential; the order must not change.
    data.writeString(idToken);
    ParcelHelper.writeParcelable(data, phoneCredential);
    ParcelHelper.writeBinder(data, callbacks);
    transact(24, data);
  }

  @Override
  public final void verifyCustomToken(CustomTokenRequest request, FirebaseAuthCallbacks callbacks) {

    final Parcel data = obtainData();
    ParcelHelper.writeParcelable(data, request);
    ParcelHelper.writeBinder(data, callbacks);
    transact(108, data);
  }

  @Override
  public final void getAccessToken(String refreshToken, FirebaseAuthCallbacks callbacks) {
    final Parcel data = obtainData();
    data.writeString(refreshToken);
    ParcelHelper.writeBinder(data, callbacks);
    transact(1, data);
  }

  @Override
  public final void reauthenticateWithCredential(SessionCredential credential, FirebaseAuthCallbacks callbacks) {
    final Parcel data = obtainData();
    // Legacy counterpart of reauthenticateWithToken: only the SessionCredential is sent, under
    // code 3, with no CredentialRequest wrapper.
    ParcelHelper.writeParcelable(data, credential);
    ParcelHelper.writeBinder(data, callbacks);
    transact(3, data);
  }

  @Override
  public final void reauthenticateWithEmail(EmailAuthCredential emailCredential, FirebaseAuthCallbacks callbacks) {
    final Parcel data = obtainData();
    // Both email operations use this method in legacy mode, so a change here affects linking and
    // reauthentication alike.
    ParcelHelper.writeParcelable(data, emailCredential);
    ParcelHelper.writeBinder(data, callbacks);
    transact(29, data);
  }

  @Override
  public final void signInWithPassword(String email, String password,
      FirebaseAuthCallbacks callbacks) {
    final Parcel data = obtainData();
    // Email comes before password in the parcel; swapping the writes would swap the fields on the
    // receiving side.
    data.writeString(email);
    data.writeString(password);
    ParcelHelper.writeBinder(data, callbacks);
    transact(8, data);
  }

  @Override
  public final void linkFederatedCredential(LinkFederatedRequest request, FirebaseAuthCallbacks callbacks) {
    final Parcel data = obtainData();
    // LinkFederatedRequest already holds the ID token, so, unlike linkWithCredentialAndData, no
    // separate string is written.
    ParcelHelper.writeParcelable(data, request);
    ParcelHelper.writeBinder(data, callbacks);
    transact(112, data);
  }

  @Override
  public final void linkWithCredentialAndData(
      String idToken, SessionCredential credential, FirebaseAuthCallbacks callbacks) {
    final Parcel data = obtainData();
    // The ID token is written before the session credential, as in linkPhoneCredential.
    data.writeString(idToken);
    ParcelHelper.writeParcelable(data, credential);
    ParcelHelper.writeBinder(data, callbacks);
    transact(12, data);
  }

  @Override
  public final void setAccountInfo(AccountInfoRequest request, FirebaseAuthCallbacks callbacks) {
    final Parcel data = obtainData();
    // Request form only; the interface has no legacy counterpart for setting account info.
    ParcelHelper.writeParcelable(data, request);
    ParcelHelper.writeBinder(data, callbacks);
    transact(111, data);
  }

  @Override
  public final void linkPhoneRequest(LinkPhoneRequest request, FirebaseAuthCallbacks callbacks) {
    final Parcel data = obtainData();
    // LinkPhoneRequest carries the ID token inside it, in place of the leading string that
    // linkPhoneCredential writes.
    ParcelHelper.writeParcelable(data, request);
    ParcelHelper.writeBinder(data, callbacks);
    transact(124, data);
  }

  @Override
  public final void linkEmailRequest(EmailLinkRequest request, FirebaseAuthCallbacks callbacks) {
    final Parcel data = obtainData();
    // Reached from both the email link and the email reauthenticate operations when they are not
    // in legacy mode.
    ParcelHelper.writeParcelable(data, request);
    ParcelHelper.writeBinder(data, callbacks);
    transact(129, data);
  }

  @Override
  public final void reauthenticateWithToken(CredentialRequest request, FirebaseAuthCallbacks callbacks) {
    final Parcel data = obtainData();
    // Request form of reauthenticateWithCredential; the SessionCredential travels inside the
    // CredentialRequest.
    ParcelHelper.writeParcelable(data, request);
    ParcelHelper.writeBinder(data, callbacks);
    transact(103, data);
  }

  @Override
  public final void signInWithCredentialInfo(CredentialInfoRequest request,
		  FirebaseAuthCallbacks callbacks) {
    final Parcel data = obtainData();
    ParcelHelper.writeParcelable(data, request);
    ParcelHelper.writeBinder(data, callbacks);
    transact(123, data);
  }

}
