/*
 * Drives registration as a user would: openFromLogin follows Login's sign-up link, checks that
 * Login finishes and launches RegisterActivity from the started intent, and register fills the
 * four fields and clicks. One test registers, checks that Syncdb then Home were started and that
 * the name was stored, then wipes PREFS and signs in with the new credentials to prove the server
 * kept the account. The other checks that each refusal starts nothing and stores no login.
 */
package ug.co.translink.shop.translinkshoponline.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.Database.Syncdb;
import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.R;

/** Registering a new account from Login's sign-up link. */
public class RegisterActivityTest extends AppTest {

    private RegisterActivity openFromLogin() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.signup).performClick();
        Intent next = nextStarted();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        return launch(RegisterActivity.class, next);
    }

    private static void register(RegisterActivity screen, String name, String email, String mobile, String password) {
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.register).performClick();
        // Runs the toast and any starts that the click posted to the main looper before the caller
        // asserts.
        idle();
    }

    @Test
    public void newAccountIsCreatedAndCanThenSignIn() {
        register(openFromLogin(), "Ann Apio", "ann@example.com", "0772000009", "apio2024");
        assertEquals("Registration Successful", ShadowToast.getTextOfLatestToast());
        assertEquals(Syncdb.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Ann Apio", prefs().getString("name", null));

        // Clearing PREFS drops the session the registration stored, so the following sign-in has
        // to succeed against the server alone.
        prefs().edit().clear().commit();
        signIn("ann@example.com", "apio2024");
        assertEquals("Login Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("ann@example.com", prefs().getString("loginid", null));
    }

    @Test
    public void emptyFieldOrTakenEmailIsRefused() {
        RegisterActivity screen = openFromLogin();
        register(screen, "Ann Apio", "ann@example.com", "", "apio2024");
        assertEquals("All Fields Are Mandatory", ShadowToast.getTextOfLatestToast());
        // The same screen is reused, and this email already belongs to the seeded rep, so the
        // server's duplicate check is what answers.
        register(screen, "Sam", "rep@example.com", "0772000001", "other");
        assertEquals("Email Already Registered", ShadowToast.getTextOfLatestToast());
        // Neither refusal may have started anything, so the started-activity queue is still empty.
        assertNull(nextStarted());
        assertNull(prefs().getString("loginid", null));
    }
}
