package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import f3.q0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import z1.n1_2;

/**
 * User backed by a token response and a list of ProviderUserInfo entries, parcelled through
 * FirebaseUserImplCreator.
 */
public class FirebaseUserImpl extends f3.o_2 {
    public static final Parcelable.Creator<FirebaseUserImpl> CREATOR = new FirebaseUserImplCreator();
    private String userId;
    private String providerId;
    private String version;
    private n1_2 tokenResponse;
    private ProviderUserInfo primaryProvider;
    private List<ProviderUserInfo> providers;
    private List<String> providerIds;
    private Boolean anonymousFlag;
    private UserMetadata metadata;
    private boolean newUser;
    private f3.i0_2 secondaryCredential;
    private ProviderDataList providerDataList;

    FirebaseUserImpl(n1_2 tokenResponse, ProviderUserInfo primaryProvider, String userId, String providerId, List<ProviderUserInfo> providers, List<String> providerIds, String version, Boolean anonymousFlag, UserMetadata metadata, boolean newUser, f3.i0_2 secondaryCredential, ProviderDataList providerDataList) {
        this.tokenResponse = tokenResponse;
        this.primaryProvider = primaryProvider;
        this.userId = userId;
        this.providerId = providerId;
        this.providers = providers;
        this.providerIds = providerIds;
        this.version = version;
        this.anonymousFlag = anonymousFlag;
        this.metadata = metadata;
        this.newUser = newUser;
        this.secondaryCredential = secondaryCredential;
        this.providerDataList = providerDataList;
    }

    /**
     * Fixes providerId and version "2". The list must hold at least one entry, because v1 reads
     * index 0 when no entry has id "firebase".
     */
    public FirebaseUserImpl(c3.c_2 credential, List<? extends f3.z_2> list) {
        i1.v_2.j(credential);
        this.userId = credential.k();
        this.providerId = "com.google.firebase.auth.internal.DefaultFirebaseUser";
        this.version = "2";
        v1(list);
    }

    @Override
    public final f3.o_2 A1() {
        // Stores false, and s1 keeps a false flag without rechecking the token.
        this.anonymousFlag = Boolean.FALSE;
        return this;
    }

    @Override
    public final n1_2 B1() {
        return this.tokenResponse;
    }

    @Override
    public final String C1() {
        // Requires tokenResponse to be set, since it is dereferenced without a check.
        return this.tokenResponse.t1();
    }

    @Override
    public final String D1() {
        return B1().o1();
    }

    @Override
    public final f3.o0_2 E1() {
        return new ProviderDataWrapper(this);
    }

    public final boolean isNewUser() {
        return this.newUser;
    }

    public final void setMetadata(UserMetadata metadata) {
        this.metadata = metadata;
    }

    public final void setSecondaryCredential(f3.i0_2 secondaryCredential) {
        this.secondaryCredential = secondaryCredential;
    }

    public final FirebaseUserImpl withVersion(String str) {
        this.version = str;
        return this;
    }

    /**
     * Returns null, not an empty list, when no provider data was set or it was set from an empty
     * list.
     */
    public final List<q0_2> getProviderData() {
        ProviderDataList providerDataList = this.providerDataList;
        if (providerDataList == null) {
            return null;
        }
        return providerDataList.toList();
    }

    public final f3.i0_2 getSecondaryCredential() {
        return secondaryCredential;
    }

    public final List<ProviderUserInfo> getProviders() {
        return providers;
    }

    public final void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    @Override
    public String Z0() {
        return this.primaryProvider.Z0();
    }

    @Override
    public f3.p_2 o1() {
        return this.metadata;
    }

    @Override
    public List<? extends f3.z_2> p1() {
        return this.providers;
    }

    @Override
    public final List<String> q1() {
        return this.providerIds;
    }

    @Override
    public String r1() {
        return this.primaryProvider.s1();
    }

