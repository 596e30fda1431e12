/*
 * Collects a customer's name and address from a form, gives the record an id one above the highest
 * stored id, inserts it through TranslinkDatabaseHelper and closes the screen. onCreate binds
 * every field once. All the saving happens in the save button's click listener, which reads those
 * fields only when tapped.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import app.database.Customer;
import app.database.TranslinkDatabaseHelper;
import ug.co.translink.shop.translinkshoponline.R;

/**
 * Adds a customer (a delivery address) to the local customer table and returns to
 * MyCart_Address, which lists it in its spinner on resume.
 */
public class MyCart_AddAddress extends AppCompatActivity {

    /**
     * Opened in onCreate and used only by the save listener, both to read the existing customers
     * and to insert the new one.
     */
    TranslinkDatabaseHelper database;
    EditText nameField;
    EditText firstNameField;
    EditText address1Field;
    EditText address2Field;
    EditText cityField;
    EditText postcodeField;
    EditText phoneField;
    Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart_add_address);
        Toolbar myToolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(myToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Add Customer");
        // Context.getDrawable exists only from API 21, so older devices go through
        // Resources.getDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ab.setHomeAsUpIndicator(getDrawable(R.drawable.ic_action_name_new));
        } else {
            ab.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_action_name_new));
        }

        database = new TranslinkDatabaseHelper(this);
        nameField = findViewById(R.id.customer_name);
        firstNameField = findViewById(R.id.customer_firstname);
        address1Field = findViewById(R.id.address1);
        address2Field = findViewById(R.id.address2);
        cityField = findViewById(R.id.city);
        postcodeField = findViewById(R.id.postcode);
        phoneField = findViewById(R.id.phone);
        saveButton = findViewById(R.id.save_address);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameField.getText().toString().trim();
                // The name is the only required field and is checked after trimming, so input of
                // only spaces is refused. The other fields are stored untrimmed and may be empty.
                if (name.equals("")) {
                    Toast.makeText(MyCart_AddAddress.this, "Please enter Customer Name !", Toast.LENGTH_LONG).show();
                    return;
                }

                // The table is keyed by _id, so the new customer takes the next free id.
                ArrayList<Customer> customers = database.getCustomers("", "");
                // Example: stored ids 1, 4 and 2 leave newId at 5 after the loop, and an empty or
                // null list leaves it at 1. Only the maximum counts, so ids freed by deletions are
                // never reused.
                int newId = 1;
                int customerCount = (customers == null ? 0 : customers.size());
                for (int x = 0; x < customerCount; x++) {
                    if (customers.get(x).getId() >= newId) newId = customers.get(x).getId() + 1;
                }

                Customer customer = new Customer();
                customer.setId(newId);
                customer.setName(name);
                customer.setFirstName(firstNameField.getText().toString());
                customer.setAddress1(address1Field.getText().toString());
                customer.setAddress2(address2Field.getText().toString());
                customer.setCity(cityField.getText().toString());
                customer.setPostcode(postcodeField.getText().toString());
                customer.setPhone(phoneField.getText().toString());
                // The form has no input for these two billing fields, so they are always saved as
                // empty strings.
                customer.setBillCreditPeriod("");
                customer.setPaymentTerms("");
                database.insertCustomer(customer);

                Toast.makeText(MyCart_AddAddress.this, "Customer Saved", Toast.LENGTH_LONG).show();
                // Closing the form returns to whichever screen started it.
                finish();
            }
        });
    }
}
