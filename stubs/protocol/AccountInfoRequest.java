/*
 * Stand-in for the Firebase Auth internal account info request (firebase-auth, whose name for it is
 * obfuscated), written for this project. No field of it is set here.
 */
package protocol;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;

public class AccountInfoRequest extends AbstractSafeParcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
