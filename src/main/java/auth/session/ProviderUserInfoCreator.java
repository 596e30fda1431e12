/*
 * Rebuilds a ProviderUserInfo from a parcel by field id. Ids 1 to 6 and 8 are strings, id 7 is the
 * email-verified flag, and other ids are skipped. The constructor takes its arguments in a
 * different order from the field ids, so the locals are reordered at the end.
 */
package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProviderUserInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String uid = null;
        String providerId = null;
        String email = null;
        String photoUrl = null;
        String displayName = null;
        String phoneNumber = null;
        String rawUserInfo = null;
        boolean emailVerified = false;
        // Fields can come in any order, since each one is matched by the id in its header.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    uid = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    providerId = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    displayName = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    photoUrl = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    email = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    phoneNumber = SafeParcelReader.createString(parcel, header);
                    break;
                // Fields missing from the parcel stay null, and emailVerified stays false.
                case 7:
                    emailVerified = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    rawUserInfo = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their length, so they do not stop the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor order is uid (1), providerId (2), email (5), photoUrl (4), displayName (3),
        // phoneNumber (6), emailVerified (7), rawUserInfo (8). For example, the string read from
        // field 3 lands in the fifth argument.
        return new ProviderUserInfo(uid, providerId, email, photoUrl, displayName, phoneNumber, emailVerified, rawUserInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProviderUserInfo[size];
    }
}
