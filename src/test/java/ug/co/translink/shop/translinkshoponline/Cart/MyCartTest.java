/*
 * MyCart's lines come from PREFS "cart", a JSON array that addToCart's "+" clicks write and that
 * CartStore reads back; the screen's CartAdapter changes the same store. Tests click +, − and
 * delete on rows found by name, then check both the shown totals and what was stored.
 * openCartStoring first rewrites one field of a stored line, to see whether edits to the cart keep
 * it. Worked figures: 2 x 8,000 + 1 x 9,000 = 25,000 total, and (9,000 − 8,000) x 2 + (9,500 −
 * 9,000) x 1 = 2,500 saved.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.Config;

import app.cart.CartAdapter;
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

    @Test
    public void listsTheLinesWithSavingsAndTotalAndProceedOpensTheAddressStep() {
        MyCart cart = openCart();
        View lines = cart.findViewById(R.id.recyclerview_item_products);
        assertEquals("2", ((TextView) rowWith(lines, "Floor Cleaner 1L").findViewById(R.id.product_qty)).getText().toString());
        assertEquals("1", ((TextView) rowWith(lines, "Sunflower Oil 1L").findViewById(R.id.product_qty)).getText().toString());
        assertEquals("Ugx 2,500", text(cart, R.id.total_discount));
        assertEquals("Ugx 25,000", text(cart, R.id.total_amount));

        // proceed starts the address step.
        cart.findViewById(R.id.proceed).performClick();
        assertEquals(MyCart_Address.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** MyCart over a stored floor cleaner (2) and sunflower oil (1) line, one field of one line stored as value. */
    private MyCart openCartStoring(int line, String field, String value) throws Exception {
        signInAndSync();
        addToCart("Cleaning Supplies", "Floor Cleaner", 2);
        addToCart("Cooking Oil", "Sunflower Oil", 1);
        JSONArray stored = new JSONArray(prefs().getString("cart", ""));
        stored.getJSONObject(line).put(field, value);
        prefs().edit().putString("cart", stored.toString()).commit();
        return launch(MyCart.class);
    }

    @Test
    public void aQuantityClearedAndTypedAgainKeepsTheLinesImage() throws Exception {
        signInAndSync();
        addToCart("Cleaning Supplies", "Floor Cleaner", 2);
        // Read right after addToCart, so the stored image is the one the product list wrote.
        String image = new JSONArray(prefs().getString("cart", "")).getJSONObject(0).getString("imgs");
        assertFalse(image.isEmpty());
        TextView qty = (TextView) rowWith(launch(MyCart.class).findViewById(R.id.recyclerview_item_products), "Floor Cleaner 1L").findViewById(R.id.product_qty);
        // Clearing and then retyping changes the quantity field twice; the stored image must be
        // unchanged after both.
        qty.setText("");
        qty.setText("3");
        assertEquals(image, new JSONArray(prefs().getString("cart", "")).getJSONObject(0).getString("imgs"));
    }

    @Test
    public void aNameWithQuotesStaysReadableWhenItsLineChanges() throws Exception {
        MyCart cart = openCartStoring(0, "name", "Floor Cleaner 1L \"Lemon\"");
        // The quoted part is enough for rowWith to find the line. + then takes the quantity from 2
        // to 3 and rewrites the stored line, whose name must read back with its quotes.
        rowWith(cart.findViewById(R.id.recyclerview_item_products), "Lemon").findViewById(R.id.add).performClick();
        assertEquals(3, new CartStore(cart).getProductQuantity("4"));
        assertEquals("Floor Cleaner 1L \"Lemon\"", new JSONArray(prefs().getString("cart", "")).getJSONObject(0).getString("name"));
    }

    @Test
    public void aLineStoredWithAnUnreadableFieldIsNotDroppedWhenAnotherChanges() throws Exception {
        // An empty qtyconv on the oil line must not make the cart drop that line when the floor
        // cleaner's line is rewritten, so two lines remain.
        MyCart cart = openCartStoring(1, "qtyconv", "");
        rowWith(cart.findViewById(R.id.recyclerview_item_products), "Floor Cleaner 1L").findViewById(R.id.add).performClick();
        assertEquals(2, new CartStore(cart).getItemCount());
    }

    @Test
    public void minusOnAClearedQuantityRemovesTheLineAndItsHolderShowsTheNextLine() {
        MyCart cart = openCart();
        RecyclerView lines = cart.findViewById(R.id.recyclerview_item_products);
        View oil = rowWith(lines, "Sunflower Oil 1L");
        ((TextView) oil.findViewById(R.id.product_qty)).setText("");
        // − on an empty quantity removes the line; product 6 is the sunflower oil.
        oil.findViewById(R.id.remove).performClick();
        idle();
        assertEquals(0, new CartStore(cart).getProductQuantity("6"));
        assertEquals(View.GONE, oil.getVisibility());

        // RecyclerView reuses the removed line's holder for another line
        ((CartAdapter) lines.getAdapter()).onBindViewHolder((CartAdapter.CartItemHolder) lines.getChildViewHolder(oil), 0);
        assertEquals(View.VISIBLE, oil.getVisibility());
    }

    @Test
    public void choosingTheUnitOfALineWithAClearedQuantityShowsNoTotal() {
        signInAndSync();
        addToCart("Soaps & Detergents", "Bathing Soap", 1);
        View soap = rowWith(launch(MyCart.class).findViewById(R.id.recyclerview_item_products), "Bathing Soap 100g");
        ((TextView) soap.findViewById(R.id.product_qty)).setText("");
        // Picking the unit radio button with no quantity totals the line as zero.
        soap.findViewById(R.id.radioButton).performClick();
        assertEquals("Ugx 0", ((TextView) soap.findViewById(R.id.total_amount)).getText().toString());
    }

    @Test
    public void plusMinusAndDeleteChangeTheCart() {
        MyCart cart = openCart();
        View lines = cart.findViewById(R.id.recyclerview_item_products);
        CartStore store = new CartStore(cart);

        rowWith(lines, "Floor Cleaner 1L").findViewById(R.id.add).performClick();
        // 3 x 8,000 + 9,000 = 33,000.
        assertEquals(3, store.getProductQuantity("4"));
        assertEquals("Ugx 33,000", text(cart, R.id.total_amount));

        // − on a quantity of 1 removes the line, leaving 3 x 8,000 = 24,000.
        rowWith(lines, "Sunflower Oil 1L").findViewById(R.id.remove).performClick();
        idle();
        assertEquals(0, store.getProductQuantity("6"));
        assertNull(rowWith(lines, "Sunflower Oil 1L"));
        assertEquals("Ugx 24,000", text(cart, R.id.total_amount));

        // Delete removes the last line whatever its quantity, and the stored cart becomes an empty
        // string.
        rowWith(lines, "Floor Cleaner 1L").findViewById(R.id.product_del).performClick();
        idle();
        assertEquals(0, store.getCartCount());
        assertEquals("Ugx 0", text(cart, R.id.total_amount));
        assertTrue(prefs().getString("cart", "x").isEmpty());
    }
}
