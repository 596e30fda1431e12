/*
 * Drives HomeActivity through its two ways out of a session and checks what each leaves behind.
 * The log-out test fills the database first, finds the "Log Out" drawer entry by its text and
 * clicks whichever ancestor holds the listener. Afterwards the preferences and all twelve listed
 * tables must be empty, and StartActivity must be the next activity started. The back test shows
 * the drawer must be closed before Back asks anything. In the exit dialog, the negative button
 * keeps the activity, and the positive one starts the launcher's home intent and finishes while
 * the stored login id survives.
 */
package ug.co.translink.shop.translinkshoponline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.database.TranslinkDatabaseHelper;

/** Leaving a session on HomeActivity: the drawer's "Log Out", and Back's exit confirmation. */
public class HomeSessionTest extends AppTest {

    @Test
    public void logOutClearsPrefsAndEveryTableThenOpensStart() {
        // The flag is static, and a sync recorded as running keeps another from starting, so it is
        // cleared before signInAndSync needs a fresh sync.
        HomeActivity.isSyncRunning = false;
        signInAndSync();
        SQLiteDatabase db = new TranslinkDatabaseHelper(app).getReadableDatabase();
        // A non-empty product table proves the sync ran, so the later zero counts show log-out
        // emptied it rather than that it was never filled.
        assertTrue(DatabaseUtils.queryNumEntries(db, "product") > 0);
        HomeActivity home = launch(HomeActivity.class);
        // Clears the queue of started activities so that nextStarted() below sees only what
        // log-out launches, not HomeActivity's own launch.
        shadowOf(app).clearNextStartedActivities();

        // find matches the visible label, which may be a child of the clickable drawer row, so the
        // loop below climbs parents until it reaches the view that carries the click listener.
        View item = find(home.getWindow().getDecorView(), "Log Out");
        assertNotNull(item);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        idle();

        // Every preference must go, not just session keys; the exit test below shows that exit, by
        // contrast, keeps the login id.
        assertTrue(prefs().getAll().isEmpty());
        for (String table : new String[] {"notifications", "customer", "outstanding", "product", "categorydrawer", "slider",
                "specialoffer", "productcategoryfp", "orders", "ordersdetails", "receipts", "settings"}) {
            assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table));
        }
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingToTheHomeScreen() {
        signIn("rep@example.com", "secret123");
        HomeActivity home = launch(HomeActivity.class);
        shadowOf(app).clearNextStartedActivities();
        // The drawer shows itself on first launch; back closes it before anything asks.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With the drawer open, Back is used up closing it, so no exit dialog may exist yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        home.onBackPressed();
        // The close animation runs on drawn frames, which a Robolectric run has none of.
        ((DrawerLayout) home.findViewById(R.id.material_drawer_layout)).closeDrawer(GravityCompat.START, false);
        // onKeyDown returning true means the key was consumed by showing the confirmation dialog.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit the app?", shadowOf(dialog).getMessage().toString());
        // The negative answer only dismisses the dialog; the activity must keep running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(home.isFinishing());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back is pressed again to get a new dialog, whose positive button leaves the app.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Leaving goes to the device home screen through ACTION_MAIN with CATEGORY_HOME, not to
        // another screen of this app.
        Intent next = nextStarted();
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
        // Exiting keeps the sign-in, unlike log-out, which empties all preferences.
        assertEquals("rep@example.com", prefs().getString("loginid", null));
    }
}
