/*
 * Shows one customer's credit figures and outstanding orders, chosen by the "address_id" intent
 * extra. onCreate binds the views, creates orderItems and starts LoadDetailsTask with that id.
 * doInBackground fetches the matching customers on a worker thread. onPostExecute then runs on the
 * UI thread: it fills the summary text views and the per-customer arrays, looks up outstanding
 * orders by customer name and binds them through an InvoiceAdapter. The task writes the activity's
 * own fields, so orderItems and the views must exist before execute() is called.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.cart.InvoiceAdapter;
import app.cart.OutstandingItem;
import app.database.CartLine;
import app.database.Customer;
import app.database.TranslinkDatabaseHelper;

import ug.co.translink.shop.translinkshoponline.R;

public class OutstandingDetailActivity extends AppCompatActivity {
    private List<OutstandingItem> orderItems;
    double discountTotal = 0;
    double savingsTotal = 0;
    ConstraintLayout emptyLayout;
    public String addressId;
    TextView nameView;
    TextView outstandingView;
    TextView creditTermView;
    TextView orderLimitView;
    TextView creditLimitView;
    TextView amountView;
    TextView discountView;
    TextView savingView;
    TextView statusView;
    TranslinkDatabaseHelper database;
    SharedPreferences prefs;
    private ProgressBar progressBar;

    /**
     * Parallel arrays that populateDetails rebuilds, one entry per customer at the same index.
     * itemIds stays null until the task completes.
     */
    String[] itemIds;
    String[] itemNames = {};
    String[] itemQuantities = {};
    String[] itemCodes = {};
    String[] itemAmounts = {};
    String[] itemPrices = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstandingdetails);
        Toolbar myToolbar =  findViewById(R.id.mytoolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Outstanding Detail");

        if (Build.VERSION.SDK_INT >= 21) {
            getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_action_name_new));
        } else {
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_action_name_new));
        }

        // The launching intent must carry extras. getExtras() returns null when there are none,
        // and the next line would then throw.
        Bundle bundle = getIntent().getExtras();
        addressId = bundle.getString("address_id");

        discountView = findViewById(R.id.total_discount);
        savingView = findViewById(R.id.txtTotalSaving);
        amountView = findViewById(R.id.total_amount);
        creditLimitView = findViewById(R.id.txCreditLimit);
        nameView = findViewById(R.id.txName);
        outstandingView = findViewById(R.id.txOutStanding);
        creditTermView = findViewById(R.id.txCreditTerm);
        orderLimitView = findViewById(R.id.txOrderLimit);
        statusView = findViewById(R.id.msgStatus);
        database = new TranslinkDatabaseHelper(this);
        emptyLayout = findViewById(R.id.ll_empty);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        orderItems = new ArrayList<>();

        prefs = getSharedPreferences("PREFS", MODE_PRIVATE);

        // The id becomes strings[0] in doInBackground.
        new LoadDetailsTask().execute(addressId);
    }

    /**
     * An inner, non-static task, so its callbacks read and write this activity's views, database
     * and arrays directly.
     */
    class LoadDetailsTask extends AsyncTask<String, Void, String> {
        private ArrayList<Customer> customers;
        private ArrayList<CartLine> items;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread from onPostExecute. Every customer overwrites the same text views
         * and addressName, so only the last one stays on screen. For example, customers A then B
         * leave B's name, limits and outstanding amount displayed, and the order lookup uses "B".
         */
        private void populateDetails(String msg) {
            int customerCount = customers.size();
            itemIds = new String[customerCount];
            itemNames = new String[customerCount];
            itemQuantities = new String[customerCount];
            itemCodes = new String[customerCount];
            itemAmounts = new String[customerCount];
            itemPrices = new String[customerCount];
            String addressName = "";

            for (int i = 0; i < customerCount; i++) {

                Customer customer = customers.get(i);

                itemIds[i] = "" + customer.getId();
                itemNames[i] = customer.getName();
                addressName = customer.getName();
                nameView.setText(customer.getName());
                outstandingView.setText("Ugx " + NumberFormat.getNumberInstance(Locale.US).format(customer.getOutstanding()));
                creditTermView.setText(customer.getBillCreditPeriod());
                creditLimitView.setText("Ugx " + NumberFormat.getNumberInstance(Locale.US).format(customer.getCreditLimit()));
                orderLimitView.setText("Ugx " + NumberFormat.getNumberInstance(Locale.US).format(customer.getInvoiceLimit()));

                itemQuantities[i] = "" + customer.getQuantity();
                itemCodes[i] = customer.getCode();
                itemAmounts[i] = "" + customer.getAmount();
                itemPrices[i] = "" + customer.getPrice();
            }

            // Outstanding orders are looked up by the last customer's name
            items = database.getOutstanding(addressName);
            orderItems.clear();
            int allItems = items.size();

            for (int i = 0; i < allItems; i++) {

                CartLine cartLines = items.get(i);
                OutstandingItem item = new OutstandingItem();

                item.setId(cartLines.getId());
                item.setName(cartLines.getName());
                item.setNo(cartLines.getNo());
                item.setDate(cartLines.getDate());
                item.setAmount(cartLines.getAmount());
                item.setStatus(cartLines.getStatus());
                item.setBgColor(cartLines.getBgColor());

                orderItems.add(item);

            }

            // The progress bar is hidden whether or not any customer was found.
            progressBar.setVisibility(View.GONE);

            // The list is attached only when at least one customer matched. With no customers,
            // addressName stays empty, and the rows from getOutstanding("") are built but never
            // shown.
            if (customerCount != 0) {
                RecyclerView RecyclerView_cartitems = findViewById(R.id.recyclerview_order_details);
                RecyclerView_cartitems.setLayoutManager(new LinearLayoutManager(OutstandingDetailActivity.this));

                InvoiceAdapter adapter = new InvoiceAdapter(orderItems, OutstandingDetailActivity.this);
                RecyclerView_cartitems.setAdapter(adapter);
            }
        }

        /**
         * Runs off the UI thread, so only the database query happens here and no view is touched.
         * The returned string is a fixed "true".
         */
        @Override
        protected String doInBackground(String... strings) {
            customers = database.getCustomers(strings[0], "");
            customers.size();
            return "true";
        }

        /**
         * Calling populateDetails from here puts all view updates back on the main thread.
         */
        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
            populateDetails(msg);
        }
    }
}
