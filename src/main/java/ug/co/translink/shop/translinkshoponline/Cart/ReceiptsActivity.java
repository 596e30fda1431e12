/*
 * Lists the pending receipts stored in the local database. onCreate sets up the toolbar, database
 * helper, views and an empty receiptItems list, then calls loadReceipts. loadReceipts copies each
 * stored app.database.Receipt into the app.cart.Receipt type that ReceiptAdapter takes, hides the
 * progress bar, and then either shows the empty layout or attaches the adapter.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import app.cart.ReceiptAdapter;
import app.database.Receipt;
import app.database.TranslinkDatabaseHelper;

import ug.co.translink.shop.translinkshoponline.R;

public class ReceiptsActivity extends AppCompatActivity {

    /**
     * Holds app.cart.Receipt adapter rows. The imported Receipt used for the receipts field is the
     * stored database record, so the two types are kept apart by full name.
     */
    private List<app.cart.Receipt> receiptItems;
    ConstraintLayout emptyLayout;
    TranslinkDatabaseHelper database;
    double discountTotal = 0;
    double savingsTotal = 0;
    private ArrayList<Receipt> receipts;

    private ProgressBar progressBar;

    /**
     * Reads all receipts with an empty filter and treats a null result as zero. It appends to
     * receiptItems without clearing it, which relies on being called once per fresh list from
     * onCreate. For example, two stored receipts give two rows carrying id, dates, bill reference,
     * party, payment type and amount paid.
     */
    private void loadReceipts() {
        receipts = database.getReceipts("");
        int receiptCount = receipts == null ? 0 : receipts.size();

        for (int i = 0; i < receiptCount; i++) {

            Receipt storedReceipt = receipts.get(i);
            app.cart.Receipt receipt = new app.cart.Receipt();

            receipt.setId(storedReceipt.getId());
            receipt.setPubDate(storedReceipt.getPubdate());
            receipt.setBillRef(storedReceipt.getBillRef());
            receipt.setBillDate(storedReceipt.getBillDate());
            receipt.setBillParty(storedReceipt.getBillParty());
            receipt.setPaymentType(storedReceipt.getPaymentType());
            receipt.setAmountPaid(storedReceipt.getAmountPaid());

            receiptItems.add(receipt);

        }

        progressBar.setVisibility(View.GONE);

        // With no receipts, only the empty layout is made visible and the RecyclerView is left
        // without an adapter.
        if (receiptCount == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            RecyclerView recyclerview_receipts = findViewById(R.id.recyclerview_receipts);
            recyclerview_receipts.setLayoutManager(new LinearLayoutManager(this));

            ReceiptAdapter adapter = new ReceiptAdapter(receiptItems, this);
            recyclerview_receipts.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipts);
        Toolbar myToolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pending Receipts");

        if (Build.VERSION.SDK_INT >= 21) {
            getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_action_name_new));
        } else {
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_action_name_new));
        }

        database = new TranslinkDatabaseHelper(this);

        emptyLayout = findViewById(R.id.ll_empty);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        // Must be created before loadReceipts, which adds to it without a null check.
        receiptItems = new ArrayList<>();

        loadReceipts();

    }
}
