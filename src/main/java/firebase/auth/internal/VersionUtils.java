package firebase.auth.internal;

import android.text.TextUtils;

import com.google.android.gms.common.internal.LibraryVersion;

/**
 * Provides the SDK version of firebase-auth, or "-1" when it is not known.
 */
public abstract class VersionUtils {

  private static String lookupVersion(final String sdkName) {
    final String version =
        LibraryVersion.getInstance().getVersion(sdkName);
    // An empty version and the literal "UNKNOWN" both become "-1", so callers see only one marker
    // for a missing version.
    return TextUtils.isEmpty(version) || version.equals("UNKNOWN") ? "-1" : version;
  }

  public static String getVersion() {
    return lookupVersion("firebase-auth");
  }
}
