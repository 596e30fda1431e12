/*
 * Wraps the user that a sign-in produced and exposes it only as the public FirebaseUser type.
 */
package auth.session;

import com.google.firebase.auth.FirebaseUser;

/**
 * Result of a sign-in, link or reauthentication: the user it produced.
 */
public final class SignInResult {

    private final FirebaseUserImpl user;

    public SignInResult(FirebaseUserImpl user) {
        this.user = user;
    }

    public final FirebaseUser getUser() {
        return user;
    }
}
