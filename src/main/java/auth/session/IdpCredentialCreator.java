/*
 * Rebuilds an IdpCredential from a parcel. It reads field 1 as the phone factor list, field 2 as
 * the TokenInfo and field 3 as the session string, and skips other ids.
 */
package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.ArrayList;

public final class IdpCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Missing fields stay null. The IdpCredential constructor then fails on a null list,
        // TokenInfo or session, so a parcel lacking any of the three cannot be loaded.
        ArrayList providerData = null;
        TokenInfo tokenInfo = null;
        String session = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        session = SafeParcelReader.createString(parcel, header);
                    }
                } else {
                    tokenInfo = SafeParcelReader.createParcelable(parcel, header, TokenInfo.CREATOR);
                }
            } else {
                providerData = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
            }
        }
        // Throws if the loop ended anywhere other than the end offset from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IdpCredential(providerData, tokenInfo, session);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IdpCredential[size];
    }
}
