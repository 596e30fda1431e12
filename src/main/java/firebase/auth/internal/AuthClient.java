package firebase.auth.internal;

import api.ApiDefinition;

/**
 * Remote client that exposes the AuthService used by every operation.
 */
public interface AuthClient extends ApiDefinition.RemoteClient {

  AuthService getAuthService();
}
