/*
 * Holds one lazily created AuthInstance, made on the first getInstance call and returned on each
 * later call.
 */
package auth.session;

public final class AuthInstance {

    private static AuthInstance instance;

    private boolean initialized = false;

    private AuthInstance() {}

    public static AuthInstance getInstance() {
        if (instance == null) {
            instance = new AuthInstance();
        }
        return instance;
    }
}
