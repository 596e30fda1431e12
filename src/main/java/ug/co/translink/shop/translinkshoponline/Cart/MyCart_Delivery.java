/*
 * Runs the last checkout step. It shows the cart total and savings from CartStore and lets the
 * user pick a carrier and a payment mode, with the previous picks restored from the "PREFS"
 * preferences. Proceed saves both picks and starts SubmitOrderTask, which turns the stored cart
 * JSON into comma lists, sends the order as one GET URL through ShopApi and branches on the reply.
 * A reply carrying "SuccessfullOrder=" clears the cart, texts the customer by SMS and starts
 * OrdersFetchTask, which reloads the local order tables and opens the new order's details. An
 * "Error" reply queues the URL for a later sync instead.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import api.ShopApi;
import app.cart.CartStore;
import app.database.Customer;
import app.database.OrderItemRecord;
import app.database.OrderRecord;
import app.database.TranslinkDatabaseHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.BasicResponseHandler;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.R;

import text.SmsSplitter;

/**
 * The spinners, the parallel label and id arrays, the preferences, submitUrl and orderId are
 * fields, because onCreate, the click handler and the two inner tasks all share them. The tasks
 * are inner classes, so they read and write these fields directly.
 */
public class MyCart_Delivery extends AppCompatActivity {

    private static final String[] WEEK_DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    /**
     * paymentLabels and paymentIds are parallel arrays. Index i of each describes spinner position
     * i, because the labels go into paymentItems in that same order.
     */
    String[] paymentLabels;
    Integer[] paymentIds;
    String[] carrierNames;
    /**
     * Indexed by carrier spinner position. The click handler turns the selected position into the
     * id it stores as delivery_id.
     */
    Integer[] carrierIds;
    /**
     * Opened as "PREFS" in private mode. It carries the picks between visits and passes them to
     * the background tasks, under keys such as delivery_id, payment_id, id, address_id and cart.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    Button proceedButton;
    private ProgressBar progressBar;
    ConstraintLayout emptyCartLayout;
    Spinner carrierSpinner;
    Spinner paymentSpinner;


    LinearLayout itemsLayout;
    LinearLayout payMtnMomoLayout;
    LinearLayout payCashOnDeliveryLayout;
    LinearLayout payByChequeLayout;
    LinearLayout payBankWireLayout;
    TextView totalAmountView;
    TextView totalDiscountView;
    TextView totalSavingView;
    /**
     * Supplies the totals shown on screen, is cleared after a reply, and holds the URLs queued for
     * a later sync.
     */
    CartStore offlineCartStore;
    TranslinkDatabaseHelper orderStore;
    TextView statusMessageView;
    ShopApi serverConnector;
    /**
     * Set from the submit reply on success, then read by OrdersFetchTask when it opens the details
     * screen.
     */
    String orderId;
    /**
     * Written in SubmitOrderTask.doInBackground and read by the offline branch of onPostExecute.
     * It is reset to "" after a success or after being queued.
     */
    String submitUrl = "";

