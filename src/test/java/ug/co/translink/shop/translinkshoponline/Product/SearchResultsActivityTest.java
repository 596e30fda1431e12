/*
 * Checks SearchResultsActivity, which lists products whose name, description, brand or category
 * contain the query passed as "search_text". names reads product names from the rows the adapter
 * binds, with the tall window keeping every row laid out. One test runs a query per field and
 * checks exact rows and order. The other keeps a single activity and sends it new ACTION_SEARCH
 * intents, so the empty panel and the list must swap in both directions.
 */
package ug.co.translink.shop.translinkshoponline.Product;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.R;

/** Search results: the products whose name, description, brand or category hold the query. */
@Config(qualifiers = "w400dp-h3000dp")
public class SearchResultsActivityTest extends AppTest {

    private SearchResultsActivity search(String text) {
        return launch(SearchResultsActivity.class, new Intent(app, SearchResultsActivity.class).putExtra("search_text", text));
    }

    /**
     * The adapter null check makes a RecyclerView with no adapter read as no rows instead of
     * throwing.
     */
    private static String names(SearchResultsActivity screen) {
        RecyclerView rows = screen.findViewById(R.id.recyclerview_products);
        StringBuilder out = new StringBuilder();
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
            out.append(((TextView) rows.getChildAt(i).findViewById(R.id.product_name)).getText()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void matchesNameDescriptionBrandOrCategory() {
        signInAndSync();
        // Each query must return exactly these rows in this order; a wider or narrower match fails
        // the string comparison.
        assertEquals("Bar Soap 800g\n", names(search("Bar")));
        assertEquals("Vegetable Oil 5L\n", names(search("jerrycan")));
        assertEquals("Floor Cleaner 1L\nScouring Pads 3 pack\n", names(search("Shinex")));
        assertEquals("Sunflower Oil 1L\nVegetable Oil 5L\nMango Juice 300ml\n", names(search("Beverages")));
        SearchResultsActivity screen = search("Drinks");
        assertEquals("Mango Juice 300ml\n", names(screen));
        // With matches present, the empty panel stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void queryMatchingNothingShowsTheEmptyPanelInPlaceOfTheList() {
        signInAndSync();
        // setup() takes the activity through create, start and resume; holding the controller lets
        // newIntent deliver later searches to this same instance.
        ActivityController<SearchResultsActivity> controller = Robolectric.buildActivity(SearchResultsActivity.class,
                new Intent(app, SearchResultsActivity.class).putExtra("search_text", "Bar")).setup();
        SearchResultsActivity screen = controller.get();
        // "bicycle" matches nothing, so the empty panel must show and the product list must be
        // hidden.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "bicycle"));
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_products).getVisibility());

        // A matching query afterwards must flip both views back and fill the list again.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Shinex"));
        idle();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("Floor Cleaner 1L\nScouring Pads 3 pack\n", names(screen));
    }
}
