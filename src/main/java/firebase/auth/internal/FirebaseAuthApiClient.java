/*
 * Public entry point for the auth operations. Each method wraps its arguments in an AuthOperation
 * subclass and passes it to run. run fills in the app, user and callback, waits for the clients
 * loaded by AuthModuleLoader, and hands the built call to one client's doWrite. The returned Task
 * completes when the operation finishes it. createUser is a static helper that turns returned
 * account data into a FirebaseUserImpl.
 */
package firebase.auth.internal;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import auth.session.FirebaseUserImpl;
import auth.session.ProviderUserInfo;
import auth.session.UserUpdateCallback;

import protocol.SignInData;

/**
 * Entry to the auth API. The clients are built in the background when it is created, since
 * finding the module versions may take a while.
 */
public final class FirebaseAuthApiClient {

  /**
   * One thread is shared by all instances, so module loads run one after another.
   */
  private static final ExecutorService loaderExecutor = Executors.newSingleThreadExecutor();

  private final Future<AuthClients<FirebaseAuthOptions>> clients;

  FirebaseAuthApiClient(Context context, FirebaseAuthOptions options) {
    // Loading starts at construction, so it runs while the app does other work before the first
    // call.
    clients = loaderExecutor.submit(new AuthModuleLoader(options, context));
  }

  public final Task<Object> linkEmailAuthCredential(
      FirebaseApp app, FirebaseUser user, EmailAuthCredential credential, UserUpdateCallback callback) {
    return run(new EmailLinkOperation(credential), app, user, callback);
  }

  public final Task<Object> linkFederatedCredential(
      FirebaseApp app, FirebaseUser user, AuthCredential credential, UserUpdateCallback callback) {
    return run(new FederatedLinkOperation(credential), app, user, callback);
  }

  public final Task<Object> linkPhoneAuthCredential(
      FirebaseApp app, FirebaseUser user, PhoneAuthCredential credential, UserUpdateCallback callback) {
    return run(new PhoneLinkOperation(credential), app, user, callback);
  }

  public final Task<Object> reauthenticateWithCredentialWithData(FirebaseApp app, FirebaseUser user,
      AuthCredential credential, String tenantId, UserUpdateCallback callback) {
    return run(new ReauthenticateCredentialOperation(credential, tenantId), app, user, callback);
  }

  public final Task<Object> reauthenticateWithEmailLinkWithData(
      FirebaseApp app, FirebaseUser user, EmailAuthCredential credential, UserUpdateCallback callback) {
    return run(new ReauthenticateEmailLinkOperation(credential), app, user, callback);
  }

  /**
   * The user is only handed back to the callback with the new tokens.
   */
  public final Task<GetTokenResult> getAccessToken(
      FirebaseUser user, String refreshToken, UserUpdateCallback callback) {
    // No FirebaseApp is passed, so the operation's app stays null.
    return run(new GetAccessTokenOperation(refreshToken), null, user, callback);
  }

  /**
   * Runs the operation on the remote module's client, or on the local one when there is no remote
   * client; a failed load fails the task.
   */
  private <R> Task<R> run(AuthOperation<R, UserUpdateCallback> operation, FirebaseApp app,
      FirebaseUser user, UserUpdateCallback callback) {
    operation.app = app;
    operation.user = user;
    operation.userCallback = callback;
    final AuthClients<FirebaseAuthOptions> loaded;
    try {
      // Blocks the calling thread until loading has finished; after that, get returns the stored
      // result at once.
      loaded = clients.get();
    } catch (ExecutionException | InterruptedException e) {
      // A failed or interrupted load is returned as a failed task rather than thrown, so every
      // operation reports it the same way.
      return Tasks.forException(e);
    }
    // The remote module's client is used whenever it exists.
    return (loaded.remoteApi != null ? loaded.remoteApi : loaded.localApi).doWrite(operation.buildApiCall());
  }

  /**
   * Builds the user of the given app from the account the service returned; the account itself is
   * its "firebase" provider entry.
   */
  static FirebaseUserImpl createUser(FirebaseApp app, SignInData userInfo) {
    final List<ProviderUserInfo> providers = new ArrayList<>();
    // Only the local id, email and display name are taken from SignInData. The photo URL, phone
    // number and raw data are null, and the email counts as unverified.
    providers.add(new ProviderUserInfo(userInfo.getLocalId(), "firebase", userInfo.getEmail(), null,
        userInfo.getDisplayName(), null, false, null));
    return new FirebaseUserImpl(app, providers);
  }
}
