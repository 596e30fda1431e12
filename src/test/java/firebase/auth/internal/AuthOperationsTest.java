package firebase.auth.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseExceptionMapper;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FacebookAuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import auth.session.FirebaseUserImpl;
import auth.session.SessionTest;
import auth.session.SignInResult;
import auth.session.UserUpdateCallback;

import protocol.CredentialRequest;
import protocol.EmailLinkRequest;
import protocol.LinkFederatedRequest;
import protocol.LinkPhoneRequest;
import protocol.ParcelHelper;
import protocol.RefreshTokenRequest;
import protocol.SignInData;
import protocol.TokenResponse;

@RunWith(RobolectricTestRunner.class)
public class AuthOperationsTest {

    /** Stands in for the remote auth service: reads the request and answers through the callbacks binder. */
    private static final class FakeAuthService extends Binder {
        private static final Map<Integer, Parcelable.Creator<? extends Parcelable>> requests = new HashMap<>();

        static {
            requests.put(101, RefreshTokenRequest.CREATOR);
            requests.put(103, CredentialRequest.CREATOR);
            requests.put(112, LinkFederatedRequest.CREATOR);
            requests.put(124, LinkPhoneRequest.CREATOR);
            requests.put(129, EmailLinkRequest.CREATOR);
        }

        int code;
        Object request;
        String uid = "u1";
        TokenResponse answer = new TokenResponse("refresh2", "id-token-2");

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface("com.google.firebase.auth.api.internal.IFirebaseAuthService");
            this.code = code;
            request = ParcelHelper.readParcelable(data, requests.get(code));
            Parcel callback = Parcel.obtain();
            callback.writeInterfaceToken("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
            ParcelHelper.writeParcelable(callback, answer);
            if (code != 101) {
                ParcelHelper.writeParcelable(callback, new SignInData(uid, "a@b.c", "Ann"));
            }
            data.readStrongBinder().transact(code == 101 ? 1 : 2, callback, null, IBinder.FLAG_ONEWAY);
            reply.writeNoException();
            return true;
        }
    }

    private final FakeAuthService service = new FakeAuthService();
    private FirebaseApp app;
    private FirebaseUserImpl user;
    private AuthServiceApi<FirebaseAuthOptions> api;
    private TokenResponse storedTokens;
    private FirebaseUser storedUser;

    @Before
    public void setUp() {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", "AuthService"), service);
        app = FirebaseApp.initializeApp(context);
        user = FirebaseAuthApiClient.createUser(app, new SignInData("u1", "a@b.c", "Ann"));
        user.w1(new TokenResponse("refresh", "id-token"));
        api = new AuthServiceApi<>(context, FirebaseAuthApi.API, new ApiKeyHolder("key").build(),
                new FirebaseExceptionMapper());
    }

    private <R> Task<R> run(AuthOperation<R, UserUpdateCallback> operation) {
        operation.app = app;
        operation.user = user;
        operation.userCallback = (tokens, newUser) -> {
            storedTokens = tokens;
            storedUser = newUser;
        };
        Task<R> task = api.doWrite(operation.buildApiCall());
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    private FirebaseUser signedIn(AuthOperation<Object, UserUpdateCallback> operation, int code) {
        FirebaseUser newUser = ((SignInResult) run(operation).getResult()).getUser();
        assertEquals(code, service.code);
        assertEquals("u1", newUser.getUid());
        assertSame(newUser, storedUser);
        assertEquals("id-token-2", storedTokens.getAccessToken());
        return newUser;
    }

    @Test
    public void getAccessTokenKeepsTheRefreshTokenAndReadsTheClaims() {
        service.answer = new TokenResponse("", SessionTest.token("{\"firebase\":{\"sign_in_provider\":\"password\"}}"));
        GetTokenResult result = run(new GetAccessTokenOperation("refresh")).getResult();
        assertEquals("refresh", ((RefreshTokenRequest) service.request).getRefreshToken());
        assertEquals("password", result.getSignInProvider());
        assertSame(user, storedUser);
        assertEquals("refresh", storedTokens.getRefreshToken());
    }

    @Test
    public void linkOperationsSendTheUsersTokenAndReturnTheLinkedUser() {
        signedIn(new EmailLinkOperation(new EmailAuthCredential("a@b.c", null, "link")), 129);
        assertEquals("id-token", ((EmailLinkRequest) service.request).getEmailCredential().getIdToken());
        signedIn(new FederatedLinkOperation(new GoogleAuthCredential("i", null)), 112);
        assertEquals("id-token", ((LinkFederatedRequest) service.request).getIdToken());
        signedIn(new PhoneLinkOperation(new PhoneAuthCredential("v", "123456")), 124);
        assertEquals("id-token", ((LinkPhoneRequest) service.request).getIdToken());
    }

    @Test
    public void reauthenticationSucceedsOnlyForTheSameUser() {
        signedIn(new ReauthenticateCredentialOperation(new FacebookAuthCredential("a"), "tenant"), 103);
        assertFalse(((CredentialRequest) service.request).getCredential().isAutoCreate());
        signedIn(new ReauthenticateEmailLinkOperation(new EmailAuthCredential("a@b.c", null, "link")), 129);

        service.uid = "someone-else";
        storedUser = null;
        Task<Object> task = run(new ReauthenticateEmailLinkOperation(new EmailAuthCredential("a@b.c", null, "link")));
        assertTrue(task.getException().getMessage().contains("17024"));
        assertEquals(null, storedUser);
    }
}
