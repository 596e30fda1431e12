/*
 * Callback with one method that receives a Status object.
 */
package auth.session;

import com.google.android.gms.common.api.Status;

public interface StatusCallback {
    void onStatus(Status status);
}
