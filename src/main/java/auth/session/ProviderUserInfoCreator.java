package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ProviderUserInfo from a parcel by reading tagged fields until the end position.
 */
public final class ProviderUserInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = j1.b_2.y(parcel);
        String displayName = null;
        String displayName2 = null;
        String displayName3 = null;
        String displayName4 = null;
        String displayName5 = null;
        String displayName6 = null;
        String displayName7 = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = j1.b_2.r(parcel);
            // Field ids do not follow constructor order: field 3 fills the fifth argument and
            // field 5 fills the third, so keep this mapping when editing.
            switch (j1.b_2.l(header)) {
                case 1:
                    displayName = j1.b_2.f(parcel, header);
                    break;
                case 2:
                    displayName2 = j1.b_2.f(parcel, header);
                    break;
                case 3:
                    displayName5 = j1.b_2.f(parcel, header);
                    break;
                case 4:
                    displayName4 = j1.b_2.f(parcel, header);
                    break;
                case 5:
                    displayName3 = j1.b_2.f(parcel, header);
                    break;
                case 6:
                    displayName6 = j1.b_2.f(parcel, header);
                    break;
                // Fields missing from the parcel stay null, and flag stays false.
                case 7:
                    flag = j1.b_2.m(parcel, header);
                    break;
                case 8:
                    displayName7 = j1.b_2.f(parcel, header);
                    break;
                default:
                    j1.b_2.x(parcel, header);
                    break;
            }
        }
        j1.b_2.k(parcel, end);
        // Field 7 is passed as the seventh argument, ahead of field 8's string.
        return new ProviderUserInfo(displayName, displayName2, displayName3, displayName4, displayName5, displayName6, flag, displayName7);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProviderUserInfo[size];
    }
}
