/*
 * Reads a FirebaseUserImpl back from a parcel written by its writeToParcel, one tagged field at a
 * time. Each field id from 1 to 12 fills one local, and ids outside that range are skipped. Fields
 * absent from the parcel keep their defaults: null for objects and false for newUser. The locals
 * are then passed to the package constructor.
 */
package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.firebase.auth.OAuthCredential;

import java.util.ArrayList;

import protocol.TokenResponse;

public final class FirebaseUserImplCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position where this object's data ends, which
        // bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        TokenResponse tokenResponse = null;
        ProviderUserInfo primaryProvider = null;
        String userId = null;
        String providerId = null;
        ArrayList providers = null;
        ArrayList<String> providerIds = null;
        String version = null;
        Boolean anonymousFlag = null;
        UserMetadata userMetadata = null;
        OAuthCredential secondaryCredential = null;
        ProviderDataList providerDataList = null;
        // newUser is a primitive, so a missing field 10 reads as false rather than null.
        boolean newUser = false;
        // Fields may arrive in any order, because each header carries the id that picks the case.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    tokenResponse = SafeParcelReader.createParcelable(parcel, header, TokenResponse.CREATOR);
                    break;
                case 2:
                    primaryProvider = SafeParcelReader.createParcelable(parcel, header, ProviderUserInfo.CREATOR);
                    break;
                case 3:
                    userId = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    providerId = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    providers = SafeParcelReader.createTypedList(parcel, header, ProviderUserInfo.CREATOR);
                    break;
                case 6:
                    providerIds = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 7:
                    version = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    // A null anonymousFlag is left for FirebaseUserImpl.isAnonymous to compute on first
                    // use.
                    anonymousFlag = SafeParcelReader.readBooleanObject(parcel, header);
                    break;
                case 9:
                    userMetadata = SafeParcelReader.createParcelable(parcel, header, UserMetadata.CREATOR);
                    break;
                case 10:
                    newUser = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    secondaryCredential = SafeParcelReader.createParcelable(parcel, header, OAuthCredential.CREATOR);
                    break;
                case 12:
                    providerDataList = SafeParcelReader.createParcelable(parcel, header, ProviderDataList.CREATOR);
                    break;
                default:
                    // Skipping uses the length in the header, so fields with ids beyond 12 do not
                    // stop the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that the loop stopped exactly at the end offset, and throws if it did not.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 1 to 12 in order, so each wire field maps to the constructor
        // position with the same number.
        return new FirebaseUserImpl(tokenResponse, primaryProvider, userId, providerId, providers, providerIds, version, anonymousFlag, userMetadata, newUser, secondaryCredential, providerDataList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FirebaseUserImpl[size];
    }
}
