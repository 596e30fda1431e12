/*
 * Exercises the session classes without a server. A user carrying providers, tokens, metadata and
 * second factors must survive JSON and Parcel round trips. TokenResultFactory must read claims out
 * of an ID token, and CredentialUtils must turn each provider's credential into its request
 * fields. All token checks share TOKEN, which token() builds from a plain JSON claims string.
 */
package auth.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthCredential;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GithubAuthCredential;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.OAuthCredential;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.PlayGamesAuthCredential;
import com.google.firebase.auth.TwitterAuthCredential;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import protocol.SessionCredential;
import protocol.TokenResponse;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * The claims hold sub u1, two roles, sign-in provider google.com and tenant t1, and the tests
     * below expect exactly these values back.
     */
    private static final String TOKEN =
            token("{\"sub\":\"u1\",\"roles\":[\"a\",\"b\"],\"firebase\":{\"sign_in_provider\":\"google.com\",\"tenant\":\"t1\"}}");

    /** A JWT whose payload is the given claims. */
    public static String token(String claims) {
        // Only the payload segment carries data, encoded as JWT segments are: URL-safe Base64
        // without padding or line wrapping. The header and signature are fixed text.
        return "header." + Base64.encodeToString(claims.getBytes(),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".signature";
    }

    @SuppressWarnings("unchecked")
    private static <T> T parcelled(Parcelable value, Parcelable.Creator<?> creator) {
        // Writes the value, rewinds to position 0 so the creator reads from the start, and
        // recycles the Parcel after reading. Without the rewind, createFromParcel would begin
        // reading past the written data.
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = (T) creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void userAndMetadataSurviveTheirJsonAndParcelRoundTrips() {
        // Metadata goes through JSON first and then a Parcel, so both formats must keep the two
        // timestamps: last sign-in 20 and creation 10.
        UserMetadata metadata = UserMetadata.fromJson(new UserMetadata(20L, 10L).toJson());
        metadata = parcelled(metadata, UserMetadata.CREATOR);
        assertEquals(20L, metadata.getLastSignInTimestamp());
        assertEquals(10L, metadata.getCreationTimestamp());

        // The firebase entry supplies uid u1, and both provider entries must still be in
        // providerData after parcelling.
        FirebaseUserImpl user = new FirebaseUserImpl(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()),
                Arrays.asList(new ProviderUserInfo("u1", "firebase", "a@b.c", null, "Ann", null, true, null),
                        new ProviderUserInfo("g1", "google.com", "a@b.c", null, "Ann", null, true, null)));
        user.w1(new TokenResponse("refresh", TOKEN));
        user.setMetadata(metadata);
        user.setNewUser(true);
        user.x1(Collections.singletonList(new PhoneMultiFactorInfo("f1", "+256700000001")));
        user.setSecondaryCredential(new OAuthCredential("apple.com", "id", null));

        FirebaseUserImpl copy = parcelled(user, FirebaseUserImpl.CREATOR);
        assertEquals("u1", copy.getUid());
        assertEquals(Collections.singletonList("google.com"), copy.q1());
        assertEquals(2, copy.getProviderData().size());
        assertEquals(TOKEN, copy.getIdToken());
        assertEquals("refresh", copy.B1().getRefreshToken());
        // t1 is set nowhere but in TOKEN's claims, so this checks that the parcelled copy still
        // reads its tenant from the ID token.
        assertEquals("t1", copy.getTenantId());
        assertFalse(copy.isAnonymous());
        assertTrue(copy.isNewUser());
        assertEquals(10L, copy.getMetadata().getCreationTimestamp());
        assertEquals("+256700000001",
                ((PhoneMultiFactorInfo) copy.getMultiFactor().getEnrolledFactors().get(0)).getPhoneNumber());
        assertNotNull(copy.getSecondaryCredential());
        assertSame(user.z1(), copy.z1());
    }

    @Test
    public void tokenResultFactoryReadsTheClaimsAndSignInProvider() {
        GetTokenResult result = TokenResultFactory.parseTokenResult(TOKEN);
        assertEquals("google.com", result.getSignInProvider());
        assertEquals("u1", result.getClaims().get("sub"));
        assertEquals(Arrays.asList("a", "b"), result.getClaims().get("roles"));
        // A string with no dot-separated payload yields an empty claims map instead of throwing.
        assertTrue(TokenResultFactory.parseTokenResult("not-a-token").getClaims().isEmpty());
    }

    @Test
    public void credentialUtilsTurnsEachCredentialIntoItsRequest() {
        // Each case pairs a credential with its provider id and the URL-encoded post body expected
        // for it. The apple.com credential's null third argument adds nothing to its body.
        assertRequest("google.com", "id_token=i&access_token=a", new GoogleAuthCredential("i", "a"));
        assertRequest("facebook.com", "access_token=a", new FacebookAuthCredential("a"));
        assertRequest("twitter.com", "access_token=t&oauth_token_secret=s", new TwitterAuthCredential("t", "s"));
        assertRequest("github.com", "access_token=a", new GithubAuthCredential("a"));
        assertRequest("playgames.google.com", "code=c", new PlayGamesAuthCredential("c"));
        assertRequest("apple.com", "id_token=i", new OAuthCredential("apple.com", "i", null));
        try {
            // A bare anonymous AuthCredential matches none of the known providers, so it must be
            // refused with IllegalArgumentException.
            CredentialUtils.toSessionCredential(new AuthCredential() {}, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Converts one credential with the tenant "tenant". The tenant must pass through unchanged,
     * alongside the expected provider id and body.
     */
    private static void assertRequest(String providerId, String postBody, AuthCredential credential) {
        SessionCredential request = CredentialUtils.toSessionCredential(credential, "tenant");
        assertEquals(providerId, request.getProviderId());
        assertEquals(postBody, request.getPostBody());
        assertEquals("tenant", request.getTenantId());
    }
}
