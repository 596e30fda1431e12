package auth.session;

import f3.q0_2;

import java.util.List;

public final class ProviderDataWrapper extends f3.o0_2 {

    private final FirebaseUserImpl user;

    public ProviderDataWrapper(FirebaseUserImpl user) {
        i1.v_2.j(user);
        this.user = user;
    }

    /**
     * Reads through to the user on every call, so it returns null whenever the user has no
     * provider data.
     */
    @Override
    public final List<q0_2> a() {
        return user.getProviderData();
    }
}
