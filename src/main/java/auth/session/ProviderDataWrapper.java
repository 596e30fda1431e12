/*
 * Exposes a FirebaseUserImpl's enrolled factors through the MultiFactor type by asking the user on
 * every call.
 */
package auth.session;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.MultiFactor;
import com.google.firebase.auth.MultiFactorInfo;

import java.util.List;

public final class ProviderDataWrapper extends MultiFactor {

    private final FirebaseUserImpl user;

    public ProviderDataWrapper(FirebaseUserImpl user) {
        Preconditions.checkNotNull(user);
        this.user = user;
    }

    @Override
    public final List<MultiFactorInfo> getEnrolledFactors() {
        // Returns null when the user has no factor list, just as FirebaseUserImpl does.
        return user.getEnrolledFactors();
    }
}
