package auth.session;

import android.content.Context;

import com.google.android.gms.flags.Flag;
import com.google.android.gms.flags.FlagRegistry;
import com.google.android.gms.flags.Singletons;

/**
 * Runtime flags for the auth component, held as {@link Flag} objects.
 */
public abstract class AuthConfig {

    /**
     * Whether the access token is refreshed proactively. The default value is {@code true}.
     */
    public static final Flag<Boolean> proactiveTokenRefreshEnabled = Flag.define(0,
            "firebase_auth_proactive_token_refresh_enabled",
            Boolean.TRUE);

    public static final void initialize(Context context) {
        // Runs the no-argument setup before the context is passed on.
        Singletons.flagRegistry();
        FlagRegistry.initialize(context);
    }
}
