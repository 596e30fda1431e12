package auth.session;

import com.google.firebase.internal.InternalTokenResult;

public interface UserCallback {
    /**
     * Single-method callback that takes the task as its only argument.
     */
    void onResult(InternalTokenResult task);
}
