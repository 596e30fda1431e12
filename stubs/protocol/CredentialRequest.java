/*
 * Stand-in for the Firebase Auth internal reauthenticate request (firebase-auth, whose name for it
 * is obfuscated), written for this project.
 */
package protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class CredentialRequest implements Parcelable {

    public static final Parcelable.Creator<CredentialRequest> CREATOR = new Parcelable.Creator<CredentialRequest>() {
        @Override
        public CredentialRequest createFromParcel(Parcel in) {
            return new CredentialRequest(SessionCredential.CREATOR.createFromParcel(in));
        }

        @Override
        public CredentialRequest[] newArray(int size) {
            return new CredentialRequest[size];
        }
    };

    private final SessionCredential credential;

    public CredentialRequest(SessionCredential credential) {
        this.credential = credential;
    }

    public SessionCredential getCredential() {
        return credential;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        credential.writeToParcel(dest, flags);
    }
}
