/*
 * Stand-in for the Firebase Auth internal account info response (firebase-auth, whose name for it
 * is obfuscated), written for this project. No field of it is read here.
 */
package protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfoResponse implements Parcelable {

    public static final Parcelable.Creator<AccountInfoResponse> CREATOR = new Parcelable.Creator<AccountInfoResponse>() {
        @Override
        public AccountInfoResponse createFromParcel(Parcel in) {
            return new AccountInfoResponse();
        }

        @Override
        public AccountInfoResponse[] newArray(int size) {
            return new AccountInfoResponse[size];
        }
    };

    public AccountInfoResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
