/*
 * Represents a signed-in user, built either from an app and a provider list or field by field from
 * a parcel by FirebaseUserImplCreator. The provider list decides the primary provider, whose uid
 * and provider id are the ones this user reports. The token response supplies the id token, the
 * tenant claim and the sign-in provider used to work out the anonymous flag. That flag is cached
 * in anonymousFlag, which A1 and isAnonymous set and writeToParcel stores. Enrolled phone factors
 * are kept in a ProviderDataList and read through the ProviderDataWrapper that getMultiFactor
 * returns.
 */
package auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUserMetadata;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.MultiFactor;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.OAuthCredential;
import com.google.firebase.auth.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import protocol.TokenResponse;

public class FirebaseUserImpl extends FirebaseUser {
    /**
     * Rebuilds users from parcels by reading the same field ids 1 to 12 that writeToParcel writes.
     */
    public static final Parcelable.Creator<FirebaseUserImpl> CREATOR = new FirebaseUserImplCreator();
    private String userId;
    private String providerId;
    private String version;
    private TokenResponse tokenResponse;
    private ProviderUserInfo primaryProvider;
    private List<ProviderUserInfo> providers;
    private List<String> providerIds;
    private Boolean anonymousFlag;
    private UserMetadata metadata;
    private boolean newUser;
    private OAuthCredential secondaryCredential;
    private ProviderDataList providerDataList;

