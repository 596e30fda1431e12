/*
 * Decodes incoming callback transactions. The code picks the FirebaseAuthCallbacks method, its
 * arguments are read from the parcel in the order the sender wrote them, and the method is
 * invoked. Subclasses supply the method bodies; this class only dispatches. Known codes return
 * true; anything else returns false, so the transaction counts as unhandled.
 */
package firebase.auth.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import com.google.firebase.auth.PhoneAuthCredential;

import protocol.AccountInfoResponse;
import protocol.BinderStub;
import protocol.ParcelHelper;
import protocol.ProfileUpdateResponse;
import protocol.SignInData;
import protocol.TokenRefreshResponse;
import protocol.TokenResponse;
import protocol.UserInfoResponse;

public abstract class FirebaseAuthCallbacksStub extends BinderStub implements FirebaseAuthCallbacks {

  public FirebaseAuthCallbacksStub() {
    super("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    switch (code) {
      case 1:
        onSignInResponse(ParcelHelper.readParcelable(data, TokenResponse.CREATOR));
        break;

      case 2:
        // Two parcelables are read back to back, TokenResponse first. Reversing the reads would
        // hand each creator the other's bytes.
        onSignInWithData(
            ParcelHelper.readParcelable(data, TokenResponse.CREATOR),
            ParcelHelper.readParcelable(data, SignInData.CREATOR));
        break;

      case 3:
        onUserInfoReceived(ParcelHelper.readParcelable(data, UserInfoResponse.CREATOR));
        break;

      case 4:
        onTokenRefreshed(ParcelHelper.readParcelable(data, TokenRefreshResponse.CREATOR));
        break;

      case 5:
        onStatusResult(ParcelHelper.readParcelable(data, Status.CREATOR));
        break;

      case 6:
        // Codes 6, 7 and 13 carry no payload, so nothing is read before the call.
        onComplete();
        break;

      case 7:
        onSuccess();
        break;

      case 8:
        // Codes 8, 9 and 11 each carry a single string, read with readString.
        onEmailFetched(data.readString());
        break;

      case 9:
        onCustomTokenReceived(data.readString());
        break;

      case 10:
        onCredentialReceived(
            ParcelHelper.readParcelable(data, PhoneAuthCredential.CREATOR));
        break;

      case 11:
        onVerificationIdSent(data.readString());
        break;

      case 12:
        // As with code 2, order matters: the Status is read before the PhoneAuthCredential.
        onStatusAndCredential(
            ParcelHelper.readParcelable(data, Status.CREATOR),
            ParcelHelper.readParcelable(data, PhoneAuthCredential.CREATOR));
        break;

      case 13:
        onEmailLinkSent();
        break;

      case 14:
        onAccountInfoFetched(
            ParcelHelper.readParcelable(data, AccountInfoResponse.CREATOR));
        break;

      case 15:
        onProfileUpdated(
            ParcelHelper.readParcelable(data, ProfileUpdateResponse.CREATOR));
        break;

      default:
        // Unknown codes leave the parcel unread and return false.
        return false;
    }
    return true;
  }
}
