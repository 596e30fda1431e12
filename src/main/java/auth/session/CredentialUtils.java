package auth.session;

import z1.a2_2;

public abstract class CredentialUtils {
    /**
     * Checks the types in this order and converts with the first match. Any other credential type
     * throws IllegalArgumentException.
     */
    public static a2_2 toSessionCredential(f3.b_2 credential, String idToken) {
        i1.v_2.j(credential);
        if (f3.s_2.class.isAssignableFrom(credential.getClass())) {
            return f3.s_2.q1((f3.s_2) credential, idToken);
        } else if (f3.d_2.class.isAssignableFrom(credential.getClass())) {
            return f3.d_2.q1((f3.d_2) credential, idToken);
        } else if (f3.y_2.class.isAssignableFrom(credential.getClass())) {
            return f3.y_2.q1((f3.y_2) credential, idToken);
        } else if (f3.r_2.class.isAssignableFrom(credential.getClass())) {
            return f3.r_2.q1((f3.r_2) credential, idToken);
        } else if (f3.x_2.class.isAssignableFrom(credential.getClass())) {
            return f3.x_2.q1((f3.x_2) credential, idToken);
        } else if (f3.i0_2.class.isAssignableFrom(credential.getClass())) {
            // This type converts through t1 rather than q1.
            return f3.i0_2.t1((f3.i0_2) credential, idToken);
        } else {
            throw new IllegalArgumentException("Unsupported credential type.");
        }
    }
}
