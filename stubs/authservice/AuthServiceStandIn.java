/*
 * Stand-in for the Firebase Auth service (the one Google Play services hosts, or the one bundled
 * with firebase-auth; neither is here), written for this project: a small working service in the
 * app's process, which the stand-in GmsClient hands to the auth client. It answers the calls the
 * auth operations send through AuthServiceProxy (codes 101, 103, 112, 124, 129), reading each parcel
 * in the order the proxy writes it, through the callbacks binder that ends the parcel: new tokens
 * (callback 1), new tokens with the account (callback 2), or a refusal as a status (callback 5).
 * - An account has a uid, an e-mail, one refresh token and one ID token at a time: each new ID
 *   token revokes the one before it. createAccount makes one, as a sign-up would.
 * - A call with a token (101: the refresh token; links: the ID token) is refused with 17017
 *   (invalid user token) unless the token is an account's current one.
 * - A link keeps its credential for the account, unless another account has it (17025, credential
 *   in use). A re-authentication is answered for the account its credential belongs to, or refused
 *   with 17011 (no such user). A credential is known by all its fields.
 * - An ID token is JWT-shaped: its claims hold the uid, the e-mail and the provider signed in with.
 */
package authservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Base64;

import com.google.android.gms.common.api.Status;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.BinderStub;
import protocol.ParcelHelper;
import protocol.SignInData;
import protocol.TokenResponse;

public final class AuthServiceStandIn extends BinderStub {

    /**
     * Accounts live only in this single instance's maps, so they last as long as the process;
     * Firebase keeps accounts on its servers.
     */
    private static final AuthServiceStandIn instance = new AuthServiceStandIn();

    private static final class Account {
        String uid;
        String email;
        String provider;
        final String refreshToken = UUID.randomUUID().toString();
        String idToken;
    }

    private final Map<String, Account> refreshTokens = new HashMap<>();
    private final Map<String, Account> idTokens = new HashMap<>();
    private final Map<List<String>, Account> credentials = new HashMap<>();

    private AuthServiceStandIn() {
        super("com.google.firebase.auth.api.internal.IFirebaseAuthService");
    }

    public static AuthServiceStandIn getInstance() {
        return instance;
    }

    /** Makes an account with this uid, e-mail and password, as a sign-up would, and returns its tokens. */
    public synchronized TokenResponse createAccount(String uid, String email, String password) {
        Account account = new Account();
        account.uid = uid;
        account.email = email;
        account.provider = "password";
        refreshTokens.put(account.refreshToken, account);
        credentials.put(Arrays.asList("email", email, password, null), account);
        return new TokenResponse(account.refreshToken, newIdToken(account));
    }

    @Override
    protected synchronized boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        data.readInt(); // the request's presence flag; its fields follow
        String token = null;
        String provider = null;
        String email = null;
        List<String> credential = null;
        switch (code) {
            case 101: // getAccessToken: the refresh token
                token = data.readString();
                break;
            case 112: // linkFederatedCredential: the ID token, then the credential as in 103
                token = data.readString();
                // fall through
            case 103: // reauthenticateWithToken: provider, post body, tenant, may-create flag
                provider = data.readString();
                credential = Arrays.asList(provider, data.readString());
                data.readString();
                data.readInt();
                break;
            case 124: // linkPhoneRequest: the ID token, verification id, SMS code
                token = data.readString();
                provider = "phone";
                credential = Arrays.asList(provider, data.readString(), data.readString());
                break;
            case 129: // linkEmailRequest: e-mail, password, sign-in link, ID token (none to re-authenticate)
                email = data.readString();
                String password = data.readString();
                provider = password != null ? "password" : "emailLink";
                credential = Arrays.asList("email", email, password, data.readString());
                token = data.readString();
                break;
            default:
                // Any other call is not handled and returns false, whereas the real service
                // answers many more calls.
                return false;
        }
        IBinder callbacks = data.readStrongBinder();
        Account owner = credentials.get(credential);
        Account account = code == 101 ? refreshTokens.get(token)
                : token != null ? idTokens.get(token) : owner;
        int refusal = account == null ? (token != null ? 17017 : 17011)
                : owner != null && owner != account ? 17025 : 0;

        Parcel answer = Parcel.obtain();
        answer.writeInterfaceToken("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
        if (refusal != 0) {
            ParcelHelper.writeParcelable(answer, new Status(refusal));
        } else {
            if (credential != null) {
                credentials.put(credential, account);
                account.provider = provider;
            }
            if (email != null) {
                account.email = email;
            }
            ParcelHelper.writeParcelable(answer, new TokenResponse(account.refreshToken, newIdToken(account)));
            if (code != 101) {
                ParcelHelper.writeParcelable(answer, new SignInData(account.uid, account.email, null));
            }
        }
        // The callbacks binder is the client's own object in this process, so this runs its
        // callback on this thread before the call returns; the real service answers from another
        // process.
        callbacks.transact(refusal != 0 ? 5 : code == 101 ? 1 : 2, answer, null, IBinder.FLAG_ONEWAY);
        answer.recycle();
        reply.writeNoException();
        return true;
    }

    /** A new ID token for the account; the one before it is revoked. */
    private String newIdToken(Account account) {
        idTokens.remove(account.idToken);
        try {
            // A real Firebase ID token also carries iss, aud, iat and exp claims and expires after
            // an hour; these claims hold none, so a token stays valid until the account's next one
            // revokes it.
            String claims = new JSONObject().put("sub", account.uid).put("email", account.email)
                    .put("firebase", new JSONObject().put("sign_in_provider", account.provider)).toString();
            // The header is "{}"; the signature a random id, since nothing signs here.
            account.idToken = "e30." + Base64.encodeToString(claims.getBytes(),
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + "." + UUID.randomUUID();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        idTokens.put(account.idToken, account);
        return account.idToken;
    }
}
