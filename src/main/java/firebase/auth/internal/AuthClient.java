/*
 * Api.Client that operations ask, through getAuthService, for the AuthService their requests are
 * sent to.
 */
package firebase.auth.internal;

import com.google.android.gms.common.api.Api;

public interface AuthClient extends Api.Client {

  AuthService getAuthService();
}
