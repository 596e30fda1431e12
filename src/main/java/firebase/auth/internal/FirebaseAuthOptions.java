package firebase.auth.internal;

import api.ApiDefinition;

import common.Checks;
import common.Equality;

/**
 * Options for the auth API. Equality and hashing depend only on the API key.
 */
public final class FirebaseAuthOptions extends BaseAuthOptions implements ApiDefinition.Options.WithOptions {

  private final String apiKey;

  FirebaseAuthOptions(String apiKey) {
    // A null or empty key is rejected, so every instance holds a usable key.
    this.apiKey = Checks.checkNotEmpty(apiKey, "A valid API key must be provided");
  }

  public final String getApiKey() {
    return apiKey;
  }

  @Override
  public final Object clone() {
    // Returns a fresh instance that carries only the API key. Other fields, such as
    // useLocalModule, are not copied.
    return new ApiKeyHolder(apiKey).build();
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof FirebaseAuthOptions)) {
      return false;
    }
    FirebaseAuthOptions options = (FirebaseAuthOptions) obj;

    return Equality.equal(apiKey, options.apiKey);
  }

  @Override
  public final int hashCode() {
    return Equality.hash(apiKey);
  }
}
