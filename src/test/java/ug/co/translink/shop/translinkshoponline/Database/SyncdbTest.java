/*
 * Exercises Syncdb, the screen the toolbar's sync item opens: a full run that fills nine tables, a
 * run after the stored database version is set back to 1, a run with the server stopped, and
 * orders queued offline in the synccart preference. Each test starts signed in with the
 * started-activity queue cleared, so nextStarted returns only intents the test caused. Some tests
 * stop the server and start it again before the next sync, because each run's outcome depends on
 * whether the server answers.
 */
package ug.co.translink.shop.translinkshoponline.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import api.ShopApi;
import app.database.TranslinkDatabaseHelper;
import shopserver.ShopServer;
import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.R;

/** The manual sync from the toolbar, its server-down path, and the queued offline orders it resubmits. */
public class SyncdbTest extends AppTest {

    /**
     * These are the tables a complete sync must leave non-empty; the test name counts them as the
     * nine downloads.
     */
    static final String[] SYNCED = {"receipts", "settings", "slider", "categorydrawer", "orders", "productcategoryfp",
            "specialoffer", "customer", "product"};

    @Before
    public void signedIn() {
        signIn("rep@example.com", "secret123");
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Counts rows through a fresh helper, so it reads what the sync wrote.
     */
    private long rows(String table) {
        SQLiteDatabase db = new TranslinkDatabaseHelper(app).getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, table);
    }

    /** Taps the sync item on Home's toolbar and runs the Syncdb it opens. */
    private Syncdb syncFromToolbar() {
        HomeActivity home = launch(HomeActivity.class);
        // Launching Home can start intents of its own. Clearing the queue again before the tap
        // makes the sync intent the next one.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(home).clickMenuItem(R.id.action_sync);
        Intent intent = nextStarted();
        assertEquals(Syncdb.class.getName(), intent.getComponent().getClassName());
        return launch(Syncdb.class, intent);
    }

    @Test
    public void manualSyncRunsTheNineDownloadsAndOpensHome() {
        Syncdb sync = syncFromToolbar();
        for (String table : SYNCED) assertTrue(table, rows(table) > 0);
        assertEquals("100% : Database Syncronization", texts(sync.findViewById(R.id.tView)).trim());
        assertEquals(100, ((ProgressBar) sync.findViewById(R.id.pBar)).getProgress());
        assertEquals("", texts(sync.findViewById(R.id.error)));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(sync.isFinishing());
    }

    @Test
    public void syncAfterAnUpdateFromAVersion1DatabaseFillsTheTables() {
        SQLiteDatabase old = new TranslinkDatabaseHelper(app).getWritableDatabase();
        // Lowering the stored version makes the next open of the database see an older schema, as
        // after an app update. The sync must still fill every table.
        old.setVersion(1);
        old.close();
        syncFromToolbar();
        for (String table : SYNCED) assertTrue(table, rows(table) > 0);
    }

    @Test
    public void billAmountWithDecimalsIsStored() {
        String bills = "{\"crlimits\":[],\"receipts\":[{\"id\":\"1\",\"name\":\"Shop\",\"BILLREF\":\"B1\","
                + "\"BILLDATE\":\"2024-01-01\",\"BILLCL\":\"1500.50\",\"BILLOVERDUE\":\"0\",\"bgcolor\":\"#4ae247\"}]}";
        // The assertion accepts only an empty return from storing. The amount then reads back as
        // 1500.5, so the decimal part is kept.
        assertEquals("", new ShopApi(app).storeCreditLimitsAndReceipts(bills));
        assertEquals(1500.5, new TranslinkDatabaseHelper(app).getOutstanding("").get(0).getAmount(), 0);
    }

    @Test
    public void serverDownShowsTheErrorAndTheChainStillEnds() {
        server.stop();
        Syncdb sync = syncFromToolbar();
        // Even with the server down, progress reaches 100 and Home is started, so the chain still
        // ends.
        assertEquals("Error found : Internet Available. Try again Later.", texts(sync.findViewById(R.id.error)).trim());
        assertEquals(100, ((ProgressBar) sync.findViewById(R.id.pBar)).getProgress());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        server = ShopServer.start(8089);
        syncFromToolbar();
        // The second sync must not be refused as already running, which shows that the failed run
        // cleared that state.
        assertNotEquals("Database Synchronising Already running in Background", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("product") > 0);
    }

    @Test
    public void orderQueuedOfflineLeavesTheQueueOnlyOnceTheServerTakesIt() {
        String queued = queueOrderWhileServerDown();
        assertEquals("NO INTERNET CONNECTION!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(queued, queued.contains("pid=4&qty=2"));

        syncFromToolbar();
        // A sync while the server is still down leaves the queued text exactly as it was.
        assertEquals(queued, prefs().getString("synccart", ""));

        server = ShopServer.start(8089);
        syncFromToolbar();
        // Once the server takes the order, the queue is emptied and the orders table holds two
        // rows.
        assertEquals("", prefs().getString("synccart", ""));
        assertEquals(2, rows("orders"));
    }

    @Test
    public void orderReplyStartingWithTheSuccessMarkerCountsAsSubmitted() {
        assertEquals("true", new ShopApi(app).parseOrderResult("SuccessfullOrder=12"));
    }

    /** Tasks wait in a list, so an order sent on the main thread would block until the timeout. */
    @Test(timeout = 20000)
    public void queuedOrderIsSentOffTheMainThread() {
        queueOrderWhileServerDown();
        server = ShopServer.start(8089);
        // The queue ends up empty within the 20000 ms limit only if the send completes off the
        // main thread while tasks are held.
        runWithTasksHeld(() -> launch(Syncdb.class, new Intent(app, Syncdb.class).putExtra("isSlientMode", "")));
        assertEquals("", prefs().getString("synccart", ""));
    }
}
