package auth.session;

/**
 * Declares no members of its own beyond those it inherits.
 */
public final class AuthCredentialStub extends f3.k_2 {}
