/*
 * Holds the one switch that AuthClientImpl reads when it picks the package to bind.
 */
package firebase.auth.internal;

/**
 * Base of the auth API options. useLocalModule tells the client to bind the auth service bundled
 * in the app instead of the one in Google Play services.
 */
abstract class BaseAuthOptions {

  boolean useLocalModule;
}
