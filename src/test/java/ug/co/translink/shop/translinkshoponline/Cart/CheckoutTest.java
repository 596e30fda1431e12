/*
 * Walks checkout with a seeded, synced session. MyCart_Address shows the chosen customer's credit
 * figures and invoices, plus a status message that weighs the cart total, and proceed stores that
 * customer's id in PREFS "address_id" before starting MyCart_Delivery. MyCart_AddAddress adds a
 * customer locally, and it opens by itself, once, when no customer is stored. MyCart_Delivery
 * posts the order to the stub server, texts the customer, empties the cart, opens the order's
 * details and remembers the spinner choices. A reply that lacks an order id restores the proceed
 * button, and an error reply queues the order in "synccart". The tall-screen qualifier keeps every
 * list row laid out, so texts and rowWith see them all.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.R;

/** Checkout steps 2 and 3: the customer (MyCart_Address, MyCart_AddAddress) and delivery/payment (MyCart_Delivery). */
@Config(qualifiers = "h2000dp")
public class CheckoutTest extends AppTest {

    /**
     * setSelection alone only posts the selection callback; idle runs it, so the screen's listener
     * has updated its fields before the assertions.
     */
    private static void select(android.app.Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        idle();
    }

    @Test
    public void addressShowsTheChosenCustomersCreditAndProceedStoresIt() {
        signInAndSync();
        addToCart("Cleaning Supplies", "Floor Cleaner", 2);
        MyCart_Address address = launch(MyCart_Address.class);
        // Captured before the spinner changes, for the first customer's invoice check.
        String shown = texts(address.getWindow().getDecorView());
        assertEquals("Kato General Stores", ((Spinner) address.findViewById(R.id.spinner)).getSelectedItem());
        assertEquals("Ugx 2,000,000", text(address, R.id.txCreditLimit));
        assertEquals("Ugx 470,000", text(address, R.id.txOutStanding));
        assertEquals("30", text(address, R.id.txCreditTerm));
        assertEquals("Pay within 30 days", text(address, R.id.txPaymentTerms));
        assertEquals("Customer is having Outstanding.", text(address, R.id.msgStatus));
        assertTrue(shown, shown.contains("INV-5001") && shown.contains("INV-5002"));

        // Position 1 is the customer whose id, 102, proceed stores below; its figures and invoices
        // replace the first customer's.
        select(address, R.id.spinner, 1);
        shown = texts(address.getWindow().getDecorView());
        assertEquals("Ugx 1,500,000", text(address, R.id.txCreditLimit));
        assertTrue(shown, shown.contains("INV-5003") && !shown.contains("INV-5001"));

        address.findViewById(R.id.proceed).performClick();
        assertEquals("102", prefs().getString("address_id", ""));
        assertEquals(MyCart_Delivery.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void statusMessageWeighsTheOrderTotalAgainstTheCustomersLimits() {
        signInAndSync();
        addToCart("Cooking Oil", "Vegetable Oil", 10);   // 420,000, nothing saved
        MyCart_Address address = launch(MyCart_Address.class);

        select(address, R.id.spinner, 1);                // Mbabazi: order limit 400,000
        // All three selections weigh the same 420,000 total, which exceeds the 400,000 order
        // limit, so the message asks for items to be removed.
        assertEquals("Customer Order is More than avaibale Credit Limit, please remove some items.", text(address, R.id.msgStatus));
        select(address, R.id.spinner, 2);                // Ssebuufu: cash only
        assertEquals("Customer have no Credit Limit.", text(address, R.id.msgStatus));
    }

    @Test
    public void addAddressOpensTheFormWhoseCustomerShowsOnReturn() {
        signInAndSync();
        // The controller is kept instead of using launch, so the same MyCart_Address instance can
        // be paused and resumed as if the user came back from the form.
        ActivityController<MyCart_Address> controller = Robolectric.buildActivity(MyCart_Address.class).setup();
        idle();
        shadowOf(controller.get()).clickMenuItem(R.id.add_address);
        MyCart_AddAddress form = launch(MyCart_AddAddress.class, nextStarted());
        ((EditText) form.findViewById(R.id.customer_name)).setText("Walk-in Kiosk");
        ((EditText) form.findViewById(R.id.phone)).setText("0772100999");
        form.findViewById(R.id.save_address).performClick();
        // Saving finishes the form, which is the user's way back to the address step.
        assertTrue(form.isFinishing());

        // Resuming must reload the customers. The three synced ones fill positions 0 to 2, so the
        // new one appears at position 3.
        controller.pause().resume();
        idle();
        Spinner spinner = (Spinner) controller.get().findViewById(R.id.spinner);
        assertEquals("Walk-in Kiosk", spinner.getAdapter().getItem(3));
    }

    @Test
    public void anEmptyCustomerListOpensAddAddress() {
        signIn("rep@example.com", "secret123");            // not synced: no customers yet
        shadowOf(app).clearNextStartedActivities();
        launch(MyCart_Address.class);
        // With no stored customer the address step has nothing to offer, so it starts the form at
        // once.
        assertEquals(MyCart_AddAddress.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anEmptyCustomerListOpensAddAddressOnceNotOnEachReturn() {
        signIn("rep@example.com", "secret123");
        shadowOf(app).clearNextStartedActivities();
        ActivityController<MyCart_Address> controller = Robolectric.buildActivity(MyCart_Address.class).setup();
        idle();
        assertEquals(MyCart_AddAddress.class.getName(), nextStarted().getComponent().getClassName());
        controller.pause().resume();                       // back from the form without a customer
        idle();
        // The form may open only on first creation; null here shows that resuming started nothing.
        assertNull(nextStarted());
    }

    @Test
    public void deliveryPlacesTheOrderTextsTheOutstandingAndRemembersTheChoices() {
        signInAndSync();
        addToCart("Cleaning Supplies", "Floor Cleaner", 2);
        launch(MyCart_Address.class).findViewById(R.id.proceed).performClick();
        MyCart_Delivery delivery = launch(MyCart_Delivery.class);
        select(delivery, R.id.spinner, 1);                 // depot pick-up
        select(delivery, R.id.spinner_payment, 1);         // cash on delivery
        delivery.findViewById(R.id.proceed).performClick();
        idle();

        // The stub's reply carries order id 3, which the toast shows and which is passed to the
        // details screen below.
        assertEquals("Order Submitted (3)", ShadowToast.getTextOfLatestToast());
        // This customer has 470,000 outstanding, the figure shown on the address step, so the
        // phone gets a reminder instead of a confirmation.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("0772100101", sms.getDestinationAddress());
        assertEquals("Dear Kato General Stores, Thanks for doing business with Nordvale. You have pending outstanding of Ugx 470,000, Please let us know if have already paid.", sms.getText());
        // The cart is emptied to "" rather than removed, hence the "x" default.
        assertEquals("", prefs().getString("cart", "x"));
        Intent next = nextStarted();
        while (!next.getComponent().getClassName().equals(OrderDetailsActivity.class.getName())) next = nextStarted();
        assertEquals("3", next.getStringExtra("order_id"));
        OrderDetailsActivity details = launch(OrderDetailsActivity.class, next);
        assertEquals("Pickup from Acme Ltd", text(details, R.id.txCarrier));
        assertEquals("Cash on Delivery", text(details, R.id.txPaymentMethod));
        // 2 x 8,000 = 16,000.
        assertEquals("Ugx 16,000", text(details, R.id.total_amount));

        // A fresh delivery screen must restore position 1 in both spinners from what the order
        // stored.
        MyCart_Delivery again = launch(MyCart_Delivery.class);
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner_payment)).getSelectedItemPosition());
    }

    @Test
    public void anOrderForACustomerWithNothingOutstandingTextsTheConfirmation() {
        signInAndSync();
        // Customer 103 and a payment choice are written straight to PREFS, skipping the address
        // step; the cart is the same single line.
        prefs().edit().putString("address_id", "103").putString("payment_id", "1")
                .putString("cart", "[{\"id\":\"4\",\"qty\":\"2\",\"aid\":\"\",\"sps\":\"8000\",\"price\":\"9000\"}]").commit();
        launch(MyCart_Delivery.class).findViewById(R.id.proceed).performClick();
        idle();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("0772100103", sms.getDestinationAddress());
        // With nothing outstanding the text confirms the order instead, giving 2 x 8,000 as the
        // order value.
        assertEquals("Dear Ssebuufu Traders, Thanks for ordering with Nordvale  For: Paul Ssebuufu, Order Value:Ugx 16,000, Pls keep your cash ready.", sms.getText());
    }

    /**
     * Sets up a session and a cart for customer 101 and stops at the delivery screen, before
     * proceed is clicked.
     */
    private MyCart_Delivery orderTwoFloorCleaners() {
        signInAndSync();
        prefs().edit().putString("address_id", "101")
                .putString("cart", "[{\"id\":\"4\",\"qty\":\"2\",\"aid\":\"\",\"sps\":\"8000\",\"price\":\"9000\"}]").commit();
        return launch(MyCart_Delivery.class);
    }

    @Test
    public void aReplyWithoutTheOrderIdGivesTheProceedButtonBack() throws Exception {
        MyCart_Delivery delivery = orderTwoFloorCleaners();
        // Frees the port so a plain JDK server can answer in the stub's place.
        server.stop();
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8089), 0);
        busy.createContext("/", ex -> {
            // The content length of 4 matches the four bytes written, and the body has no order
            // id.
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write("Busy".getBytes());
            ex.close();
        });
        busy.start();
        try {
            delivery.findViewById(R.id.proceed).performClick();
            idle();
        } finally {
            // Stopped in finally so the port is freed even if the click throws; stopServer will
            // later stop the already stopped stub again.
            busy.stop(0);
        }
        assertEquals("Please Connect to internet and submit again.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The button comes back and the progress bar hides, so the user can submit again.
        assertEquals(View.VISIBLE, delivery.findViewById(R.id.proceed).getVisibility());
        assertEquals(View.GONE, delivery.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void anOrderTheServerAnswersErrorIsQueuedOffline() {
        signInAndSync();
        // The customer is saved without a phone, and the server does not know it, which makes the
        // server answer with an error.
        MyCart_AddAddress form = launch(MyCart_AddAddress.class);  // a customer the server does not know
        ((EditText) form.findViewById(R.id.customer_name)).setText("Walk-in Kiosk");
        form.findViewById(R.id.save_address).performClick();
        addToCart("Cleaning Supplies", "Floor Cleaner", 2);
        MyCart_Address address = launch(MyCart_Address.class);
        // Position 3 is the new local customer, after the three synced ones; the queued URL shows
        // it was given address 104.
        select(address, R.id.spinner, 3);
        address.findViewById(R.id.proceed).performClick();
        shadowOf(app).clearNextStartedActivities();

        launch(MyCart_Delivery.class).findViewById(R.id.proceed).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("NO INTERNET CONNECTION!!", shadowOf(dialog).getTitle().toString());
        String queued = prefs().getString("synccart", "");
        // The queue holds the request URL with its customer, address and line parameters, ready
        // for a later sync to resend.
        assertTrue(queued, queued.contains("set_order.php?customer=1&address=104") && queued.contains("pid=4&qty=2"));
        assertEquals("", prefs().getString("cart", "x"));
        // The dialog's neutral button leads back to Home.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
