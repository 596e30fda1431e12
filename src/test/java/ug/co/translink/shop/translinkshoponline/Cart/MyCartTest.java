package ug.co.translink.shop.translinkshoponline.Cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import app.cart.CartStore;
import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.R;

/** MyCart, checkout step 1: the cart lines, their totals, and +, − and delete on a line. */
@Config(qualifiers = "h2000dp")
public class MyCartTest extends AppTest {

    private MyCart openCart() {
        signInAndSync();
        addToCart("Cleaning Supplies", "Floor Cleaner", 2);   // 2 x 8,000, list price 9,000
        addToCart("Cooking Oil", "Sunflower Oil", 1);          // 1 x 9,000, list price 9,500
        return launch(MyCart.class);
    }

    private static String text(MyCart cart, int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheLinesWithSavingsAndTotalAndProceedOpensTheAddressStep() {
        MyCart cart = openCart();
        View lines = cart.findViewById(R.id.recyclerview_item_products);
        assertEquals("2", ((TextView) rowWith(lines, "Floor Cleaner 1L").findViewById(R.id.product_qty)).getText().toString());
        assertEquals("1", ((TextView) rowWith(lines, "Sunflower Oil 1L").findViewById(R.id.product_qty)).getText().toString());
        assertEquals("Ugx 2,500", text(cart, R.id.total_discount));
        assertEquals("Ugx 25,000", text(cart, R.id.total_amount));

        cart.findViewById(R.id.proceed).performClick();
        assertEquals(MyCart_Address.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void plusMinusAndDeleteChangeTheCart() {
        MyCart cart = openCart();
        View lines = cart.findViewById(R.id.recyclerview_item_products);
        CartStore store = new CartStore(cart);

        rowWith(lines, "Floor Cleaner 1L").findViewById(R.id.add).performClick();
        assertEquals(3, store.getProductQuantity("4"));
        assertEquals("Ugx 33,000", text(cart, R.id.total_amount));

        rowWith(lines, "Sunflower Oil 1L").findViewById(R.id.remove).performClick();
        idle();
        assertEquals(0, store.getProductQuantity("6"));
        assertNull(rowWith(lines, "Sunflower Oil 1L"));
        assertEquals("Ugx 24,000", text(cart, R.id.total_amount));

        rowWith(lines, "Floor Cleaner 1L").findViewById(R.id.product_del).performClick();
        idle();
        assertEquals(0, store.getCartCount());
        assertEquals("Ugx 0", text(cart, R.id.total_amount));
        assertTrue(prefs().getString("cart", "x").isEmpty());
    }
}
