package ug.co.translink.shop.translinkshoponline.Product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.R;

/** One product started with its p_* extras; its quantity goes straight to the cart. */
public class ProductDetailActivityTest extends AppTest {

    private ProductDetailActivity detail() {
        signInAndSync();
        return launch(ProductDetailActivity.class, new Intent(app, ProductDetailActivity.class)
                .putExtra("p_id", "4").putExtra("p_name", "Floor Cleaner 1L").putExtra("p_desc", "Floor Cleaner 1L (bottle=1pcs)")
                .putExtra("p_stockstatus", "In Stock").putExtra("p_discountper", "11 %").putExtra("p_discountperi", 11)
                .putExtra("p_mrp", "Ugx 9,000").putExtra("p_mrpd", 9000d).putExtra("p_selling_price", "Ugx 8,000")
                .putExtra("p_selling_priced", 8000d).putExtra("p_saved", "Ugx 1,000").putExtra("p_maxqty", 2)
                .putExtra("p_img_path", "http://127.0.0.1:8089/img/p/4-home_default.jpg"));
    }

    private static String text(ProductDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProductAndWritesQuantityChangesToTheCart() throws Exception {
        ProductDetailActivity screen = detail();
        String shown = texts(screen.findViewById(R.id.product_page));
        assertTrue(shown, shown.contains("Floor Cleaner 1L\nFloor Cleaner 1L (bottle=1pcs)\nIn Stock\n"));
        assertTrue(shown, shown.contains("Ugx 9,000") && shown.contains("Ugx 8,000") && shown.contains("Ugx 1,000") && shown.contains("(11 %)"));

        screen.findViewById(R.id.add).performClick();
        screen.findViewById(R.id.add).performClick();
        screen.findViewById(R.id.remove).performClick();
        assertEquals("1", text(screen, R.id.product_qty));
        JSONObject line = new JSONArray(prefs().getString("cart", "")).getJSONObject(0);
        assertEquals("4", line.getString("id"));
        assertEquals("1", line.getString("qty"));
        assertEquals("8000.0", line.getString("sps"));
    }

    @Test
    public void quantityStopsAtTheMaximum() throws Exception {
        ProductDetailActivity screen = detail();
        for (int i = 0; i < 3; i++) screen.findViewById(R.id.add).performClick();
        assertEquals("2", text(screen, R.id.product_qty));
        assertEquals("No More Quantity Allowed.", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.product_qty)).setText("5");
        assertEquals("Invalid Quantity", ShadowToast.getTextOfLatestToast());
        assertEquals("2", new JSONArray(prefs().getString("cart", "")).getJSONObject(0).getString("qty"));
    }
}
