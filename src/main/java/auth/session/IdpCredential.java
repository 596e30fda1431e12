package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import f3.p0_2;
import f3.q0_2;

import java.util.ArrayList;
import java.util.List;

public final class IdpCredential extends p0_2 {
    public static final Parcelable.Creator<IdpCredential> CREATOR = new IdpCredentialCreator();
    private final List<f3.c0_2> providerData = new ArrayList();
    private final TokenInfo tokenInfo;
    private final String sessionId;

    public IdpCredential(List<f3.c0_2> providerData, TokenInfo tokenInfo, String session) {
        // Only f3.c0_2 entries are copied, and the list itself must be non-null because it is
        // iterated.
        for (q0_2 item : providerData) {
            if (item instanceof f3.c0_2) {
                this.providerData.add((f3.c0_2) item);
            }
        }
        this.tokenInfo = i1.v_2.j(tokenInfo);
        this.sessionId = i1.v_2.f(session);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = j1.c_2.a(parcel);
        // Field ids must match the cases in IdpCredentialCreator.
        j1.c_2.u(parcel, 1, providerData, false);
        j1.c_2.p(parcel, 2, tokenInfo, flags, false);
        j1.c_2.q(parcel, 3, sessionId, false);
        j1.c_2.b(parcel, start);
    }
}
