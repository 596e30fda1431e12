/*
 * Every job test extends this class: startServer runs before each test and stopServer after, so
 * each test sees its own stub data and no leftover statics. The lower helpers wrap Robolectric:
 * launch builds and resumes an activity and drains the main looper, nextStarted pops the intents
 * the app started, and prefs reads the "PREFS" store the app writes. Higher helpers build user
 * flows from these: signIn and signInAndSync for a session, addToCart and
 * queueOrderWhileServerDown for a cart. texts, rowWith and find search the visible view tree.
 */
package ug.co.translink.shop.translinkshoponline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import shopserver.ShopServer;
import ug.co.translink.shop.translinkshoponline.Account.LoginActivity;

/**
 * Base of the app's job tests: a fresh stub shop server on the loopback port the URL strings
 * name, AsyncTasks run in order on the calling thread, and helpers to sign in and sync as a
 * user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new instance is created before each test; a test may stop it and bind its own server to
     * the same port.
     */
    protected ShopServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = ShopServer.start(8089);
        // The app's statics outlive a test in the shared sandbox: start as a new process would.
        HomeActivity.isSyncRunning = false;
        HomeActivity.syncCounter = 0;
        app = RuntimeEnvironment.getApplication();
        // Reinstalled before every test, which also replaces the list executor that
        // runWithTasksHeld or a test left in place.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void idle() {
        // Runs the tasks already due on the paused main looper, such as onPostExecute callbacks
        // and posted clicks, so assertions see their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the trigger with AsyncTasks held in a list rather than run, then runs them in turn as a
     * background thread would, so a trigger that waits on one on the main thread waits in vain.
     */
    protected static void runWithTasksHeld(Runnable trigger) {
        List<Runnable> pending = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        trigger.run();
        // Tasks queued while an earlier one runs are appended and drained too, first in, first
        // out. idle after each one lets its main-thread results land before the next starts. The
        // list executor stays installed after return.
        while (!pending.isEmpty()) {
            pending.remove(0).run();
            idle();
        }
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
    }

    protected Intent nextStarted() {
        // Removes and returns the oldest queued start, or null once none are left; tests rely on
        // that null to prove nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume into a visible state; idle
        // then lets the work it posted finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app, type));
    }

    /** Signs in through LoginActivity; returns the activity. */
    protected LoginActivity signIn(String email, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.loginid)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        // The activities started by the click stay queued for the caller to inspect.
        idle();
        return login;
    }

    /** Signs in as the seed's sales rep and runs the silent sync the sign-in starts. */
    protected void signInAndSync() {
        signIn("rep@example.com", "secret123");
        Intent intent;
        // Drains the whole queue. Each Syncdb intent is launched, which runs the sync through the
        // synchronous executor, and every other intent, such as Home, is dropped.
        while ((intent = nextStarted()) != null) {
            if (intent.getComponent().getClassName().endsWith("Syncdb")) {
                launch(ug.co.translink.shop.translinkshoponline.Database.Syncdb.class, intent);
            }
        }
        // The sync itself may have queued more starts; clearing hands tests an empty queue.
        shadowOf(app).clearNextStartedActivities();
    }

    /** The text of the screen's view with this id. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Every text shown under the view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // GONE and INVISIBLE both cut off the whole subtree, so hidden labels never count as
        // shown.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // EditText is a TextView, so typed input is collected as well, and empty views add no
        // blank line. The order is depth-first, with each parent before its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Checks a cart of 2 x product 4 for customer 101 out through MyCart_Delivery with the server
     * stopped, so the order lands in PREFS "synccart"; returns that queue. The server stays down.
     */
    protected String queueOrderWhileServerDown() {
        prefs().edit().putString("address_id", "101")
                .putString("cart", "[{\"id\":\"4\",\"qty\":\"2\",\"aid\":\"\",\"sps\":\"8000\",\"price\":\"9000\"}]").commit();
        // With the server down the order request fails, which is what sends it to the offline
        // queue; stopServer stops the server again afterwards.
        server.stop();
        launch(ug.co.translink.shop.translinkshoponline.Cart.MyCart_Delivery.class).findViewById(R.id.proceed).performClick();
        idle();
        // Drops the starts that the failed checkout made.
        shadowOf(app).clearNextStartedActivities();
        return prefs().getString("synccart", "");
    }

    /** Puts a product in the cart as a user does: its sub-category list, then "+" clicks on its row. */
    protected void addToCart(String subCategory, String product, int clicks) {
        // The list is chosen by the sub-category name alone; the id extra is left empty.
        Intent intent = new Intent(app, ug.co.translink.shop.translinkshoponline.Product.Category_wise_products.class)
                .putExtra("sub_cat_id", "").putExtra("sub_category", subCategory);
        ViewGroup rows = (ViewGroup) launch(ug.co.translink.shop.translinkshoponline.Product.Category_wise_products.class, intent)
                .findViewById(R.id.recyclerview_products);
        // Only the rows the RecyclerView has laid out are children, so the product must be on
        // screen; several tests use a tall-screen qualifier for that. Every row whose name starts
        // with the given prefix gets the clicks.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.product_name)).getText().toString().startsWith(product)) {
                for (int c = 0; c < clicks; c++) row.findViewById(R.id.add).performClick();
            }
        }
        idle();
    }

    /** The row of a list (RecyclerView) that shows the given text, or null. */
    protected static View rowWith(View list, String text) {
        // Checks only direct children and returns the first one whose texts contain the text as a
        // substring.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (texts(((ViewGroup) list).getChildAt(i)).contains(text)) return ((ViewGroup) list).getChildAt(i);
        }
        return null;
    }

    /** The shown view under view whose text is the given text, or null. */
    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Needs an exact match, not a substring; the first hit in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
