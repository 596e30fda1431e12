package auth.session;

import com.google.firebase.internal.InternalTokenResult;

public interface UserCallback {
    /**
     * Single-method callback that takes the token result as its only argument.
     */
    void onResult(InternalTokenResult result);
}
