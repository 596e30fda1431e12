package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import z1.n1_2;

/**
 * Reads the fields written by FirebaseUserImpl.writeToParcel, and each case id matches the id used
 * there.
 */
public final class FirebaseUserImplCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = j1.b_2.y(parcel);
        n1_2 tokenResponse = null;
        ProviderUserInfo primaryProvider = null;
        String userId = null;
        String providerId = null;
        ArrayList providers = null;
        ArrayList<String> providerIds = null;
        String version = null;
        Boolean anonymousFlag = null;
        UserMetadata userMetadata = null;
        f3.i0_2 secondaryCredential = null;
        ProviderDataList providerDataList = null;
        // Fields missing from the parcel stay null, or false in the case of newUser.
        boolean newUser = false;
        while (parcel.dataPosition() < end) {
            int header = j1.b_2.r(parcel);
            switch (j1.b_2.l(header)) {
                case 1:
                    tokenResponse = j1.b_2.e(parcel, header, n1_2.CREATOR);
                    break;
                case 2:
                    primaryProvider = j1.b_2.e(parcel, header, ProviderUserInfo.CREATOR);
                    break;
                case 3:
                    userId = j1.b_2.f(parcel, header);
                    break;
                case 4:
                    providerId = j1.b_2.f(parcel, header);
                    break;
                case 5:
                    providers = j1.b_2.j(parcel, header, ProviderUserInfo.CREATOR);
                    break;
                case 6:
                    providerIds = j1.b_2.h(parcel, header);
                    break;
                case 7:
                    version = j1.b_2.f(parcel, header);
                    break;
                case 8:
                    // A null anonymousFlag is left for FirebaseUserImpl.s1 to compute on first
                    // use.
                    anonymousFlag = j1.b_2.n(parcel, header);
                    break;
                case 9:
                    userMetadata = j1.b_2.e(parcel, header, UserMetadata.CREATOR);
                    break;
                case 10:
                    newUser = j1.b_2.m(parcel, header);
                    break;
                case 11:
                    secondaryCredential = j1.b_2.e(parcel, header, f3.i0_2.CREATOR);
                    break;
                case 12:
                    providerDataList = j1.b_2.e(parcel, header, ProviderDataList.CREATOR);
                    break;
                default:
                    // Ids with no case here take the default branch and set no variable.
                    j1.b_2.x(parcel, header);
                    break;
            }
        }
        j1.b_2.k(parcel, end);
        // Arguments follow field ids 1 to 12 in order, matching the package-private constructor.
        return new FirebaseUserImpl(tokenResponse, primaryProvider, userId, providerId, providers, providerIds, version, anonymousFlag, userMetadata, newUser, secondaryCredential, providerDataList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FirebaseUserImpl[size];
    }
}
