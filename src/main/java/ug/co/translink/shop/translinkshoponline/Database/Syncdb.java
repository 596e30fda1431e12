/*
 * Runs a full download sync as a chain of background tasks, first sending any orders cached while
 * offline. onCreate reads silent mode from the intent, checks connectivity and calls startSync,
 * which uses HomeActivity.isSyncRunning as a shared guard against a second run. Each task fetches
 * one kind of data off the main thread; then, on the main thread, it stores the data through
 * ShopApi, adds 10 to the progress and starts the next task. The order is receipts, settings,
 * sliders, drawer categories, orders, product categories, special offers, customer outstanding and
 * products. The last task calls finishSync, which clears the guard and closes the activity.
 */
package ug.co.translink.shop.translinkshoponline.Database;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.R;
import ug.co.translink.shop.translinkshoponline.Services.ConnectivityReceiver;

import app.translink.api.CartListener;
import api.ShopApi;
import app.database.TranslinkDatabaseHelper;
import app.cart.CartStore;

public class Syncdb extends Activity implements CartListener {

    /**
     * Static, and set from the launching intent in each onCreate; when true, no progress or error
     * view is updated and HomeActivity is not opened at the end.
     */
    public static boolean silentMode = false;

    // Database Helper
    TranslinkDatabaseHelper syncHelper;
    // Log tag
    private static final String LOG = "Sync-";
    private ProgressBar loadingBar, progressBar;
    /**
     * Order entry being submitted; reset to empty once the server accepts it.
     */
    String currentUrl = "";


    SharedPreferences prefs;
    ShopApi api;
    TextView percentView, errorView;
    CartStore queue;

    /**
     * cartCount is only set through setCartCount; progress starts at 0 and reaches 100 after the
     * start step's 10 plus 10 from each of the nine tasks.
     */
    int cartCount, progress;

    /**
     * Cached orders sit in the "synccart" preference as entries joined by ">>", so "a>>b>>" yields
     * a and b, and the trailing empty piece is skipped. An entry is removed from the queue only
     * when parseOrderResult returns "true". Any exception is swallowed, so one failing order stops
     * neither the others nor the sync, and that entry is not removed.
     */
    private void submitCachedOrders() {


        String syncCarts = prefs.getString("synccart", "");
        Log.d(LOG, "synccarts-" + syncCarts);
        if (!syncCarts.equals("")) {

            String[] urls = syncCarts.split(">>");
            for (String url : urls) {
                if(!url.equals("")) {
                    currentUrl = url;
                    Log.d(LOG, "currrentUrl-" + currentUrl);
                    try {
                        // Runs in SyncReceiptsTask's background step, so cached orders are sent one
                        // at a time and all finish before the receipts are fetched.
                        String s = api.submitOrder(currentUrl);
                        Log.d(LOG, "SubmitOrder-s-" + s);
                        s = api.parseOrderResult(s);
                        Log.d(LOG, "SubmitOrder-retu-" + s);
                        if (s.equals("true") && !currentUrl.equals("")) {
                            Log.d(LOG, "removeURLSync-retu-" + s);
                            queue.removeFromSyncCart(currentUrl);
                            currentUrl = "";
                        }

                        // The count is only logged.
                        int countSync = queue.getSyncCount();
                        Log.d(LOG, "countSync-" + countSync);
                    } catch (Exception e) {
                    }
                }
            }

        }
    }

