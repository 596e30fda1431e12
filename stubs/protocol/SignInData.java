/*
 * Stand-in for the Firebase Auth internal GetAccountInfoUser (firebase-auth, whose name for it is
 * obfuscated), written for this project: the account the service signed in or linked.
 */
package protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInData implements Parcelable {

    public static final Parcelable.Creator<SignInData> CREATOR = new Parcelable.Creator<SignInData>() {
        @Override
        public SignInData createFromParcel(Parcel in) {
            return new SignInData(in.readString(), in.readString(), in.readString());
        }

        @Override
        public SignInData[] newArray(int size) {
            return new SignInData[size];
        }
    };

    private final String localId;
    private final String email;
    private final String displayName;

    public SignInData(String localId, String email, String displayName) {
        this.localId = localId;
        this.email = email;
        this.displayName = displayName;
    }

    public String getLocalId() {
        return localId;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localId);
        dest.writeString(email);
        dest.writeString(displayName);
    }
}
