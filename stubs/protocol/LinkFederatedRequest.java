/*
 * Stand-in for the Firebase Auth internal request linking a provider's credential to a user
 * (firebase-auth, whose name for it is obfuscated), written for this project.
 */
package protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkFederatedRequest implements Parcelable {

    public static final Parcelable.Creator<LinkFederatedRequest> CREATOR = new Parcelable.Creator<LinkFederatedRequest>() {
        @Override
        public LinkFederatedRequest createFromParcel(Parcel in) {
            return new LinkFederatedRequest(in.readString(), SessionCredential.CREATOR.createFromParcel(in));
        }

        @Override
        public LinkFederatedRequest[] newArray(int size) {
            return new LinkFederatedRequest[size];
        }
    };

    private final String idToken;
    private final SessionCredential credential;

    public LinkFederatedRequest(String idToken, SessionCredential credential) {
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