    /**
     * A false flag is returned as is. A null or true flag is recomputed from the token and the
     * provider count on every call.
     */
    @Override
    public boolean s1() {
        String providerName;
        Boolean bool = this.anonymousFlag;
        if (bool == null || bool.booleanValue()) {
            n1_2 tokenResponse = this.tokenResponse;
            // An absent token counts as an empty provider name, which never equals "custom".
            String parsedProvider = "";
            if (tokenResponse != null) {
                f3.q_2 tokenResult = TokenResultFactory.parseTokenResult(tokenResponse.o1());
                if (tokenResult != null) {
                    parsedProvider = tokenResult.b();
                }
                providerName = parsedProvider;
            } else {
                providerName = "";
            }
            // Anonymous only with at most one provider and no custom-token sign-in
            boolean anonymous = true;
            // Example: two providers, or a token whose parsed provider is "custom", make the user
            // non-anonymous.
            if (p1().size() > 1 || (providerName != null && providerName.equals("custom"))) {
                anonymous = false;
            }
            this.anonymousFlag = Boolean.valueOf(anonymous);
        }
        return this.anonymousFlag.booleanValue();
    }

    @Override
    public final f3.o_2 v1(List<? extends f3.z_2> list) {
        i1.v_2.j(list);
        this.providers = new ArrayList(list.size());
        this.providerIds = new ArrayList(list.size());
        for (int index = 0; index < list.size(); index++) {
            f3.z_2 providerInfo = list.get(index);
            // The "firebase" entry becomes primary and stays in providers, but it is left out of
            // providerIds.
            if (providerInfo.Z0().equals("firebase")) {
                this.primaryProvider = (ProviderUserInfo) providerInfo;
            } else {
                this.providerIds.add(providerInfo.Z0());
            }
            // Every entry must be a ProviderUserInfo, or this cast throws ClassCastException.
            this.providers.add((ProviderUserInfo) providerInfo);
        }
        // Without a "firebase" entry the first provider becomes primary, and an empty list throws
        // here.
        if (this.primaryProvider == null) {
            this.primaryProvider = this.providers.get(0);
        }
        return this;
    }

    @Override
    public final void w1(n1_2 tokenResponse) {
        this.tokenResponse = i1.v_2.j(tokenResponse);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Ids 1 to 12 must match the cases in FirebaseUserImplCreator.
        int start = j1.c_2.a(parcel);
        j1.c_2.p(parcel, 1, B1(), flags, false);
        j1.c_2.p(parcel, 2, this.primaryProvider, flags, false);
        j1.c_2.q(parcel, 3, this.userId, false);
        j1.c_2.q(parcel, 4, this.providerId, false);
        j1.c_2.u(parcel, 5, this.providers, false);
        j1.c_2.s(parcel, 6, q1(), false);
        j1.c_2.q(parcel, 7, this.version, false);
        // Writing s1() also computes and caches the anonymous flag.
        j1.c_2.d(parcel, 8, s1(), false);
        j1.c_2.p(parcel, 9, o1(), flags, false);
        j1.c_2.c(parcel, 10, this.newUser);
        j1.c_2.p(parcel, 11, this.secondaryCredential, flags, false);
        j1.c_2.p(parcel, 12, this.providerDataList, flags, false);
        j1.c_2.b(parcel, start);
    }

    @Override
    public final void x1(List<q0_2> list) {
        this.providerDataList = ProviderDataList.fromList(list);
    }

    @Override
    public final String y1() {
        Map map;
        n1_2 tokenResponse = this.tokenResponse;
        if (tokenResponse == null || tokenResponse.o1() == null) {
            map = null;
        } else {
            // The tenant comes from the "tenant" key of the "firebase" claim. The result is null
            // when the token or that claim is missing.
            map = (Map) TokenResultFactory.parseTokenResult(this.tokenResponse.o1()).a().get("firebase");
        }
        return map != null ? (String) map.get("tenant") : null;
    }

    @Override
    public final c3.c_2 z1() {
        return c3.c_2.j(this.userId);
    }
}
