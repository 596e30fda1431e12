/*
 * Stand-in for the Firebase Auth internal feature list (firebase-auth, whose name for it is
 * obfuscated), written for this project: the feature the auth calls need from the service.
 */
package protocol;

import com.google.android.gms.common.Feature;

public final class AuthFeatures {

    public static final Feature REQUIRED = new Feature("firebase_auth_api", 1L);

    private AuthFeatures() {
    }
}
