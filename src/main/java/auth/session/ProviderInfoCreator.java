/*
 * Rebuilds a TokenInfo from a parcel. It reads two strings and a phone factor list by field id,
 * skips unknown ids, and passes the three values to the TokenInfo constructor in field order.
 */
package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.ArrayList;

public final class ProviderInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset bounds the loop, and reading stops at it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String idToken = null;
        String pendingCredential = null;
        ArrayList phoneFactors = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Field 1 is the first string, field 2 the second, and field 3 a list of PhoneMultiFactorInfo.
            // Fields that are absent stay null.
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        phoneFactors = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
                    }
                } else {
                    pendingCredential = SafeParcelReader.createString(parcel, header);
                }
            } else {
                idToken = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws if reading did not end exactly at the end offset from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TokenInfo(idToken, pendingCredential, phoneFactors);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array type is TokenInfo, the same type that createFromParcel builds.
        return new TokenInfo[size];
    }
}
