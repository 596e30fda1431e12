/*
 * Signs a user in against the shop's mobile AJAX endpoint and keeps the returned profile for the
 * rest of the app. The login button hides itself and shows a progress bar. attemptLogin then
 * checks the fields and starts a background task that posts the credentials as a form and returns
 * the raw reply or an exception's text. On the UI thread, completeLogin parses that reply as a
 * JSON array, writes the profile to the PREFS file and opens HomeActivity plus a silent Syncdb
 * run; any failure restores the button and shows an error. The back key is intercepted to confirm
 * leaving the app.
 */
package ug.co.translink.shop.translinkshoponline.Account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import network.CookieSession;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ug.co.translink.shop.translinkshoponline.Database.Syncdb;
import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.R;

public class LoginActivity extends AppCompatActivity {

    EditText loginIdField,passwordField;
    Button loginButton;
    TextView signUpLink,forgetLink;

    /**
     * Copies of the typed values are kept as fields so onPostExecute can pass the password to
     * completeLogin after the task finishes.
     */
    String loginIdText,passwordText;
    SharedPreferences preferences;
    /**
     * One editor is created in onCreate and reused for every login attempt; values are only saved
     * when completeLogin reaches apply.
     */
    SharedPreferences.Editor preferencesEditor;
    private ProgressBar progressBar;

    /**
     * Must be called after the click handler has shown the progress bar and hidden the button,
     * since every failure path here and in the task puts them back.
     */
    public void attemptLogin(){
        loginIdText = loginIdField.getText().toString();
        passwordText = passwordField.getText().toString();
        // Empty fields stop the request before any network work; whitespace-only values pass this
        // check but are trimmed to empty in the task.
        if (loginIdText.equals("") || passwordText.equals("")){
            progressBar.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            Toast.makeText(this,"All Fields Are Mandatory",Toast.LENGTH_SHORT).show();
        } else{
            class LoginTask extends AsyncTask<String,Void,String> {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

            @Override
            protected String doInBackground(String... params) {
                String data = "";
                try {
                    data = "email=" + URLEncoder.encode(params[0].trim(),"UTF-8") +"&password="+ URLEncoder.encode(params[1].trim(),"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return e.toString();
                }
                data += "&login="+ "1" +"&submitLogin="+ "1";

                String urls = getResources().getString(R.string.translink_mobile_ajax);
                // The credentials go in the request body, so the URL is only the endpoint
                android.util.Log.i("Login-urls",urls);
                HttpURLConnection connection = null;
                // Installing an accept-all CookieManager as the process-wide default before
                // connecting lets HttpURLConnection keep the cookies the server sets; each attempt
                // installs a fresh manager, so cookies from an earlier attempt are dropped.
                CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
                CookieHandler.setDefault(cookieManager);

                try{
                    CookieSession cookieSession = new CookieSession();
                    URL url = new URL(urls);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // The body must be written before getInputStream, which sends the request and
                    // waits for the reply.
                    connection.getOutputStream().write(data.getBytes("UTF-8"));

                    java.io.InputStream inputStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
                    String line = "";
                    String result = "";
                    // Lines are joined without separators, so the reply reaches completeLogin as
                    // one string for JSON parsing.
                    while ((line = reader.readLine()) != null){
                        result += line;
                    }
                    while ((line = reader.readLine()) != null){
                        result += line;
                    }
                    reader.close();
                    return result;
                }
                catch (Exception e){
                    return e.toString();
                }
                finally {
                    if (connection != null) connection.disconnect();
                }
            }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // The progress bar is hidden on every outcome; only the failure branch brings
                    // the login button back.
                    progressBar.setVisibility(View.GONE);
                    try{
                        // Any exception from completeLogin counts as failure. A reply starting
                        // with [ that still fails, such as [] with no element 0, shows Invalid
                        // Login; anything else, like an exception message, is shown as it is.
                        completeLogin(LoginActivity.this, preferencesEditor, s, passwordText);
                        Toast.makeText(LoginActivity.this,"Login Successful",Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    catch (Exception e){
                        loginButton.setVisibility(View.VISIBLE); Toast.makeText(LoginActivity.this,s.startsWith("[") ? "Invalid Login" : s,Toast.LENGTH_SHORT).show();
                    }
                }
            }
            new LoginTask().execute(loginIdText,passwordText);
        }
    }
    /**
     * Stores the account profile of a sign-in answer in PREFS, then opens HomeActivity and the
     * silent sync. RegisterActivity continues the same way after creating an account.
     */
    static void completeLogin(Activity activity, SharedPreferences.Editor preferencesEditor, String response, String passwordText) throws JSONException {
                    // Only the first array element is read. Every key below must be present, or
                    // getString throws before apply and the values already put stay pending and
                    // unsaved in the editor.
                    JSONObject jsonObject;
                        JSONArray  array = new JSONArray(response);
                        jsonObject = new JSONObject();
                        jsonObject = array.getJSONObject(0);
                        preferencesEditor.putString("static_token",jsonObject.getString("static_token"));
                        preferencesEditor.putString("token",jsonObject.getString("token"));
                        preferencesEditor.putString("loginid",jsonObject.getString("loginid"));
                        // The typed password, not a value from the server, is stored under
                        // loginidtoken.
                        preferencesEditor.putString("loginidtoken",passwordText);
                        preferencesEditor.putString("id",jsonObject.getString("id"));
                        preferencesEditor.putString("name",jsonObject.getString("name"));
                        preferencesEditor.putString("company",jsonObject.getString("company"));
                        preferencesEditor.putString("mobile",jsonObject.getString("mobile"));
                        preferencesEditor.putString("city",jsonObject.getString("city"));
                        preferencesEditor.putString("locality",jsonObject.getString("locality"));
                        preferencesEditor.putString("address",jsonObject.getString("address"));
                        preferencesEditor.putString("id_default_group",jsonObject.getString("id_default_group"));
                        preferencesEditor.putString("c_dt",jsonObject.getString("c_dt"));
                        preferencesEditor.apply();

                        Intent intent = new Intent(activity, HomeActivity.class);
                        activity.startActivity(intent);

                        // Started after HomeActivity, so the sync screen opens on top of it; the
                        // extra is "true" here, while NotificationActivity's sync menu sends it
                        // empty.
                        Intent slientSyncIntent = new Intent(activity, Syncdb.class);
                        slientSyncIntent.putExtra("isSlientMode", "true");
                        activity.startActivity(slientSyncIntent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        preferences = getApplicationContext().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        signUpLink = findViewById(R.id.signup);
        loginIdField = findViewById(R.id.loginid);
        passwordField = findViewById(R.id.password);
        loginButton = findViewById(R.id.login);
        forgetLink = findViewById(R.id.forget);
        progressBar = findViewById(R.id.progressBar);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.GONE);
            attemptLogin();
            }
        });

        signUpLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(intent);
                finish();
            }
        });

        forgetLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ForgetActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean response;
        // The back key always opens the confirmation dialog and returns true, so the default
        // handling, which would close this activity, is skipped.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                new AlertDialog.Builder(this).setTitle("title").setIcon(R.mipmap.ic_launcher).setMessage("Are you sure you want to exit the app?")
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Yes sends the user to the launcher home screen and finishes this
                                // activity; No only dismisses the dialog.
                                Intent home = new Intent(Intent.ACTION_MAIN);
                                home.addCategory(Intent.CATEGORY_HOME);
                                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(home);
                                finish();

                            }
                        }).setNegativeButton("no", null).show();
                response = true;
        }
        else {
            response = super.onKeyDown(keyCode, event);
        }
        return response;
    }
}
