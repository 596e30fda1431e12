package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a ProviderUserInfo from a parcel by reading tagged fields until the end position.
 */
public final class ProviderUserInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String displayName = null;
        String displayName2 = null;
        String displayName3 = null;
        String displayName4 = null;
        String displayName5 = null;
        String displayName6 = null;
        String displayName7 = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Field ids do not follow constructor order: field 3 fills the fifth argument and
            // field 5 fills the third, so keep this mapping when editing.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    displayName = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    displayName2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    displayName5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    displayName4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    displayName3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    displayName6 = SafeParcelReader.createString(parcel, header);
                    break;
                // Fields missing from the parcel stay null, and flag stays false.
                case 7:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    displayName7 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Field 7 is passed as the seventh argument, ahead of field 8's string.
        return new ProviderUserInfo(displayName, displayName2, displayName3, displayName4, displayName5, displayName6, flag, displayName7);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProviderUserInfo[size];
    }
}
