/*
 * Immutable holder for a pending second-factor sign-in. It writes itself as a SafeParcelable with
 * three fields: the ID token as 1, the pending credential as 2 and the phone factor list as 3.
 */
package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.List;

/**
 * Session of a second-factor sign-in: the ID token, the pending credential and the phone factors,
 * parcelled through ProviderInfoCreator.
 */
public final class TokenInfo extends AbstractSafeParcelable {
    /**
     * Reading back goes through ProviderInfoCreator, which must use the same ids and types as
     * writeToParcel.
     */
    public static final Parcelable.Creator<TokenInfo> CREATOR = new ProviderInfoCreator();
    private final String idToken;
    private final String pendingCredential;
    private final List<PhoneMultiFactorInfo> phoneFactors;

    public TokenInfo(String idToken, String pendingCredential, List<PhoneMultiFactorInfo> phoneFactors) {
        this.idToken = idToken;
        this.pendingCredential = pendingCredential;
        this.phoneFactors = phoneFactors;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, idToken, false);
        SafeParcelWriter.writeString(parcel, 2, pendingCredential, false);
        // The list is written as typed parcelables. The final false means a null list produces no
        // field rather than an explicit null.
        SafeParcelWriter.writeTypedList(parcel, 3, phoneFactors, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
