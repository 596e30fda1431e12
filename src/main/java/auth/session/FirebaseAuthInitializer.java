/*
 * Keeps one eagerly built initializer that forwards a Context and a FirebaseAuth to the
 * AuthStateStore instance it obtained when it was made.
 */
package auth.session;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Singleton that hands the application context and the {@link FirebaseAuth} instance on to the shared auth state.
 */
public final class FirebaseAuthInitializer {

    /**
     * Built during class initialization, so getInstance never returns null and needs no lazy
     * check.
     */
    private static final FirebaseAuthInitializer instance = new FirebaseAuthInitializer();

    private final AuthStateStore stateStore;

    private final AuthInstance state;

    private FirebaseAuthInitializer() {
        this(AuthStateStore.getInstance(), AuthInstance.getInstance());
    }

    private FirebaseAuthInitializer(AuthStateStore stateStore, AuthInstance state) {
        this.stateStore = stateStore;
        this.state = state;
    }

    public static FirebaseAuthInitializer getInstance() {
        return instance;
    }

    public final void init(Context context) {
        // Passes the context straight to the store; this class keeps no copy of it.
        stateStore.attachContext(context);
    }

    public final void registerAuth(FirebaseAuth auth) {
        stateStore.attachAuth(auth);
    }
}
