/*
 * Stand-in for the Firebase Auth internal token response of a password reset (firebase-auth, whose
 * name for it is obfuscated), written for this project. No field of it is read here.
 */
package protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenRefreshResponse implements Parcelable {

    public static final Parcelable.Creator<TokenRefreshResponse> CREATOR = new Parcelable.Creator<TokenRefreshResponse>() {
        @Override
        public TokenRefreshResponse createFromParcel(Parcel in) {
            return new TokenRefreshResponse();
        }

        @Override
        public TokenRefreshResponse[] newArray(int size) {
            return new TokenRefreshResponse[size];
        }
    };

    public TokenRefreshResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
