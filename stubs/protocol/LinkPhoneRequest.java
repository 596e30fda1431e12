/*
 * Stand-in for the Firebase Auth internal request linking a phone credential to a user (firebase-
 * auth, whose name for it is obfuscated), written for this project.
 */
package protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.PhoneAuthCredential;

public class LinkPhoneRequest implements Parcelable {

    public static final Parcelable.Creator<LinkPhoneRequest> CREATOR = new Parcelable.Creator<LinkPhoneRequest>() {
        @Override
        public LinkPhoneRequest createFromParcel(Parcel in) {
            return new LinkPhoneRequest(in.readString(), PhoneAuthCredential.CREATOR.createFromParcel(in));
        }

        @Override
        public LinkPhoneRequest[] newArray(int size) {
            return new LinkPhoneRequest[size];
        }
    };

    private final String idToken;
    private final PhoneAuthCredential credential;

    public LinkPhoneRequest(String idToken, PhoneAuthCredential credential) {
        this.idToken = idToken;
        this.credential = credential;
    }

    public String getIdToken() {
        return idToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idToken);
        credential.writeToParcel(dest, flags);
    }
}
