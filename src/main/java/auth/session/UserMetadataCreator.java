package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserMetadataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = j1.b_2.y(parcel);
        long creation = 0;
        long lastSignIn = 0;
        while (parcel.dataPosition() < end) {
            int header = j1.b_2.r(parcel);
            int fieldId = j1.b_2.l(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    j1.b_2.x(parcel, header);
                } else {
                    creation = j1.b_2.u(parcel, header);
                }
            } else {
                lastSignIn = j1.b_2.u(parcel, header);
            }
        }
        j1.b_2.k(parcel, end);
        return new UserMetadata(lastSignIn, creation);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserMetadata[size];
    }
}
