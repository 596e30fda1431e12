/*
 * Builds FirebaseAuthOptions from an API key, and rejects a null or empty key when the holder is
 * constructed.
 */
package firebase.auth.internal;

import com.google.android.gms.common.internal.Preconditions;

public final class ApiKeyHolder {

  private String apiKey;

  public ApiKeyHolder(String apiKey) {
    this.apiKey = Preconditions.checkNotEmpty(apiKey);
  }

  public final FirebaseAuthOptions build() {
    return new FirebaseAuthOptions(apiKey);
  }
}
