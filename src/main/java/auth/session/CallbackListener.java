package auth.session;

/**
 * Declares no members of its own beyond those it inherits.
 */
public interface CallbackListener extends w3.b_2 {
}
