/*
 * Exchanges a refresh token for an access token for the current user. The refresh token is checked
 * and wrapped at construction. The call sends either the bare string or the RefreshTokenRequest,
 * chosen by useLegacyApi. On success the existing user is updated with the token response, and the
 * result is parsed from the access token.
 */
package firebase.auth.internal;

import android.text.TextUtils;

import com.google.android.gms.common.api.internal.TaskApiCall;

import auth.session.TokenResultFactory;
import auth.session.UserUpdateCallback;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.auth.GetTokenResult;

import protocol.AuthFeatures;
import protocol.RefreshTokenRequest;

import com.google.android.gms.common.Feature;

final class GetAccessTokenOperation extends AuthOperation<GetTokenResult, UserUpdateCallback> {

  private final RefreshTokenRequest refreshRequest;

  public GetAccessTokenOperation(String refreshToken) {
    super(1);
    // checkNotEmpty rejects both null and empty tokens.
    Preconditions.checkNotEmpty(refreshToken, "refresh token cannot be null");
    refreshRequest = new RefreshTokenRequest(refreshToken);
  }

  @Override
  public final TaskApiCall<AuthClient, GetTokenResult> buildApiCall() {
    return TaskApiCall.<AuthClient, GetTokenResult>builder()
        .setAutoResolveMissingFeatures(false)
        .setFeatures(useLegacyApi ? null : new Feature[] {AuthFeatures.REQUIRED})
        .run(
            (client, completer) -> {
              pendingTask = new OperationTask<>(this, completer);
              final boolean useLegacyApi = this.useLegacyApi;
              final AuthService service = client.getAuthService();
              if (useLegacyApi) {
                service.getAccessToken(refreshRequest.getRefreshToken(), callbacks);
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
    // A reply without a refresh token keeps the one that was sent. For example, a request with
    // "r1" and an empty field in the reply leaves "r1" on the response before the user is updated.
    if (TextUtils.isEmpty(tokenResponse.getRefreshToken())) {
      tokenResponse.setRefreshToken(refreshRequest.getRefreshToken());
    }
    // Unlike the link operations, no new user is built; the existing user is passed back.
    userCallback.updateUser(tokenResponse, user);
    setResult(TokenResultFactory.parseTokenResult(tokenResponse.getAccessToken()));
  }
}
