/*
 * Registration screen. A click hides the button, shows the progress bar and calls attemptRegister.
 * attemptRegister checks that all four fields are filled, then runs an AsyncTask that sends them
 * to the endpoint from the string resources and reads the whole answer. On the UI thread the
 * answer is either the exists marker or is handed to LoginActivity.completeLogin, which stores the
 * session. Every path except success brings the button back, and success closes the screen.
 */
package ug.co.translink.shop.translinkshoponline.Account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import ug.co.translink.shop.translinkshoponline.R;

public class RegisterActivity extends AppCompatActivity {

    EditText nameField,emailField,mobileField,passwordField;
    Button registerButton;

    /**
     * Field values captured when registering; passwordText is read again when the server answers.
     */
    String nameText,emailText,mobileText,passwordText;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    private ProgressBar progressBar;

    public void attemptRegister(){
        nameText = nameField.getText().toString();
        emailText = emailField.getText().toString();
        mobileText = mobileField.getText().toString();
        passwordText = passwordField.getText().toString();
        // The check runs on the untrimmed text. A field holding only spaces therefore passes here
        // and is sent empty after the trim below.
        if (nameText.equals("") || emailText.equals("") || mobileText.equals("") || passwordText.equals("")){
            // Undoes what onClick did, since no request will run.
            progressBar.setVisibility(View.GONE);
            registerButton.setVisibility(View.VISIBLE);
            Toast.makeText(this,"All Fields Are Mandatory",Toast.LENGTH_SHORT).show();
        } else{
            class RegisterTask extends AsyncTask<String,Void,String> {

                @Override
                protected String doInBackground(String... params) {
                    // submitAccount=1 comes first, and each field follows trimmed and URL-encoded.
                    String data = "submitAccount=1";
                    try {
                        data += "&name=" + URLEncoder.encode(params[0].trim(),"UTF-8") +"&email="+ URLEncoder.encode(params[1].trim(),"UTF-8")
                                +"&mobile="+ URLEncoder.encode(params[2].trim(),"UTF-8") +"&password="+ URLEncoder.encode(params[3].trim(),"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // Errors are returned as text rather than thrown, so onPostExecute
                        // receives them like any other answer.
                        return e.toString();
                    }

                    // The encoded data is appended directly to the endpoint string, so it travels
                    // in the request URL.
                    String urls = getResources().getString(R.string.translink_mobile_ajax).concat(data);
                    // The request URL carries the password, so only the endpoint is logged
                    android.util.Log.i("Register-urls",getResources().getString(R.string.translink_mobile_ajax));
                    HttpURLConnection connection = null;
                    try{
                        URL url = new URL(urls);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("POST");
                        connection.setDoInput(true);
                        connection.setDoOutput(true);

                        // Opening the input stream sends the request. HttpURLConnection throws
                        // here for error statuses, which lands in the catch below.
                        java.io.InputStream inputStream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
                        String line = "";
                        String result = "";
                        // Lines are joined without separators, so a multi-line answer becomes one
                        // string.
                        while ((line = reader.readLine()) != null){
                            result += line;
                        }
                        return result;
                    }
                    catch (Exception e){
                        // Connection failures also become text and go through the same checks in
                        // onPostExecute.
                        return e.toString();
                    }
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // Runs on the UI thread after the request. The progress bar is hidden on every
                    // outcome.
                    progressBar.setVisibility(View.GONE);
                    // Only an answer that exactly equals this marker after trimming counts as an
                    // already registered email.
                    if (s.trim().equals("[\"EXISTS\"]")){
                        registerButton.setVisibility(View.VISIBLE);
                        Toast.makeText(RegisterActivity.this,"Email Already Registered",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try{
                        // The server answers a new account as it answers a sign-in
                        LoginActivity.completeLogin(RegisterActivity.this, preferencesEditor, s, passwordText);
                        Toast.makeText(RegisterActivity.this,"Registration Successful",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    catch (Exception e){
                        // Any exception from completeLogin, including one caused by error text
                        // passed in as s, brings back the button and shows this message instead of
                        // finishing.
                        registerButton.setVisibility(View.VISIBLE);
                        Toast.makeText(RegisterActivity.this,"Invalid Registration",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Values are passed in name, email, mobile, password order, matching params[0] to
            // params[3].
            new RegisterTask().execute(nameText,emailText,mobileText,passwordText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // PREFS is the private preferences file. Its editor is handed to completeLogin so the new
        // session is stored there.
        preferences = getApplicationContext().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        nameField = findViewById(R.id.name);
        emailField = findViewById(R.id.email);
        mobileField = findViewById(R.id.mobile);
        passwordField = findViewById(R.id.password);
        registerButton = findViewById(R.id.register);
        progressBar = findViewById(R.id.progressBar);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button while the request runs prevents a second submission until a
                // failure path shows it again.
                progressBar.setVisibility(View.VISIBLE);
                registerButton.setVisibility(View.GONE);
                attemptRegister();
            }
        });
    }
}