    private void startSync() {

        // The flag lives in HomeActivity, so it also blocks a sync from another Syncdb instance
        // until finishSync clears it; if one is running, this activity hands back to HomeActivity
        // instead.
        if (!HomeActivity.isSyncRunning) {
            HomeActivity.isSyncRunning = true;


            if (!silentMode)
                loadingBar.setVisibility(View.VISIBLE);
            // The start counts as the first 10%; with the nine tasks adding 10 each, a completed
            // run ends at 100.
            updateProgress(10,"","SyncStart-0-");

            //Submit Cached Orders (SyncReceiptsTask sends them first, off the main thread)

            new SyncReceiptsTask().execute(prefs.getString("id", null));

        } else {
            Toast.makeText(this, "Database Synchronising Already running in Background", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    private void finishSync() {
        // Cleared first, so a new sync can start afterwards in either mode.
        HomeActivity.isSyncRunning = false;

        if (!silentMode){
            loadingBar.setVisibility(View.GONE);
            // errorView holds the last non-empty message returned by any store call. It is shown
            // only if one occurred, and as a toast too, since this activity closes below.
            if (!errorView.getText().equals("")) {
                errorView.setVisibility(View.VISIBLE);
                Toast.makeText(this, errorView.getText(), Toast.LENGTH_LONG).show();
            }

            startActivity(new Intent(this, HomeActivity.class));
        }

        Log.d(LOG, "lastProcess-10");


        // Reached in both modes, so the activity never stays open after a sync.
        finish();
    }


    /**
     * A non-empty msg overwrites the error text, so only the last one survives. In silent mode
     * progress is not advanced and no view is touched, but the log line is still written with logPrefix as
     * its prefix.
     */
    private void updateProgress(int increment, String msg , String logPrefix){

        if (!silentMode) {
            if (!msg.equals("")){
                errorView.setText(msg);
            }

            progress += increment;
            percentView.setText(progress + "% : Database Syncronization");
            progressBar.setProgress(progress);
        }
        Log.d(LOG, logPrefix+msg);

    }


    @Override
    public void setCartCount(int cartCount) {
        // Stores the count and rebuilds the options menu. onCreateOptionsMenu adds no items.
        this.cartCount = cartCount;
        invalidateOptionsMenu();
    }

    @Override
    public void refreshMenu() {
        invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sync);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // getExtras() must not be null, so the launching intent has to carry an extras bundle;
        // only the exact string "true" under "isSlientMode" turns silent mode on.
        silentMode = getIntent().getExtras().getString("isSlientMode", "").equals("true");

        api = new ShopApi(this);
        syncHelper = new TranslinkDatabaseHelper(this);
        prefs = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        queue = new CartStore(this);

        loadingBar = findViewById(R.id.progressBar);
        progressBar = findViewById(R.id.pBar);

        percentView = findViewById(R.id.tView);

        errorView = findViewById(R.id.error);
        errorView.setText("");

        // Without a connection the sync is never started. In normal mode the user is asked whether
        // to open Wi-Fi settings, and either answer finishes the activity; in silent mode onCreate
        // just returns.
        if (!silentMode) {
            if (!ConnectivityReceiver.isConnected()) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("No Internet Connection ");
                builder.setMessage("Do you want to go to settings");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.show();
                return;
            }
        }
        else {
            if (!ConnectivityReceiver.isConnected()) {
                return;
            }
        }

        checkAndStartSync();

    }

    public void checkAndStartSync() {
        startSync();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true with no items keeps an empty menu; the invalidateOptionsMenu calls in
        // this class only make this method run again.
        return true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        invalidateOptionsMenu();
    }

    /**
     * Last step: fetches and stores products, then ends the whole sync through finishSync.
     */
    class SyncProductsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            return api.fetchProducts();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            updateProgress(10,api.storeProducts(s),"SyncProducts-9");
            finishSync();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Eighth step: stores credit limits and receipts from the outstanding data, then starts the
     * products step.
     */
    class SyncCustomerOutstandingTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            return api.fetchCustomerOutstanding();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            updateProgress(10,api.storeCreditLimitsAndReceipts(s),"SyncCustomerOutstanding-8");
            new SyncProductsTask().execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Seventh step: stores special offers, then starts the customer-outstanding step.
     */
    class SyncSpecialOffersTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            return api.fetchSpecialOffers();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            updateProgress(10,api.storeSpecialOffers(s),"SyncSpecialOffers-7");
            new SyncCustomerOutstandingTask().execute(prefs.getString("id", null));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Sixth step: stores the fetched product categories through storeCategoryImages, then starts
     * the special-offers step.
     */
    class SyncProductCategoryTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            return api.fetchProductCategories();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            updateProgress(10,api.storeCategoryImages(s),"SyncProductCategoryFP-6");
            new SyncSpecialOffersTask().execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Fifth step: stores orders, then starts the product-category step.
     */
    class SyncOrdersTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            return api.fetchOrders();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            updateProgress(10,api.storeOrders(s),"SyncOrders-5");
            new SyncProductCategoryTask().execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

    }

    /**
     * Fourth step: stores drawer categories, then starts the orders step.
     */
    class SyncCategoriesTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            return api.fetchDrawerCategories();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            updateProgress(10,api.storeCategories(s),"SyncCategoriesDrawer-4");
            new SyncOrdersTask().execute(prefs.getString("id", null));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Third step: stores sliders, then starts the drawer-category step.
     */
    class SyncSliderTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            return api.fetchSliders();
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);
            updateProgress(10,api.storeSliders(s),"SyncSlider-3-");
            new SyncCategoriesTask().execute();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

    }

    /**
     * Second step: stores settings, then starts the slider step.
     */
    class SyncSettingsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return api.fetchSettings();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            updateProgress(10,api.storeSettings(s),"SyncSettings-2-");
            new SyncSliderTask().execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * First step, started by startSync. Its background step sends cached orders before fetching
     * receipts, so order submission stays off the main thread and ends before any later step
     * begins.
     */
    class SyncReceiptsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            submitCachedOrders();
            return api.fetchReceipts();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // A non-empty message returned by a store call only goes to the error view. The next
            // task is started regardless, so the chain keeps going after such a message.
            updateProgress(10,api.storePaymentHistory(s),"SyncReceipts-1-");
            new SyncSettingsTask().execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


    }







}
