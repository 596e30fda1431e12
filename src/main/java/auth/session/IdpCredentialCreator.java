package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads the fields written by IdpCredential.writeToParcel: field 1 is the provider data list,
 * field 2 the token info and field 3 the session.
 */
public final class IdpCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = j1.b_2.y(parcel);
        // These stay null when absent. IdpCredential iterates providerData, so a parcel without
        // field 1 fails in its constructor.
        ArrayList providerData = null;
        TokenInfo tokenInfo = null;
        String session = null;
        while (parcel.dataPosition() < end) {
            int header = j1.b_2.r(parcel);
            int fieldId = j1.b_2.l(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        j1.b_2.x(parcel, header);
                    } else {
                        session = j1.b_2.f(parcel, header);
                    }
                } else {
                    tokenInfo = j1.b_2.e(parcel, header, TokenInfo.CREATOR);
                }
            } else {
                providerData = j1.b_2.j(parcel, header, f3.c0_2.CREATOR);
            }
        }
        j1.b_2.k(parcel, end);
        return new IdpCredential(providerData, tokenInfo, session);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IdpCredential[size];
    }
}
