/*
 * Holds the phone factors of a multi-factor sign-in, a TokenInfo and a non-empty session string.
 * It writes them to a parcel as fields 1 to 3, which IdpCredentialCreator reads back.
 */
package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.MultiFactorResolver;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.ArrayList;
import java.util.List;

public final class IdpCredential extends MultiFactorResolver {
    public static final Parcelable.Creator<IdpCredential> CREATOR = new IdpCredentialCreator();
    /**
     * Starts empty and is filled only in the constructor, so it holds the phone factors of the
     * argument in their original order.
     */
    private final List<PhoneMultiFactorInfo> providerData = new ArrayList();
    private final TokenInfo tokenInfo;
    private final String sessionId;

    public IdpCredential(List<PhoneMultiFactorInfo> providerData, TokenInfo tokenInfo, String session) {
        // Only PhoneMultiFactorInfo entries are copied, and the list itself must be non-null because it is
        // iterated.
        for (MultiFactorInfo item : providerData) {
            if (item instanceof PhoneMultiFactorInfo) {
                this.providerData.add((PhoneMultiFactorInfo) item);
            }
        }
        // The list is copied before these checks, so a null list fails first. After that, a null
        // tokenInfo throws, then a null or empty session.
        this.tokenInfo = Preconditions.checkNotNull(tokenInfo);
        this.sessionId = Preconditions.checkNotEmpty(session);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids 1 to 3 match the ones IdpCredentialCreator dispatches on.
        SafeParcelWriter.writeTypedList(parcel, 1, providerData, false);
        SafeParcelWriter.writeParcelable(parcel, 2, tokenInfo, flags, false);
        SafeParcelWriter.writeString(parcel, 3, sessionId, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
