/*
 * Exercises Category_wise_products, the product list opened with "sub_cat_id" and "sub_category"
 * extras. The helper list signs in, syncs seed data and launches the screen. row and names read
 * the RecyclerView's laid-out children, which relies on the 3000dp-high qualifier so every row is
 * bound at once. tap checks a control is visible before clicking it and idling, and cartLine reads
 * the cart back from the "cart" preference as JSON. The tests cover the title count, row contents,
 * plus/minus writes in unit and case mode, the count reported to the screen, an empty quantity and
 * the image dialog.
 */
package ug.co.translink.shop.translinkshoponline.Product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.R;

/** The product list for a sub-category, the full range and the offers; quantities go to the cart. */
@Config(qualifiers = "w400dp-h3000dp")
public class CategoryWiseProductsTest extends AppTest {

    /**
     * Every test needs the synced seed products, so signing in and syncing always come before the
     * launch.
     */
    private Category_wise_products list(String subCatId, String subCategory) {
        signInAndSync();
        return launch(Category_wise_products.class, new Intent(app, Category_wise_products.class)
                .putExtra("sub_cat_id", subCatId).putExtra("sub_category", subCategory));
    }

    /**
     * Only searches children currently attached to the RecyclerView; a row not laid out is
     * reported by the AssertionError naming the missing product.
     */
    private static View row(Category_wise_products screen, String name) {
        RecyclerView rows = screen.findViewById(R.id.recyclerview_products);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.product_name)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Bounded by the adapter's item count but reads child views, so it works only while every item
     * has a bound child, which the tall window guarantees.
     */
    private static String names(Category_wise_products screen) {
        RecyclerView rows = screen.findViewById(R.id.recyclerview_products);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            out.append(((TextView) rows.getChildAt(i).findViewById(R.id.product_name)).getText()).append('\n');
        }
        return out.toString();
    }

    /**
     * The isShown check makes a tap on a hidden control, such as the case choice on a row without
     * one, fail instead of clicking silently.
     */
    private static void tap(View row, int id) {
        View view = row.findViewById(id);
        assertTrue(view.isShown());
        view.performClick();
        idle();
    }

    /**
     * A missing "cart" preference parses as the empty array "[]", so the result is null both for
     * an empty cart and for an absent id; the first line with a matching id wins.
     */
    private JSONObject cartLine(String id) throws Exception {
        JSONArray cart = new JSONArray(prefs().getString("cart", "[]"));
        for (int i = 0; i < cart.length(); i++) {
            if (cart.getJSONObject(i).getString("id").equals(id)) return cart.getJSONObject(i);
        }
        return null;
    }

    @Test
    public void subCategoryRowsShowBrandStockPricesSavingAndUnitCaseChoice() {
        Category_wise_products screen = list("11", "Soaps & Detergents");
        // The title prefixes the number of listed products in parentheses: three rows here give
        // "(3)".
        assertEquals("(3)Soaps & Detergents", screen.getSupportActionBar().getTitle().toString());
        assertEquals("Bar Soap 800g\nBathing Soap 100g\nWashing Powder 500g\n", names(screen));
        // The out-of-stock row shows its price line followed by zero amounts and a zero quantity,
        // with no unit or case choice among its texts.
        assertEquals("Household\nSoaps & Detergents\nBar Soap 800g\nClearskin\nBar Soap 800g (box=1pcs)\nOut of Stock\n"
                + "Ugx 5,000\nUgx 0\n0\nUgx 0\n", texts(row(screen, "Bar Soap 800g")));
        // Worked numbers for the discounted row: 2,500 list minus 2,200 selling gives the 300
        // saving, 300 / 2,500 = 12 % off, and a case of 12 pieces at 2,500 each gives 30,000.
        assertEquals("Bathing Soap 100g\nClearskin\nIn Stock\nUgx 2,500\nUgx 2,200\n12 %   OFF\nUgx 300\n"
                + "Pcs: Ugx 2,500 (MOQ - 12 Pcs)\ncase (12 Pcs): Ugx 30,000\n0\nPcs\nUgx 0\n", texts(row(screen, "Bathing Soap 100g")));
    }

    @Test
    public void fullProductListShowsEveryProductAndOffersOnlyTheDiscountedOnes() {
        // Id "0" with the name "Full Product List" lists all eight seed products.
        Category_wise_products screen = list("0", "Full Product List");
        assertEquals("(8)Full Product List", screen.getSupportActionBar().getTitle().toString());
        assertEquals("Sunflower Oil 1L\nVegetable Oil 5L\nMango Juice 300ml\nFloor Cleaner 1L\nScouring Pads 3 pack\n"
                + "Bar Soap 800g\nBathing Soap 100g\nWashing Powder 500g\n", names(screen));

        // The same id "0" with the name "Offers" lists only the three discounted products, so the
        // name and not the id chooses this mode.
        Category_wise_products offers = launch(Category_wise_products.class, new Intent(app, Category_wise_products.class)
                .putExtra("sub_cat_id", "0").putExtra("sub_category", "Offers"));
        assertEquals("(3)Offers", offers.getSupportActionBar().getTitle().toString());
        assertEquals("Sunflower Oil 1L\nFloor Cleaner 1L\nBathing Soap 100g\n", names(offers));
        // On the Offers screen the fifth child of the space group is the one marked selected.
        assertTrue(((ViewGroup) offers.findViewById(R.id.space)).getChildAt(4).isSelected());
    }

    @Test
    public void plusAndMinusWriteTheCart() throws Exception {
        Category_wise_products screen = list("0", "Full Product List");
        View cleaner = row(screen, "Floor Cleaner 1L");
        // Add, add, remove nets one unit, and the total 8,000 is 1 × the 8,000 selling price; the
        // cart line for id "4" must already hold that quantity.
        tap(cleaner, R.id.add);
        tap(cleaner, R.id.add);
        tap(cleaner, R.id.remove);
        assertEquals("1", ((TextView) cleaner.findViewById(R.id.product_qty)).getText().toString());
        assertEquals("Ugx 8,000", ((TextView) cleaner.findViewById(R.id.total_amount)).getText().toString());
        assertEquals("1", cartLine("4").getString("qty"));

        View pads = row(screen, "Scouring Pads 3 pack");
        tap(pads, R.id.add);
        // In pieces mode the first add jumps straight to 24, not 1.
        assertEquals("24", ((TextView) pads.findViewById(R.id.product_qty)).getText().toString());
        tap(pads, R.id.remove);
        // One remove from 24 drops the line from the cart entirely, so cartLine returns null.
        assertEquals(null, cartLine("5"));
        // After switching to the case choice, add starts from 1 and the line's "aid" records the
        // chosen option; one case totals 34,000.
        tap(pads, R.id.radioButton1);
        tap(pads, R.id.add);
        assertEquals("1", cartLine("5").getString("qty"));
        assertEquals("52", cartLine("5").getString("aid"));
        assertEquals("Ugx 34,000", ((TextView) pads.findViewById(R.id.total_amount)).getText().toString());

        tap(row(screen, "Bar Soap 800g"), R.id.add);
        // The out-of-stock row refuses any add and shows this toast.
        assertEquals("No More Quantity Allowed.", ShadowToast.getTextOfLatestToast());

    }

    @Test
    public void aNewLineAddsItsQuantityToTheCountTheScreenIsTold() {
        Category_wise_products screen = list("0", "Full Product List");
        tap(row(screen, "Floor Cleaner 1L"), R.id.add);
        row(screen, "Sunflower Oil 1L").findViewById(R.id.add).performClick();
        // Each new cart line adds its quantity to cartCount: 1 for the cleaner plus 1 for the oil
        // gives 2. The second click is not idled, so the count is updated without waiting for the
        // looper.
        assertEquals(2, screen.cartCount);
    }

    @Test
    public void choosingCasesWithAClearedQuantityShowsNoTotal() {
        View soap = row(list("11", "Soaps & Detergents"), "Bathing Soap 100g");
        ((TextView) soap.findViewById(R.id.product_qty)).setText("");
        tap(soap, R.id.radioButton1);
        assertEquals("Ugx 0", ((TextView) soap.findViewById(R.id.total_amount)).getText().toString());
    }

    @Test
    public void tappingTheImageOpensTheLargeImageDialog() {
        Category_wise_products screen = list("21", "Cooking Oil");
        // Tapping the product image opens a dialog that must be showing and contain the R.id.image
        // view.
        row(screen, "Sunflower Oil 1L").findViewById(R.id.product_img).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.image));
    }
}
