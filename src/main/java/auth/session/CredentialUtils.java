/*
 * Converts an AuthCredential into the SessionCredential for its provider type, passing the tenant
 * id along. It tests the credential's runtime class against each supported credential type in
 * turn.
 */
package auth.session;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthCredential;
import com.google.firebase.auth.GithubAuthCredential;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.OAuthCredential;
import com.google.firebase.auth.PlayGamesAuthCredential;
import com.google.firebase.auth.TwitterAuthCredential;

import protocol.SessionCredential;

public abstract class CredentialUtils {
    /**
     * A null credential fails the checkNotNull call before any type test. The tenantId is handed
     * through unchanged, so it may be null.
     */
    public static SessionCredential toSessionCredential(AuthCredential credential, String tenantId) {
        Preconditions.checkNotNull(credential);
        // isAssignableFrom also accepts subclasses and the first matching branch wins, so the
        // order of these tests decides which converter a credential that fits several types
        // reaches. OAuthCredential is tested last and uses t1 rather than q1.
        if (GoogleAuthCredential.class.isAssignableFrom(credential.getClass())) {
            return GoogleAuthCredential.q1((GoogleAuthCredential) credential, tenantId);
        } else if (FacebookAuthCredential.class.isAssignableFrom(credential.getClass())) {
            return FacebookAuthCredential.q1((FacebookAuthCredential) credential, tenantId);
        } else if (TwitterAuthCredential.class.isAssignableFrom(credential.getClass())) {
            return TwitterAuthCredential.q1((TwitterAuthCredential) credential, tenantId);
        } else if (GithubAuthCredential.class.isAssignableFrom(credential.getClass())) {
            return GithubAuthCredential.q1((GithubAuthCredential) credential, tenantId);
        } else if (PlayGamesAuthCredential.class.isAssignableFrom(credential.getClass())) {
            return PlayGamesAuthCredential.q1((PlayGamesAuthCredential) credential, tenantId);
        } else if (OAuthCredential.class.isAssignableFrom(credential.getClass())) {
            return OAuthCredential.t1((OAuthCredential) credential, tenantId);
        } else {
            // Any credential outside the six listed types ends here with an
            // IllegalArgumentException.
            throw new IllegalArgumentException("Unsupported credential type.");
        }
    }
}
