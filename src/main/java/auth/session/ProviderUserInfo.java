/*
 * Immutable record of what one provider reports about the user. It writes itself as a
 * SafeParcelable, with each field under a fixed id so the matching creator can read it back.
 */
package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.UserInfo;

/**
 * What one sign-in provider knows of the user, parcelled through ProviderUserInfoCreator.
 */
public final class ProviderUserInfo extends AbstractSafeParcelable implements UserInfo {
    /**
     * Reading goes through ProviderUserInfoCreator, so it and writeToParcel must agree on every id
     * and type.
     */
    public static final Parcelable.Creator<ProviderUserInfo> CREATOR = new ProviderUserInfoCreator();
    private final String uid;
    private final String providerId;
    private final String email;
    private final String photoUrl;
    private final String displayName;
    private final String phoneNumber;
    private final boolean emailVerified;
    private final String rawUserInfo;

    /**
     * The argument order differs from the parcel order: email is third here but written as field
     * 5, and the display name is sixth here but written as field 3.
     * FirebaseAuthApiClient.createUser passes its values in this constructor order.
     */
    public ProviderUserInfo(String uid, String providerId, String email, String photoUrl, String displayName, String phoneNumber, boolean emailVerified, String rawUserInfo) {
        this.uid = uid;
        this.providerId = providerId;
        this.email = email;
        this.photoUrl = photoUrl;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
        this.emailVerified = emailVerified;
        this.rawUserInfo = rawUserInfo;
    }

    @Override
    public final String getUid() {
        return uid;
    }

    @Override
    public final String getProviderId() {
        return providerId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Ids must match the cases in ProviderUserInfoCreator: field 3 is the display name and
        // field 5 the email.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, uid, false);
        SafeParcelWriter.writeString(parcel, 2, providerId, false);
        SafeParcelWriter.writeString(parcel, 3, displayName, false);
        SafeParcelWriter.writeString(parcel, 4, photoUrl, false);
        SafeParcelWriter.writeString(parcel, 5, email, false);
        SafeParcelWriter.writeString(parcel, 6, phoneNumber, false);
        // The boolean is written with its own writer method, which takes no null flag.
        SafeParcelWriter.writeBoolean(parcel, 7, emailVerified);
        SafeParcelWriter.writeString(parcel, 8, rawUserInfo, false);
        // Closes the header opened above and records the object's length, so a reader can find its
        // end.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
