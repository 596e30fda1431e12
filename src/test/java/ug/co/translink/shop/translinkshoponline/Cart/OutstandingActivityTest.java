/*
 * Checks the unpaid-bills screens against the synced test server: the rows and period-cell colours
 * of the full list, a search run through the adapter's Filter in its two steps, and the
 * per-customer screen that a tapped bill opens. Each test signs in and syncs first, launches the
 * list screen and finds rows by bill number. The detail screen is launched from the intent the tap
 * started, so the tap must come before nextStarted.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.R;

/** OutstandingActivity (all unpaid bills) and OutstandingDetailActivity (one customer's). */
public class OutstandingActivityTest extends AppTest {

    /**
     * Reads the background colour of the period cell in the row that holds the given bill. The
     * cast to ColorDrawable means any other background fails with ClassCastException.
     */
    private int periodColour(View list, String bill) {
        return ((ColorDrawable) rowWith(list, bill).findViewById(R.id.txPeriod).getBackground()).getColor();
    }

    /** A search as Filter runs it: matching on its worker thread, then publishing on the UI thread; the rows shown after. */
    private static int search(View list, String query) throws Exception {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        Filter filter = ((Filterable) adapter).getFilter();
        // performFiltering and publishResults are protected, so they are reached by reflection.
        // The second is looked up by the first's return type, FilterResults.
        Method matching = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        Method publishing = Filter.class.getDeclaredMethod("publishResults", CharSequence.class, matching.getReturnType());
        matching.setAccessible(true);
        publishing.setAccessible(true);
        // Counting rows before and after matching proves that the match step alone leaves the
        // shown rows untouched; only publishing may change them.
        int shown = adapter.getItemCount();
        Object results = matching.invoke(filter, query);
        assertEquals(shown, adapter.getItemCount());
        publishing.invoke(filter, query, results);
        return adapter.getItemCount();
    }

    @Test
    public void listsEveryUnpaidBillColouredByTheServersColour() {
        signInAndSync();
        View list = launch(OutstandingActivity.class).findViewById(R.id.recyclerview_order_details);
        String overdue = texts(rowWith(list, "INV-5001"));
        // The bill date is not fixed: the row must show the day 45 days before today, in
        // dd/MM/yyyy form.
        String date = LocalDate.now().minusDays(45).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertTrue(overdue, overdue.contains("Kato General Stores\n5001\nINV-5001\n" + date + "\nUgx 350,000\n15 Days"));
        String shown = texts(list);
        assertTrue(shown, shown.contains("INV-5002") && shown.contains("Mbabazi Supermarket") && shown.contains("INV-5003\n")
                && shown.contains("Ugx 80,000\n6 Days"));
        // Each period cell must carry the app colour resource paired with the colour the server
        // sent for that bill.
        assertEquals(app.getResources().getColor(R.color.coral), periodColour(list, "INV-5001"));       // server: #f3904a
        assertEquals(app.getResources().getColor(R.color.md_green_600), periodColour(list, "INV-5002")); // server: #4ae247
    }

    @Test
    public void searchingBillsChangesTheShownRowsOnlyWhenTheResultsArePublished() throws Exception {
        signInAndSync();
        View all = launch(OutstandingActivity.class).findViewById(R.id.recyclerview_order_details);
        // Opening the detail screen gives a second list to search, one that holds only the tapped
        // bill's customer.
        rowWith(all, "INV-5003").findViewById(R.id.order_history_cart).performClick();
        View customers = launch(OutstandingDetailActivity.class, nextStarted()).findViewById(R.id.recyclerview_order_details);
        // In the full list one row matches the first query. In the detail list the other
        // customer's name matches nothing, so the count drops to 0.
        assertEquals(1, search(all, "mbabazi"));
        assertEquals(0, search(customers, "kato"));
    }

    @Test
    public void tappingABillOpensItsCustomersBills() {
        signInAndSync();
        rowWith(launch(OutstandingActivity.class).findViewById(R.id.recyclerview_order_details), "INV-5003")
                .findViewById(R.id.order_history_cart).performClick();
        OutstandingDetailActivity detail = launch(OutstandingDetailActivity.class, nextStarted());
        String shown = texts(detail.findViewById(R.id.recyclerview_order_details));
        assertTrue(shown, shown.contains("Mbabazi Supermarket") && shown.contains("INV-5003") && shown.contains("Ugx 80,000"));
        // Bills of other customers must be absent from the list, not merely further down it.
        assertTrue(shown, !shown.contains("INV-5001") && !shown.contains("INV-5002"));
        shown = texts(detail.getWindow().getDecorView());
        // The window text, which covers more than the list, must carry the customer name and the
        // summary figures in exactly this order.
        assertTrue(shown, shown.contains("Mbabazi Supermarket\nUgx 1,500,000\nUgx 80,000\n14\nUgx 400,000\n"));
    }
}
