/*
 * Shows the outstanding orders stored in the local database as a list, switching between an
 * empty-state layout and a list layout, and links this screen to the cart, sync and search
 * screens. onCreate sets up the toolbar, looks up the views, creates the database helper and the
 * row list, passes any search intent on, sets up bottom navigation and only then calls
 * loadOutstandingOrders, which needs all of those fields. onCreateOptionsMenu reads the cart count
 * and total from CartStore again to label the bottom navigation and to put badges on the cart and
 * sync icons. onOptionsItemSelected opens the cart or sync screen and closes this one.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.luseen.spacenavigation.SpaceNavigationView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.cart.CartStore;
import app.cart.OutstandingAdapter;
import app.cart.OutstandingItem;
import app.database.CartLine;
import app.database.Customer;
import app.database.TranslinkDatabaseHelper;
import app.translink.api.BadgeIconHelper;
import api.ShopApi;

import ug.co.translink.shop.translinkshoponline.Database.Syncdb;
import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.Product.SearchResultsActivity;
import ug.co.translink.shop.translinkshoponline.R;

public class OutstandingActivity extends AppCompatActivity {
    /**
     * Rows handed to OutstandingAdapter; created in onCreate before the first load and cleared and
     * refilled on every load.
     */
    private List<OutstandingItem> orderItems;
    /**
     * Read from CartStore in onCreate and read again in onCreateOptionsMenu, where they drive the
     * cart badge and the "Ugx" total label.
     */
    int cartCount;
    double cartTotal;
    double discountTotal = 0;
    double savingsTotal = 0;
    LinearLayout productsLayout;
    ConstraintLayout emptyLayout;
    TranslinkDatabaseHelper database;
    private ArrayList<Customer> orderDetails;
    private ArrayList<CartLine> outstandingOrders;
    SharedPreferences prefs;
    ShopApi navigationHelper;
    private SpaceNavigationView navigationView;

    private ProgressBar progressBar;

    /**
     * Reads every outstanding CartLine through getOutstanding with an empty filter and copies its
     * id, name, number, date, amount, status and background colour into an OutstandingItem. It
     * then hides the progress bar and shows either the empty layout or the list. A null result
     * counts as zero rows. Each call attaches a new layout manager and adapter. It must run after
     * onCreate has set database, orderItems, progressBar, emptyLayout and productsLayout, or it
     * throws a NullPointerException.
     */
    private void loadOutstandingOrders() {
        // The same helper method is called with a customer name in OutstandingDetailActivity; here
        // it is called with an empty string.
        outstandingOrders = database.getOutstanding("");
        int OrderSize = orderDetails == null ? 0 : orderDetails.size();
        // Clearing first means a repeated load replaces the rows instead of adding them a second
        // time.
        orderItems.clear();
        int CartSize = outstandingOrders == null ? 0 : outstandingOrders.size();

        for (int i = 0; i < CartSize; i++) {

            CartLine cartLines = outstandingOrders.get(i);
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

        progressBar.setVisibility(View.GONE);

        // For example, three stored rows show the list with three entries, while null or zero rows
        // show only the empty layout and leave the RecyclerView without an adapter.
        if (CartSize == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            productsLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            productsLayout.setVisibility(View.VISIBLE);

            RecyclerView RecyclerView_cartitems = findViewById(R.id.recyclerview_order_details);
            RecyclerView_cartitems.setLayoutManager(new LinearLayoutManager(this));

            OutstandingAdapter adapter = new OutstandingAdapter(orderItems, this);
            RecyclerView_cartitems.setAdapter(adapter);
        }
    }

    /**
     * Acts only on ACTION_SEARCH intents and ignores a plain launch. It passes the query under the
     * "search_text" key to SearchResultsActivity, sets the static HomeActivity flag before
     * starting that activity, and closes this one.
     */
    private void handleSearchIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);

            Intent searchIntent = new Intent(this, SearchResultsActivity.class);
            searchIntent.putExtra("search_text", query);
            // Let the home screen know the search flow was entered
            HomeActivity.suppressRefresh = true;
            startActivity(searchIntent);
            // finish() only marks the activity to close, so onCreate still goes on to set up
            // navigation and load the orders after this returns.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstanding);
        Toolbar myToolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Customer Outstanding");

        // On API 21 and above, Context.getDrawable is used. Older versions fall back to the
        // deprecated Resources.getDrawable(int) call.
        if (Build.VERSION.SDK_INT >= 21) {
            getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_action_name_new));
        } else {
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_action_name_new));
        }
        CartStore cartStore = new CartStore(this);
        cartCount = cartStore.getCartCount();
        cartTotal = cartStore.getCartTotal();

        database = new TranslinkDatabaseHelper(this);

        emptyLayout = findViewById(R.id.ll_empty);
        productsLayout = findViewById(R.id.ll_products);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        orderItems = new ArrayList<>();
        prefs = getSharedPreferences("PREFS", MODE_PRIVATE);

        Intent intent = getIntent();
        handleSearchIntent(intent);

        navigationHelper = new ShopApi(this);
        navigationView = findViewById(R.id.space);
        navigationHelper.setupBottomNavigation(savedInstanceState, navigationView, 1);
        navigationHelper.setTransparentBackground(navigationView);

        loadOutstandingOrders();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        navigationView.changeCurrentItem(-1);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.home, menu);

        MenuItem menuItem = menu.findItem(R.id.cart);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        // A new CartStore is read here so that the badge and total match the cart when the menu is
        // built, not the values read in onCreate.
        CartStore cartStore = new CartStore(this);
        cartCount = cartStore.getCartCount();
        cartTotal = cartStore.getCartTotal();

        // US grouping gives a total of 125000.0 as "125,000", so the profile shows "Ugx 125,000"
        // and the count as a plain string such as "3".
        String cartTotalStr = NumberFormat.getNumberInstance(Locale.US).format(cartTotal);

        // Empty strings clear both profile labels when the cart has no items.
        if (cartCount == 0) {
            navigationHelper.setNavigationProfile(navigationView, "", "");
        } else {
            navigationHelper.setNavigationProfile(navigationView, "Ugx " + cartTotalStr, "" + cartCount);
        }

        menuItem.setIcon(BadgeIconHelper.getCartBadgeIcon(this, cartCount, R.drawable.ic_shopping_cart_white));
        searchItem.setIcon(R.drawable.ic_search_black);

        int syncCount = cartStore.getSyncCount();
        MenuItem syncMenu = menu.findItem(R.id.action_sync);
        Drawable syncIcon = BadgeIconHelper.getSyncBadgeIcon(this, syncCount, android.R.drawable.ic_popup_sync);
        syncMenu.setIcon(syncIcon);

        // Binds the SearchView to the searchable configuration registered for this activity's
        // component.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        return true;
    }

    /**
     * Cart and sync both start their screen and then finish this one, so it is not left underneath
     * them. Any other item, including the home/up arrow, goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.cart) {
            Intent nav = new Intent(this, MyCart.class);
            startActivity(nav);
            finish();
            return true;
        } else if (id == R.id.action_sync) {
            Intent nav = new Intent(this, Syncdb.class);
            nav.putExtra("isSlientMode", "");
            startActivity(nav);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
