/*
 * Stand-in for the Firebase Auth internal parcel codecs (firebase-auth, whose name for it is
 * obfuscated), written for this project: a parcelable is written as a presence flag and its fields.
 */
package protocol;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {

    private ParcelHelper() {
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeBinder(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
