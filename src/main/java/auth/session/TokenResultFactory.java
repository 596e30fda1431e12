package auth.session;

import java.util.Collections;
import java.util.Map;

public abstract class TokenResultFactory {
    private static final l1.a_2 logger = new l1.a_2("GetTokenResultFactory");

    /**
     * Always returns a result. Claims that cannot be parsed are logged and replaced by an empty
     * map.
     */
    public static f3.q_2 parseTokenResult(String token) {
        Map<String, Object> claims;
        try {
            claims = TokenClaimsParser.parseClaims(token);
        } catch (z1.l0_2 exception) {
            logger.b("Error parsing token claims", exception);
            claims = Collections.emptyMap();
        }
        return new f3.q_2(token, claims);
    }
}
