/*
 * Covers LoginActivity through AppTest's local server and shared prefs. A good sign-in stores the
 * profile, finishes, and starts a silent Syncdb before HomeActivity. A wrong password or an empty
 * field leaves the form up with a toast. Back asks for confirmation before leaving for the
 * launcher.
 */
package ug.co.translink.shop.translinkshoponline.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.database.TranslinkDatabaseHelper;
import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.Database.Syncdb;
import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.R;

/** Sign in, its refusals, and the exit confirmation on Back. */
public class LoginActivityTest extends AppTest {

    @Test
    public void goodCredentialsStoreProfileOpenHomeAndSyncSilently() {
        // HomeActivity.isSyncRunning is static and outlives a single test, so it is cleared first
        // so a value left by another test cannot change whether the sync starts.
        HomeActivity.isSyncRunning = false;
        LoginActivity login = signIn("rep@example.com", "secret123");
        assertEquals("Login Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("rep@example.com", prefs().getString("loginid", null));
        assertEquals("1", prefs().getString("id", null));
        assertEquals("Sam Okello", prefs().getString("name", null));
        // The recorded request URIs must not contain "password", which keeps the password out of
        // the URL.
        assertFalse(server.uris.toString(), server.uris.toString().contains("password"));
        assertTrue(login.isFinishing());
        // Order matters here: Syncdb is expected first and HomeActivity second.
        Intent sync = nextStarted();
        assertEquals(Syncdb.class.getName(), sync.getComponent().getClassName());
        // The extra is the string "true", not a boolean extra.
        assertEquals("true", sync.getStringExtra("isSlientMode"));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        Syncdb syncdb = launch(Syncdb.class, sync);
        // Silent: the downloads ran, but no progress screen and no second HomeActivity.
        assertTrue(DatabaseUtils.queryNumEntries(new TranslinkDatabaseHelper(app).getReadableDatabase(), "product") > 0);
        assertNull(nextStarted());
        assertTrue(syncdb.isFinishing());
        // tView stays empty in silent mode.
        assertEquals("", texts(syncdb.findViewById(R.id.tView)));
    }

    @Test
    public void wrongPasswordShowsInvalidLogin() {
        LoginActivity login = signIn("rep@example.com", "wrong");
        assertEquals("Invalid Login", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("loginid", null));
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
        // The login button stays visible so the user can try again.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login).getVisibility());
    }

    @Test
    public void emptyFieldShowsAllFieldsMandatory() {
        LoginActivity login = signIn("rep@example.com", "");
        assertEquals("All Fields Are Mandatory", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login).getVisibility());
    }

    @Test
    public void backAsksBeforeLeavingToTheHomeScreen() {
        LoginActivity login = launch(LoginActivity.class);
        // onKeyDown must consume Back by returning true and only show the dialog. The activity
        // finishes only after the positive button.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit the app?", shadowOf(dialog).getMessage().toString());
        assertFalse(login.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent home = nextStarted();
        // The positive button sends a home-screen intent (ACTION_MAIN with CATEGORY_HOME) rather
        // than only finishing, which puts the app in the background.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(login.isFinishing());
    }
}
