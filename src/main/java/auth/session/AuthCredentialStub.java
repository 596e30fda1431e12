/*
 * Declares a final subclass of ActionCodeInfo that adds no members of its own.
 */
package auth.session;

import com.google.firebase.auth.ActionCodeInfo;

public final class AuthCredentialStub extends ActionCodeInfo {}
