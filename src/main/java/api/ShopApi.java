/*
 * Synchronises a shop app's local database with a remote web service and drives its shared bottom
 * navigation and login check. Each data kind has a pair of methods: a fetch method builds a URL
 * from string resources plus IDs held in static HomeActivity fields or in the "id" preference, and
 * returns the raw response body or the literal "false" on any exception. The matching store method
 * takes that string, returns a "not available" message for "false", and otherwise clears one or
 * two tables and inserts one row per JSON element, returning "" on success or an error text. Fetch
 * calls do network I/O, so they must run off the UI thread; the store methods are meant to take
 * their output directly. checkLogin starts LoginTask, whose result refills the same "PREFS" file
 * that the fetch methods later read the customer id from.
 */
package api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import app.cart.CartStore;
import app.database.CartLine;
import app.database.CatalogProduct;
import app.database.Category;
import app.database.CategoryImage;
import app.database.Customer;
import app.database.LookupItem;
import app.database.OrderItemRecord;
import app.database.OrderRecord;
import app.database.Receipt;
import app.database.TranslinkDatabaseHelper;
import app.database.Slider;
import app.database.StockProduct;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.luseen.spacenavigation.SpaceItem;
import com.luseen.spacenavigation.SpaceNavigationView;
import com.luseen.spacenavigation.SpaceOnClickListener;
import com.luseen.spacenavigation.SpaceOnLongClickListener;

import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.BasicCookieStore;
import cz.msebera.android.httpclient.impl.client.BasicResponseHandler;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ug.co.translink.shop.translinkshoponline.Account.LoginActivity;
import ug.co.translink.shop.translinkshoponline.Account.NotificationActivity;
import ug.co.translink.shop.translinkshoponline.Cart.OrderActivity;
import ug.co.translink.shop.translinkshoponline.Cart.OutstandingActivity;
import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.Product.Category_wise_products;
import ug.co.translink.shop.translinkshoponline.R;

public class ShopApi {

    /**
     * Used for resources, the preferences file, the database helper and starting activities; the
     * login paths add FLAG_ACTIVITY_NEW_TASK because this may not be an Activity context.
     */
    Context context;
    /**
     * The private "PREFS" file; its "id" entry is the customer id that several fetch methods put
     * in their URLs, and LoginTask writes it.
     */
    SharedPreferences prefs;
    /**
     * One editor shared by checkLogin and LoginTask, so pending puts on it are committed by
     * whichever of them next calls apply, and clear() wipes every key in the file.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Replaced by a new helper at the start of every store method and loadCounts, so it always
     * points at the helper from the latest such call.
     */
    TranslinkDatabaseHelper database;
    CartStore localStore;

    /**
     * Filled by loadCounts and read right after by setupBottomNavigation for the four badges;
     * alertCount is always zero.
     */
    int orderCount, receiptCount, offerCount, alertCount;
    /**
     * These three lists keep the last query results from loadCounts; only their sizes are used.
     */
    private ArrayList<OrderRecord> orders;
    private ArrayList<CartLine> receipts;
    private ArrayList<CatalogProduct> products;

    // Indent passed to JSONObject.toString for credit limit entries
    public static int indentSpaces = 4;

    /**
     * Opens the preferences and their editor once, so every method of this instance works on the
     * same editor.
     */
    public ShopApi(Context c)
    {
        context = c;
        prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        localStore = new CartStore(c);
    }

    /**
     * Expects a JSON object whose every key maps to an array of category objects; all arrays are
     * flattened into one drawer table, so {"a":[x,y],"b":[z]} yields three rows. The table is
     * cleared before parsing starts, so a JSONException midway leaves only the rows inserted
     * before it. A non-numeric "id" throws NumberFormatException, which this catch does not
     * handle, so it reaches the caller.
     */
    public String storeCategories(String p)
    {

        database = new TranslinkDatabaseHelper(context);
        String errorStatus = "";

        // The branch is chosen by comparing with the literal "false" that the fetch methods return
        // on any failure.
        if (p != "false") {
            try {

                JSONObject jsonObject = new JSONObject(p);
                // Clearing first makes the table hold exactly the latest sync rather than a merge
                // with older rows.
                database.clearCategoryDrawers(); // Clear the existing registrations
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext())
                {
                    String key = keys.next();
                    JSONArray arr = jsonObject.getJSONArray(key);
                    final JSONObject jsonResponse = new JSONObject();

                    //Iterating JSON array
                    for (int i=0;i<arr.length();i++){
                        JSONObject childJSONObject = arr.getJSONObject(i);

                        Category cc = new Category();
                        cc.setId(Integer.parseInt(childJSONObject.getString("id")));
                        cc.setIdImage(childJSONObject.getString("id_image"));
                        cc.setImage(childJSONObject.getString("image"));
                        cc.setSubCategoryName(childJSONObject.getString("sub_category"));
                        cc.setParentId(childJSONObject.getString("parentid"));
                        cc.setParentName(childJSONObject.getString("parentname"));
                        cc.setUrl(childJSONObject.getString("url"));

                        database.insertCategoryDrawer(cc);
                    }

                }

            } catch (JSONException e) {
                // The short tag in brackets tells which store method failed, and the exception
                // text is appended.
                errorStatus = "Error found : Sync-error.(cd)"+e;
            }
        }
        else
        {
            errorStatus = "Error found : Internet Available. Try again Later.";
        }

