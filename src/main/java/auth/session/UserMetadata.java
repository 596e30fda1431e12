package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.FirebaseUserMetadata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Other metadata about a user. Holds the creation timestamp and last sign-in timestamp for a user.
 *
 */
public final class UserMetadata implements FirebaseUserMetadata {
    private long lastSignInTimestamp;
    private long creationTimestamp;

    public static final Parcelable.Creator<UserMetadata> CREATOR = new UserMetadataCreator();

    /**
     * Creates metadata with the given timestamps.
     *
     * @param lastSignInTimestamp the last sign-in timestamp
     * @param creationTimestamp the creation timestamp
     */
    public UserMetadata(long lastSignInTimestamp, long creationTimestamp) {
        // Argument order is last sign-in first, matching the call in UserMetadataCreator.
        this.lastSignInTimestamp = lastSignInTimestamp;
        this.creationTimestamp = creationTimestamp;
    }

    /** Creates metadata from JSON; returns null if the object is null or a timestamp is missing. */
    public static UserMetadata fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            long lastSignInTimestamp = jsonObject.getLong("lastSignInTimestamp");
            long creationTimestamp = jsonObject.getLong("creationTimestamp");
            return new UserMetadata(lastSignInTimestamp, creationTimestamp);
        } catch (JSONException ignored) {
            return null;
        }
    }

    public final long getCreationTimestamp() {
        return this.creationTimestamp;
    }

    public final long getLastSignInTimestamp() {
        return this.lastSignInTimestamp;
    }

    /** Returns this class represented in a JSON format. */
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lastSignInTimestamp", lastSignInTimestamp);
            jsonObject.put("creationTimestamp", creationTimestamp);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field 1 holds the last sign-in time and field 2 the creation time. UserMetadataCreator
        // reads them by these ids.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, getLastSignInTimestamp());
        SafeParcelWriter.writeLong(parcel, 2, getCreationTimestamp());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
