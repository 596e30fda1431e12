/*
 * Parcelable holder for a user's phone multi-factor entries. fromList builds it from generic
 * factor info and keeps only phone entries, and toList hands them back as generic factor info.
 * FirebaseUserImpl stores one and returns its toList as the enrolled factors.
 */
package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProviderDataList extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ProviderDataList> CREATOR = new ProviderDataListCreator();

    private final List<PhoneMultiFactorInfo> providerData;

    ProviderDataList(List<PhoneMultiFactorInfo> providerData) {
        // A null list becomes an empty list, so toList and writeToParcel never see null.
        this.providerData = providerData == null ? Collections.emptyList() : providerData;
    }

    public static ProviderDataList fromList(List<MultiFactorInfo> list) {
        // Null or empty input yields null, which FirebaseUserImpl.getEnrolledFactors then returns as
        // null.
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Non-phone entries are dropped, so a non-empty input made only of other factor types
        // still yields an instance, holding an empty list.
        List<PhoneMultiFactorInfo> result = new ArrayList<>();
        for (MultiFactorInfo item : list) {
            if (item instanceof PhoneMultiFactorInfo) {
                result.add((PhoneMultiFactorInfo) item);
            }
        }
        return new ProviderDataList(result);
    }

    public final List<MultiFactorInfo> toList() {
        // Builds a new list on each call, so callers that change it do not touch the stored
        // entries.
        List<MultiFactorInfo> result = new ArrayList<>();
        for (PhoneMultiFactorInfo data : providerData) {
            result.add(data);
        }
        return result;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The list is written as field 1.
        SafeParcelWriter.writeTypedList(parcel, 1, providerData, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
