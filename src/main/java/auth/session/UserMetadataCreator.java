/*
 * Rebuilds UserMetadata from a parcel, reading field 1 as the last sign-in time and field 2 as the
 * creation time.
 */
package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UserMetadataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A timestamp missing from the parcel reads as 0.
        long creation = 0;
        long lastSignIn = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    creation = SafeParcelReader.readLong(parcel, header);
                }
            } else {
                lastSignIn = SafeParcelReader.readLong(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes the last sign-in time first, matching field 1, so the two locals
        // are passed in the reverse of their declaration order.
        return new UserMetadata(lastSignIn, creation);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserMetadata[size];
    }
}
