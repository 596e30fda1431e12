/*
 * Reaches ProductDetailActivity the way a user does. detail() opens the list with an empty
 * "sub_cat_id" and the "Cleaning Supplies" name, taps Floor Cleaner's name and launches the intent
 * that tap started. The tests check the page text and show that plus and minus rewrite the "cart"
 * preference at once. They follow that line through MyCart, MyCart_Address and MyCart_Delivery to
 * a submitted order with an emptied cart. They also cover an empty quantity field and the maximum
 * quantity.
 */
package ug.co.translink.shop.translinkshoponline.Product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.Cart.MyCart;
import ug.co.translink.shop.translinkshoponline.Cart.MyCart_Address;
import ug.co.translink.shop.translinkshoponline.Cart.MyCart_Delivery;
import ug.co.translink.shop.translinkshoponline.R;

/** A tap on a product's name in its list opens it; its quantity goes straight to the cart and on through checkout. */
public class ProductDetailActivityTest extends AppTest {

    private ProductDetailActivity detail() {
        signInAndSync();
        // rowWith finds the list row by its product name; the click goes on the name view itself,
        // since the name is what opens the detail.
        View list = launch(Category_wise_products.class, new Intent(app, Category_wise_products.class)
                .putExtra("sub_cat_id", "").putExtra("sub_category", "Cleaning Supplies")).findViewById(R.id.recyclerview_products);
        rowWith(list, "Floor Cleaner 1L").findViewById(R.id.product_name).performClick();
        // Launching the captured intent carries the list's extras into the detail screen, as the
        // real start would.
        return launch(ProductDetailActivity.class, nextStarted());
    }

    @Test
    public void showsTheProductAndItsQuantityGoesThroughCheckout() throws Exception {
        ProductDetailActivity screen = detail();
        String shown = texts(screen.findViewById(R.id.product_page));
        assertTrue(shown, shown.contains("Floor Cleaner 1L\nFloor Cleaner 1L (bottle=1pcs)\nIn Stock\n"));
        // 9,000 list minus 8,000 selling gives the 1,000 saving; 1,000 / 9,000 ≈ 11.1 %, shown as
        // "(11 %)".
        assertTrue(shown, shown.contains("Ugx 9,000") && shown.contains("Ugx 8,000") && shown.contains("Ugx 1,000") && shown.contains("(11 %)"));

        screen.findViewById(R.id.add).performClick();
        screen.findViewById(R.id.add).performClick();
        screen.findViewById(R.id.remove).performClick();
        assertEquals("1", text(screen, R.id.product_qty));
        // The cart preference holds a JSON array string; the only line is product id 4, with "sps"
        // equal to the 8,000 selling price written as the double 8000.0.
        JSONObject line = new JSONArray(prefs().getString("cart", "")).getJSONObject(0);
        assertEquals("4", line.getString("id"));
        assertEquals("1", line.getString("qty"));
        assertEquals("8000.0", line.getString("sps"));

        // Each checkout screen is launched from the intent its predecessor started, so this chain
        // fails if any proceed button starts something else.
        shadowOf(screen).clickMenuItem(R.id.cart);
        MyCart cart = launch(MyCart.class, nextStarted());
        shown = texts(cart.findViewById(R.id.recyclerview_item_products));
        assertTrue(shown, shown.contains("Floor Cleaner 1L\n") && !shown.contains("null"));
        assertEquals("Ugx 8,000", text(cart, R.id.total_amount));
        cart.findViewById(R.id.proceed).performClick();
        launch(MyCart_Address.class, nextStarted()).findViewById(R.id.proceed).performClick();
        launch(MyCart_Delivery.class, nextStarted()).findViewById(R.id.proceed).performClick();
        idle();
        // idle lets the submission finish before the toast is read.
        assertEquals("Order Submitted (3)", ShadowToast.getTextOfLatestToast());
        // After submitting, the cart is the empty string rather than absent; the "x" default would
        // show a removed key.
        assertEquals("", prefs().getString("cart", "x"));
    }

    @Test
    public void clearedQuantityCountsAsZeroForTheButtons() {
        ProductDetailActivity screen = detail();
        ((TextView) screen.findViewById(R.id.product_qty)).setText("");
        // Empty text counts as 0, so remove leaves it at 0 and does not go negative, and add from
        // empty gives 1.
        screen.findViewById(R.id.remove).performClick();
        assertEquals("0", text(screen, R.id.product_qty));
        ((TextView) screen.findViewById(R.id.product_qty)).setText("");
        screen.findViewById(R.id.add).performClick();
        assertEquals("1", text(screen, R.id.product_qty));
    }

    @Test
    public void quantityStopsAtTheMaximum() throws Exception {
        ProductDetailActivity screen = detail();
        ((TextView) screen.findViewById(R.id.product_qty)).setText("35");
        screen.findViewById(R.id.add).performClick();
        assertEquals("No More Quantity Allowed.", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.product_qty)).setText("36");
        assertEquals("Invalid Quantity", ShadowToast.getTextOfLatestToast());
        assertEquals("35", new JSONArray(prefs().getString("cart", "")).getJSONObject(0).getString("qty"));
    }
}
