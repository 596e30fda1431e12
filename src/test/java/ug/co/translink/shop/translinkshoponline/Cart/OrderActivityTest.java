/*
 * Places an order for the first customer (2 x 8,000 = 16,000) through the address and delivery
 * steps, then opens OrderActivity and checks its title. The new ORD000003 row must show its
 * customer, total and status beside the older synced ORD000001. Tapping that row must start
 * OrderDetailsActivity with the order's id and status as extras.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.R;

/** OrderActivity: the order history after an order is placed; a tap opens its details. */
public class OrderActivityTest extends AppTest {

    @Test
    public void historyListsThePlacedOrderAndATapOpensItsDetails() {
        signInAndSync();
        addToCart("Cleaning Supplies", "Floor Cleaner", 2);
        launch(MyCart_Address.class).findViewById(R.id.proceed).performClick();
        launch(MyCart_Delivery.class).findViewById(R.id.proceed).performClick();
        idle();
        // Drops the starts checkout made, so the tap's intent is the next one in the queue.
        shadowOf(app).clearNextStartedActivities();

        OrderActivity orders = launch(OrderActivity.class);
        assertEquals("Order History (2)", orders.getSupportActionBar().getTitle());
        View list = orders.findViewById(R.id.recyclerview_order_details);
        View placed = rowWith(list, "ORD000003");
        String row = texts(placed);
        assertTrue(row, row.contains("Kato General Stores") && row.contains("Ugx 16,000") && row.contains("Processing in progress"));
        assertTrue(texts(list).contains("ORD000001"));

        placed.findViewById(R.id.order).performClick();
        Intent next = nextStarted();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("order_id"));
        assertEquals("Processing in progress", next.getStringExtra("order_Status"));
    }
}
