/*
 * Shows the locally stored notifications in a pull-to-refresh list, inside the shop's common
 * toolbar, bottom navigation and cart and sync menu. Notifications come from
 * TranslinkDatabaseHelper through loadNotifications, which onStart and every swipe call, switching
 * between an empty-state layout and the list. The options menu reads the cart count, the cart
 * total and the pending sync count from CartStore to badge the icons and label the bottom
 * navigation. A search intent that launches this screen is forwarded to SearchResultsActivity
 * instead.
 */
package ug.co.translink.shop.translinkshoponline.Account;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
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
import java.util.Locale;

import app.cart.CartStore;
import app.database.NotificationItem;
import app.database.TranslinkDatabaseHelper;
import app.translink.api.BadgeIconHelper;
import api.ShopApi;
import ui.NotificationAdapter;
import ug.co.translink.shop.translinkshoponline.Cart.MyCart;
import ug.co.translink.shop.translinkshoponline.Database.Syncdb;
import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.Product.SearchResultsActivity;
import ug.co.translink.shop.translinkshoponline.R;

public class NotificationActivity extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener{

    RecyclerView notificationsList;
    SwipeRefreshLayout refreshLayout;
    SharedPreferences preferences;
    LinearLayout productsLayout;
    ConstraintLayout emptyLayout;
    ShopApi navigationHelper;
    TranslinkDatabaseHelper notificationStore;

    /**
     * Replaced on each load; a null from the store is treated as an empty list.
     */
    private ArrayList<NotificationItem> notifications;
    private ProgressBar progressBar;
    /**
     * Static, so its value is shared by every instance; it is set in onCreate.
     */
    public static String pageTitle;
    int cartCount;
    double cartTotal;
    private SpaceNavigationView spaceNavigationView;

    /**
     * Reads the database synchronously on the UI thread and also ends the swipe spinner, so it
     * serves both onStart and onRefresh.
     */
    private void loadNotifications() {
        progressBar.setVisibility(View.GONE);
        notifications = notificationStore.getNotifications();
        int totalNotifications = notifications == null ? 0 : notifications.size();
        if (totalNotifications == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            productsLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            productsLayout.setVisibility(View.VISIBLE);
            // A new adapter is built on each load rather than updating the old one, so the list
            // always shows the current query result.
            RecyclerView.Adapter adapter = new NotificationAdapter(this, notifications);
            adapter.notifyDataSetChanged();
            notificationsList.setAdapter(adapter);
        }
        refreshLayout.setRefreshing(false);
    }

    private void handleSearchIntent(final Intent intent) {
        // Only search intents are handled; any other launch intent falls through and the screen
        // builds normally.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Intent displaySearchResults = new Intent(NotificationActivity.this, SearchResultsActivity.class);
            displaySearchResults.putExtra("search_text", query);
            // Sets the static flag on HomeActivity before leaving; this screen finishes, so it is
            // removed from the back stack.
            HomeActivity.suppressRefresh = true;
            startActivity(displaySearchResults);
            finish();
        }
    }

    public void close(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        loadNotifications();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        Toolbar toolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(toolbar);

        preferences = getApplicationContext().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_action_name_new));
        } else{
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_action_name_new));
        }
        pageTitle =  "Notification Alert";
        getSupportActionBar().setTitle(pageTitle);

        CartStore cartStore = new CartStore(this);
        cartCount = cartStore.getCartCount();
        cartTotal = cartStore.getCartTotal();

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        productsLayout = findViewById(R.id.ll_products);
        emptyLayout = findViewById(R.id.ll_empty);

        // Runs before the rest of onCreate; even when it finishes the activity, the setup below
        // still executes.
        handleSearchIntent(getIntent());
        navigationHelper = new ShopApi(this);
        spaceNavigationView = findViewById(R.id.space);
        navigationHelper.setupBottomNavigation(savedInstanceState, spaceNavigationView, 2);

        // The store, list and refresh layout must exist before onStart, which calls
        // loadNotifications right after creation.
        notificationStore = new TranslinkDatabaseHelper(this);
        notificationsList = findViewById(R.id.notificationsRecycler);
        refreshLayout = findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);

        notificationsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        notificationsList.setHasFixedSize(true);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        spaceNavigationView.changeCurrentItem(-1);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.home, menu);

        MenuItem shoppingCartMenuItem = menu.findItem(R.id.cart);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);

        CartStore cartStore = new CartStore(this);
        cartCount = cartStore.getCartCount();
        cartTotal = cartStore.getCartTotal();

        // Formats with US grouping, so a total of 125000.5 becomes "125,000.5" and the label "Ugx
        // 125,000.5"; a cart count of zero clears both labels instead.
        String total = NumberFormat.getNumberInstance(Locale.US).format(cartTotal);
        if (cartCount == 0) {
            navigationHelper.setNavigationProfile(spaceNavigationView, "", "");
        } else {
            navigationHelper.setNavigationProfile(spaceNavigationView, "Ugx " + total, "" + cartCount);
        }

        // Cart and sync badges are recomputed each time the menu is built, from the same CartStore
        // reads as the labels.
        shoppingCartMenuItem.setIcon(BadgeIconHelper.getCartBadgeIcon(this, cartCount, R.drawable.ic_shopping_cart_white));
        searchMenuItem.setIcon(R.drawable.ic_search_black);

        int syncTotal = cartStore.getSyncCount();
        MenuItem syncMenuItem = menu.findItem(R.id.action_sync);
        syncMenuItem.setIcon(BadgeIconHelper.getSyncBadgeIcon(this, syncTotal, android.R.drawable.ic_popup_sync));

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;

        // Each handled item opens its screen and finishes this one; unhandled items go to the
        // superclass.
        switch (id) {
            case R.id.cart:
                intent = new Intent(NotificationActivity.this, MyCart.class);
                startActivity(intent);
                finish();
                return true;
            case R.id.home:
                intent = new Intent(NotificationActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
                return true;
            case R.id.action_sync:
                intent = new Intent(NotificationActivity.this, Syncdb.class);
                // The empty isSlientMode extra differs from the "true" that completeLogin sends
                // after signing in.
                intent.putExtra("isSlientMode", "");
                startActivity(intent);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The spinner is shown, the load clears it at once, and the delayed task clears it again
        // after 2000 ms in case it is still showing.
        refreshLayout.setRefreshing(true);
        loadNotifications();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 2000);
    }
}
