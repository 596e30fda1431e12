/*
 * Stand-in for the Firebase Auth internal VerifyAssertionRequest (firebase-auth, whose name for it
 * is obfuscated), written for this project: signs in with a provider's tokens, sent as a form post
 * body. withOption(false) stops the service from creating a new account.
 */
package protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionCredential implements Parcelable {

    public static final Parcelable.Creator<SessionCredential> CREATOR = new Parcelable.Creator<SessionCredential>() {
        @Override
        public SessionCredential createFromParcel(Parcel in) {
            return new SessionCredential(in.readString(), in.readString(), in.readString()).withOption(in.readInt() != 0);
        }

        @Override
        public SessionCredential[] newArray(int size) {
            return new SessionCredential[size];
        }
    };

    private final String providerId;
    private final String postBody;
    private final String tenantId;
    private boolean autoCreate = true;

    public SessionCredential(String providerId, String postBody, String tenantId) {
        this.providerId = providerId;
        this.postBody = postBody;
        this.tenantId = tenantId;
    }

    /** Joins the given key/value pairs as "k=v&k=v", leaving out pairs without a value. */
    public static String postBody(String... keysAndValues) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                body.append(body.length() == 0 ? "" : "&").append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]);
            }
        }
        return body.toString();
    }

    public SessionCredential withOption(boolean autoCreate) {
        this.autoCreate = autoCreate;
        return this;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getPostBody() {
        return postBody;
    }

    public String getTenantId() {
        return tenantId;
    }

    public boolean isAutoCreate() {
        return autoCreate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerId);
        dest.writeString(postBody);
        dest.writeString(tenantId);
        dest.writeInt(autoCreate ? 1 : 0);
    }
}
