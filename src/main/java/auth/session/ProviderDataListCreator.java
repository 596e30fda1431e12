/*
 * Rebuilds a ProviderDataList from a SafeParcelable parcel by reading field headers until the end
 * of the object.
 */
package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.ArrayList;

/**
 * Reads the field written by ProviderDataList.writeToParcel: field 1 is the phone factor list.
 */
public final class ProviderDataListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The end offset returned here bounds the loop, so only this object's fields are read.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<PhoneMultiFactorInfo> providerData = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                providerData = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
            } else {
                // Fields with other ids are skipped. A parcel without field 1 therefore still
                // reads, and yields a list value of null.
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ProviderDataList(providerData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProviderDataList[size];
    }
}