    final List<String> cartItems = new ArrayList<String>();
    final List<String> carrierItems = new ArrayList<String>();
    final List<String> paymentItems = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart_delivery);
        Toolbar myChildToolbar =(Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(myChildToolbar);
        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Cart 3/3- Delivery & Payment");
        // Context.getDrawable(int) exists only from API 21, so older releases load the icon
        // through Resources.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_action_name_new));

        }else {
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_action_name_new));
        }

        serverConnector = new ShopApi(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        proceedButton = (Button) findViewById(R.id.proceed);
        emptyCartLayout = (ConstraintLayout) findViewById(R.id.ll_empty);
        // The bar stays visible while the totals and spinners are filled in, and is hidden again
        // once both spinners are set.
        progressBar.setVisibility(View.VISIBLE);

        // instantiate the orders store class
        orderStore = new TranslinkDatabaseHelper(this);
        // The click handler reopens the same file, and both inner tasks read from it, so it is the
        // one channel for the picks and the cart.
        preferences = getSharedPreferences("PREFS", MODE_PRIVATE);

        //initialise the private elements
        totalDiscountView = (TextView) findViewById(R.id.total_discount);
        totalSavingView = (TextView) findViewById(R.id.txtTotalSaving);
        totalAmountView = (TextView) findViewById(R.id.total_amount);
        offlineCartStore= new CartStore(this);

       // [DISCOUNT-BEGINS]
        String discountAmount = NumberFormat.getNumberInstance(Locale.US).format(offlineCartStore.getSavingsTotal());
        totalDiscountView.setText("Ugx " + discountAmount);
        // The check compares the formatted text. "0" hides both the savings label and its amount;
        // any other amount shows them.
        if(discountAmount.equals("0")) {
            totalSavingView.setVisibility(View.GONE);
            totalDiscountView.setVisibility(View.GONE);
        } else {
            totalSavingView.setVisibility(View.VISIBLE);
            totalDiscountView.setVisibility(View.VISIBLE);
        }

        // [DISCOUNT-ENDS]
        // [CART-AMOUNT-BEGINS]
        String totalCartAmount = NumberFormat.getNumberInstance(Locale.US).format(offlineCartStore.getCartTotal());
        // Same formatting as the savings, e.g. a cart total of 48000 reads "Ugx 48,000".
        totalAmountView.setText("Ugx " + totalCartAmount);
        // [CART-AMOUNT-ENDS]

        statusMessageView = (TextView) findViewById(R.id.msgStatus);

        payMtnMomoLayout = (LinearLayout)findViewById(R.id.PayMTNMoMoPay);
        payCashOnDeliveryLayout = (LinearLayout)findViewById(R.id.PayCashOnDelivery);
        payByChequeLayout = (LinearLayout)findViewById(R.id.PayByCheque);
        payBankWireLayout = (LinearLayout)findViewById(R.id.PayBankWire);
        itemsLayout = (LinearLayout)findViewById(R.id.ll_item_products);

        // All four payment panels start hidden. The payment spinner's listener later shows the one
        // that matches the selection.
        payMtnMomoLayout.setVisibility(View.GONE);
        payCashOnDeliveryLayout.setVisibility(View.GONE);
        payByChequeLayout.setVisibility(View.GONE);
        payBankWireLayout.setVisibility(View.GONE);
        itemsLayout.setVisibility(View.VISIBLE);


        //CARRIER [BEGINS]
        Integer positionIndex = 0;
        // Only a stored "16" maps to position 1. Any other value, including the default "0",
        // selects position 0.
        String selectedCarrier = preferences.getString("delivery_id", "0"); //get the previously selected carrier
        if(selectedCarrier.equals("16")){
            positionIndex = 1;
        }
        // The names and ids must stay in the order they are added to carrierItems. The click
        // handler indexes carrierIds by spinner position, so a reordering would store the wrong
        // carrier id.
        carrierNames = new String[2];
        carrierIds = new Integer[2];
        carrierNames[0] = "Nordvale Carrier";
        carrierIds[0] = 15;
        carrierItems.add(carrierNames[0]);
        carrierNames[1] = "Nordvale Depot (Plot 1, Sample Road, Exampletown)";
        carrierIds[1] = 16;
        carrierItems.add(carrierNames[1]);

        carrierSpinner = (Spinner)findViewById(R.id.spinner);
        // Initializing an ArrayAdapter
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, carrierItems);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        carrierSpinner.setAdapter(spinnerArrayAdapter);
        // Parsing toString() of the boxed value just yields the same int position, 0 or 1.
        carrierSpinner.setSelection(Integer.parseInt(positionIndex.toString()));

        spinnerArrayAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);



        // The carrier listener does nothing. The chosen carrier is read from the spinner position
        // only when proceed is clicked.
        carrierSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //CARRIER [ENDS]


        //PAYMENT MODE [BEGINS]
        positionIndex = 0;
        // Any stored payment id other than "1", "2" or "3", i.e. MoMoPay "4" or the default "0",
        // selects the first payment entry.
        selectedCarrier = preferences.getString("payment_id", "0"); //get the previously selected payment mode
        if(selectedCarrier.equals("1")){
            positionIndex = 1;
        }else if(selectedCarrier.equals("2")){
        positionIndex = 2;
        }else if(selectedCarrier.equals("3")){
            positionIndex = 3;
        }

        // The order of entries matters: position 0 carries id 4, and positions 1 to 3 carry ids 1
        // to 3. That is why a stored "1", "2" or "3" maps to the same position above, while "4"
        // falls through to position 0.
        paymentLabels = new String[4];
        paymentIds = new Integer[4];
        paymentLabels[0] = "Pay by MTN MoMoPay Mobile Money";
        paymentIds[0] = 4;
        paymentItems.add(paymentLabels[0]);
        paymentLabels[1] = "Pay by Cash on Delivery ";
        paymentIds[1] = 1;
        paymentItems.add(paymentLabels[1]);
        paymentLabels[2] = "Pay by Cheque";
        paymentIds[2] = 2;
        paymentItems.add(paymentLabels[2]);
        paymentLabels[3] = "Pay by Bank Deposit";
        paymentIds[3] = 3;
        paymentItems.add(paymentLabels[3]);

        paymentSpinner = (Spinner)findViewById(R.id.spinner_payment);
        ArrayAdapter spinnerArrayAdapter1 = new ArrayAdapter(this,android.R.layout.simple_spinner_item, paymentItems);
        spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentSpinner.setAdapter(spinnerArrayAdapter1);
        paymentSpinner.setSelection(Integer.parseInt(positionIndex.toString()));

        spinnerArrayAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);

        // ArrayAdapter reports each item's id as its position, so the id seen here runs 0 to 3, in
        // the same order as paymentLabels.
        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String selectedItem = parent.getItemAtPosition(position).toString();
                    if (id == 0) {
                        payMtnMomoLayout.setVisibility(View.VISIBLE);
                        payCashOnDeliveryLayout.setVisibility(View.GONE);
                        payByChequeLayout.setVisibility(View.GONE);
                        payBankWireLayout.setVisibility(View.GONE);
                    }else if (id == 1) {
                        payMtnMomoLayout.setVisibility(View.GONE);
                        payCashOnDeliveryLayout.setVisibility(View.VISIBLE);
                        payByChequeLayout.setVisibility(View.GONE);
                        payBankWireLayout.setVisibility(View.GONE);
                    }else if (id == 2) {
                        payMtnMomoLayout.setVisibility(View.GONE);
                        payCashOnDeliveryLayout.setVisibility(View.GONE);
                        payByChequeLayout.setVisibility(View.VISIBLE);
                        payBankWireLayout.setVisibility(View.GONE);
                    }else if (id == 3) {
                        payMtnMomoLayout.setVisibility(View.GONE);
                        payCashOnDeliveryLayout.setVisibility(View.GONE);
                        payByChequeLayout.setVisibility(View.GONE);
                        payBankWireLayout.setVisibility(View.VISIBLE);
                    }else{
                        payMtnMomoLayout.setVisibility(View.GONE);
                        payCashOnDeliveryLayout.setVisibility(View.GONE);
                        payByChequeLayout.setVisibility(View.GONE);
                        payBankWireLayout.setVisibility(View.GONE);
                        itemsLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Reached only after one panel was made visible. The product list gives way to
                    // that panel.
                    itemsLayout.setVisibility(View.GONE);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //PAYMENT MODE [ENDS]







        // [PROCEED BUTTON-BEGINS]
        proceedButton.setVisibility(View.VISIBLE);
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // define button behavior

                Integer selectedCarrier = carrierSpinner.getSelectedItemPosition();
                String selectedCarrierId = carrierIds[selectedCarrier].toString();
                preferences = getSharedPreferences("PREFS", MODE_PRIVATE);
                preferencesEditor = preferences.edit();
                preferencesEditor.putString("delivery_id", selectedCarrierId);
                // apply() updates the in-memory preferences at once, so SubmitOrderTask sees the
                // new delivery_id and payment_id on its background thread even before the disk
                // write finishes.
                preferencesEditor.apply();

                //SELECTED PAYMENT MODE
                selectedCarrier = paymentSpinner.getSelectedItemPosition();
                // Example: "Pay by Cheque" at position 2 stores "2", while the first entry stores
                // "4".
                selectedCarrierId = paymentIds[selectedCarrier].toString();
                preferences = getSharedPreferences("PREFS", MODE_PRIVATE);
                preferencesEditor = preferences.edit();
                preferencesEditor.putString("payment_id", selectedCarrierId);
                preferencesEditor.apply();

                // The button is hidden while the task runs, so a second submission cannot start.
                // It comes back only when the reply has no order marker.
                progressBar.setVisibility(View.VISIBLE);
                proceedButton.setVisibility(View.GONE);
                SubmitOrderTask submitOrderTask = new SubmitOrderTask();
                submitOrderTask.execute();
            }
        });

        // [PROCEED BUTTON-ENDS]
    }







    /**
     * doInBackground assembles the order URL from preferences and submits it. onPostExecute then
     * handles three outcomes: a reply naming the new order, a literal "Error", or any other text.
     */
    class SubmitOrderTask extends AsyncTask<Void, Void, String> {

        /**
         * Filled in onPostExecute from the local database lookup by address id.
         */
        ArrayList<Customer> addresses;

        @Override
        protected String doInBackground(Void... voids) {

            // get ready for the download work
            String customerId = preferences.getString("id", null);
            String customerAddressId = preferences.getString("address_id", null);
            String paymentMode = preferences.getString("payment_id", null);

	    	String productIdList = "";
            String productQuantityList = "";
            String productAttributeIdList = "";

    // The cart is stored as a JSON array of objects whose "id", "qty" and "aid" values are read as
    // strings.
    String cart = preferences.getString("cart", "");
try{

                                // An empty string or "[{}]" counts as an empty cart, so all three
                                // lists stay empty.
                                if ((!cart.equals("")) && (!cart.equals("[{}]"))) {
                                                JSONArray cartLines =  new JSONArray(cart);
                                                                for (int k = 0; k < cartLines.length(); k ++) {

                                                                                JSONObject cartLine = cartLines.getJSONObject(k);
                                                                                // A comma goes before every entry except the first.
                                                                                // Example: lines {id 5, qty 2, aid ""} and {id 9,
                                                                                // qty 1, aid "31"} give pid "5,9", qty "2,1" and aid
                                                                                // "0,31".
                                                                                if (!productIdList.equals("")){
                                                                                                productIdList= productIdList + ",";
                                                                                }
                                                                                productIdList= productIdList + cartLine.getString("id");

                                                                                if (!productQuantityList.equals("")){
                                                                                                productQuantityList= productQuantityList + ",";
                                                                                }
                                                                                productQuantityList= productQuantityList + cartLine.getString("qty");
            Log.i("My_Cart_Delivery", "AID : " + cartLine.getString("aid"));

            if (!productAttributeIdList.equals("")){
                productAttributeIdList= productAttributeIdList + ",";
            }
            // An empty attribute id becomes "0", so the aid list keeps the same number of entries
            // as the pid and qty lists.
            if(cartLine.getString("aid").equals(""))                   {
                productAttributeIdList = productAttributeIdList + "0";
            }else{
                productAttributeIdList = productAttributeIdList + cartLine.getString("aid");
            }


                                                }
                                }
}catch(Exception e){}


                                // This is the carrier id the click handler stored just before
                                // starting the task.
                                String orderCarrier = preferences.getString("delivery_id", null);


            // make call to download the data
            String urlGetSubmitOrder = getResources().getString(R.string.translink_mobile_url)
                    + getResources().getString(R.string.set_order)
                    + "customer=" + customerId + "&address=" + customerAddressId
                    + "&payment=" + paymentMode
                    + "&pid=" + productIdList                 // ids of products
                    + "&qty=" + productQuantityList           // quantities of products
                    + "&aid=" + productAttributeIdList        // attribute id of the products
                    + "&carrier=" + orderCarrier;
            // The URL is kept in a field so the offline branch can queue exactly this request.
            submitUrl = urlGetSubmitOrder;
            Log.i("SubmitOrder-URL", urlGetSubmitOrder);

            // The reply string is what onPostExecute branches on.
            String result = serverConnector.submitOrder(urlGetSubmitOrder);
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            AlertDialog.Builder alertDialog;

            alertDialog = new AlertDialog.Builder(MyCart_Delivery.this);
            alertDialog.setTitle("Received Message");

            // Any reply other than "Error" is searched for the success marker. Text without the
            // marker leads to the retry dialog.
            if (!s.equals("Error")) {
                //get the order id from the response
                if(s.indexOf("SuccessfullOrder=") >= 0){

                    // Example: a reply ending "SuccessfullOrder=1234" gives orderId "1234". The
                    // text before the marker is not used.
                    String [] orderIdAr = s.split("SuccessfullOrder=");
                    String url = orderIdAr[0];
                    orderId = orderIdAr[1];

                    Toast.makeText(MyCart_Delivery.this, "Order Submitted (" + orderId + ")", Toast.LENGTH_LONG).show();

                    // The total is taken before the cart is cleared, so the SMS reports the value
                    // that was ordered.
                    double orderTotal = offlineCartStore.getCartTotal();
                    offlineCartStore.clearCart();
                    submitUrl="";



                    // SEND THE SMS MESSAGE
                    String customerAddressId = preferences.getString("address_id", "0");
                    String customerId = preferences.getString("name", "0");

                    // The customer is looked up by the stored address id. The first match supplies
                    // the phone number and the names.
                    addresses = orderStore.getCustomers(customerAddressId, "");
                    Customer customer = addresses.get(0);
                    String customerPhoneNumber = customer.getPhone();
                    String orderValue = "";
                    String messageToSend = "";
                    // An empty phone number skips both messages and shows a toast instead. The
                    // orders are still fetched and the details screen still opens.
                    if(!customerPhoneNumber.equals("")) {
                        orderValue = NumberFormat.getNumberInstance(Locale.US).format(orderTotal);
                        offlineCartStore.getItemCount();
                        // getFirstName fills the " For: " part and getName fills the greeting.
                        // Example: name "Acme" and first name "Jo" give "Dear Acme, Thanks for
                        // ordering with ... For: Jo, Order Value:Ugx 25,000".
                        String customerSurname = customer.getFirstName();
                        String customerTitle = customer.getName();
                        if (!customerTitle.equals("")) {
                            customerTitle = "Dear " + customerTitle + ", ";
                        }

                        if (!customerSurname.equals("")){
                            customerSurname = " For: " + customerSurname + ", ";
                        }

                        messageToSend = customerTitle + "Thanks for ordering with Nordvale " + customerSurname + "Order Value:Ugx " + orderValue;

                        String payMode = preferences.getString("payment_id", "0");
                        // Payment id "1" is the cash-on-delivery entry, so only that mode gets the
                        // reminder to keep cash ready.
                        if (payMode.equals("1")) {
                            messageToSend = messageToSend + ", Pls keep your cash ready.";
                        }

                        int maxCount = 160;
                        // The message is split by SmsSplitter for a length of 160, and each part
                        // goes out as its own SMS, in order.
                        SmsSplitter smsSplitter = SmsSplitter.ofLength(maxCount);

                        List<String> parts = new ArrayList<>();
                        parts = smsSplitter.split(messageToSend);
                        // Now you can send the sms text chunk wise
                        for (String txt : parts) {
                            sendSms(txt, customerPhoneNumber);
                        }


                        //2nd SMS OUTSTANDING AMOUNT
                        String outstandingAmount = NumberFormat.getNumberInstance(Locale.US).format(customer.getOutstanding());
                        Log.i("SubmitOrder-Outstanding", outstandingAmount);
                        // Example: an outstanding amount of 0 formats as "0" and sends nothing.
                        // 12500 formats as "12,500" and sends a second, unsplit SMS.
                        if (!outstandingAmount.equals("") && !outstandingAmount.equals("0") && !outstandingAmount.equals("0.0")) {
                            outstandingAmount = NumberFormat.getNumberInstance(Locale.US).format(customer.getOutstanding());

                            messageToSend = customerTitle + "Thanks for doing business with Nordvale. You have pending outstanding of Ugx " + outstandingAmount + ", Please let us know if have already paid.";
                            sendSms(messageToSend, customerPhoneNumber);
                        }
                    }else{
                        Toast.makeText(MyCart_Delivery.this, "Customer Phone No is missing. Please update customer Phone no for Order Confirmation.", Toast.LENGTH_LONG).show();
                    }


                    // CALL TO GET THE ORDERS
                    // to fetch the orders
                    OrdersFetchTask ordersFetchTask = new OrdersFetchTask();
                    // The fetch uses the customer id stored under "id". The progress bar stays
                    // visible until the fetch finishes.
                    ordersFetchTask.execute(preferences.getString("id", null));


                    // Returning here skips alertDialog.show(), so a success shows only the toast.
                    return;
                }else {

                    alertDialog.setCancelable(true);
                    alertDialog.setTitle("No Internet Connection");
                    // The cart is kept on this path and the proceed button comes back, so the same
                    // items can be submitted again.
                    progressBar.setVisibility(View.GONE);
                    proceedButton.setVisibility(View.VISIBLE);
                    alertDialog.setMessage("Please Connect to internet and submit again.");
                    alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }

            }else {

                // CLEAR CART AND QUEUE THE ORDER FOR A LATER SYNC

                offlineCartStore.clearCart();
                offlineCartStore.addToSyncCart(submitUrl);
                submitUrl="";

                alertDialog.setCancelable(true);
                alertDialog.setTitle("NO INTERNET CONNECTION!!");
                alertDialog.setMessage("Cart is ADDED to OFFLINE SYNC SCHEDULE. Please connect Internet and Start Sync Process..");
                alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // switch to home activity
                        Intent myIntent = new Intent(MyCart_Delivery.this, HomeActivity.class);
                        startActivity(myIntent);
                        finish();
                    }
                });
            }

            // display the alert
            alertDialog.show();
        }
    }

    /**
     * No sent or delivery PendingIntents are passed, so no result comes back to the app. The
     * platform requires the SEND_SMS permission for this call.
     */
    void sendSms(String message, String receipientPhoneNo) {
        SmsManager.getDefault().sendTextMessage(receipientPhoneNo, null, message, null, null);
    }

    /**
     * Downloads the customer's orders and order lines, replaces the local tables with them, then
     * opens the details of the order just placed.
     */
    class OrdersFetchTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            // strings[0] is the customer id passed to execute().
            String url = getResources().getString(R.string.translink_mobile_url)
                    + getResources().getString(R.string.get_orders)
                    + "id_customer=" + strings[0];
            // Download the orders JSON
            try {
                // BasicResponseHandler returns the body as a string for a success status and
                // throws for status 300 or above, so error statuses also end in the catch.
                HttpGet getRequest = new HttpGet(url);
                DefaultHttpClient executor = new DefaultHttpClient();
                // Any failure comes back as the exception's text instead of JSON, and
                // onPostExecute leaves for the home screen at the parse.
                return executor.execute(getRequest, new BasicResponseHandler());
            } catch (Exception e) {
                return e.toString();
            }
        }

        @Override
        protected void onPostExecute(String ordersJson) {
            super.onPostExecute(ordersJson);

            // Hides the bar that has been visible since proceed was clicked.
            progressBar.setVisibility(View.GONE);

            String savedCustomer = preferences.getString("customer_id", "0");

            JSONObject data = null;
            try {
                // A reply that is not JSON, such as the exception text from doInBackground, goes
                // to the home screen instead of the order screen, since the order is already placed.
                data = new JSONObject(ordersJson);

                // clear the stored orders
                orderStore.clearOrders();

                // record them in the database
                JSONArray orderArray;
                // The reply is expected to be an object with "orders" and "ordersdetails" arrays
                // whose numeric fields arrive as strings.
                orderArray = data.getJSONArray("orders");
                JSONObject jsonObject =  new JSONObject();
                // now going to read and insert the current orders
                for (int i = 0; i < orderArray.length(); i ++) {
                    jsonObject = orderArray.getJSONObject(i);
                    OrderRecord order = new OrderRecord();
                    // The ids and totals are parsed from strings. The other fields are stored as
                    // text.
                    order.setId(Integer.parseInt(jsonObject.getString("id"))); //order id
                    order.setIdAddressInvoice(jsonObject.getString("id_address_invoice")); //order invoice Address id
                    order.setCarrierId(jsonObject.getString("id_carrier")); //order carrier id
                    order.setCurrentState(jsonObject.getString("current_state")); //order status id
                    order.setDateAdd(jsonObject.getString("date_add")); //order date
                    order.setPayment(jsonObject.getString("payment")); //order payment method
                    //total_paid_tax_incl
                    order.setTotalPaidTaxIncl(Double.parseDouble(jsonObject.getString("total_paid_tax_incl"))); // order total tax inc
                    //total_paid_tax_excl
                    order.setTotalPaidTaxExcl(Double.parseDouble(jsonObject.getString("total_paid_tax_excl"))); // order total tax exc
                    order.setReference(jsonObject.getString("reference")); //order reference number
                    order.setOsName(jsonObject.getString("osname")); // order status name
                    order.setColor(jsonObject.getString("color")); // order status color

                    // save the order
                    orderStore.insertOrder(order);
                }



                /*
                  INSERTING THE ORDER DETAILS
                   */
                // clear the stored order details
                orderStore.clearOrderDetails();
                // The order lines get the same clear-then-insert treatment. Each line links to its
                // order through id_order.
                orderArray = data.getJSONArray("ordersdetails");
                jsonObject =  new JSONObject();

                // now going to read and insert the current order details
                for (int i = 0; i < orderArray.length(); i ++) {
                    jsonObject = orderArray.getJSONObject(i);
                    OrderItemRecord orderItem = new OrderItemRecord();
                    orderItem.setId(Integer.parseInt(jsonObject.getString("id"))); //order detail id
                    orderItem.setOrderId(jsonObject.getString("id_order")); //order id
                    orderItem.setProductId(jsonObject.getString("product_id")); //product id
                    orderItem.setProductName(jsonObject.getString("product_name")); //product name
                    orderItem.setProductReference(jsonObject.getString("product_reference")); // product reference
                    orderItem.setProductEan13(jsonObject.getString("product_ean13")); // product bar code
                    orderItem.setUnitPriceTaxIncl(Double.parseDouble(jsonObject.getString("unit_price_tax_incl"))); // product tax incl price
                    orderItem.setUnitPriceTaxExcl(Double.parseDouble(jsonObject.getString("unit_price_tax_excl"))); // product tax excl price
                    orderItem.setProductQuantity(Integer.parseInt(jsonObject.getString("product_quantity"))); // order quantity


                    // save the order detail
                    orderStore.insertOrderDetail(orderItem);
                }

                // Logs the number of order-line entries, since orderArray now holds the details
                // array.
                Log.d("MyCart_Delivery", "Order Details:" + orderArray.length());
                Log.d("MyCart_Delivery", "orderArray2:" + orderArray);



            } catch (JSONException e) {
                Toast.makeText(MyCart_Delivery.this, "Order list could not be loaded. Please Sync.", Toast.LENGTH_LONG).show();
                startActivity(new Intent(MyCart_Delivery.this, HomeActivity.class));
                finish();
                return;
            }



            try {
                this.wait(1000);
            } catch (Exception e) {
            }

            // Opens the details screen with the orderId from the submit reply and a fixed status
            // text. finish() removes this activity, so going back does not return to the submitted
            // cart.
            Intent myIntent = new Intent(MyCart_Delivery.this, OrderDetailsActivity.class);
            myIntent.putExtra("order_id", "" + orderId); //Optional parameters
            myIntent.putExtra("order_Status", "Order Received"); //Optional parameters
            MyCart_Delivery.this.startActivity(myIntent);
            finish();
        }

        @Override
        protected void onPreExecute() {


            super.onPreExecute();

        }
    }

}
