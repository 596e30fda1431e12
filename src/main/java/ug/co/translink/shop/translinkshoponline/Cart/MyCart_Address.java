/*
 * Shows the second cart step, where the user picks the customer for the order and sees that
 * customer's credit position and outstanding invoices. onCreate binds the views, reads the cart
 * total and savings from CartStore, then calls loadAddresses, which pulls customers and
 * outstanding lines from TranslinkDatabaseHelper into arrays indexed by spinner position; onResume
 * reloads them through refresh. Choosing a customer filters the outstanding invoices by name and
 * sets a status message by comparing the order limit with the cart total. The proceed button saves
 * the chosen customer id under "address_id" in the "PREFS" preferences, which the next load reads
 * to preselect it, and opens MyCart_Delivery.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.cart.CartStore;
import app.cart.InvoiceAdapter;
import app.cart.OutstandingItem;
import app.database.CartLine;
import app.database.Customer;
import app.database.TranslinkDatabaseHelper;
import ug.co.translink.shop.translinkshoponline.R;

public class MyCart_Address extends AppCompatActivity {
    TranslinkDatabaseHelper database;
    private ProgressBar progressBar;
    Spinner spinner;
    String[] addressNames = {};
    /**
     * Customer ids in spinner order; the proceed handler turns the selected spinner position into
     * an id through this array.
     */
    Integer[] addressIds;
    String[] addressIdStrings;
    String[] addressTitles;
    /**
     * Backing list of the spinner adapter, holding customer names; it is cleared and refilled on
     * each load rather than replaced, which is why it can be final.
     */
    final List<String> Addresses = new ArrayList<String>();
    private static final String[] DAYS_OF_WEEK =
            {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
                    "Friday", "Saturday"};
    /**
     * cartItems holds every outstanding line, filteredItems only those shown for the selected
     * customer; both are created in onCreate before the first loadAddresses, which calls clear on
     * them.
     */
    private List<OutstandingItem> cartItems, filteredItems;
    /**
     * Entry i of each of these arrays belongs to the customer at spinner position i; amounts are
     * kept as text and parsed back with Double.parseDouble when that position is selected.
     */
    String[] creditLimits = {};
    String[] creditTerms = {};
    String[] outstandingAmounts = {};
    String[] orderLimits = {};
    String[] paymentTerms = {};
    String formattedTotal, formattedDiscount, formattedCreditLimit, formattedOutstanding, formattedOrderLimit;
    CartStore cartTotals;
    /**
     * Read once in onCreate from CartStore; each spinner selection compares the customer's order
     * limit against cartTotal.
     */
    Double cartTotal, discountTotal;
    TextView totalAmountView, totalDiscountView, totalSavingView, creditLimitView, nameView, outstandingView,
            creditTermView, orderLimitView, orderTotalView, paymentTermsView, statusMessageView, clearInvoiceMessage;
    RecyclerView orderDetailsRecycler;
    LinearLayout itemProductsLayout, customerStatusLayout;
    ConstraintLayout emptyLayout;
    private InvoiceAdapter orderAdapter;
    Button proceedButton;
    public void refresh(){
        loadAddresses();
    }

    /**
     * Rebuilds every per-customer array from the database, turns outstanding lines into
     * OutstandingItem objects, then either opens the add-customer screen or wires the spinner. It
     * reads prefs, cartItems and the status views, so it must not run before onCreate has assigned
     * them.
     */
    private void loadAddresses() {
        //get all records from the addresses table
        ArrayList<Customer> allAddresses = database.getCustomers("","");
        ArrayList<CartLine> allOutstanding = database.getOutstanding("");
        int i;
        String address_index = "0";
        // The customer id saved by the proceed button, or "0" when nothing has been saved yet.
        String saved_address = prefs.getString("address_id", "0");
        addressIdStrings = new String[allAddresses.size()];
        addressNames = new String[allAddresses.size()];
        creditLimits = new String[allAddresses.size()];
        creditTerms = new String[allAddresses.size()];
        outstandingAmounts = new String[allAddresses.size()];
        orderLimits = new String[allAddresses.size()];
        paymentTerms = new String[allAddresses.size()];
        addressTitles = new String[allAddresses.size()];
        addressIds = new Integer[allAddresses.size()];
        Addresses.clear();
        for (i = 0; i < allAddresses.size(); i++) {
            Customer customer	= allAddresses.get(i);
            addressIds[i] = customer.getId() ;
            // For example, with a saved id "12" and customers with ids 5, 12 and 30, address_index
            // becomes "1", so the spinner opens on the second customer; with no match it stays "0"
            // and the first customer is shown.
            if(saved_address.equals("" + customer.getId())) address_index = "" + i;
            addressIdStrings[i] = customer.getId()+"";
            Addresses.add(customer.getName());
            addressTitles[i]=  customer.getName();
            addressNames[i]=  customer.getName();
            creditLimits[i]= customer.getCreditLimit()+"";
            creditTerms[i]=customer.getBillCreditPeriod();
            outstandingAmounts[i]= customer.getOutstanding()+"";
            orderLimits[i]= customer.getInvoiceLimit()+"";
            paymentTerms[i]=customer.getPaymentTerms()+"";
        }

        int c;
        // Cleared first because onResume calls this method again, and without it the outstanding
        // lines would be appended a second time.
        cartItems.clear();
        for (c = 0; c < allOutstanding.size(); c++) {
            CartLine outstandingItem	= allOutstanding.get(c);
            OutstandingItem item = new OutstandingItem();
            item.setId(outstandingItem.getId());
            item.setName(outstandingItem.getName());
            item.setNo(outstandingItem.getNo());
            item.setDate(outstandingItem.getDate());
            item.setAmount(outstandingItem.getAmount());
            item.setStatus(outstandingItem.getStatus());
            item.setBgColor(outstandingItem.getBgColor());
            cartItems.add(item);
        }
         // The progress bar shown in onCreate is hidden as soon as the data is loaded, whichever
         // branch follows.
         progressBar.setVisibility(View.GONE);

        // Built over the full outstanding list; the recycler gets its actual adapter in the
        // selection listener, from the filtered list.
        orderAdapter = new InvoiceAdapter(cartItems, MyCart_Address.this);
        // With no customers the activity goes straight to adding one, once per screen, so the
        // onResume reload and a return without a new customer do not open it again; the views in
        // the else branch are not looked up and the proceed button is not made visible.
        if (allAddresses.size()==0) {
            if (addAddressOpened) return;
            addAddressOpened = true;
            Intent intent	= new Intent(this, MyCart_AddAddress.class);
            startActivity(intent);
        }else{
        orderDetailsRecycler = (RecyclerView) findViewById(R.id.recyclerview_order_details);
        clearInvoiceMessage =(TextView) findViewById(R.id.msgClearInvoice);
        itemProductsLayout =(LinearLayout) findViewById(R.id.ll_item_products);
        customerStatusLayout = (LinearLayout) findViewById(R.id.linear_CustomerStatus);

        // With no outstanding lines at all, the message and the list are hidden for every
        // customer.
        if(allOutstanding.size()==0){
        clearInvoiceMessage.setVisibility(View.GONE);
        orderDetailsRecycler.setVisibility(View.GONE);

        }else{


        clearInvoiceMessage.setVisibility(View.VISIBLE);
        orderDetailsRecycler.setVisibility(View.VISIBLE);
        orderDetailsRecycler.setLayoutManager(new LinearLayoutManager(this));
        }
        spinner = (Spinner)findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Addresses);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // address_index is kept as a string, so it is parsed here to pick the preselected
        // customer.
        spinner.setSelection(Integer.parseInt(address_index));

        adapter.notifyDataSetChanged();
        proceedButton.setVisibility(View.VISIBLE);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                // Keeps the outstanding lines whose name contains the chosen customer's name,
                // ignoring case: for customer "Kato", a line named "KATO Stores" is kept and one
                // named "Okello" is dropped. If nothing matches, the list is hidden and the
                // previous adapter is left in place.
                boolean checkIsSearched = false;
                List<OutstandingItem> searchList	= new ArrayList<OutstandingItem>();
                filteredItems.clear();
                for (OutstandingItem item : cartItems)	{
                    if (item.getName().toLowerCase().contains(addressNames[position].toLowerCase()))	{
                        searchList.add(item);
                        filteredItems.add(item);
                        checkIsSearched =true;
                    }
                }
                if (checkIsSearched == true)	{
                    orderAdapter = new InvoiceAdapter(filteredItems, MyCart_Address.this);
                    orderDetailsRecycler.setAdapter(orderAdapter);
                    orderDetailsRecycler.setVisibility(View.VISIBLE );
                }else{
                    orderDetailsRecycler.setVisibility(View.GONE );
                }
                customerStatusLayout.setVisibility(View.VISIBLE);
                // The US number format adds grouping commas and drops a zero fraction, so a credit
                // limit stored as "1500000.0" is shown as "Ugx 1,500,000".
                formattedCreditLimit = NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(creditLimits[position]));
                formattedOutstanding = NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(outstandingAmounts[position]));
                formattedOrderLimit = NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(orderLimits[position]));

                creditLimitView.setText("Ugx "+formattedCreditLimit);
                outstandingView.setText("Ugx "+formattedOutstanding);
                creditTermView.setText(creditTerms[position]);
                orderLimitView.setText("Ugx "+formattedOrderLimit);
                // Copies the cart total text already formatted in onCreate rather than formatting
                // cartTotal again.
                orderTotalView.setText(totalAmountView.getText());
                paymentTermsView.setText(paymentTerms[position]);

                // An order limit at least cartTotal passes; then only a positive outstanding
                // amount shows the khaki warning.
                if(Double.parseDouble(orderLimits[position])>= cartTotal){
                    if(Double.parseDouble(outstandingAmounts[position])>0){
                        statusMessageView.setText("Customer is having Outstanding.");
                        statusMessageView.setBackgroundResource(R.color.khaki);
                        statusMessageView.setVisibility(View.VISIBLE );

                    }else{
                        statusMessageView.setText("");
                        statusMessageView.setBackgroundResource(R.color.lightgreen);
                        statusMessageView.setVisibility(View.GONE );
                    }
                }else{
                    // An order limit below the cart total that is exactly zero is told apart by
                    // the credit limit: 0 gives the no-credit message, 1 hides the message, and
                    // any other value asks the user to clear outstanding.
                    if(Double.parseDouble(orderLimits[position])==0){

                        if(Double.parseDouble(creditLimits[position])==0){
                            statusMessageView.setText("Customer have no Credit Limit.");
                            statusMessageView.setVisibility(View.VISIBLE );
                        }
                        else if(Double.parseDouble(creditLimits[position])==1){
                            statusMessageView.setText("");
                            statusMessageView.setBackgroundResource(R.color.lightgreen);
                            statusMessageView.setVisibility(View.GONE );
                        }else{
                            statusMessageView.setText("Customer have no Order Limit available, please clear outstanding.");
                            statusMessageView.setVisibility(View.VISIBLE );
                        }
                        // Applied after the inner branch, so every zero-order-limit case ends with
                        // the dark orange background, including the credit-limit-1 case that set
                        // light green just before.
                        statusMessageView.setBackgroundResource(R.color.darkorange);

                    }else{
                        // Reached when the order limit is above zero but below the cart total, for
                        // example a limit of 30,000 against a cart of 50,000.
                        statusMessageView.setText("Customer Order is More than avaibale Credit Limit, please remove some items.");
                        statusMessageView.setBackgroundResource(R.color.gold);
                        statusMessageView.setVisibility(View.VISIBLE );
                    }

                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    }
    String addressFlag= "";
    /**
     * Set once the add-customer screen has been opened automatically and not reset in this class,
     * so it keeps loadAddresses from opening it again.
     */
    boolean addAddressOpened = false;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart_address);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(myToolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        // Enable the Up button
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Cart 2/3- Address");
        // Context.getDrawable exists only from API 21, so older devices load the icon through
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setIcon(getDrawable(R.drawable.ic_action_name_new));

        }else {
            getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.ic_action_name_new));

        }
         progressBar =(ProgressBar) findViewById(R.id.progressBar);
        proceedButton =(Button) findViewById(R.id.proceed);
        emptyLayout =(ConstraintLayout) findViewById(R.id.ll_empty);
         progressBar.setVisibility(View.VISIBLE);
        // Must be assigned before loadAddresses runs, because it reads the saved "address_id" from
        // these preferences.
        prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
        // Read once here; onCreateOptionsMenu uses it to decide whether the add-address menu item
        // is shown.
        addressFlag = prefs.getString("address", null);

                database = new TranslinkDatabaseHelper(this);
                totalDiscountView = (TextView) findViewById(R.id.total_discount);
                totalSavingView = (TextView) findViewById(R.id.txtTotalSaving);
                totalAmountView = (TextView) findViewById(R.id.total_amount);
                creditLimitView =(TextView) findViewById(R.id.txCreditLimit);
                nameView =(TextView) findViewById(R.id.txName);
                outstandingView =(TextView) findViewById(R.id.txOutStanding);
                creditTermView =(TextView) findViewById(R.id.txCreditTerm);
                orderLimitView =(TextView) findViewById(R.id.txOrderLimit);
                orderTotalView =(TextView) findViewById(R.id.txOrderTotal);
                paymentTermsView =(TextView) findViewById(R.id.txPaymentTerms);
                cartTotals= new CartStore(MyCart_Address.this);
                // Totals come from CartStore and are not reloaded in onResume, so they reflect the
                // cart as it was when the screen was created.
                cartTotal = cartTotals.getCartTotal();
                discountTotal = cartTotals.getSavingsTotal();
                formattedDiscount = NumberFormat.getNumberInstance(Locale.US).format(discountTotal);
                totalDiscountView.setText("Ugx " + formattedDiscount);
                 // The US format prints a zero total as "0", so zero savings hides both the label
                 // and the amount.
                 if(formattedDiscount.equals("0")){
                     totalSavingView.setVisibility(View.GONE);
                     totalDiscountView.setVisibility(View.GONE);
                 }else{
                     totalSavingView.setVisibility(View.VISIBLE);
                     totalDiscountView.setVisibility(View.VISIBLE);
                 }
                formattedTotal = NumberFormat.getNumberInstance(Locale.US).format(cartTotal);
                totalAmountView.setText("Ugx " + formattedTotal);
                // Both lists and the status view are set up before loadAddresses, which clears the
                // lists and its listener writes to the view.
                cartItems = new ArrayList<>();
                filteredItems =new ArrayList<>();
                statusMessageView =(TextView) findViewById(R.id.msgStatus);
                loadAddresses();


                proceedButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The spinner position indexes addressIds, which loadAddresses filled in
                        // the same order as the spinner's names.
                        Integer x = spinner.getSelectedItemPosition();
                        String addressId = addressIds[x].toString();
                        prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
                        prefsEditor = prefs.edit();
                        prefsEditor.putString("address_id",addressId);
                        // apply writes the preferences asynchronously; the in-memory value is
                        // already updated, so a later loadAddresses that reads "address_id"
                        // preselects this customer.
                        prefsEditor.apply();
                        Intent intent = new Intent(MyCart_Address.this, MyCart_Delivery.class);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        MenuItem cart = menu.findItem(R.id.cart);
        cart.setVisible(false);

        MenuItem search = menu.findItem(R.id.action_search);
        search.setVisible(false);
        MenuItem tSync =menu.findItem(R.id.action_sync);
        tSync.setVisible(false);
        MenuItem addA =menu.findItem(R.id.add_address);
        // Only an "address" preference of exactly "N" hides the add-address item; a missing value
        // or any other value shows it.
        if(addressFlag != null && addressFlag.equals("N")){
            addA.setVisible(false);
        }else{
            addA.setVisible(true);
        }

        // The search view is still bound to this activity's searchable info although the search
        // item was hidden above.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens the add-customer screen on demand; on return, onResume reloads the customers so a
        // new one appears in the spinner.
        if (id == R.id.add_address) {
            Intent intent	= new Intent(this, MyCart_AddAddress.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public synchronized void onResume()	{
        super.onResume();

        refresh();
    }
}
