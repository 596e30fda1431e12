/*
 * Stand-in for the Firebase Auth internal response about a user's sign-in methods (firebase-auth,
 * whose name for it is obfuscated), written for this project. No field of it is read here.
 */
package protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoResponse implements Parcelable {

    public static final Parcelable.Creator<UserInfoResponse> CREATOR = new Parcelable.Creator<UserInfoResponse>() {
        @Override
        public UserInfoResponse createFromParcel(Parcel in) {
            return new UserInfoResponse();
        }

        @Override
        public UserInfoResponse[] newArray(int size) {
            return new UserInfoResponse[size];
        }
    };

    public UserInfoResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
