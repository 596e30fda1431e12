/*
 * On each connectivity broadcast, checks the active network and, when online, decides whether to
 * start a full data sync; it then reports the connection state to an optional static listener. A
 * sync starts when the shared HomeActivity.syncCounter reaches syncThreshold or the "synccart"
 * preference holds pending carts, and only while HomeActivity.isSyncRunning is false. The sync is
 * a chain of AsyncTasks: each fetches one data set in the background, stores it in onPostExecute,
 * then starts the next. The order is receipts (after any pending carts are sent), settings,
 * sliders, categories, orders, product categories, special offers, customer outstanding, then
 * products, where the flag is cleared.
 */
package ug.co.translink.shop.translinkshoponline.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import app.cart.CartStore;
import app.translink.api.CartListener;
import api.ShopApi;
import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.TranslinkApp;

public class ConnectivityReceiver extends BroadcastReceiver{

    ShopApi syncService;
    /**
     * One static listener, told the state of every broadcast, online or offline; null means nobody
     * is listening.
     */
    public static ConnectivityReceiver.ConnectivityListener listener;
    Context context;
    SharedPreferences prefs;
    /**
     * Set in onReceive only when pending carts are found. SyncReceiptsTask treats a non-null value
     * as the signal to send them.
     */
    CartStore cartStore;
    public ConnectivityReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = false;
        this.context = context;

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // A network that is still connecting already counts as online.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            isConnected = true;
        }

        if (isConnected) {
            syncService = new ShopApi(context);
            // Every online broadcast counts toward the threshold. With a threshold of 5, the fifth
            // online broadcast starts a sync, unless pending carts start one sooner.
            HomeActivity.syncCounter += 1;

            try {
                // Read from the context: the alarm may start this process without HomeActivity.
                prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
                String synccarts = prefs.getString("synccart", "");
                if ((HomeActivity.syncCounter >= HomeActivity.syncThreshold) || (!synccarts.equals(""))) {
                    // The counter resets even when a sync is already running, so that attempt is
                    // dropped rather than queued.
                    HomeActivity.syncCounter = 0;
                    String msg = "";
                    if (!HomeActivity.isSyncRunning) {
                        // Set before the chain starts, so later broadcasts only log "already
                        // running". Only SyncProductsTask clears it.
                        HomeActivity.isSyncRunning = true;
                        String loginid = prefs.getString("loginid", "");
                        String loginidtoken = prefs.getString("loginidtoken", "");

                        syncService.checkLogin();


                        if (!synccarts.equals("")) {
                            // SyncReceiptsTask then sends them first, in turn and off the main
                            // thread, before it fetches the receipts.
                            cartStore = new CartStore(context);
                        }

                        try{
                            // The cast succeeds only when the receiving context implements
                            // CartListener; otherwise the exception is ignored and the sync still
                            // starts.
                            CartListener cartListener = (CartListener) context;
                            cartListener.refreshMenu();
                        } catch (Exception e){

                        }

                        new SyncReceiptsTask().execute(HomeActivity.syncParameter);
                        msg = "Database Synchronising Started..";
                    } else {
                        msg = "Database Synchronising Already running..";
                    }

                    Log.i("ConnectReceiver", msg);
                }

            } catch (Exception e) {
                // Errors from reading preferences or starting the chain are only logged.
                Log.e("ConnectivityReceiver","Error Try : " + e);
            }

        }

        // Runs for offline broadcasts too, after any sync has been started.
        if (ConnectivityReceiver.listener != null) {
            ConnectivityReceiver.listener.onConnectivityChanged(isConnected);
        }
    }

    /**
     * Uses the same active-network test as onReceive but through the application context, so it
     * can be called outside a broadcast. It needs the TranslinkApp instance to exist.
     */
    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) TranslinkApp.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        Log.i("ConnectReceiver", "isConnected");
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Pending carts are one preference string joined by ">>". Each non-empty part is submitted,
     * and only parts whose parsed result is "true" are removed from the sync cart, so the rest
     * stay for the next sync. For "a>>b" with only a accepted, b remains. An exception on one part
     * skips only that part.
     */
    private void syncCarts() {
        String synccarts = prefs.getString("synccart", "");
        Log.d("Sync-", "synccarts-" + synccarts);
        if (!synccarts.equals("")) {
            String[] separated = synccarts.split(">>");

            for (int k = 0; k < separated.length; k++) {
                String currrentUrl = separated[k];
                if (!currrentUrl.equals("")) {
                    Log.d("Sync-", "currrentUrl-" + currrentUrl);
                    try {
                        // Runs in SyncReceiptsTask's background step, so the wait does not block the main thread.
                        String status = syncService.submitOrder(currrentUrl);
                        Log.d("Sync-", "SubmitOrder-s-" + status);
                        String returnType = syncService.parseOrderResult(status);

                        Log.d("Sync-", "SubmitOrder-retu-" + returnType);
                        if (returnType.equals("true")) {
                            if (!currrentUrl.equals("")) {
                                Log.d("Sync-", "removeURLSync-retu-" + returnType);
                                cartStore.removeFromSyncCart(currrentUrl);
                            }
                        }
                        Log.d("Sync-", "countSync-" + cartStore.getSyncCount());
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    class SyncReceiptsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            if (cartStore != null) syncCarts();
            // The fetched text goes to onPostExecute, which stores it on the main thread.
            return syncService.fetchReceipts();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            syncService.storePaymentHistory(result);
            Log.d("ConnectivityReceiver-", "SyncReceipts-1");
            // Each step starts the next only from onPostExecute, so the steps run strictly one
            // after another and never overlap.
            new SyncSettingsTask().execute();
        }
    }

    class SyncSettingsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            return syncService.fetchSettings();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            syncService.storeSettings(result);
            Log.d("ConnectivityReceiver-", "SyncSettings-2");
            new SyncSliderTask().execute();
        }
    }

    class SyncSliderTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            return syncService.fetchSliders();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            syncService.storeSliders(result);
            Log.d("ConnectivityReceiver-", "SyncSlider-3");
                    new SyncCategoriesTask().execute();
        }
    }

    class SyncCategoriesTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return syncService.fetchDrawerCategories();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            syncService.storeCategories(result);

            Log.d("ConnectivityReceiver-", "SyncCategoriesDrawer-4");
            new SyncOrdersTask().execute(HomeActivity.syncParameter);
        }
    }

    class SyncOrdersTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return syncService.fetchOrders();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            syncService.storeOrders(result);

            Log.d("Sync-", "SyncOrders-5");
            new SyncProductCategoryTask().execute();
        }
    }

    class SyncProductCategoryTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            return syncService.fetchProductCategories();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            syncService.storeCategoryImages(result);
            Log.d("Sync-", "SyncProductCategoryFP-6");

            new SyncSpecialOffersTask().execute();
        }
    }

    class SyncSpecialOffersTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return syncService.fetchSpecialOffers();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            syncService.storeSpecialOffers(result);
            Log.d("Sync-", "SyncSpecialOffers-7");

            new SyncCustomerOutstandingTask().execute(HomeActivity.syncParameter);
        }
    }

    class SyncCustomerOutstandingTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return syncService.fetchCustomerOutstanding();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            syncService.storeCreditLimitsAndReceipts(result);
            Log.d("Sync-", "SyncCustomerOutstanding-8");
            new SyncProductsTask().execute();
        }
    }

    class SyncProductsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return syncService.fetchProducts();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            syncService.storeProducts(result);
            // Last step of the sync chain: allow the next sync to start
            HomeActivity.isSyncRunning = false;
            Log.d("Sync-", "SyncProducts-9");

        }
    }

    /**
     * Implemented by whatever sets the static listener, and called with the state found by every
     * onReceive.
     */
    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
