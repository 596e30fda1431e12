/*
 * Opens OrderDetailsActivity with an order id and a status in the intent, as the history list
 * does, and reads the synced order back. That covers the header, the lines, VAT and total, and an
 * invoice address taken from the stored customer. The "Goods Received" block shows only for an
 * order in transit. Its click sends the delivered status and the stored position through an
 * AsyncTask, and the next sync brings the new status into the history.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.database.TranslinkDatabaseHelper;
import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.Database.Syncdb;
import ug.co.translink.shop.translinkshoponline.R;

/** OrderDetailsActivity: one order's header, lines, VAT and totals; "Goods Received" for an order in transit. */
@Config(qualifiers = "h2000dp")
public class OrderDetailsActivityTest extends AppTest {

    private OrderDetailsActivity open(String id, String status) {
        // The status key is "order_Status" with a capital S, the same key the history row sets.
        return launch(OrderDetailsActivity.class, new Intent(app, OrderDetailsActivity.class)
                .putExtra("order_id", id).putExtra("order_Status", status));
    }

    @Test
    public void showsTheOrderWithItsLinesVatAndTotals() {
        signInAndSync();
        OrderDetailsActivity details = open("1", "Delivered");
        assertEquals("1", text(details, R.id.txOrderNo));
        assertEquals("02/05/2024", text(details, R.id.txOrderDate));
        assertEquals("ORD000001", text(details, R.id.txOrderReference));
        assertEquals("Acme Carrier", text(details, R.id.txCarrier));
        assertEquals("Cash on Delivery", text(details, R.id.txPaymentMethod));
        assertTrue(text(details, R.id.txInvoiceAddress).startsWith("Kato General Stores, Plot 12 Kampala Road, Kampala"));
        String lines = texts(details.findViewById(R.id.recyclerview_item_orders));
        // Each line's texts run: name with unit, code, unit price, a 0 field, quantity and line
        // total. Here 3 x 8,000 = 24,000 and 2 x 26,400 = 52,800.
        assertTrue(lines, lines.contains("Floor Cleaner 1L - pcs\nFLOOR-1L\n Ugx 8,000 \n0\n3\n Ugx 24,000 "));
        assertTrue(lines, lines.contains("Bathing Soap 100g - case\nSOAP-100\n Ugx 26,400 \n0\n2\n Ugx 52,800 "));
        assertEquals("Ugx 11,715", text(details, R.id.total_vat));
        // 24,000 + 52,800 = 76,800.
        assertEquals("Ugx 76,800", text(details, R.id.total_amount));
        assertEquals(View.GONE, details.findViewById(R.id.ll_itemGoodsReceived).getVisibility());
    }

    @Test
    public void orderWhoseCustomerIsNoLongerStoredStillShows() {
        signInAndSync();
        // Removes the order's customer from the local database only; the order itself stays.
        new TranslinkDatabaseHelper(app).getWritableDatabase().delete("customer", "_id=?", new String[]{"101"});
        OrderDetailsActivity details = open("1", "Delivered");
        assertEquals("ORD000001", text(details, R.id.txOrderReference));
        // The missing customer leaves the invoice address empty, and the rest of the order still
        // shows.
        assertEquals("", text(details, R.id.txInvoiceAddress));
        assertEquals("Ugx 76,800", text(details, R.id.total_amount));
    }

    @Test
    public void goodsReceivedSendsTheStatusOffTheMainThread() {
        signInAndSync();
        List<Runnable> background = new ArrayList<Runnable>();
        // Holding tasks in a list shows whether the click sends its request on the main thread or
        // hands it to the executor.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        OrderDetailsActivity details = open("1", "Goods in transit");
        details.findViewById(R.id.GoodsReceived).performClick();
        idle();
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_itemGoodsReceived).getVisibility());
        // Exactly one task is held and the block is still shown, so nothing has been sent yet;
        // running the task by hand brings the toast.
        assertEquals(1, background.size());
        background.get(0).run();
        idle();
        assertEquals("Status Changed to Delivered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodsReceivedReportsTheDeliveryWithTheStoredPosition() {
        signInAndSync();
        // These PREFS floats are the position the delivered request sends.
        prefs().edit().putFloat("previousLatitude", 0.3136f).putFloat("previousLongitude", 32.5811f).commit();
        OrderDetailsActivity details = open("1", "Goods in transit");
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_itemGoodsReceived).getVisibility());

        details.findViewById(R.id.GoodsReceived).performClick();
        idle();
        assertEquals("Status Changed to Delivered", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, details.findViewById(R.id.ll_itemGoodsReceived).getVisibility());
        // The request is logged under the tag "Common"; the last entry is the delivered update,
        // with lon before lat.
        String sent = ShadowLog.getLogsForTag("Common").get(ShadowLog.getLogsForTag("Common").size() - 1).msg;
        assertTrue(sent, sent.contains("type=upddelivered") && sent.contains("order_id=1&lon=32.5811&lat=0.3136"));

        // The app's next sync brings the server's new state back.
        OrderActivity orders = launch(OrderActivity.class);
        // The sync menu item starts Syncdb, and launching it runs the sync; a fresh history then
        // shows the updated status.
        shadowOf(orders).clickMenuItem(R.id.action_sync);
        launch(Syncdb.class, nextStarted());
        String row = texts(rowWith(launch(OrderActivity.class).findViewById(R.id.recyclerview_order_details), "ORD000001"));
        assertTrue(row, row.contains("Delivered"));
    }
}
