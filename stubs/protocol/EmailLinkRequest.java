/*
 * Stand-in for the Firebase Auth internal email sign-in request (firebase-auth, whose name for it
 * is obfuscated), written for this project.
 */
package protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.EmailAuthCredential;

public class EmailLinkRequest implements Parcelable {

    public static final Parcelable.Creator<EmailLinkRequest> CREATOR = new Parcelable.Creator<EmailLinkRequest>() {
        @Override
        public EmailLinkRequest createFromParcel(Parcel in) {
            return new EmailLinkRequest(EmailAuthCredential.CREATOR.createFromParcel(in));
        }

        @Override
        public EmailLinkRequest[] newArray(int size) {
            return new EmailLinkRequest[size];
        }
    };

    private final EmailAuthCredential emailCredential;

    public EmailLinkRequest(EmailAuthCredential emailCredential) {
        this.emailCredential = emailCredential;
    }

    public EmailAuthCredential getEmailCredential() {
        return emailCredential;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        emailCredential.writeToParcel(dest, flags);
    }
}
