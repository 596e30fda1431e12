/*
 * Immutable record of the module versions found while loading, kept with the clients that were
 * chosen from them.
 */
package firebase.auth.internal;

import java.util.Map;

/**
 * Versions of the remote (Google Play services) and local auth modules, 0 meaning absent, with the
 * versions of single features.
 */
final class ModuleAvailability {

  final int remoteVersion;
  final int localVersion;
  final Map<String, Integer> featureVersions;

  ModuleAvailability(int remoteVersion, int localVersion, Map<String, Integer> featureVersions) {
    this.remoteVersion = remoteVersion;
    this.localVersion = localVersion;
    this.featureVersions = featureVersions;
  }
}
