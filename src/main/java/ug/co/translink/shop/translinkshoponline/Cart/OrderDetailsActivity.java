/*
 * Shows one stored order: its header fields, invoice address, item lines, VAT and grand totals,
 * plus contact buttons and a delivery confirmation. onCreate reads order_id and order_Status from
 * the launching intent, binds every view and listener, and finally calls loadOrderDetails, which
 * reads the order and its items from the local database. For an order in transit, the
 * goods-received button builds a tracker URL from values kept in shared preferences. It hands that
 * URL to GoodsReceivedTask, which sends it off the main thread and reports the reply. totalVat and
 * totalAmount are accumulated by loadOrderDetails and start at zero for each activity instance.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.cart.OrderDetailAdapter;
import app.database.Customer;
import app.database.TranslinkDatabaseHelper;
import app.database.OrderItemRecord;
import app.database.OrderRecord;
import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.R;


public class OrderDetailsActivity extends AppCompatActivity {
    TextView orderNumberView;
    TextView orderDateView;
    TextView orderReferenceView;
    TextView carrierView;
    TextView paymentMethodView;
    TextView invoiceAddressView;
    TextView vatTotalView;
    TextView vatLabel;
    TextView totalLabel;
    /**
     * Running sums added to for every item line; they start at zero only when the activity is
     * created, so each instance sums a single load.
     */
    double totalVat = 0, totalAmount = 0;
    TextView totalAmountView;
    LinearLayout itemProductsLayout;
    LinearLayout itemLayout;

    TranslinkDatabaseHelper dbHelper;
    private ArrayList<OrderRecord> orders;
    private ArrayList<OrderItemRecord> orderItems;
    private ArrayList<Customer> addresses;
    private ProgressBar progressBar;
    ImageButton callButton,whatsappButton;
    Button proceedButton,goodsReceivedButton;
    /**
     * Private PREFS store; it supplies the fallback user name and the last location values sent
     * with the delivery update.
     */
    SharedPreferences prefs;

    LinearLayout goodsReceivedLayout;
    /**
     * Both values come from the launching intent's extras in onCreate; orderStatus decides whether
     * the goods-received row is shown.
     */
    public String orderId, orderStatus;

    /**
     * Fills the header from every order row returned for id; each row writes the same views, so
     * the last row wins. It then builds parallel item arrays sharing index i and hands them to
     * OrderDetailAdapter. It requires the views and dbHelper bound in onCreate.
     */
    private void loadOrderDetails(String id){
        String orderdate,orderCarrier,orderinvoice;
        //Get orders
        orders = dbHelper.getOrders(id);


        //Load order details

        orderItems = dbHelper.getOrderDetails(id);
        // A null list is treated as empty, which leaves the header views as the layout set them.
        int max = orders == null ? 0:orders.size();


        for (int i = 0; i < max; i++) {
            OrderRecord r = orders.get(i);
            orderNumberView.setText(r.getId()+"");

            addresses = dbHelper.getCustomers(r.getIdAddressInvoice()+"","");
            // An order whose customer is no longer stored shows no invoice address.
            if (!addresses.isEmpty()) {
                Customer c = addresses.get(0);

                orderinvoice="";
                // Each non-empty customer field is added with a trailing comma and space, so a
                // name "A" and a city "B" with all else empty give "A, B, ".
                if(!c.getName().equals("")) orderinvoice=orderinvoice+c.getName()+", ";

                if(!c.getAddress1().equals("")) orderinvoice=orderinvoice+c.getAddress1()+", ";
                if(!c.getCity().equals("")) orderinvoice=orderinvoice+c.getCity()+", ";
                if(!c.getAddress2().equals("")) orderinvoice=orderinvoice+c.getAddress2()+", ";
                if(!c.getCountry().equals("")) orderinvoice=orderinvoice+c.getCountry()+", ";
                if(!c.getPhone().equals("")) orderinvoice=orderinvoice+c.getPhone()+", ";
                if(!c.getPostcode().equals("")) orderinvoice=orderinvoice+c.getPostcode()+", ";
                invoiceAddressView.setText(orderinvoice);
            }
            // A carrier id of exactly "16" picks the pickup label; any other value, null included,
            // picks the carrier label.
            if("16".equals(r.getCarrierId())) {orderCarrier="Pickup from Acme Ltd";}else{orderCarrier="Acme Carrier";
            }
            carrierView.setText(orderCarrier);
            // Takes the date part before the first space and reverses its dash-separated fields,
            // so a value shaped yyyy-mm-dd hh:mm:ss is shown as dd/mm/yyyy.
            String [] orderDate = r.getDateAdd().split(" ")[0].split("-");
            orderdate = orderDate[2] +"/"+ orderDate[1] +"/"+ orderDate[0];
            orderDateView.setText(orderdate);
            paymentMethodView.setText(r.getPayment() + "");
            orderReferenceView.setText(r.getReference());
            progressBar.setVisibility(View.GONE);

        }
        Log.i("OrderDetailsActivity","Step 2 : adding Order Details");

    //Create Array items
        //created arrays
        int size= orderItems == null ? 0:orderItems.size();

        // A null item list gives zero-length arrays, so the adapter gets an empty list and both
        // totals stay at zero.
        String desc[] = new String[size];
        String itemname[] = new String[size];
        String itemcode[] = new String[size];
        String itemunit[] = new String[size];
        String itemunitprice[] = new String[size];
        String itemtotal[] = new String[size];
        String itemquantity[] = new String[size];
        String itemdiscount[] = new String[size];
        String itemdiscountPrice[]= new String[size];

        Log.i("OrderDetail-size",""+size);
        for (int i = 0; i < size; i++) {
            OrderItemRecord r = orderItems.get(i);
            itemname[i] = r.getProductName();
            itemcode[i] = r.getProductReference();
            itemunit[i] = r.getUnit();

            // The line total is the tax-inclusive unit price times the quantity; 1180.0 and 2 show
            // " Ugx 1,180 " and " Ugx 2,360 ", padded with a space on each side.
            Double itemPrice = r.getUnitPriceTaxIncl();
            Integer cnt = r.getProductQuantity();
            String price = NumberFormat.getNumberInstance(Locale.US).format(itemPrice);
            String total = NumberFormat.getNumberInstance(Locale.US).format(itemPrice * cnt);
            itemunitprice[i] = " Ugx "+ price + " ";
            desc[i] = r.getDescription();
            itemtotal[i] =  " Ugx "+ total + " ";
            Double priceTaxExcl = r.getUnitPriceTaxExcl() ;

            // The discount column always shows 0
            itemdiscount[i] = String.valueOf((int) 0.0);

            itemquantity[i] = r.getProductQuantity()+"";

            // Per-item VAT is the tax-inclusive minus the tax-exclusive unit price, times the
            // quantity; 1180.0, 1000.0 and 2 add 360 to totalVat and 2360 to totalAmount.
            totalVat = totalVat + ((itemPrice - priceTaxExcl) * cnt);
            totalAmount = totalAmount + (itemPrice * cnt);
        }

        Log.i("OrderDetailsActivity","Step 3 : adding Items list - " + size);


        // The VAT sum is truncated to a whole number before formatting, so 359.9 shows "359" and
        // anything under 1 gives "0", which hides the VAT label and value.
        int totalvat = (int)totalVat;
        String vat = NumberFormat.getNumberInstance(Locale.US).format(totalvat);
        vatTotalView.setText("Ugx " + vat);
        if(vat.equals("0")){
            vatLabel.setVisibility(View.GONE);
            vatTotalView.setVisibility(View.GONE);
        }else{
            vatLabel.setVisibility(View.VISIBLE);
            vatTotalView.setVisibility(View.VISIBLE);
        }

        String subtotal = NumberFormat.getNumberInstance(Locale.US).format(totalAmount);
        totalAmountView.setText("Ugx " + subtotal);
        // The grand total keeps up to three decimals, so its row is hidden only when the sum
        // formats as "0".
        if(subtotal.equals("0")){
            totalLabel.setVisibility(View.GONE);
            totalAmountView.setVisibility(View.GONE);
        }else{
            totalLabel.setVisibility(View.VISIBLE);
            totalAmountView.setVisibility(View.VISIBLE);
        }


        // Loads recyclerview
        itemProductsLayout.setVisibility(View.VISIBLE);
        itemLayout.setVisibility(View.VISIBLE);

        //Set progress close
        progressBar.setVisibility(View.GONE);
        Log.i("OrderDetailsActivity","Step 4 : Calling recyclerview");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_item_orders);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        //Calls Products
        recyclerView.setAdapter(new OrderDetailAdapter(itemname,itemcode,itemunit,itemdiscountPrice,itemunitprice,desc,itemtotal,itemdiscount,itemquantity, this));
        Log.i("OrderDetailsActivity","Step 5 : Last...");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        Toolbar myChildToolbar = (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(myChildToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Order Details");
        if (Build.VERSION.SDK_INT >= 21) {
            getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_action_name_new));
        } else {
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_action_name_new));
        }

        //Load DB Helper
        dbHelper = new TranslinkDatabaseHelper(this);
        prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
        prefs.getString("loginid",null);

        callButton = (ImageButton) findViewById(R.id.btnCall);
        whatsappButton = (ImageButton) findViewById(R.id.btnWhatsapp);

        //Passing the variable
        Bundle extras = getIntent().getExtras();
        // order_id and order_Status are the extra keys the launching screen must supply.
        orderId = extras.getString("order_id");
        orderStatus = extras.getString("order_Status");

        orderNumberView = (TextView) findViewById(R.id.txOrderNo);
        orderDateView = (TextView) findViewById(R.id.txOrderDate);
        orderReferenceView = (TextView) findViewById(R.id.txOrderReference);
        carrierView = (TextView) findViewById(R.id.txCarrier);

        paymentMethodView = (TextView) findViewById(R.id.txPaymentMethod);
        invoiceAddressView = (TextView) findViewById(R.id.txInvoiceAddress);

        vatLabel = (TextView) findViewById(R.id.lblTotalVAT);
        totalLabel = (TextView) findViewById(R.id.lblTotalAmount);
        vatTotalView = (TextView) findViewById(R.id.total_vat);
        totalAmountView = (TextView) findViewById(R.id.total_amount);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        itemProductsLayout = (LinearLayout) findViewById(R.id.ll_item_products);
        itemLayout = (LinearLayout) findViewById(R.id.ll_item);

        proceedButton = (Button) findViewById(R.id.proceed);
        goodsReceivedButton = (Button) findViewById(R.id.GoodsReceived);
        goodsReceivedLayout=(LinearLayout) findViewById(R.id.ll_itemGoodsReceived);

        progressBar.setVisibility(View.VISIBLE);
        // The goods-received row starts hidden and is shown only for a matching status.
        goodsReceivedLayout.setVisibility(View.GONE);


        // Status is compared case-insensitively with "goods in transit"; a null status throws
        // inside the try and leaves the row hidden.
        try {
            if (orderStatus.toLowerCase(Locale.ROOT).equals("goods in transit")) {
                goodsReceivedLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) { }

        // Builds the delivered-status request for this order and starts GoodsReceivedTask, so the
        // network call stays off the main thread.
        goodsReceivedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /////////////////////////////////////////////////////////////////////////////////////////////////
                //	DRIVER ORDER UPDATE

                String userLoginCode;
                try{
                    userLoginCode =HomeActivity.userName;
                }catch(Exception ignore){
                    return;
                }
                // A null or empty static user name falls back to the stored name, and then to
                // UserFromWeb.
                if (userLoginCode==null || userLoginCode.isEmpty()) {
                    userLoginCode = prefs.getString("name", "UserFromWeb");
                }
                // Coordinates and distance default to 0 and are written as float text such as
                // "0.0"; they go into the URL unencoded, while the text values are URL-encoded as
                // UTF-8.
                String previousLat =String.valueOf(prefs.getFloat("previousLatitude", 0));
                String previousLon = String.valueOf(prefs.getFloat("previousLongitude", 0));
                String accuracy=prefs.getString("accuracyInFeet", "");
                String totalDistanceInMeters =String.valueOf(prefs.getFloat("totalDistanceInMeters", 0));
                String provider = prefs.getString("Provider", "");

                //	Send the delivery status and location to the tracker, off the main thread.
                try{
                    prefs.getString("id", null);
                    String url;

                    // If encoding throws, the catch below logs it, no request is sent and the row
                    // stays visible.
                    url = getString(R.string.translink_base_url)+"GpsTracker/ajaxapp.php?type=upddelivered&usercode="+URLEncoder.encode(userLoginCode, "UTF-8")+"&order_id="+URLEncoder.encode(String.valueOf(orderId), "UTF-8")+"&lon="+ previousLon +"&lat="+ previousLat +"&add=&acc="+URLEncoder.encode(String.valueOf(accuracy), "UTF-8")+"&dis="+totalDistanceInMeters+"&locm="+URLEncoder.encode(String.valueOf(provider), "UTF-8");
                    Log.d("Common","GPS Tracker...1.."+url);

                    new GoodsReceivedTask().execute(url);
                }catch(Exception e){ Log.e("OrderDetailsActivity", "Delivery status not sent", e); }


                /////////////////////////////////////////////////////////////////////////////////////////////////

            }
        });

        // Proceed is always shown and goes to HomeActivity, finishing this screen.
        proceedButton.setVisibility(View.VISIBLE);
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(OrderDetailsActivity.this, HomeActivity.class);
                startActivity(i);
                finish();
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without CALL_PHONE permission a tap only asks for it, with request code 1; the
                // call is placed on a later tap once permission is granted.
                if (ContextCompat.checkSelfPermission(OrderDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OrderDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + ("+256000000000")));
                    startActivity(intent);
                }
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent SendViaWhatsapp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/256000000000?text=Hello, I%20need%20your%20Help%20for%20My%20Order%20ID:"+ orderId));
                // The intent is pinned to one app package; if that app is missing, startActivity
                // throws ActivityNotFoundException and a toast is shown instead.
                SendViaWhatsapp.setPackage("com.whatsapp");
                try {
                    startActivity(SendViaWhatsapp);
                } catch (ActivityNotFoundException exx) { //catch exception
                    Toast.makeText(OrderDetailsActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Called last so that all views, dbHelper and orderId are set.
        loadOrderDetails(orderId);
    }

    /** Sends the delivery status URL to the tracker, then hides the button and reports the reply. */
    class GoodsReceivedTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Stays "false" when any step throws, so a failed connection and a server reply of
            // exactly "false" look the same to onPostExecute.
            String statusCode="false";
            try{
                URL url=new URL(strings[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream() ));
                String line;
                while((line=br.readLine())!=null)
                {      sb.append(line+"\n");      }
                // Every line of the reply is joined with newlines and then trimmed, so a one-line
                // reply arrives without its line break.
                statusCode = sb.toString().trim();
            }catch(Exception e){ Log.e("OrderDetailsActivity", "Delivery status not sent", e); }
            return statusCode;
        }

        @Override
        protected void onPostExecute(String statusCode) {
            // The row is hidden whatever the reply, so the button cannot be pressed again on this
            // screen; any reply other than "false", even an empty one, shows the delivered
            // message.
            goodsReceivedLayout.setVisibility(View.GONE);
            if(statusCode.equals("false")){
                Toast.makeText(OrderDetailsActivity.this, "Status is already Saved or Check your Internet.", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(OrderDetailsActivity.this, "Status Changed to Delivered", Toast.LENGTH_LONG).show();
            }
        }
    }
}
