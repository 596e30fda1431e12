package firebase.auth.internal;

import android.text.TextUtils;

import com.google.android.gms.common.api.internal.TaskApiCall;

import auth.session.TokenResultFactory;
import auth.session.UserCallback;

import common.Checks;

import model.TokenResult;

import protocol.AuthFeatures;
import protocol.RefreshTokenRequest;

import services.ApiFeature;

/**
 * Exchanges a refresh token for an access token and stores the refreshed tokens on the user.
 */
final class GetAccessTokenOperation extends AuthOperation<TokenResult, UserCallback> {

  private final RefreshTokenRequest refreshRequest;

  public GetAccessTokenOperation(String refreshToken) {
    super(1);
    // A null or empty refresh token fails here, before any request exists.
    Checks.checkNotEmpty(refreshToken, "refresh token cannot be null");
    refreshRequest = new RefreshTokenRequest(refreshToken);
  }

  @Override
  public final TaskApiCall<AuthClient, TokenResult> buildApiCall() {
    return TaskApiCall.<AuthClient, TokenResult>builder()
        .setAutoResolveMissingFeatures(false)
        .setFeatures(useLegacyApi ? null : new ApiFeature[] {AuthFeatures.REQUIRED})
        .run(
            (client, completer) -> {
              // The task is created before the service call, which may answer through callbacks.
              pendingTask = new OperationTask<>(this, completer);
              final boolean useLegacyApi = this.useLegacyApi;
              final AuthService service = client.getAuthService();
              if (useLegacyApi) {
                service.fetchSignInMethods(refreshRequest.getRefreshToken(), callbacks);
              } else {
                service.getAccessToken(refreshRequest, callbacks);
              }
            })
        .build();
  }

  @Override
  public final String getName() {
    return "getAccessToken";
  }

  @Override
  public final void handleSuccess() {
    // When the response has an empty refresh token, the one from the request is kept, so the
    // stored user still has one.
    if (TextUtils.isEmpty(tokenResponse.getRefreshToken())) {
      tokenResponse.setRefreshToken(refreshRequest.getRefreshToken());
    }
    userCallback.updateUser(tokenResponse, user);
    setResult(TokenResultFactory.parseTokenResult(tokenResponse.getAccessToken()));
  }
}
