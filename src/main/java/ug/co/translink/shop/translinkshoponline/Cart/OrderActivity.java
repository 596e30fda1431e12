/*
 * Shows the locally stored order history as a list and keeps the toolbar and bottom navigation in
 * step with the cart. onCreate binds the views and database helper, passes any search intent on to
 * the search results screen, sets up bottom navigation and then fills the list through
 * loadOrderHistory. loadOrderHistory turns each stored order into parallel string arrays for
 * OrderListAdapter. Each time the options menu is built it rereads the cart count and total to set
 * the badges and the floating cart summary. The cart and sync items leave this screen for their
 * own activities.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.luseen.spacenavigation.SpaceNavigationView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.cart.CartStore;
import app.cart.OrderListAdapter;
import app.database.Customer;
import app.database.TranslinkDatabaseHelper;
import app.database.OrderRecord;
import app.translink.api.BadgeIconHelper;
import api.ShopApi;
import ug.co.translink.shop.translinkshoponline.Database.Syncdb;
import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.Product.SearchResultsActivity;
import ug.co.translink.shop.translinkshoponline.R;

public class OrderActivity extends AppCompatActivity {
    /**
     * Holds the stored orders from the last history load; the whole list is replaced on each load.
     */
    private ArrayList<OrderRecord> orders;
    /**
     * Scratch list reused for each order's customer lookup inside the loop; only its first entry
     * is read.
     */
    private ArrayList<Customer> addresses;
    TranslinkDatabaseHelper dbHelper;
    /**
     * Cart item count and total are read in onCreate and read again whenever the options menu is
     * built, so the badge and summary show current values.
     */
    int cartCount;
    double orderTotal;
    LinearLayout productsLayout;
    ConstraintLayout emptyLayout;
    ShopApi navigationHelper;
    private SpaceNavigationView bottomNavigation;
    private ProgressBar progressBar;

    /**
     * Builds one entry per stored order in parallel arrays that share index i, so the adapter
     * reads entry i of each array for the same order. It relies on dbHelper, progressBar,
     * emptyLayout and productsLayout being bound first, as onCreate does.
     */
    private void loadOrderHistory(){

        //get all orders from order
        orders = dbHelper.getOrders("");

        // A null result is treated like an empty one, which leads to the empty layout below.
        int max= orders == null ? 0:orders.size();

        //created arrays
        String ref[] = new String[max];
        String customername[] = new String[max];
        String orderid[] = new String[max];
        String total[] = new String[max];
        String status[] = new String[max];
        String bg[] = new String[max];
        String cu[] = new String[max];
        String orderDate[]= new String[max];

        //Display the total number of orders
        getSupportActionBar().setTitle("Order History ("+max+")");

        for (int i = 0; i < max; i++) {
            OrderRecord r = orders.get(i);
            orderid[i] = r.getId() + "";

            //Look up the customer of the order
            addresses = dbHelper.getCustomers(r.getIdAddressInvoice() + "", "");
            if (addresses.size() > 0) {
                Customer c = addresses.get(0);
                customername[i] = c.getName();
            } else {
                customername[i] = "";
            }

            //ORDER DETAILS
            ref[i] = r.getReference();
            // VAT is the gap between the tax-inclusive and tax-exclusive totals. For example,
            // 1180.0 and 1000.0 give a total of "1,180" and VAT of "180"; the US number format
            // adds comma grouping and keeps up to three decimals.
            Double totalTaxExcl = r.getTotalPaidTaxExcl(), totalTaxIncl = r.getTotalPaidTaxIncl();
            String totalAmount = NumberFormat.getNumberInstance(Locale.US).format(totalTaxIncl);
            String vat = NumberFormat.getNumberInstance(Locale.US).format(totalTaxIncl - totalTaxExcl);
            cu[i] = vat;
            total[i] = totalAmount;
            status[i] = r.getOsName();
            bg[i] = r.getColor();
            orderDate[i] = r.getDateAdd();
        }


        // The spinner shown in onCreate is hidden here whether or not any orders were found; zero
        // orders show the empty layout instead of the list.
        progressBar.setVisibility(View.GONE);
        if(max == 0){
            emptyLayout.setVisibility(View.VISIBLE);
            productsLayout.setVisibility(View.GONE);
        }else{
            emptyLayout.setVisibility(View.GONE);
            productsLayout.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_order_details);
            // Nested scrolling is turned off so the list does not run its own scroll inside the
            // enclosing layout.
            recyclerView.setNestedScrollingEnabled (false);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Argument order must match the adapter's parameters: ids, customer names, references,
            // VAT, totals, status names, colours, dates.
            recyclerView.setAdapter(new OrderListAdapter(orderid,customername,ref,cu,total,status,bg,orderDate, this));
        }
    }

    //Goes to the SearchResultsActivity with query as a parameter
    private void handleSearchIntent(Intent intent) {
        // Only search intents are redirected; a normal launch falls through, and onCreate goes on
        // to build the screen.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Intent i = new Intent(this, SearchResultsActivity.class);
            i.putExtra("search_text", query);
            // Sets a static flag on HomeActivity before leaving; this activity then finishes so it
            // is not left behind the results screen.
            HomeActivity.suppressRefresh = true;
            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        Toolbar myChildToolbar = (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(myChildToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Order History");
        // Context.getDrawable(int) exists only from API 21, so older devices use the Resources
        // variant.
        if (Build.VERSION.SDK_INT >= 21) {
            getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_action_name_new));
        } else {
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_action_name_new));
        }

        CartStore cartStore = new CartStore(this);
        cartCount = cartStore.getCartCount();
        orderTotal = cartStore.getCartTotal();


        //Load DB Helper
        dbHelper = new TranslinkDatabaseHelper(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        emptyLayout = (ConstraintLayout) findViewById(R.id.ll_empty);
        productsLayout = (LinearLayout) findViewById(R.id.ll_products);
        progressBar.setVisibility(View.VISIBLE);

        //Handling the search intent
        handleSearchIntent(getIntent());

        //Calling bottom navigation
        navigationHelper = new ShopApi(OrderActivity.this);
        bottomNavigation =  findViewById(R.id.space);
        // bottomNavigation and navigationHelper are set here, before onCreateOptionsMenu uses
        // them.
        navigationHelper.setupBottomNavigation(savedInstanceState, bottomNavigation, 0);
        navigationHelper.setTransparentBackground(bottomNavigation);

        // Runs last so the views and dbHelper it depends on are already set.
        loadOrderHistory();


    }


    //load menus and menu items
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        bottomNavigation.changeCurrentItem(-1);
        getMenuInflater().inflate(R.menu.home, menu);
        MenuItem menuItemCart = menu.findItem(R.id.cart);
        MenuItem menuItemSearch = menu.findItem(R.id.action_search);
        //get cart values
        CartStore cartStore = new CartStore(this);
        cartCount = cartStore.getCartCount();
        orderTotal = cartStore.getCartTotal();
        String cartTotal = NumberFormat.getNumberInstance(Locale.US).format(orderTotal);

        //set value in bottom view floating
        if(cartCount == 0){
            navigationHelper.setNavigationProfile(bottomNavigation, "", "");
        }else{
            navigationHelper.setNavigationProfile(bottomNavigation, "Ugx " + cartTotal, ""+ cartCount);
        }

        //update cart and sync icon
        menuItemCart.setIcon(BadgeIconHelper.getCartBadgeIcon ( this, cartCount, R.drawable.ic_shopping_cart_white ) );
        menuItemSearch.setIcon(R.drawable.ic_search_black);
        int syncCount = cartStore.getSyncCount();
        MenuItem menuItem = menu.findItem ( R.id.action_sync );
        menuItem.setIcon(BadgeIconHelper.getSyncBadgeIcon ( this, syncCount, android.R.drawable.ic_popup_sync ) );

        // Associate searchable config with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService (Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search)
                .getActionView();
        // Links the action-bar search box to the searchable configuration registered for this
        // activity's component.
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent = null;
        // Cart and sync open their screens and finish this one; any other item, including the up
        // arrow, goes to the default handling.
        switch(item.getItemId()){
            case R.id.cart:

                intent = new Intent(OrderActivity.this, MyCart.class);
                break;
            case R.id.action_sync:

                intent = new Intent(OrderActivity.this, Syncdb.class );
                // The sync screen receives the isSlientMode extra as an empty string.
                intent.putExtra("isSlientMode","" );
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        startActivity(intent ) ;
        finish();
        return true;
    }
}
