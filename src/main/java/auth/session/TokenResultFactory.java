/*
 * Wraps a raw token string and its parsed claims in a GetTokenResult.
 */
package auth.session;

import com.google.android.gms.common.logging.Logger;
import com.google.firebase.auth.GetTokenResult;

import org.json.JSONException;

import java.util.Collections;
import java.util.Map;

public abstract class TokenResultFactory {
    private static final Logger logger = new Logger("GetTokenResultFactory");

    /**
     * A JSONException from claim parsing is logged and replaced by empty claims, so the result
     * still carries the token. Readers such as getTenantId then find no claims.
     */
    public static GetTokenResult parseTokenResult(String token) {
        Map<String, Object> claims;
        try {
            claims = TokenClaimsParser.parseClaims(token);
        } catch (JSONException exception) {
            logger.e("Error parsing token claims", exception);
            claims = Collections.emptyMap();
        }
        return new GetTokenResult(token, claims);
    }
}
