/*
 * Captures the cookie store of the process-wide CookieManager at construction.
 */
package network;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;

/**
 * The cookies of the current sign-in session: the store of the CookieManager that is set as the
 * default CookieHandler before the login request.
 */
public class CookieSession {

    private CookieStore cookieStore;

    public CookieSession() {
        CookieHandler handler = CookieHandler.getDefault();
        // If the default handler is missing or is not a CookieManager, cookieStore stays null, so
        // this must be constructed after the manager is installed.
        if (handler instanceof CookieManager) {
            cookieStore = ((CookieManager) handler).getCookieStore();
        }
    }
}