    /**
     * Takes every field as given, with no null checks, so a parcel missing a field leaves that
     * field null here.
     */
    FirebaseUserImpl(TokenResponse tokenResponse, ProviderUserInfo primaryProvider, String userId, String providerId, List<ProviderUserInfo> providers, List<String> providerIds, String version, Boolean anonymousFlag, UserMetadata metadata, boolean newUser, OAuthCredential secondaryCredential, ProviderDataList providerDataList) {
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
     * userId holds the app's name, not a user id, and z1 uses it to look the app up again. The
     * list must not be null, and an empty list makes the get(0) fallback in v1 throw.
     */
    public FirebaseUserImpl(FirebaseApp app, List<? extends UserInfo> list) {
        Preconditions.checkNotNull(app);
        this.userId = app.getName();
        this.providerId = "com.google.firebase.auth.internal.DefaultFirebaseUser";
        this.version = "2";
        v1(list);
    }

    @Override
    public final FirebaseUser A1() {
        // Stores false, and isAnonymous keeps a false flag without rechecking the token.
        this.anonymousFlag = Boolean.FALSE;
        return this;
    }

    @Override
    public final TokenResponse B1() {
        return this.tokenResponse;
    }

    @Override
    public final String C1() {
        // Delegates to the token response, so a token must first have been set by w1 or by the
        // parcel constructor.
        return this.tokenResponse.t1();
    }

    @Override
    public final String getIdToken() {
        // Reads the access token from the same token response that B1 returns.
        return B1().getAccessToken();
    }

    @Override
    public final MultiFactor getMultiFactor() {
        // Returns a new wrapper on each call, and the wrapper reads this user's factor list live,
        // so later x1 calls show through it.
        return new ProviderDataWrapper(this);
    }

    public final boolean isNewUser() {
        return this.newUser;
    }

    public final void setMetadata(UserMetadata metadata) {
        this.metadata = metadata;
    }

    public final void setSecondaryCredential(OAuthCredential secondaryCredential) {
        this.secondaryCredential = secondaryCredential;
    }

    public final FirebaseUserImpl withVersion(String version) {
        this.version = version;
        return this;
    }

    public final List<MultiFactorInfo> getEnrolledFactors() {
        // When no factors are set, or an empty list was passed to x1, this gives null rather than
        // an empty list.
        if (this.providerDataList == null) {
            return null;
        }
        return this.providerDataList.toList();
    }

    public final OAuthCredential getSecondaryCredential() {
        return secondaryCredential;
    }

    public final List<ProviderUserInfo> getProviders() {
        return providers;
    }

    public final void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    @Override
    public String getProviderId() {
        // Both this method and getUid read from primaryProvider, not from the userId and
        // providerId fields, which hold the app name and a fixed class name.
        return this.primaryProvider.getProviderId();
    }

    @Override
    public FirebaseUserMetadata getMetadata() {
        return this.metadata;
    }

    @Override
    public List<? extends UserInfo> getProviderData() {
        return this.providers;
    }

    @Override
    public final List<String> q1() {
        return this.providerIds;
    }

    @Override
    public String getUid() {
        return this.primaryProvider.getUid();
    }

    @Override
    public boolean isAnonymous() {
        String providerName;
        // A cached false is returned as is. A null or true flag is worked out again from the
        // providers and the token on every call.
        if (this.anonymousFlag == null || this.anonymousFlag.booleanValue()) {
            String parsedProvider = "";
            // Without a token, or when parsing gives no result, the sign-in provider counts as
            // empty, and an empty provider on its own never rules the user out.
            if (tokenResponse != null) {
                GetTokenResult tokenResult = TokenResultFactory.parseTokenResult(tokenResponse.getAccessToken());
                if (tokenResult != null) {
                    parsedProvider = tokenResult.getSignInProvider();
                }
                providerName = parsedProvider;
            } else {
                providerName = "";
            }
            // Anonymous only with at most one provider and no custom-token sign-in
            boolean anonymous = true;
            if (getProviderData().size() > 1 || (providerName != null && providerName.equals("custom"))) {
                anonymous = false;
            }
            // For example, providers [firebase] with sign-in provider anonymous stores true.
            // Adding a password entry makes the size 2 and stores false.
            this.anonymousFlag = Boolean.valueOf(anonymous);
        }
        return this.anonymousFlag.booleanValue();
    }

    @Override
    public final FirebaseUser v1(List<? extends UserInfo> list) {
        // Rebuilds providers and providerIds from scratch. Each entry must be a ProviderUserInfo,
        // or the cast throws.
        Preconditions.checkNotNull(list);
        this.providers = new ArrayList(list.size());
        this.providerIds = new ArrayList(list.size());
        for (int index = 0; index < list.size(); index++) {
            UserInfo providerInfo = list.get(index);
            // An entry with provider id firebase becomes the primary one and is left out of
            // providerIds, though it still joins providers; for [firebase, google.com],
            // providerIds is [google.com]. A later firebase entry replaces an earlier one.
            if (providerInfo.getProviderId().equals("firebase")) {
                this.primaryProvider = (ProviderUserInfo) providerInfo;
            } else {
                this.providerIds.add(providerInfo.getProviderId());
            }
            this.providers.add((ProviderUserInfo) providerInfo);
        }
        // primaryProvider is not cleared on entry, so a repeat call with no firebase entry keeps
        // the earlier primary. The first entry becomes primary only when none was ever set.
        if (this.primaryProvider == null) {
            this.primaryProvider = this.providers.get(0);
        }
        return this;
    }

    @Override
    public final void w1(TokenResponse tokenResponse) {
        // Null is rejected here, so a token set through this method is never null.
        this.tokenResponse = Preconditions.checkNotNull(tokenResponse);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field ids here must match the cases in FirebaseUserImplCreator, which skips ids it does
        // not know.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, B1(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 2, this.primaryProvider, flags, false);
        SafeParcelWriter.writeString(parcel, 3, this.userId, false);
        SafeParcelWriter.writeString(parcel, 4, this.providerId, false);
        SafeParcelWriter.writeTypedList(parcel, 5, this.providers, false);
        SafeParcelWriter.writeStringList(parcel, 6, q1(), false);
        SafeParcelWriter.writeString(parcel, 7, this.version, false);
        // Writing isAnonymous() also computes and caches the anonymous flag.
        SafeParcelWriter.writeBooleanObject(parcel, 8, isAnonymous(), false);
        SafeParcelWriter.writeParcelable(parcel, 9, getMetadata(), flags, false);
        SafeParcelWriter.writeBoolean(parcel, 10, this.newUser);
        SafeParcelWriter.writeParcelable(parcel, 11, this.secondaryCredential, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 12, this.providerDataList, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final void x1(List<MultiFactorInfo> list) {
        // A null or empty list sets the factors to null, because fromList returns null for both.
        this.providerDataList = ProviderDataList.fromList(list);
    }

    @Override
    public final String getTenantId() {
        Map map;
        // Without an access token there are no claims to read, and the tenant is null.
        if (tokenResponse == null || tokenResponse.getAccessToken() == null) {
            map = null;
        } else {
            // The tenant sits inside the firebase claim map. If the token parses to empty claims,
            // this map is null and so is the result.
            map = (Map) TokenResultFactory.parseTokenResult(this.tokenResponse.getAccessToken()).getClaims().get("firebase");
        }
        return map != null ? (String) map.get("tenant") : null;
    }

    @Override
    public final FirebaseApp z1() {
        // Resolves the app by the name stored in userId.
        return FirebaseApp.getInstance(this.userId);
    }
}