        return errorStatus;
    }

    /**
     * Sends a POST whose parameters are all in the query string, with no body, and joins the
     * response lines with nothing between them. HomeActivity.shopId and langId must be set before
     * the call, or their current values go into the URL as they are. Any exception, including a
     * bad URL or a network failure, becomes "false".
     */
    public String fetchDrawerCategories() {
        try {
            String ret;

            String getCategoriesDrawerURL = context.getResources().getString(R.string.translink_mobile_url)+ context.getResources().getString(R.string.drawer_category) + "id_shop=" + HomeActivity.shopId + "&id_lang=" + HomeActivity.langId;

            Log.d("Common", "getCategoriesDrawerURL...4.." + getCategoriesDrawerURL);

            Log.d("Common","getCategoriesDrawerURL...4.."+getCategoriesDrawerURL);

            URL url = new URL(getCategoriesDrawerURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            // setDoOutput(true) is set, but no output stream is opened, so the request goes with
            // an empty body when getInputStream connects.
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            InputStream in = urlConnection.getInputStream();
            BufferedReader bin = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            ret = "";

            // Line breaks are dropped, which a JSON parser does not need; a response split inside
            // a string value would lose the break.
            while ((line = bin.readLine()) != null) {
                ret += line;
           }
            bin.close();
            urlConnection.disconnect();

            return ret;

        } catch (Exception ex) {
            return "false";
        }
    }

    /**
     * Counts rows in the local orders, outstanding and special-offer tables; a null list from the
     * helper counts as zero. It queries the database on the calling thread.
     */
    public void loadCounts()
    {

        database = new TranslinkDatabaseHelper(context);

        orders = database.getOrders("");
        if (orders != null) {
            orderCount = orders.size();
        }
        else{
            orderCount = 0;
        }

        receipts = database.getOutstanding("");
        if (receipts != null) {
            receiptCount = receipts.size();
        }
        else{
            receiptCount = 0;
        }

        alertCount = 0;

        products = database.getSpecialOffers();
        if (products != null) {
            offerCount = products.size();
        }
        else{
            offerCount = 0;
        }


    }

    /**
     * Expects an object with a "crlimits" array of customers and a "receipts" array of outstanding
     * bills. The customers table is cleared and refilled first; the outstanding table is cleared
     * only after that loop. If "receipts" is missing, getJSONArray throws after customers were
     * rewritten, so customers are fresh while outstanding keeps its old rows.
     */
    public String storeCreditLimitsAndReceipts(String p) {

        database = new TranslinkDatabaseHelper(context);
        String errorStatus = "";

        if (p != "false") {

            String CustomerId = prefs.getString("customer_id","0");
            try {
                JSONObject jsonObject = new JSONObject(p);

                database.clearCustomers(); // Clear the existing registrations
                JSONArray arr1 = jsonObject.getJSONArray("crlimits");
                final JSONObject jsonResponse1 = new JSONObject();

                //Iterating JSON array
                for (int i=0;i<arr1.length();i++){
                    JSONObject childJSONObject = arr1.getJSONObject(i);
                    String sb1 = childJSONObject.toString(indentSpaces);

                    Customer cc1 = new Customer();
                    cc1.setId(Integer.parseInt(childJSONObject.getString("id")));
                    cc1.setName(childJSONObject.getString("name"));
                    cc1.setFirstName(childJSONObject.getString("firstname"));
                    cc1.setAddress1(childJSONObject.getString("address1"));
                    cc1.setAddress2(childJSONObject.getString("address2"));
                    cc1.setPostcode(childJSONObject.getString("postcode"));
                    cc1.setCity(childJSONObject.getString("city"));
                    cc1.setPhone(childJSONObject.getString("phone"));
                    // An empty string becomes 0.0, so "" gives 0.0 and "1500.50" gives 1500.5; a
                    // non-empty non-numeric value throws NumberFormatException, which is not
                    // caught here.
                    if (!childJSONObject.getString("CreditLimit").isEmpty())
                    {
                        cc1.setCreditLimit(Double.parseDouble(childJSONObject.getString("CreditLimit")));
                    }
                    else
                    {
                        cc1.setCreditLimit(0.0);
                    }
                    // Stored as the raw string, with no parsing or empty check.
                    cc1.setBillCreditPeriod(childJSONObject.getString("BILLCREDITPERIOD"));
                    if (!childJSONObject.getString("OutStanding").isEmpty())
                    {
                        cc1.setOutstanding(Double.parseDouble(childJSONObject.getString("OutStanding")));
                    }
                    else
                    {
                        cc1.setOutstanding(0.0);
                    }
                    if (!childJSONObject.getString("InvoiceLimit").isEmpty())
                    {
                        cc1.setInvoiceLimit(Double.parseDouble(childJSONObject.getString("InvoiceLimit")));
                    }
                    else
                    {
                        cc1.setInvoiceLimit(0.0);
                    }
                    cc1.setPaymentTerms(childJSONObject.getString("NARRATION"));

                    database.insertCustomer(cc1);
                }

                // Outstanding bills are kept as CartLine rows: BILLREF is the number, BILLDATE the
                // date and BILLCL the amount.
                database.clearOutstanding(); // Clear the existing registrations
                JSONArray arr2 = jsonObject.getJSONArray("receipts");
                final JSONObject jsonResponse2 = new JSONObject();

                //Iterating JSON array
                for (int i=0;i<arr2.length();i++) {
                    JSONObject childJSONObject = arr2.getJSONObject(i);

                    CartLine pp = new CartLine();
                    pp.setId(Integer.parseInt(childJSONObject.getString("id")));
                    pp.setName(childJSONObject.getString("name"));
                    pp.setNo(childJSONObject.getString("BILLREF"));
                    pp.setDate(childJSONObject.getString("BILLDATE"));
                    // Same empty-to-zero rule as the credit fields: "" gives an amount of 0.0.
                    if (!childJSONObject.getString("BILLCL").isEmpty())
                    {
                        pp.setAmount(Double.parseDouble(childJSONObject.getString("BILLCL")));
                    }
                    else
                    {
                        pp.setAmount(0.0);
                    }
                    // The overdue flag and the row colour come from the server unchanged, so the
                    // display colour of each bill is decided remotely.
                    pp.setStatus(childJSONObject.getString("BILLOVERDUE"));
                    pp.setBgColor(childJSONObject.getString("bgcolor"));
                    database.insertOutstanding(pp);
                }
            }
            catch (JSONException e)
            {
                errorStatus = "Error found : Sync-error.(co)"+e;
            }
        }
        else
        {
            errorStatus = "Error found : Internet Available. Try again Later.";
        }

        return errorStatus;
    }

    /**
     * Posts an empty body to the cart_address endpoint with id_customer taken from the "id"
     * preference; if that key is missing the URL carries the text "null". The response lines are
     * joined without separators, and any exception returns "false".
     */
    public String fetchCustomerOutstanding() {
        try {
            String ret;

            String customer_id = prefs.getString("id", null);
            String getCustomerOutstandingURL = context.getResources().getString(R.string.translink_mobile_url)+ context.getResources().getString(R.string.cart_address) + "id_customer=" + customer_id;

            Log.d("Common", "getCustomerOutstandingURL...8.." + getCustomerOutstandingURL);

            URL url = new URL(getCustomerOutstandingURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            // Opening, flushing and closing the writer with nothing written sends the POST with an
            // empty body before the response is read.
            writer.flush();
            writer.close();
            os.close();

            InputStream in = urlConnection.getInputStream();
            BufferedReader bin = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            ret = "";

            while ((line = bin.readLine()) != null) {
                ret += line;
            }

            return ret;

        } catch (Exception ex) {
            return "false";
        }
    }

    /**
     * Asks Firebase for the instance ID asynchronously, so HomeActivity.instanceToken and
     * instanceId are only set inside the callback, after this method has returned. Each successful
     * callback also subscribes the device to the "global" messaging topic.
     */
    public void fetchInstanceToken()
    {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // On failure the static fields keep their previous values and no topic
                // subscription is made.
                if (!task.isSuccessful()) {
                    Log.w("HomeActivity", "getInstanceId failed", task.getException());
                    return;
                }

                // Get new Instance ID token
                String newToken = task.getResult().getToken();

                FirebaseMessaging.getInstance().subscribeToTopic("global");

                HomeActivity.instanceToken = newToken;
                HomeActivity.instanceId = FirebaseInstanceId.getInstance().getId();

                Log.d("Refreshed token ", HomeActivity.instanceToken);
                Log.d("Instance\u00a0ID ", HomeActivity.instanceId);
            }
        });

        // Runs at once, before the callback, and reads the ID straight from FirebaseInstanceId.
        Log.d("Instance\u00a0ID", FirebaseInstanceId.getInstance().getId());
    }


    /**
     * Expects an object with an "orders" array of order headers and an "ordersdetails" array of
     * line items; each table is cleared just before its own loop. A missing "ordersdetails" key
     * leaves new orders next to old details. Totals and prices go through Double.parseDouble with
     * no empty check, so an empty value throws NumberFormatException, which escapes the
     * JSONException catch.
     */
    public String storeOrders(String p)
    {

        database = new TranslinkDatabaseHelper(context);
        String errorStatus = "";

        if (p != "false")
        {
            try
            {
                JSONObject jsonObject = new JSONObject(p);

                database.clearOrders(); // Clear the existing registrations
                JSONArray arr = jsonObject.getJSONArray("orders");
                final JSONObject jsonResponse = new JSONObject();

                //Iterating JSON array
                for (int i=0;i<arr.length();i++){
                    JSONObject childJSONObject = arr.getJSONObject(i);

                    OrderRecord cc = new OrderRecord();
                    cc.setId(Integer.parseInt(childJSONObject.getString("id")));
                    cc.setIdAddressInvoice(childJSONObject.getString("id_address_invoice"));
                    cc.setCarrierId(childJSONObject.getString("id_carrier"));
                    cc.setCurrentState(childJSONObject.getString("current_state"));
                    cc.setDateAdd(childJSONObject.getString("date_add"));
                    cc.setPayment(childJSONObject.getString("payment"));
                    cc.setTotalPaidTaxIncl(Double.parseDouble(childJSONObject.getString("total_paid_tax_incl")));
                    cc.setTotalPaidTaxExcl(Double.parseDouble(childJSONObject.getString("total_paid_tax_excl")));
                    cc.setReference(childJSONObject.getString("reference"));
                    cc.setOsName(childJSONObject.getString("osname"));
                    cc.setColor(childJSONObject.getString("color"));
                    database.insertOrder(cc);
                }

                database.clearOrderDetails(); // Clear the existing registrations
                JSONArray arr1 = jsonObject.getJSONArray("ordersdetails");
                final JSONObject jsonResponse1 = new JSONObject();

                //Iterating JSON array
                for (int i=0;i<arr1.length();i++){
                    JSONObject childJSONObject = arr1.getJSONObject(i);

                    OrderItemRecord dd = new OrderItemRecord();
                    dd.setId(Integer.parseInt(childJSONObject.getString("id")));
                    // Line items point to their order through this id_order string; nothing here
                    // checks that a header with that id was inserted.
                    dd.setOrderId(childJSONObject.getString("id_order"));
                    dd.setProductId(childJSONObject.getString("product_id"));
                    dd.setProductName(childJSONObject.getString("product_name"));
                    dd.setProductReference(childJSONObject.getString("product_reference"));
                    dd.setProductEan13(childJSONObject.getString("product_ean13"));
                    dd.setUnitPriceTaxIncl(Double.parseDouble(childJSONObject.getString("unit_price_tax_incl")));
                    dd.setUnitPriceTaxExcl(Double.parseDouble(childJSONObject.getString("unit_price_tax_excl")));
                    // Quantity must be an integer string: "3" works, "3.0" throws
                    // NumberFormatException.
                    dd.setProductQuantity(Integer.parseInt(childJSONObject.getString("product_quantity")));

                    database.insertOrderDetail(dd);
                }

            } catch (JSONException e) {
                errorStatus = "Error found : Sync-error.(o)"+e;
            }
        }
        else
        {
            errorStatus = "Error found : Internet Available. Try again Later.";
        }

        return errorStatus;
    }

    /**
     * Uses a GET through DefaultHttpClient with BasicResponseHandler, which returns the whole body
     * as a string and throws for status codes of 300 or above, so those responses also return
     * "false".
     */
    public String fetchOrders() {
        try {
            String ret="";

            String customer_id = prefs.getString("id", null);
            String orderUrl = context.getResources().getString(R.string.translink_mobile_url)+ context.getResources().getString(R.string.get_orders)+"id_customer="+ customer_id;

            Log.d("Common", "getOrdersURL...5.." + orderUrl);

            DefaultHttpClient httpClient = new DefaultHttpClient(); ret = httpClient.execute(new HttpGet(orderUrl), new BasicResponseHandler());

            return ret;

        } catch (Exception ex) {
            return "false";
        }
    }

    /**
     * Expects a top-level JSON array. This catch takes any Exception, so a bad number also ends in
     * an error string rather than reaching the caller, and rows inserted before it stay.
     */
    public String storeCategoryImages(String p)
    {

        database = new TranslinkDatabaseHelper(context);
        String errorStatus = "";

        if (p != "false")
        {
            try {

                JSONArray arr = new JSONArray(p);
                database.clearProductCategoryFp(); // Clear the existing registrations
                final JSONObject jsonResponse = new JSONObject();

                //Iterating JSON array
                for (int i=0;i<arr.length();i++){
                    JSONObject childJSONObject = arr.getJSONObject(i);

                    CategoryImage cc = new CategoryImage();
                    cc.setId(Integer.parseInt(childJSONObject.getString("id")));
                    cc.setIdImage(Integer.parseInt(childJSONObject.getString("id_image")));

                    // Names over 20 characters are cut to their first 19: a 25-character name
                    // becomes 19 characters, a 20-character name stays whole at 20, and a
                    // 21-character name drops to 19.
                    if(childJSONObject.getString("name").length()>20)
                    {
                        String slug = childJSONObject.getString("name").substring(0,19);
                        cc.setName(slug);
                    }
                    else
                    {
                        cc.setName(childJSONObject.getString("name"));
                    }

                    // The image field becomes a full URL made of the base URL, the image path
                    // resource and the relative path from the server.
                    cc.setImage(context.getResources().getString(R.string.translink_base_url)+context.getResources().getString(R.string.image_path)+childJSONObject.getString("image"));
                    cc.setUrl(childJSONObject.getString("url"));

                    database.insertProductCategoryFp(cc);

                }

            } catch (Exception e) {
                errorStatus = "Error found : Sync-error.(cf)"+e;
            }
        }
        else
        {
            errorStatus = "Error found : Internet Available. Try again Later.";
        }

        return errorStatus;
    }

    /**
     * Uses the default GET and joins the lines with "\n" before trimming, so leading and trailing
     * whitespace is removed. Unlike fetchProducts, the customer id comes from
     * HomeActivity.customerId, not from preferences.
     */
    public String fetchProductCategories() {
        try {

            String line="",data="";

            String productCategoryFPURL = context.getResources().getString(R.string.translink_mobile_url)+ context.getResources().getString(R.string.product_category) +"id_shop=" + HomeActivity.shopId + "&id_lang=" + HomeActivity.langId + "&id_customer=" + HomeActivity.customerId;

            Log.d("Common", "getProductCategoryFPURL...6.." + productCategoryFPURL);

            URL url = new URL(productCategoryFPURL);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            StringBuilder sb = new StringBuilder();
            BufferedReader bin = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            while ((line = bin.readLine()) != null)
            {
                sb.append(line + "\n");
            }
            bin.close();
            urlConnection.disconnect();

            data = sb.toString();
            return data.trim();

        } catch (Exception ex) {
            return "false";
        }
    }

    /**
     * Replaces the products table with one row per element of a top-level JSON array. Each product
     * carries two unit variants (the fields with and without the "1" suffix) and a "qtyconv"
     * factor. The stock label depends on "quantity": zero or less gives "Out of Stock", over 0 up
     * to 10 gives "Last Remaining(n)", and anything above 10 gives "In Stock".
     */
    public String storeProducts(String p)
    {

        database = new TranslinkDatabaseHelper(context);
        String errorStatus = "";

        if (p != "false")
        {
            try {

                JSONArray arr = new JSONArray(p);
                database.clearProducts(); // Clear the existing registrations
                final JSONObject jsonResponse = new JSONObject();

                //Iterating JSON array
                for (int i=0, l=arr.length();i<l;i++){
                    JSONObject childJSONObject = arr.getJSONObject(i);

                    StockProduct cp = new StockProduct();
                    // Parsed as a double only to choose the label, so "7" shows as "Last
                    // Remaining(7.0)"; the same text is parsed again as an int below, where "7.5"
                    // throws NumberFormatException.
                    double jQty = Double.parseDouble(childJSONObject.getString("quantity"));
                    cp.setId(Integer.parseInt(childJSONObject.getString("id")));
                    cp.setName(childJSONObject.getString("name"));
                    cp.setDescription(childJSONObject.getString("description"));
                    if(jQty<=0)
                    {
                        cp.setStockStatus("Out of Stock");
                    }
                    else if(jQty>0 && jQty<=10)
                    {
                        cp.setStockStatus("Last Remaining("+ jQty +")");
                    }
                    else
                    {
                        cp.setStockStatus("In Stock");
                    }
                    cp.setImage(childJSONObject.getString("image"));
                    cp.setBrand(childJSONObject.getString("brand"));
                    cp.setCategoryName(childJSONObject.getString("catgname"));
                    cp.setSubCategoryName(childJSONObject.getString("subcatgname"));

                    cp.setPrice(Double.parseDouble(childJSONObject.getString("mrp")));
                    cp.setSellingPrice(Double.parseDouble(childJSONObject.getString("selling_price")));
                    cp.setDiscountPercent(Integer.parseInt(childJSONObject.getString("discountper")));
                    cp.setQuantity(Integer.parseInt(childJSONObject.getString("quantity")));
                    cp.setIdProductAttribute(childJSONObject.getString("id_product_attribute"));
                    cp.setIdAttribute(childJSONObject.getString("id_attribute"));
                    cp.setUnit(childJSONObject.getString("unit"));

                    cp.setPrice1(Double.parseDouble(childJSONObject.getString("mrp1")));
                    cp.setSellingPrice1(Double.parseDouble(childJSONObject.getString("selling_price1")));
                    cp.setDiscountPercent1(Integer.parseInt(childJSONObject.getString("discountper1")));
                    cp.setQuantity1(Integer.parseInt(childJSONObject.getString("quantity1")));
                    cp.setIdProductAttribute1(childJSONObject.getString("id_product_attribute1"));
                    cp.setIdAttribute1(childJSONObject.getString("id_attribute1"));
                    cp.setUnit1(childJSONObject.getString("unit1"));
                    // qtyconv is parsed as a double, so fractional factors such as "0.5" are
                    // accepted.
                    cp.setQtyConv(Double.parseDouble(childJSONObject.getString("qtyconv")));

                    database.insertProduct(cp);

                }

            } catch (JSONException e) {
                errorStatus = "Error found : Sync-error.(p)"+e;
            }
        }
        else
        {
            errorStatus = "Error found : Internet Available. Try again Later.";
        }

        return errorStatus;
    }

    /**
     * Posts with no body and sends category, shop, language and group ids from HomeActivity plus
     * the customer id from preferences. All of them must be set before the call, because nothing
     * is checked here.
     */
    public String fetchProducts() {
        try {
            String ret="";

            String customer_id = prefs.getString("id", null);
            String productsURL = context.getResources().getString(R.string.translink_mobile_url)+ context.getResources().getString(R.string.list_category) +"id_category=" + HomeActivity.categoryId + "&id_shop=" + HomeActivity.shopId + "&id_lang=" + HomeActivity.langId + "&id_group=" + HomeActivity.groupId + "&id_customer=" + customer_id;

            Log.d("Common", "getProductsURL...9.." + productsURL);

            URL url = new URL(productsURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            InputStream in = urlConnection.getInputStream();
            BufferedReader bin = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            ret = "";

            while ((line = bin.readLine()) != null) {
                ret += line;
            }
            // Logged only after the whole body has been read, so its presence in the log marks a
            // completed download.
            Log.d("Common", "getProductsURL...9.AfterBufferRead." + productsURL);

            return ret;

        } catch (Exception ex) {
            return "false";
        }
    }

    /**
     * The database helper is created inside the try, unlike the other store methods; the catch
     * takes any Exception, so bad numbers also become the "(r)" error text.
     */
    public String storePaymentHistory(String p) {

        String errorStatus = "";

        if (p != "false") {

            try {

                database = new TranslinkDatabaseHelper(context);
                JSONArray arr = new JSONArray(p);
                database.clearReceipts(); // Clear the existing receipt registrations
                final JSONObject jsonResponse = new JSONObject();

                //Iterating JSON array
                for (int i=0;i<arr.length();i++){

                    JSONObject childJSONObject = arr.getJSONObject(i);

                    Receipt rr = new Receipt();
                    rr.setId(Integer.parseInt(childJSONObject.getString("id")));
                    rr.setAddOn(childJSONObject.getString("add_on"));
                    rr.setBillRef(childJSONObject.getString("BILLREF"));
                    rr.setBillDate(childJSONObject.getString("BILLDATE"));
                    rr.setBillParty(childJSONObject.getString("BILLPARTY"));
                    rr.setPaymentType(childJSONObject.getString("PAYMENTTYPE"));
                    // AMOUNTPAID is parsed with no empty check, so "" throws and lands in the
                    // catch above.
                    rr.setAmountPaid(Double.parseDouble(childJSONObject.getString("AMOUNTPAID")));

                    database.insertReceipt(rr);

                }
            } catch (Exception e) {
                errorStatus = "Error found : Sync-error.(r)"+e;
            }
        }
        else
        {
            errorStatus = "Error found : Internet Available. Try again Later.";
        }

        return errorStatus;

    }

    /**
     * Reads the receipts list for the customer in the "id" preference by GET; the lines are joined
     * with "\n" and the result is trimmed. Any exception, including a failed connection, returns
     * "false".
     */
    public String fetchReceipts() {
        try {


            String customer_id = prefs.getString("id", null);
            Map<String,?> keys = prefs.getAll();

            // Only the keys are logged; the values hold credentials and tokens
            for(Map.Entry<String,?> entry : keys.entrySet())
            {
                Log.d("map values",entry.getKey());
            }

            String receiptsURL = context.getResources().getString(R.string.translink_mobile_url)+ context.getResources().getString(R.string.get_receipts)+"id_customer="+ customer_id;
            Log.d("Common", "getReceiptsURL...1.." + receiptsURL);
            URL url = new URL(receiptsURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            StringBuilder sb = new StringBuilder();
            String line="";
            BufferedReader bin = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            while ((line = bin.readLine()) != null)
            {
                sb.append(line + "\n");
            }
            String data = sb.toString();
            return data.trim();

        } catch (Exception ex) {
            return "false";
        }
    }


    /**
     * Refills the settings table from a top-level array whose keys are capitalised ("Name",
     * "Type", "Title", "Value"); lower-case keys would throw JSONException, which the broad catch
     * turns into an error string.
     */
    public String storeSettings(String p) {

        database = new TranslinkDatabaseHelper(context);
        String errorStatus = "";

        if (p != "false") {
            try {

                JSONArray arr = new JSONArray(p);
                database.clearSettings(); // Clear the existing registrations
                final JSONObject jsonResponse = new JSONObject();

                //Iterating JSON array
                for (int i=0;i<arr.length();i++)
                {

                    JSONObject childJSONObject = arr.getJSONObject(i);

                    LookupItem pp = new LookupItem();
                    pp.setId(Integer.parseInt(childJSONObject.getString("id")));
                    pp.setName(childJSONObject.getString("Name"));
                    pp.setType(childJSONObject.getString("Type"));
                    pp.setTitle(childJSONObject.getString("Title"));
                    pp.setValue(childJSONObject.getString("Value"));

                    database.insertSetting(pp);

                }

            } catch (Exception e) {
                errorStatus = "Error found : Sync-error.(sl)"+e;
            }

        }
        else
        {
            errorStatus = "Error found : Internet Available. Try again Later.";
        }

        return errorStatus;

    }

    /**
     * The script name is appended directly to the mobile base URL, so that resource must end with
     * a path separator.
     */
    public String fetchSettings() {
        try {

            String settingsURL = context.getResources().getString(R.string.translink_mobile_url).concat("getsettings.php");

            Log.d("Common", "getSettingsURL...2.." + settingsURL);


            URL url = new URL(settingsURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            StringBuilder sb = new StringBuilder();
            String line="";
            BufferedReader bin = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            while ((line = bin.readLine()) != null)
            {
                sb.append(line + "\n");
            }
            String data = sb.toString();
            return data.trim();

        } catch (Exception ex) {
            return "false";
        }
    }

    /**
     * Keeps both the relative image name and a full URL built from the base URL, the slider path
     * resource and that name. The table is cleared before parsing, so a failure partway leaves
     * only the sliders inserted so far.
     */
    public String storeSliders(String p) {

        database = new TranslinkDatabaseHelper(context);
        String errorStatus = "";

        if (p != "false") {

            try {



                JSONArray arr = new JSONArray(p);
                database.clearSliders(); // Clear the existing registrations
                final JSONObject jsonResponse = new JSONObject();

                //Iterating JSON array
                for (int i=0;i<arr.length();i++){

                    JSONObject childJSONObject = arr.getJSONObject(i);

                    Slider pp = new Slider();
                    pp.setId(Integer.parseInt(childJSONObject.getString("id")));
                    pp.setImage(childJSONObject.getString("image"));
                pp.setUrl(context.getResources().getString(R.string.translink_base_url)+context.getResources().getString(R.string.image_slider) +childJSONObject.getString("image"));

                    database.insertSlider(pp);

                }

            } catch (Exception e) {
                errorStatus = "Error found : Sync-error.(sl)"+e;
            }

        }
        else
        {
            errorStatus = "Error found : Internet Available. Try again Later.";
        }

        return errorStatus;

    }

    /**
     * Same GET, "\n" join and trim as fetchSettings, with its own fixed script name.
     */
    public String fetchSliders() {
        try {

            String slidersURL = context.getResources().getString(R.string.translink_mobile_url).concat("getsliders.php");

            Log.d("Common", "getSlidersURL...3.." + slidersURL);

            URL url = new URL(slidersURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            StringBuilder sb = new StringBuilder();
            String line="";
            BufferedReader bin = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            while ((line = bin.readLine()) != null)
            {
                sb.append(line + "\n");
            }
            String data = sb.toString();
            return data.trim();

        } catch (Exception ex) {
            return "false";
        }
    }

    /**
     * Adds four items whose indexes 0 to 3 open orders, outstanding bills, notifications and
     * special offers. The centre button always opens HomeActivity. Pressing the item that matches
     * currentIndex starts nothing, so a screen does not relaunch itself. loadCounts runs at the
     * end on the calling thread, and its four counts go to setBadgeCounts in the same order as the
     * items were added.
     */
    public void setupBottomNavigation(Bundle savedInstanceState, final SpaceNavigationView spaceNavigationView, final int currentIndex)
    {
        spaceNavigationView.initWithSaveInstanceState(savedInstanceState);
        spaceNavigationView.addSpaceItem(new SpaceItem(0,"ORDERS", R.drawable.ic_reorder_white_24dp));
        spaceNavigationView.addSpaceItem(new SpaceItem(1,"OUTSTANDING", R.drawable.ic_library_books_black_24dp));
        spaceNavigationView.addSpaceItem(new SpaceItem(2,"ALERT", R.drawable.ic_notifications_black_24dp));
        spaceNavigationView.addSpaceItem(new SpaceItem(3,"OFFRES", R.drawable.ic_local_offer_black_24dp));
        spaceNavigationView.shouldShowFullBadgeText(false);

        spaceNavigationView.setCentreButtonId(R.id.navigation_centre);
        spaceNavigationView.setCentreButtonIcon(R.drawable.ic_home_black_24dp);
        spaceNavigationView.setCentreButtonIconColorFilterEnabled(false);

        spaceNavigationView.setSpaceOnClickListener(new SpaceOnClickListener() {
            @Override
            public void onCentreButtonClick() {

                Intent mainIntent = new Intent(context, HomeActivity.class);
                context.startActivity(mainIntent);
            }

            @Override
            public void onItemClick(int itemIndex, String itemName) {

                // Cleared on every item click, before the switch, whether or not a new activity
                // starts.
                HomeActivity.homeActive = false;

                switch(itemIndex) {

                    case 0:

                        if(currentIndex!=0)
                        {
                            Intent ordersIntent = new Intent(context, OrderActivity.class);
                            context.startActivity(ordersIntent);
                        }

                        HomeActivity.homeActive = false;

                        break;

                    case 1:

                        if(currentIndex!=1)
                        {
                            Intent outstandingIntent = new Intent(context, OutstandingActivity.class);
                            context.startActivity(outstandingIntent);
                        }

                        HomeActivity.homeActive = false;

                        break;

                    case 2:

                        if(currentIndex!=2)
                        {

                            Intent notificationIntent = new Intent(context, NotificationActivity.class);
                            context.startActivity(notificationIntent);
                        }

                        HomeActivity.homeActive = false;
                        break;


                    case 3:

                        // Offers reuse the product list screen, with sub category id "0" and the
                        // title "Offers" telling it to show special offers.
                        if(currentIndex!=3)
                        {
                            Intent productsIntent = new Intent(context,  Category_wise_products.class);
                            //Special Offers
                            productsIntent.putExtra("sub_cat_id", "0");
                            productsIntent.putExtra("sub_category", "Offers");
                            context.startActivity(productsIntent);
                        }

                        HomeActivity.homeActive = false;
                        break;

                }

            }

            @Override
            public void onItemReselected(int itemIndex, String itemName) {
            }
        });
        spaceNavigationView.setSpaceOnLongClickListener(new SpaceOnLongClickListener() {
            @Override
            public void onCentreButtonLongClick() {
            }

            @Override
            public void onItemLongClick(int itemIndex, String itemName) {
            }

        });
        // Highlights the item for the calling screen, so currentIndex must match the index used in
        // the switch above.
        spaceNavigationView.showIconOnly();
        spaceNavigationView.changeCurrentItem(currentIndex);
        loadCounts();
        spaceNavigationView.setBadgeCounts(orderCount,receiptCount,alertCount,offerCount);
    }

    /**
     * Replaces the special-offers table from a top-level array; these rows are what loadCounts
     * counts for the offers badge. Each row carries category ids, two unit variants, "c_dt" as
     * text and "new" as an int. A non-numeric number field throws NumberFormatException, which the
     * JSONException catch does not handle.
     */
    public String storeSpecialOffers(String p)
    {

        database = new TranslinkDatabaseHelper(context);

        String errorStatus = "";

        if (p != "false")
        {

            try
            {

                JSONArray arr = new JSONArray(p);
                database.clearSpecialOffers(); // Clear the existing registrations
                final JSONObject jsonResponse = new JSONObject();

                //Iterating JSON array
                for (int i=0;i<arr.length();i++){
                    JSONObject childJSONObject = arr.getJSONObject(i);

                    CatalogProduct cp = new CatalogProduct();
                    cp.setId(Integer.parseInt(childJSONObject.getString("id")));
                    cp.setName(childJSONObject.getString("name"));
                    cp.setDescription(childJSONObject.getString("description"));
                    cp.setBrand(childJSONObject.getString("brand"));
                    cp.setCategoryId(Integer.parseInt(childJSONObject.getString("category_id")));
                    cp.setSubCategoryId(Integer.parseInt(childJSONObject.getString("sub_category_id")));
                    cp.setIdImage(Integer.parseInt(childJSONObject.getString("id_image")));
                    cp.setImage(childJSONObject.getString("image"));

                    cp.setMrp(Double.parseDouble(childJSONObject.getString("mrp")));
                    cp.setSellingPrice(Double.parseDouble(childJSONObject.getString("selling_price")));
                    cp.setDiscountPer(Integer.parseInt(childJSONObject.getString("discountper")));
                    cp.setQuantity(Integer.parseInt(childJSONObject.getString("quantity")));
                    cp.setIdProductAttribute(childJSONObject.getString("id_product_attribute"));
                    cp.setIdAttribute(childJSONObject.getString("id_attribute"));
                    cp.setUnit(childJSONObject.getString("unit"));

                    cp.setMrp1(Double.parseDouble(childJSONObject.getString("mrp1")));
                    cp.setSellingPrice1(Double.parseDouble(childJSONObject.getString("selling_price1")));
                    cp.setDiscountPer1(Integer.parseInt(childJSONObject.getString("discountper1")));
                    cp.setQuantity1(Integer.parseInt(childJSONObject.getString("quantity1")));
                    cp.setIdProductAttribute1(childJSONObject.getString("id_product_attribute1"));
                    cp.setIdAttribute1(childJSONObject.getString("id_attribute1"));
                    cp.setUnit1(childJSONObject.getString("unit1"));

                    cp.setCDt(childJSONObject.getString("c_dt"));
                    // "new" must be an integer string such as "0" or "1"; "true" throws
                    // NumberFormatException.
                    cp.setNew(Integer.parseInt(childJSONObject.getString("new")));

                    database.insertSpecialOffer(cp);

                }

            }
            catch (JSONException e)
            {
                errorStatus = "Error found : Sync-error.(so)"+e;
            }

        }
        else
        {
            errorStatus = "Error found : Internet Available. Try again Later.";
        }

        return errorStatus;
    }

    /**
     * Posts with no body and takes every id from HomeActivity's static fields, including
     * customerId. The response lines are joined without separators, and any exception returns
     * "false".
     */
    public String fetchSpecialOffers() {
        try {

            String ret="";

            String specialOffersURL = context.getResources().getString(R.string.translink_mobile_url)+ context.getResources().getString(R.string.special_offers)+"id_shop=" + HomeActivity.shopId + "&id_lang=" + HomeActivity.langId + "&id_group=" + HomeActivity.groupId + "&id_customer=" + HomeActivity.customerId;

            Log.d("Common", "getSpecialOffersURL...7.." + specialOffersURL);

            URL url = new URL(specialOffersURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            InputStream in = urlConnection.getInputStream();
            BufferedReader bin = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            ret = "";
            while ((line = bin.readLine()) != null) {

                ret += line;
            }

            return ret;

        } catch (Exception ex) {
            return "false";
        }
    }

    /**
     * Maps the reply of submitOrder to "true" when it contains "SuccessfullOrder=" anywhere, and
     * to "" for "Error" or anything else: "OK SuccessfullOrder=123" gives "true", and "Failed"
     * gives "". A null response throws NullPointerException at the equals call.
     */
    public String parseOrderResult(String response)
    {
        Log.i("SubmitOrder-Resp", response);
        if (response.equals("Error")) {
            return "";
        } else if (response.indexOf("SuccessfullOrder=") >= 0) {
            return "true";
        }
        else
        {
            return "";
        }
    }

    /**
     * Sends a GET to a complete URL built by the caller and returns the body unchanged. Any
     * exception, including a status of 300 or above from BasicResponseHandler, returns "Error",
     * which parseOrderResult maps to "".
     */
    public String submitOrder(String url) {

        String error = "Error";
        String resp = "";

        try
        {
            String customer_id = prefs.getString("id", null);

            Log.d("Common", "getSubmitOrderURL...10.." + url);

            DefaultHttpClient httpClient = new DefaultHttpClient();
            resp = httpClient.execute(new HttpGet(url), new BasicResponseHandler());
            return resp;

        } catch (Exception ex) {
            Log.i("SubmitOrder-Error", ex.toString());
            return error;
        }
    }

    /**
     * With both the login id and the stored token present, it starts LoginTask and returns "" at
     * once, so the return value does not tell whether the login worked. Otherwise it empties the
     * preferences, opens LoginActivity and returns "false". AsyncTask.execute must be called from
     * the UI thread.
     */
    public String checkLogin() {
        String outResponse = "";

        Log.i("logincheck-loginid22122", "");
        String loginId = prefs.getString("loginid", "");
        String loginIdToken = prefs.getString("loginidtoken", "");
        Log.i("logincheck-loginid", loginId);

        // The stored token is the password, so only its presence is logged
        Log.i("logincheck-loginidtoken", loginIdToken.isEmpty() ? "" : "****");

        if (!loginId.equals("") && !loginIdToken.equals("")) {
            Log.i("logincheck-check", "done");
            try {
                // Execute background task
                new LoginTask().execute(loginId, loginIdToken);
            } catch (Exception ex) {
                Log.i("LoginCheck-Exception", "" + ex);
                Toast.makeText(context, "Invalid Login", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.i("logincheck-check", "not done");
            // clear().apply() right after removes every key, including the empty login id just
            // written, so this branch ends with an empty preferences file.
            prefsEditor.putString("loginid", "");
            prefsEditor.apply();
            prefsEditor.clear().apply();
            Intent loginIntent = new Intent(context, LoginActivity.class);
            // Needed because the context may not be an Activity, and starting an activity from
            // such a context requires a new task.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
            Log.i("logincheck-open", "LoginActivity");
            outResponse = "false";
        }

        return outResponse;
    }

    /**
     * Posts the stored credentials as a form in the background and, in onPostExecute on the UI
     * thread, either sends the user to login or copies the returned profile into preferences. It
     * uses the outer instance's context and shared editor.
     */
    class LoginTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... credentials) {

            // The order matches checkLogin's execute call: the login id first, then the token.
            String loginId = credentials[0];
            String loginIdToken = credentials[1];

            String responseString = "";

            try {

                // Both values are URL-encoded so that characters such as "&" or "=" in a password
                // cannot split the form, so "a&b" is sent as "a%26b".
                String postData = "email=" + URLEncoder.encode(loginId, "UTF-8") + "&password=" + URLEncoder.encode(loginIdToken, "UTF-8") + "&login=1" + "&submitLogin=1";
                String loginBaseUrl = context.getString(R.string.translink_mobile_ajax);
                // The credentials go in the request body, so the URL is only the base
                Log.i("Login-urls", loginBaseUrl);

                // Installs a process-wide CookieManager that accepts every cookie;
                // HttpURLConnection requests made later in the process store and send cookies
                // through it.
                CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
                new BasicCookieStore();

                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost loginPost = new HttpPost(loginBaseUrl);
                loginPost.setEntity(new StringEntity(postData, ContentType.APPLICATION_FORM_URLENCODED));
                responseString = httpClient.execute(loginPost, new BasicResponseHandler());
                // The response carries the session tokens and profile, so only its length is logged
                Log.i("Login-", "" + responseString.length());

                // On an exception the text of the exception is returned instead of a body;
                // onPostExecute then fails to parse it as JSON and only logs that failure.
                return responseString;

            } catch (Exception ex) {
                return ex.toString();
            }

        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            Log.i("Login-", "" + result.length());
            Log.i("Login-", "" + result.length());
            // An exact match is required; any other body, including an error page, falls through
            // to JSON parsing.
            if (result.equals("[\"INLOGIN\"]")) {

                prefsEditor.clear().apply();
                Intent loginIntent = new Intent(context, LoginActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loginIntent);
            } else {
                try {
                    // Only the first array element is read. Its "id" becomes the customer id used
                    // by the fetch methods. If a key is missing, getString throws before apply, so
                    // nothing is saved now, but the puts already made stay pending in the shared
                    // editor until its next apply.
                    JSONArray array = new JSONArray(result);
                    JSONObject ar = array.getJSONObject(0);

                    prefsEditor.putString("static_token", ar.getString("static_token"));
                    prefsEditor.putString("token", ar.getString("token"));
                    prefsEditor.putString("loginid", ar.getString("loginid"));
                    prefsEditor.putString("id", ar.getString("id"));
                    prefsEditor.putString("name", ar.getString("name"));
                    prefsEditor.putString("company", ar.getString("company"));
                    prefsEditor.putString("mobile", ar.getString("mobile"));
                    prefsEditor.putString("city", ar.getString("city"));
                    prefsEditor.putString("locality", ar.getString("locality"));
                    prefsEditor.putString("address", ar.getString("address"));
                    prefsEditor.putString("id_default_group", ar.getString("id_default_group"));
                    prefsEditor.putString("c_dt", ar.getString("c_dt"));
                    prefsEditor.apply();

                } catch (Exception ex) {
                    Log.i("Login-Exception", "" + ex);

                }

            }

        }

    }

    /**
     * Passes the cart total and item count, already formatted as strings by the caller, to the
     * navigation view.
     */
    public void setNavigationProfile(SpaceNavigationView spaceNavigationView, String cartTotal, String cartCount)
    {
        spaceNavigationView.setProfile(cartTotal,cartCount);
    }

    /**
     * The colour comes from the space_transparent resource, resolved through ContextCompat.
     */
    public void setTransparentBackground(SpaceNavigationView spaceNavigationView)
    {
        spaceNavigationView.setTransBackgroundColor(ContextCompat.getColor(context, R.color.space_transparent));
    }

}
