/*
 * Stand-in for the Firebase Auth internal request for a new access token (firebase-auth, whose name
 * for it is obfuscated), written for this project.
 */
package protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class RefreshTokenRequest implements Parcelable {

    public static final Parcelable.Creator<RefreshTokenRequest> CREATOR = new Parcelable.Creator<RefreshTokenRequest>() {
        @Override
        public RefreshTokenRequest createFromParcel(Parcel in) {
            return new RefreshTokenRequest(in.readString());
        }

        @Override
        public RefreshTokenRequest[] newArray(int size) {
            return new RefreshTokenRequest[size];
        }
    };

    private final String refreshToken;

    public RefreshTokenRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(refreshToken);
    }
}
