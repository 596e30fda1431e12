package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import f3.q0_2;

import java.util.ArrayList;
import java.util.List;

public final class ProviderDataList extends j1.a_2 {

    public static final Parcelable.Creator<ProviderDataList> CREATOR = new ProviderDataListCreator();

    private final List<f3.c0_2> providerData;

    ProviderDataList(List<f3.c0_2> providerData) {
        this.providerData = providerData == null ? z1.x_2.l() : providerData;
    }

    public static ProviderDataList fromList(List<q0_2> list) {
        // Null or empty input yields null, which FirebaseUserImpl.getProviderData then returns as
        // null.
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<f3.c0_2> result = new ArrayList<>();
        for (q0_2 item : list) {
            // Entries of any other type are dropped without notice.
            if (item instanceof f3.c0_2) {
                result.add((f3.c0_2) item);
            }
        }
        return new ProviderDataList(result);
    }

    public final List<q0_2> toList() {
        // Returns a new list each time, so changes to it do not reach this object.
        List<q0_2> result = new ArrayList<>();
        for (f3.c0_2 data : providerData) {
            result.add(data);
        }
        return result;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = j1.c_2.a(parcel);
        j1.c_2.u(parcel, 1, providerData, false);
        j1.c_2.b(parcel, start);
    }
}
