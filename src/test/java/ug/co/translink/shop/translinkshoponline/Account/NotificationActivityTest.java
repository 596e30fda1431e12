/*
 * Tests the alerts inbox. push() feeds messages through TranslinkMessagingService as a delivered
 * push would, so they are stored before NotificationActivity loads them. list() forces a layout of
 * the RecyclerView and returns its text in row order. The tests compare positions in that text to
 * check newest-first order and the reload on pull to refresh. They also cover the empty panel and
 * the sync menu item.
 */
package ug.co.translink.shop.translinkshoponline.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.Database.Syncdb;
import ug.co.translink.shop.translinkshoponline.R;
import ug.co.translink.shop.translinkshoponline.Services.TranslinkMessagingService;

/** The alerts inbox: the stored push messages, newest first; pull to refresh; the sync item. */
public class NotificationActivityTest extends AppTest {

    /**
     * Builds a RemoteMessage from a Bundle holding title and message keys and hands it to a newly
     * created service instance.
     */
    private void push(String title, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        Robolectric.buildService(TranslinkMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(bundle));
    }

    private static String list(NotificationActivity inbox) {
        RecyclerView recycler = inbox.findViewById(R.id.notificationsRecycler);
        // An explicit measure and layout at 480 by 2000 binds the rows before their text is read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);
        return texts(recycler);
    }

    @Test
    public void listsStoredMessagesNewestFirstAndPullToRefreshReloads() throws Exception {
        push("Price change", "Sugar is up");
        push("Delivery", "Truck leaves at 9");
        NotificationActivity inbox = launch(NotificationActivity.class);

        String shown = list(inbox);
        // Delivery was pushed second, so with newest first it must come before Price change.
        assertTrue(shown, shown.indexOf("Delivery") >= 0 && shown.indexOf("Delivery") < shown.indexOf("Price change"));
        assertTrue(shown, shown.contains("Truck leaves at 9"));

        push("Holiday", "Closed Monday");
        SwipeRefreshLayout swipe = inbox.findViewById(R.id.swipeRefresh);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, as a completed pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Drains queued work so the reloaded list is in place before it is read again.
        idle();

        shown = list(inbox);
        // Holiday, pushed last, must now head the list, while the two earlier messages keep their
        // relative order.
        assertTrue(shown, shown.startsWith("Holiday") && shown.indexOf("Delivery") < shown.indexOf("Price change"));
    }

    @Test
    public void withNoMessagesTheEmptyPanelShows() {
        NotificationActivity inbox = launch(NotificationActivity.class);
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.ll_empty).getVisibility());
        // With no stored messages the list container is hidden and the empty panel is shown
        // instead.
        assertEquals(View.GONE, inbox.findViewById(R.id.ll_products).getVisibility());
    }

    @Test
    public void syncItemOpensSyncdbWithTheSilentModeExtra() {
        signInAndSync();
        NotificationActivity inbox = launch(NotificationActivity.class);
        shadowOf(inbox).clickMenuItem(R.id.action_sync);

        Intent next = nextStarted();
        assertEquals(Syncdb.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("isSlientMode"));
        // The inbox finishes when it opens Syncdb, and the Syncdb intent is then launched so that
        // screen also runs within this test.
        assertTrue(inbox.isFinishing());
        launch(Syncdb.class, next);
    }
}
