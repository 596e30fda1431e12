/*
 * Runs a link flow through FirebaseAuthApiClient against an in-process auth service. A user with a
 * freshly created account links a Google credential, and a second link using the user's old ID
 * token must then fail. The callback passed to each link call records the tokens it is handed, so
 * the list shows which calls succeeded.
 */
package firebase.auth.internal;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import auth.session.FirebaseUserImpl;
import auth.session.ProviderUserInfo;
import auth.session.SignInResult;
import auth.session.TokenResultFactory;
import authservice.AuthServiceStandIn;
import protocol.TokenResponse;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAuthApiClientTest {

    @Test
    public void linksWithTheUsersTokenAndRefusesTheTokenItRevoked() {
        Application context = RuntimeEnvironment.getApplication();
        FirebaseApp app = FirebaseApp.initializeApp(context);
        FirebaseAuthApiClient client = FirebaseAuthApi.createClient(context, new ApiKeyHolder("key").build());
        FirebaseUserImpl user = new FirebaseUserImpl(app, Collections.singletonList(
                new ProviderUserInfo("ann", "firebase", "ann@example.com", null, null, null, false, null)));
        // Gives the user the tokens of a new account for ann, and this is the ID token the Google
        // link later revokes.
        user.w1(AuthServiceStandIn.getInstance().createAccount("ann", "ann@example.com", "secret"));
        List<TokenResponse> stored = new ArrayList<>();

        Task<Object> linked = client.linkFederatedCredential(app, user, new GoogleAuthCredential("g", null),
                (tokens, newUser) -> stored.add(tokens));
        assertEquals("ann", ((SignInResult) linked.getResult()).getUser().getUid());
        // The stored access token is an ID token whose sign-in provider now reads google.com when
        // parsed.
        assertEquals("google.com", TokenResultFactory.parseTokenResult(stored.get(0).getAccessToken()).getSignInProvider());

        // The link gave the user a new ID token and revoked the one the user still holds.
        Task<Object> refused = client.linkPhoneAuthCredential(app, user, new PhoneAuthCredential("v", "123456"),
                (tokens, newUser) -> stored.add(tokens));
        // The exact message, including the status number, is part of what is checked.
        assertEquals("linkPhoneAuthCredential failed with status 17017", refused.getException().getMessage());
        // Still one entry, because the refused link never reached its callback.
        assertEquals(1, stored.size());
    }
}
