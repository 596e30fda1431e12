package firebase.auth.internal;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import auth.session.FirebaseUserImpl;
import auth.session.ProviderUserInfo;

import protocol.SignInData;

/**
 * Entry to the auth API. The clients are built in the background when it is created, since
 * finding the module versions may take a while.
 */
public final class FirebaseAuthApiClient {

  private static final ExecutorService loaderExecutor = Executors.newSingleThreadExecutor();

  private final Future<AuthClients<FirebaseAuthOptions>> clients;

  FirebaseAuthApiClient(Context context, FirebaseAuthOptions options) {
    clients = loaderExecutor.submit(new AuthModuleLoader(options, context));
  }

  /**
   * Builds the user of the given app from the account the service returned; the account itself is
   * its "firebase" provider entry.
   */
  static FirebaseUserImpl createUser(FirebaseApp app, SignInData userInfo) {
    final List<ProviderUserInfo> providers = new ArrayList<>();
    providers.add(new ProviderUserInfo(userInfo.getLocalId(), "firebase", userInfo.getEmail(), null,
        userInfo.getDisplayName(), null, false, null));
    return new FirebaseUserImpl(app, providers);
  }
}
