/*
 * Tests the background sync run by ConnectivityReceiver. Before each test HomeActivity.prefs is
 * nulled and a user is signed in, so the receiver must work without the home screen's state.
 * connectivityBroadcast calls onReceive directly and idles, and products counts product rows as
 * proof that a sync finished. The tests cover the boot alarm, failed logins, that the token is
 * kept out of logs, queued orders and their thread, and how the static isSyncRunning flag keeps a
 * second run from starting.
 */
package ug.co.translink.shop.translinkshoponline.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.database.TranslinkDatabaseHelper;
import ug.co.translink.shop.translinkshoponline.Account.LoginActivity;
import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.Database.Syncdb;
import ug.co.translink.shop.translinkshoponline.HomeActivity;

/** Background sync: the alarm the boot receiver schedules, queued orders, and the shared running flag. */
public class ConnectivityReceiverTest extends AppTest {

    @Before
    public void signedInWithoutHome() {
        // A process the alarm starts: HomeActivity never ran in it.
        HomeActivity.prefs = null;
        signIn("rep@example.com", "secret123");
        // Forgets sign-in's started activities so later checks see only what the receiver starts.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * A new helper on each call reads the table's current row count.
     */
    private long products() {
        return DatabaseUtils.queryNumEntries(new TranslinkDatabaseHelper(app).getReadableDatabase(), "product");
    }

    private void connectivityBroadcast() {
        new ConnectivityReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void bootSchedulesTheAlarmWhoseThirdFiringSyncsWithoutAScreen() throws Exception {
        // The boot broadcast goes through the registered receivers; the loop keeps the alarm whose
        // PendingIntent targets ConnectivityReceiver and checks that it repeats every 60,000 ms.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        PendingIntent operation = null;
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (ConnectivityReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                assertEquals(60 * 1000, alarm.getIntervalMs());
                operation = alarm.operation;
            }
        }
        // The token is remembered so a changed value can prove the sync signed in again.
        String token = prefs().getString("token", "");
        operation.send();
        idle();
        operation.send();
        idle();
        // The first two firings leave the product table empty; only the third fills it.
        assertEquals(0, products());
        operation.send();
        idle();
        assertTrue(products() > 0);
        assertNotEquals(token, prefs().getString("token", ""));
        // No activity is started, so the sync ran with no screen at all.
        assertNull(nextStarted());
        // server.uris records every requested URI, and none may carry the password.
        for (String uri : server.uris) assertFalse(uri, uri.contains("password"));
    }

    @Test
    public void withNoStoredSignInOrAWrongPasswordTheSyncOpensLoginAndEnds() {
        // Two cases: cleared preferences with no login id or password, and a stored login with a
        // wrong password. Each runs three broadcasts, as the third is the one that syncs.
        // LoginActivity must then start and the flag must be released.
        for (String password : new String[] {null, "wrong"}) {
            prefs().edit().clear().putString("loginidtoken", password).putString("loginid", password == null ? null : "rep@example.com").commit();
            for (int i = 0; i < 3; i++) connectivityBroadcast();
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertFalse(HomeActivity.isSyncRunning);
        }
    }

    @Test
    public void theLoginCheckLogsNoSessionToken() {
        String before = prefs().getString("token", "");
        for (int i = 0; i < 3; i++) connectivityBroadcast();
        String token = prefs().getString("token", "");
        assertNotEquals(before, token);
        // String.valueOf guards against log entries whose message is null.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, String.valueOf(item.msg).contains(token));
    }

    @Test
    public void queuedOrderSyncsAtOnceAndLeavesTheQueue() {
        // With the server down, a broadcast leaves the queued order in "synccart" unchanged.
        String queued = queueOrderWhileServerDown();
        connectivityBroadcast();
        assertEquals(queued, prefs().getString("synccart", ""));

        // After restarting the server on the same port, a single broadcast, with no wait for a
        // third firing, sends the order, empties "synccart" and leaves two rows in "orders".
        server = shopserver.ShopServer.start(8089);
        connectivityBroadcast();
        assertEquals("", prefs().getString("synccart", ""));
        assertEquals(2, DatabaseUtils.queryNumEntries(new TranslinkDatabaseHelper(app).getReadableDatabase(), "orders"));
    }

    /** Tasks wait in a list, so an order sent on the main thread would block until the timeout. */
    @Test(timeout = 20000)
    public void queuedOrderIsSentOffTheMainThread() {
        queueOrderWhileServerDown();
        server = shopserver.ShopServer.start(8089);
        runWithTasksHeld(this::connectivityBroadcast);
        // The queue must be empty by the time the held tasks have been run.
        assertEquals("", prefs().getString("synccart", ""));
    }

    @Test
    public void aRunningSyncKeepsSecondRunsFromStarting() {
        final List<Runnable> pending = new ArrayList<Runnable>();
        // AsyncTasks now wait in pending instead of running, so the sync started below stays
        // unfinished and its flag stays set.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                pending.add(command);
            }
        });
        for (int i = 0; i < 3; i++) connectivityBroadcast();
        // started is the number of tasks the first three broadcasts queued; three more broadcasts
        // while those wait must queue none.
        int started = pending.size();
        assertTrue(started > 0);
        for (int i = 0; i < 3; i++) connectivityBroadcast();
        assertEquals(started, pending.size());

        // Starting Syncdb by hand while a sync waits only shows this toast and queues nothing.
        Intent manual = new Intent(app, Syncdb.class).putExtra("isSlientMode", "");
        launch(Syncdb.class, manual);
        assertEquals("Database Synchronising Already running in Background", ShadowToast.getTextOfLatestToast());
        assertEquals(started, pending.size());

        // Tasks run in order, and idling between them delivers each result to the main thread;
        // running a task may queue more, so the loop goes on until the list is empty.
        while (!pending.isEmpty()) {
            pending.remove(0).run();
            idle();
        }
        assertTrue(products() > 0);
        // Once the sync has finished, the flag is clear, so a new round of broadcasts queues tasks
        // again.
        for (int i = 0; i < 3; i++) connectivityBroadcast();
        assertTrue(pending.size() > 0);
    }
}
