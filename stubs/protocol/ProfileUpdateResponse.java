/*
 * Stand-in for the Firebase Auth internal profile update response (firebase-auth, whose name for it
 * is obfuscated), written for this project. No field of it is read here.
 */
package protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileUpdateResponse implements Parcelable {

    public static final Parcelable.Creator<ProfileUpdateResponse> CREATOR = new Parcelable.Creator<ProfileUpdateResponse>() {
        @Override
        public ProfileUpdateResponse createFromParcel(Parcel in) {
            return new ProfileUpdateResponse();
        }

        @Override
        public ProfileUpdateResponse[] newArray(int size) {
            return new ProfileUpdateResponse[size];
        }
    };

    public ProfileUpdateResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
