/*
 * Keeps one process-wide instance, created eagerly, in which callers store the context and the
 * FirebaseAuth. The attach methods only assign, so each call replaces the earlier value.
 */
package auth.session;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Shared auth state: the application context and the {@link FirebaseAuth} instance, kept for the
 * flows that need them later.
 */
public final class AuthStateStore {

    private static final AuthStateStore instance = new AuthStateStore();

    private Context context;

    private FirebaseAuth auth;

    private AuthStateStore() {}

    public static AuthStateStore getInstance() {
        return instance;
    }

    public final void attachContext(Context context) {
        // Only the application context is kept, so the store does not hold on to the calling
        // activity.
        this.context = context.getApplicationContext();
    }

    public final void attachAuth(FirebaseAuth auth) {
        this.auth = auth;
    }
}
