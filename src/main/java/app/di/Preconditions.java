/*
 * Static null checks through Objects.requireNonNull, which returns the argument or throws
 * NullPointerException, with the message if one is given.
 */
package app.di;

import java.util.Objects;

public abstract class Preconditions {

    public static <T> T checkNotNull(T reference) {
        return Objects.requireNonNull(reference);
    }

    public static <T> T checkNotNullWithMessage(T reference, String message) {
        return Objects.requireNonNull(reference, message);
    }
}
