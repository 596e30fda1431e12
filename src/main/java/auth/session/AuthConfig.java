package auth.session;

import android.content.Context;

/**
 * Runtime flags for the auth component, held as {@link s1.a_2} objects.
 */
public abstract class AuthConfig {

    /**
     * Whether the access token is refreshed proactively. The default value is {@code true}.
     */
    public static final s1.a_2<Boolean> proactiveTokenRefreshEnabled = s1.a_2.a(0,
            "firebase_auth_proactive_token_refresh_enabled",
            Boolean.TRUE);

    public static final void initialize(Context context) {
        // Runs the no-argument setup before the context is passed on.
        s1.c_2.a();
        s1.b_2.a(context);
    }
}
