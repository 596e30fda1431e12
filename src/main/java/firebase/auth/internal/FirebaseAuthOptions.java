/*
 * Holds the API key the auth API is configured with. The key is checked to be non-empty on
 * construction, and clone, equals and hashCode all work from that key alone.
 */
package firebase.auth.internal;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.Objects;

public final class FirebaseAuthOptions extends BaseAuthOptions implements Api.ApiOptions.HasOptions {

  private final String apiKey;

  FirebaseAuthOptions(String apiKey) {
    this.apiKey = Preconditions.checkNotEmpty(apiKey, "A valid API key must be provided");
  }

  public final String getApiKey() {
    return apiKey;
  }

  @Override
  public final Object clone() {
    // Rebuilds from the key into a new object, so fields set on the copy, such as useLocalModule,
    // stay off the original.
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

    return Objects.equal(apiKey, options.apiKey);
  }

  @Override
  public final int hashCode() {
    return Objects.hashCode(apiKey);
  }
}
