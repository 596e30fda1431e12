/*
 * Stand-in for the Firebase Auth internal GetTokenResponse (firebase-auth, whose name for it is
 * obfuscated), written for this project: the refresh and access tokens the service hands back. t1
 * is its JSON form, as a user is stored.
 */
package protocol;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenResponse implements Parcelable {

    public static final Parcelable.Creator<TokenResponse> CREATOR = new Parcelable.Creator<TokenResponse>() {
        @Override
        public TokenResponse createFromParcel(Parcel in) {
            return new TokenResponse(in.readString(), in.readString());
        }

        @Override
        public TokenResponse[] newArray(int size) {
            return new TokenResponse[size];
        }
    };

    private String refreshToken;
    private final String accessToken;

    public TokenResponse(String refreshToken, String accessToken) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String t1() {
        try {
            return new JSONObject().put("refresh_token", refreshToken).put("access_token", accessToken).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(refreshToken);
        dest.writeString(accessToken);
    }
}
