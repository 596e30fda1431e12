package firebase.auth.internal;

import common.Checks;

/**
 * Builder for FirebaseAuthOptions. An empty key already fails here, before build.
 */
public final class ApiKeyHolder {

  private String apiKey;

  public ApiKeyHolder(String apiKey) {
    this.apiKey = Checks.requireNotEmpty(apiKey);
  }

  public final FirebaseAuthOptions build() {
    return new FirebaseAuthOptions(apiKey);
  }
}
