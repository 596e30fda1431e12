/*
 * Drives the receipt screens against the synced server: the downloaded receipts list, a cheque
 * receipt submitted through the add form, the bill list's view holders after heavy scrolling, and
 * the form's refusal dialogs. Helpers type into fields, confirm the date picker and flatten a
 * spinner's items, so each test reads as the steps a user takes. A submission is checked by its
 * toast, then the started ReceiptsActivity is launched with that exact intent so the new receipt
 * is read back from its list.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cart.OutstandingItem;
import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.R;

/** ReceiptsActivity (receipts downloaded) and ReceiptsAddActivity (record a customer's payment). */
public class ReceiptsAddActivityTest extends AppTest {

    /**
     * Sets the text directly and sends no key events, so only listeners on text changes see the
     * value.
     */
    private static void type(View parent, int id, String value) {
        ((EditText) parent.findViewById(id)).setText(value);
    }

    /**
     * Opens the date picker behind the field and accepts the date it offers with the positive
     * button. It then runs pending work so the field shows the choice.
     */
    private static void pickDate(ReceiptsAddActivity a, int field) {
        a.findViewById(field).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Appends a ';' after every adapter item: three items give "a;b;c;", and an empty adapter
     * gives an empty string.
     */
    private static String items(Spinner spinner) {
        StringBuilder out = new StringBuilder();
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) out.append(adapter.getItem(i)).append(';');
        return out.toString();
    }

    @Test
    public void receiptsListShowsTheDownloadedReceipts() {
        signInAndSync();
        String shown = texts(launch(ReceiptsActivity.class).findViewById(R.id.recyclerview_receipts));
        assertTrue(shown, shown.contains("Mbabazi Supermarket") && shown.contains("INV-4990")
                && shown.contains("Ugx 50,000") && shown.contains("Cash"));
    }

    /** On a phone-sized screen, every field of the form and Submit get room to be filled and tapped. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void submitSendsTheReceiptAndReceiptsShowIt() {
        signInAndSync();
        ReceiptsAddActivity add = launch(ReceiptsAddActivity.class);
        // Before any choice the first customer is selected. The bill list then shows only that
        // customer's bills, so the other customer's bill is missing.
        assertEquals("Kato General Stores", ((Spinner) add.findViewById(R.id.spinner)).getSelectedItem());
        Spinner type = (Spinner) add.findViewById(R.id.PaymentType);
        assertEquals("Cash;Cheque;Mobile Money;", items(type));
        assertEquals("Stanbic Bank;Centenary Bank;DFCU Bank;", items((Spinner) add.findViewById(R.id.depositbank)));
        View bills = add.findViewById(R.id.recyclerview_outstanding);
        assertTrue(texts(bills), texts(bills).contains("INV-5002") && !texts(bills).contains("INV-5003"));
        // The cheque fields stay hidden until the payment type changes.
        assertEquals(View.GONE, add.findViewById(R.id.chequeno).getVisibility());

        // Index 1 is Cheque in the order asserted above. idle lets the selection listener run and
        // reveal the cheque number field.
        type.setSelection(1);
        idle();
        assertEquals(View.VISIBLE, add.findViewById(R.id.chequeno).getVisibility());
        type(add.getWindow().getDecorView(), R.id.chequeno, "004512");
        pickDate(add, R.id.chequedt);
        type(add.getWindow().getDecorView(), R.id.chequeownername, "Joseph Kato");
        ((Spinner) add.findViewById(R.id.depositbank)).setSelection(1);
        type(add.getWindow().getDecorView(), R.id.depositbranch, "Kampala Road");
        pickDate(add, R.id.depositdt);
        View bill = rowWith(bills, "INV-5001");
        // The amount and remarks belong to the bill row, so they are typed into that row rather
        // than into the window.
        type(bill, R.id.depositamount, "100,000");
        type(bill, R.id.depositrematks, "part payment");
        // Every child of the container that holds the branch field must be taller than 1 pixel on
        // this 360x640 dp screen, so no field is laid out squashed out of reach.
        ViewGroup form = (ViewGroup) add.findViewById(R.id.depositbranch).getParent();
        for (int i = 0; i < form.getChildCount(); i++) {
            assertTrue(form.getChildAt(i) + " " + form.getChildAt(i).getHeight(), form.getChildAt(i).getHeight() > 1);
        }
        assertTrue(bill.findViewById(R.id.depositrematks).getHeight() > 1 && add.findViewById(R.id.submit_receipt).getHeight() > 1);
        add.findViewById(R.id.submit_receipt).performClick();
        idle();

        assertEquals("Receipt Saved Sucessfully", ShadowToast.getTextOfLatestToast());
        // After saving, the next started screen is the receipts list. Launching it with that
        // intent shows the new receipt.
        Intent next = nextStarted();
        assertEquals(ReceiptsActivity.class.getName(), next.getComponent().getClassName());
        String row = texts(rowWith(launch(ReceiptsActivity.class, next).findViewById(R.id.recyclerview_receipts), "INV-5001"));
        assertTrue(row, row.contains("Kato General Stores") && row.contains("Ugx 100,000") && row.contains("Cheque"));
    }

    @Test
    public void aBillRowScrolledAwayIsNotReadBackAsAnotherBill() {
        ReceiptsAddActivity host = launch(ReceiptsAddActivity.class);
        List<OutstandingItem> bills = new ArrayList<OutstandingItem>();
        // Thirty bills are far more than the 600-pixel-high list can show at once.
        for (int i = 0; i < 30; i++) {
            OutstandingItem bill = new OutstandingItem();
            bill.setNo("INV-" + i);
            bill.setDate("2026-01-05");
            bills.add(bill);
        }
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        CartAdapter adapter = new CartAdapter(bills, host);
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 600);
        // Forty scrolls of 100 pixels move 4000 pixels down. Row 0 leaves the screen, and its
        // holder can be reused for a later bill.
        for (int i = 0; i < 40; i++) list.scrollBy(0, 100);
        CartAdapter.CartViewHolder first = adapter.getHolder(0);
        // The holder kept for position 0 is either gone or still shows the first bill's number.
        // Any other number means a reused holder is being read as bill 0.
        assertTrue(first == null || first.invoiceNoText.getText().toString().equals("INV-0"));
    }

    @Test
    public void aMissingMandatoryFieldIsRefusedWithTheScreensMessage() {
        signInAndSync();
        ReceiptsAddActivity add = launch(ReceiptsAddActivity.class);
        // Only an amount is filled in, so the first missing mandatory field reported is the
        // branch.
        type(rowWith(add.findViewById(R.id.recyclerview_outstanding), "INV-5001"), R.id.depositamount, "50000");
        add.findViewById(R.id.submit_receipt).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enter Deposit Branch !", shadowOf(dialog).getTitle().toString());

        ((Spinner) add.findViewById(R.id.PaymentType)).setSelection(1);
        idle();
        type(add.getWindow().getDecorView(), R.id.depositbranch, "Kampala Road");
        add.findViewById(R.id.submit_receipt).performClick();
        assertEquals("Please enter ChequeNo !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // A refused submit starts no screen and leaves the submit button visible for another try.
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, add.findViewById(R.id.submit_receipt).getVisibility());
    }
}
