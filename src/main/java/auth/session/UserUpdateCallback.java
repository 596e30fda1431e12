/*
 * Lets an auth operation hand its new tokens and user back to the code that stores the session.
 */
package auth.session;

import com.google.firebase.auth.FirebaseUser;

import protocol.TokenResponse;

public interface UserUpdateCallback {
    /**
     * Called by an operation that succeeded, with the new tokens and the user they belong to, so
     * both can be stored.
     */
    void updateUser(TokenResponse tokenResponse, FirebaseUser user);
}
