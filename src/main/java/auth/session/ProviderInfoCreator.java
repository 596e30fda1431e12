package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Despite its name, this creator builds TokenInfo objects, and newArray returns TokenInfo arrays.
 */
public final class ProviderInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = j1.b_2.y(parcel);
        String displayName = null;
        String displayName2 = null;
        ArrayList providerData = null;
        while (parcel.dataPosition() < end) {
            int header = j1.b_2.r(parcel);
            // Field 1 is the first string, field 2 the second, and field 3 a list of f3.c0_2.
            // Fields that are absent stay null.
            int fieldId = j1.b_2.l(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        j1.b_2.x(parcel, header);
                    } else {
                        providerData = j1.b_2.j(parcel, header, f3.c0_2.CREATOR);
                    }
                } else {
                    displayName2 = j1.b_2.f(parcel, header);
                }
            } else {
                displayName = j1.b_2.f(parcel, header);
            }
        }
        j1.b_2.k(parcel, end);
        return new TokenInfo(displayName, displayName2, providerData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TokenInfo[size];
    }
}
