/*
 * Records a customer payment receipt against the customer's outstanding bills. The user picks an
 * address, a payment type and a deposit bank from lists read from the local database, fills in the
 * cheque and deposit fields, and types amounts on the outstanding-bill rows. On submit,
 * buildSubmitData checks the form and encodes it as a query string, and SubmitReceiptTask sends it
 * with HTTP GET. On a "done" reply, FetchReceiptsTask downloads the customer's receipts, replaces
 * the local receipt table with them and opens ReceiptsActivity. onCreate must run first, because
 * it fills the id arrays and name lists that the spinners and buildSubmitData index by spinner
 * position.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cart.OutstandingItem;
import cart.PendingItem;
import app.database.CartLine;
import app.database.Customer;
import app.database.TranslinkDatabaseHelper;
import app.database.LookupItem;
import app.database.Receipt;
import ug.co.translink.shop.translinkshoponline.R;

public class ReceiptsAddActivity extends AppCompatActivity {

    Spinner addressSpinner;
    Spinner paymentTypeSpinner;
    Spinner depositBankSpinner;
    RecyclerView outstandingList;
    TranslinkDatabaseHelper database;
    SharedPreferences prefs;
    Button submitButton;

    EditText chequeDateField;
    EditText chequeNoField;
    EditText chequeOwnerField;
    EditText bankNameField;
    EditText depositDateField;
    EditText depositBranchField;
    TextView outstandingLabel;
    EditText depositAmountField;
    EditText depositRemarksField;

    /**
     * Number of rows now in receiptRows. buildSubmitData uses it as the loop bound over the list
     * rows, and to decide whether an advance amount is required.
     */
    int outstandingCount;
    /**
     * Parallel to addressNames and customerNames, in the order the customers were returned, so a
     * spinner position maps straight to a customer id.
     */
    Integer[] addressIds;
    private ArrayList<Customer> customers;
    private ArrayList<LookupItem> paymentTypes;
    private ArrayList<LookupItem> bankList;
    private Context context;

    DatePickerDialog.OnDateSetListener chequeDateListener;
    DatePickerDialog.OnDateSetListener depositDateListener;

    private List<PendingItem> pendingItems;
    private ArrayList<CartLine> outstandingBills;
    private List<OutstandingItem> receiptRows;
    private CartAdapter outstandingAdapter;

    double totalReceived = 0;
    double totalDue = 0;

    final List<String> customerNames = new ArrayList<String>();
    final List<String> paymentTypeNames = new ArrayList<String>();
    final List<String> bankNames = new ArrayList<String>();

    /**
     * Each calendar holds the last date picked for its field. The date picker opens on it, and it
     * starts at the current time because Calendar.getInstance is used.
     */
    final Calendar chequeCalendar = Calendar.getInstance();
    final Calendar depositCalendar = Calendar.getInstance();

    /**
     * Position of the customer whose id matches the saved "address_id" preference, stored as text
     * and parsed when the spinner is preselected. It stays "0", the first entry, when no customer
     * matches.
     */
    String selectedAddressIndex = "0";
    String[] addressNames = new String[]{};

    /**
     * Rebuilds receiptRows from database.getOutstanding for the given key, copying each CartLine's
     * fields into an OutstandingItem. A null result counts as zero rows.
     */
    private void loadOutstanding(String selectedAddress){
        outstandingBills = database.getOutstanding(selectedAddress);
        outstandingCount = 0;
        // Clearing first keeps rows from a previously selected address out of the new list.
        receiptRows.clear();

        outstandingCount = (outstandingBills == null ? 0 : outstandingBills.size());
        for (int x = 0; x < outstandingCount; x++) {
            CartLine outBills = outstandingBills.get(x);
            OutstandingItem newItem = new OutstandingItem();
            newItem.setId(outBills.getId());
            newItem.setName(outBills.getName());
            newItem.setNo(outBills.getNo());
            newItem.setDate(outBills.getDate());
            newItem.setAmount(outBills.getAmount());
            newItem.setStatus(outBills.getStatus());
            newItem.setBgColor(outBills.getBgColor());
            receiptRows.add(newItem);
        }
        // With no rows, the label and list are hidden and the previous adapter stays attached.
        // buildSubmitData skips the rows in that case because outstandingCount is 0.
        if (outstandingCount == 0){
            outstandingLabel.setVisibility(View.GONE);
            outstandingList.setVisibility(View.GONE);
        } else{
            outstandingLabel.setVisibility(View.VISIBLE);
            outstandingList.setVisibility(View.VISIBLE);
            // A fresh adapter is made on each non-empty load, so the list shows exactly the rows
            // just built.
            outstandingAdapter = new CartAdapter(receiptRows, ReceiptsAddActivity.this);
            outstandingList.setAdapter(outstandingAdapter);
        }
    }

    /**
     * URL-encodes one value as UTF-8, for example "a b,c" becomes "a+b%2Cc". String.valueOf turns
     * a null into the text "null" before encoding.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only rethrows the checked exception
            // as an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the encoded form as a query string, or "" after showing a dialog when a check fails.
     * The checks run in field order, and each later check requires isValid, so the message shown
     * is for the first missing field. The failing field also gets performClick, which opens the
     * date picker for the two date fields through the listeners set in onCreate.
     */
    private String buildSubmitData(){
        String submitData = "";
        boolean isValid = true;
        String errorMsg = "";

        Integer selectedAddress = addressSpinner.getSelectedItemPosition();
        String UserId = prefs.getString("id", "");
        // The spinner position indexes addressIds directly. This relies on the spinner adapter
        // being built from the same customer list, in the same order.
        String AddressId =  addressIds[selectedAddress].toString();

        Integer selectedPayment = paymentTypeSpinner.getSelectedItemPosition();
        String PaymentType = paymentTypeNames.get(selectedPayment);

        String ChequeNo = "";
        String ChequeDate = "";
        String ChequeOwner = "";
        // Cheque fields are read and required only when the second payment type (position 1) is
        // selected. Any other type sends empty cheque values.
        if (selectedPayment == 1){
            ChequeNo = chequeNoField.getText().toString();
            if (ChequeNo.equals("")){
                isValid = false;
                errorMsg = "Please enter ChequeNo !";
                chequeNoField.performClick();
            }

            ChequeDate = chequeDateField.getText().toString();
            if (ChequeDate.equals("") && isValid){
                isValid = false;
                errorMsg = "Please enter Cheque Date !";
                chequeDateField.performClick();
            } else if (!ChequeDate.equals("")) {
                // The field holds dd/MM/yyyy text, so characters 6–10 are the year, 3–5 the month
                // and 0–2 the day. This reorders them into yyyy-MM-dd for the server.
                ChequeDate = ChequeDate.substring(6,10) +"-"+ChequeDate.substring(3,5)+"-"+ChequeDate.substring(0,2);
            }

            ChequeOwner = chequeOwnerField.getText().toString();
            if (ChequeOwner.equals("") && isValid){
                isValid = false;
                errorMsg = "Please enter Cheque Owner Name !";
                chequeOwnerField.performClick();
            }
        }

        Integer selectedBank = depositBankSpinner.getSelectedItemPosition();
        String DepositBank = bankNames.get(selectedBank);
        String DepositBranch = depositBranchField.getText().toString();
        if (DepositBranch.equals("") && isValid){
            isValid = false;
            errorMsg = "Please enter Deposit Branch !";
            depositBranchField.performClick();
        }
        String DepositDate = depositDateField.getText().toString();
        if (DepositDate.equals("") && isValid){
            isValid = false;
            errorMsg = "Please enter Deposit Date !";
            depositDateField.performClick();
        } else if (!DepositDate.equals("")) {
            DepositDate = DepositDate.substring(6,10) +"-"+DepositDate.substring(3,5)+"-"+DepositDate.substring(0,2);
        }

        // Commas are stripped, so a typed "1,500.00" is sent as "1500.00".
        String AdvanceAmount = depositAmountField.getText().toString().replaceAll(",","");
        // An advance amount is required only when the customer has no outstanding bills. Otherwise
        // the later check accepts either an advance or at least one bill amount.
        if (outstandingCount == 0 && AdvanceAmount.equals("") && isValid){
            isValid = false;
            errorMsg = "Please enter Advance Amount !";
            depositAmountField.performClick();
        }
        // Commas in remarks become spaces because the per-bill remarks are sent as one
        // comma-joined list, and a stray comma would shift the values.
        String AdvanceRemarks = depositRemarksField.getText().toString().replaceAll(",", " ");
        String ReceiptId = "";
        String Receivable = "";
        String RceivableRemarks = "";
        // Builds three comma-joined lists that stay parallel, because only rows with a non-empty
        // amount add to any of them. For example, ids 7, 8, 9 with amounts "100", "", "50" give
        // RcpId "7,9" and RcpAmt "100,50".
        if (outstandingCount != 0){
            // Typed values are read from the row views of the adapter's holders, found by view id,
            // not from the OutstandingItem list.
            CartAdapter rowAdapter = ((CartAdapter) outstandingList.getAdapter());
            String[] ReceivableId = new String[outstandingCount];
            String[] Receivable2 = new String[outstandingCount];
            String[] RceivableRemark = new String[outstandingCount];

            for (int x = 0; x < outstandingCount; x++) {
                // A row that no holder shows now has no amount typed, since each bind clears it.
                if (rowAdapter.getHolder(x) == null) continue;
                View view = rowAdapter.getHolder(x).itemView;
                TextView vAmount = (TextView) view.findViewById(R.id.depositamount);
                TextView vRemarks = (TextView) view.findViewById(R.id.depositrematks);
                TextView vReceiptId = (TextView) view.findViewById(R.id.txId);
                Receivable2[x] = vAmount.getText().toString().replaceAll(",","");
                RceivableRemark[x] = vRemarks.getText().toString().replaceAll(",", " ");
                ReceivableId[x] = vReceiptId.getText().toString().replaceAll(",", " ");
                if (!Receivable2[x].equals("")) {
                    if (!Receivable.equals("")) {
                        Receivable = Receivable + ",";
                    }
                    Receivable = Receivable + Receivable2[x];
                    if (!RceivableRemarks.equals("")) {
                        RceivableRemarks = RceivableRemarks + ",";
                    }
                    RceivableRemarks = RceivableRemarks + RceivableRemark[x];
                    if (!ReceiptId.equals("")) {
                        ReceiptId = ReceiptId + ",";
                    }
                    ReceiptId = ReceiptId + ReceivableId[x];
                }
            }
            // With bills present, the form is valid only if money is entered somewhere, either as
            // an advance or against a bill.
            if (AdvanceAmount.equals("") && Receivable.equals("") && isValid){
                isValid = false;
                errorMsg = "Please enter Receipt Amount !";
                depositAmountField.performClick();
            }
        }

        if (isValid){
            // Every value, including the comma-joined lists, goes through encodeParam, so list
            // commas reach the server as %2C inside one parameter.
            submitData = "CustomerID="+encodeParam(UserId)+"&AddressID="+encodeParam(AddressId)+"&PaymentType="+encodeParam(PaymentType)+"&ChqNo="+encodeParam(ChequeNo)+
                    "&ChqDt="+encodeParam(ChequeDate)+"&ChqName="+encodeParam(ChequeOwner)+"&DepositBank="+encodeParam(DepositBank)+"&DepDt="+encodeParam(DepositDate)+
                    "&DepBr="+encodeParam(DepositBranch)+"&AdvAmt="+encodeParam(AdvanceAmount)+"&AdvRmk="+encodeParam(AdvanceRemarks)+
                    "&RcpId="+encodeParam(ReceiptId)+"&RcpAmt="+encodeParam(Receivable)+"&RcpRmk="+encodeParam(RceivableRemarks);
        } else{
            AlertDialog.Builder builder1;
            // From API 21 the dialog uses the Material alert theme, and below that the default
            // builder.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                builder1 = new AlertDialog.Builder(ReceiptsAddActivity.this,android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder1 = new AlertDialog.Builder(ReceiptsAddActivity.this);
            }
            builder1.setTitle("Form Validation Error");
            builder1.setCancelable(true);
            // This call replaces the generic title set above, so the dialog shows the specific
            // error message.
            builder1.setTitle(errorMsg);
            builder1.setNeutralButton("OK",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    return;
                }
            });
            builder1.show();
        }
        // An empty string tells the submit click handler not to start a request.
        return submitData;
    }

    /**
     * Formats with Locale.US so the text always has the ASCII digit layout dd/MM/yyyy that
     * buildSubmitData's substring positions expect.
     */
    private void updateChequeDateField() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        chequeDateField.setText(sdf.format(chequeCalendar.getTime()));
    }

    /**
     * Same format as the cheque date, for the same substring parsing in buildSubmitData.
     */
    private void updateDepositDateField() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        depositDateField.setText(sdf.format(depositCalendar.getTime()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ReceiptsAddActivity self = this;
        context = self;
        // "PREFS" supplies the user id sent as CustomerID and the default "address_id" used to
        // preselect the address spinner.
        prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
        setContentView(R.layout.activity_receiptsadd);
        Toolbar toolbar = (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Receipts");
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setHomeAsUpIndicator(self.getDrawable(R.drawable.ic_action_name_new));
        } else{
            getSupportActionBar().setHomeAsUpIndicator(self.getResources().getDrawable(R.drawable.ic_action_name_new));
        }
        pendingItems = new ArrayList<PendingItem>();

        submitButton =(Button) findViewById(R.id.submit_receipt);
        chequeDateField = (EditText) findViewById(R.id.chequedt);
        chequeNoField = (EditText) findViewById(R.id.chequeno);
        chequeOwnerField = (EditText) findViewById(R.id.chequeownername);
        bankNameField = (EditText) findViewById(R.id.bankname);
        depositDateField = (EditText) findViewById(R.id.depositdt);
        depositBranchField =(EditText) findViewById(R.id.depositbranch);
        outstandingLabel = (TextView) findViewById(R.id.payment_outstanding);
        depositAmountField =(EditText) findViewById(R.id.depositamount);
        depositRemarksField = (EditText) findViewById(R.id.depositrematks);

        database = new TranslinkDatabaseHelper(this);
        // Fills addressIds, addressNames and customerNames in one pass so that all three share the
        // same positions. A null list gives empty arrays.
        customers = database.getCustomers("", "");
        int customerCount = (customers == null ? 0 : customers.size());
        String defaultAddressId = prefs.getString("address_id", "0");
        addressNames = new String[customerCount];
        addressIds = new Integer[customerCount];
        for (int x = 0; x < customerCount; x++) {
            Customer cusEntry = customers.get(x);
            // The preference holds text, so the customer id is converted to a string before
            // comparing.
            if (defaultAddressId.equals(String.valueOf(cusEntry.getId()))){
                selectedAddressIndex = ""+x;
            }
            addressIds[x] = cusEntry.getId();
            addressNames[x] = cusEntry.getName();
            customerNames.add(cusEntry.getName());
        }

        addressSpinner =(Spinner) findViewById(R.id.spinner);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, customerNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addressSpinner.setAdapter(dataAdapter);
        addressSpinner.setFocusable(true);
        addressSpinner.setFocusableInTouchMode(true);
        addressSpinner.requestFocus();
        // Preselects the saved address, or the first entry when none matched.
        addressSpinner.setSelection(Integer.parseInt(selectedAddressIndex));
        dataAdapter.notifyDataSetChanged();
        // Opens the address dropdown straight away when the screen appears.
        addressSpinner.performClick();
        // Must be created before the first loadOutstanding call, which clears and refills this
        // list.
        receiptRows = new ArrayList<OutstandingItem>();

        outstandingList = (RecyclerView) findViewById(R.id.recyclerview_outstanding);
        outstandingList.setLayoutManager(new LinearLayoutManager(this));
        // The first load uses an empty key. Each later selection reloads with the name at the
        // chosen position.
        loadOutstanding("");
        addressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Passes the customer name from addressNames, not the id from addressIds, as the
                // key for getOutstanding.
                loadOutstanding(addressNames[position]);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Payment type names come from the settings group "Payment Type" in database order. Their
        // positions drive both the cheque field visibility and the cheque check in
        // buildSubmitData.
        paymentTypes = database.getSettings("Payment Type");
        int paymentTypeCount = (paymentTypes == null ? 0 : paymentTypes.size());
        for (int x = 0; x < paymentTypeCount; x++) {
            LookupItem paymentEntry = paymentTypes.get(x);
            paymentTypeNames.add(paymentEntry.getTitle());
        }

        paymentTypeSpinner =(Spinner) findViewById(R.id.PaymentType);
        paymentTypeSpinner.setFocusable(true);
        paymentTypeSpinner.setFocusableInTouchMode(true);
        paymentTypeSpinner.requestFocus();

        ArrayAdapter<String> paymentAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, paymentTypeNames);
        paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentTypeSpinner.setAdapter(paymentAdapter);
        paymentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first payment type hides the cheque inputs and the bank name field, and
                // every other type shows them.
                int chequeVisibility = View.VISIBLE;
                if (position == 0)
                    chequeVisibility = View.GONE;

                chequeDateField.setVisibility(chequeVisibility);
                chequeNoField.setVisibility(chequeVisibility);
                chequeOwnerField.setVisibility(chequeVisibility);
                bankNameField.setVisibility(chequeVisibility);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Deposit banks come from the settings group "Deposited In Bank", and buildSubmitData
        // sends the name at the selected position.
        bankList = database.getSettings("Deposited In Bank");
        int bankCount = (bankList == null ? 0 : bankList.size());
        for (int x = 0; x < bankCount; x++) {
            LookupItem bankEntry = bankList.get(x);
            bankNames.add(bankEntry.getTitle());
        }

        depositBankSpinner =(Spinner) findViewById(R.id.depositbank);
        depositBankSpinner.setFocusable(true);

        ArrayAdapter<String> bankAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bankNames);
        bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        depositBankSpinner.setAdapter(bankAdapter);
        depositBankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The picker's month is zero-based, which is what Calendar.MONTH expects, so it is stored
        // unchanged before the field text is refreshed.
        chequeDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                chequeCalendar.set(Calendar.YEAR, year);
                chequeCalendar.set(Calendar.MONTH, monthOfYear);
                chequeCalendar.set(Calendar.DATE, dayOfMonth);
                updateChequeDateField();
            }

        };
        depositDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                depositCalendar.set(Calendar.YEAR, year);
                depositCalendar.set(Calendar.MONTH, monthOfYear);
                depositCalendar.set(Calendar.DATE, dayOfMonth);
                updateDepositDateField();
            }

        };

        chequeDateField.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // The picker opens on the calendar's current value, so it shows the previously
                // picked date after the first pick.
                new DatePickerDialog(context, chequeDateListener, chequeCalendar.get(Calendar.YEAR), chequeCalendar.get(Calendar.MONTH),chequeCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        depositDateField.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                new DatePickerDialog(context, depositDateListener, depositCalendar.get(Calendar.YEAR), depositCalendar.get(Calendar.MONTH),depositCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        submitButton.setVisibility(View.VISIBLE);

        // The button is hidden while the request runs, and SubmitReceiptTask.onPostExecute makes
        // it visible again whatever the reply.
        submitButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // Check Form Fields
                String submitData = buildSubmitData();
                if (submitData != ""){
                    submitButton.setVisibility(View.GONE);
                    new SubmitReceiptTask().execute(submitData);
                }
            }
        });

    }

    /**
     * Downloads the receipts for the customer id in data[0] and replaces the local receipt table
     * with them. The response lines are joined with newlines and trimmed, and any exception leaves
     * the result as "false".
     */
    class FetchReceiptsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... data) {
            String result = "false";
            HttpURLConnection conn = null;
            try {
                // The request URL is the base URL resource, then the get_receipts resource, then
                // the encoded customer id.
                String Url = getResources().getString(R.string.translink_mobile_url)
                        + getResources().getString(R.string.get_receipts)
                        + "id_customer=" + encodeParam(data[0]);

                URL urls = new URL(Url);
                conn = (HttpURLConnection)urls.openConnection();

                StringBuilder sb = new StringBuilder();
                BufferedReader bReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                String line;
                while ((line = bReader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                result = sb.toString().trim();
                bReader.close();
            } catch (Exception e) {
                // any failure is reported as "false"
            } finally {
                // The connection is released whether the read succeeded or failed.
                if (conn != null) conn.disconnect();
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            AlertDialog.Builder builder1;
            DialogInterface.OnClickListener dialogListiner;
            // clearReceipts runs before the JSON is parsed. A missing key or a bad number in any
            // object jumps to the catch, leaving only the rows inserted before it.
            if (result != "false"){
                try {

                    database.clearReceipts();

                    JSONArray jArray = new JSONArray(result);
                    JSONObject json_data = new JSONObject();

                    for (int x=0; x < jArray.length(); x++) {
                        json_data = jArray.getJSONObject(x);

                        Receipt newItem = new Receipt();
                        // The server sends id and AMOUNTPAID as strings, so they are parsed into
                        // int and double here.
                        newItem.setId(Integer.parseInt(json_data.getString("id")));
                        newItem.setAddOn(json_data.getString("add_on"));
                        newItem.setBillRef(json_data.getString("BILLREF"));
                        newItem.setBillDate(json_data.getString("BILLDATE"));
                        newItem.setBillParty(json_data.getString("BILLPARTY"));
                        newItem.setPaymentType(json_data.getString("PAYMENTTYPE"));
                        newItem.setAmountPaid(Double.parseDouble(json_data.getString("AMOUNTPAID")));

                        database.insertReceipt(newItem);
                    }

                    // On success, this activity is replaced by the receipts list, and the return
                    // skips the dialog code below.
                    Intent intent = new Intent(ReceiptsAddActivity.this,ReceiptsActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                } catch (Exception e) {
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        builder1 = new AlertDialog.Builder(ReceiptsAddActivity.this,android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder1 = new AlertDialog.Builder(ReceiptsAddActivity.this);
                    }
                    builder1.setTitle("Form Submission Error");
                    builder1.setCancelable(true);
                    builder1.setTitle("Please Sync Database Again..");
                    dialogListiner = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            return;
                        }
                    };
                }
            } else{
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    builder1 = new AlertDialog.Builder(ReceiptsAddActivity.this,android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder1 = new AlertDialog.Builder(ReceiptsAddActivity.this);
                }
                builder1.setTitle("Form Submission Error");
                builder1.setCancelable(true);
                builder1.setTitle("Please check Internet Connection & Sync Database..");
                dialogListiner = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        return;
                    }
                };
            }
            // Both failure branches reach here with the builder and listener assigned, so one
            // error dialog is shown in either case.
            builder1.setNeutralButton("OK", dialogListiner);
            builder1.show();
        }
    }

    /**
     * Sends the query string from buildSubmitData appended to the set_receipt URL and returns the
     * trimmed reply body, or "false" when any exception occurs.
     */
    class SubmitReceiptTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... data) {
            String result = "false";
            HttpURLConnection conn = null;
            try {
                String Url = getResources().getString(R.string.translink_mobile_url)
                        + getResources().getString(R.string.set_receipt)
                        + data[0];
                // The whole request URL, including every form value, is written to the log under
                // the tag "ReceiptsUrls".
                Log.i("ReceiptsUrls",Url);

                URL urls = new URL(Url);
                conn = (HttpURLConnection)urls.openConnection();

                StringBuilder sb = new StringBuilder();
                BufferedReader bReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                String line;
                while ((line = bReader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                result = sb.toString().trim();
                bReader.close();
            } catch (Exception e) {
                // any failure is reported as "false"
            } finally {
                // The connection is released whether the read succeeded or failed.
                if (conn != null) conn.disconnect();
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            submitButton.setVisibility(View.VISIBLE);
            // The reply "done" means the receipt was saved, and the local receipt list is then
            // refreshed for the logged-in user's id.
            if (result.equals("done")) {
                Toast.makeText(getApplicationContext(), "Receipt Saved Sucessfully", Toast.LENGTH_LONG).show();
                new FetchReceiptsTask().execute(prefs.getString("id",null));
            } else if (result.equals("false")) {
                AlertDialog.Builder builder1;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    builder1 = new AlertDialog.Builder(ReceiptsAddActivity.this,android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder1 = new AlertDialog.Builder(ReceiptsAddActivity.this);
                }
                builder1.setTitle("Form Submission Error");
                builder1.setCancelable(true);
                builder1.setTitle("Please check Internet Connection..");
                builder1.setNeutralButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        return;
                    }
                });
                builder1.show();
            }
            else{
                // Any other reply text is treated as a server error and shown as is in the dialog
                // title.
                AlertDialog.Builder builder1;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    builder1 = new AlertDialog.Builder(ReceiptsAddActivity.this,android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder1 = new AlertDialog.Builder(ReceiptsAddActivity.this);
                }
                builder1.setTitle("Form Submission Error");
                builder1.setCancelable(true);
                builder1.setTitle("Error while Submitting. - "+result);
                builder1.setNeutralButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        return;
                    }
                });
                builder1.show();
            }
        }
    }

}
