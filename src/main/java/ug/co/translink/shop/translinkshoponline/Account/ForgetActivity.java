/*
 * Lets a user ask the shop server for a password reset link by email. Tapping submit hides the
 * form and shows a waiting message. It then runs a background task that sends the URL-encoded
 * address as a query parameter, scans the reply for a confirmation sentence and returns the marker
 * SENTEMAIL, an empty string or an exception's text. The task's post-execute step either shows the
 * sent message with a close button or restores the form with a toast. Both the close button and
 * the sent message lead back to StartActivity and end this screen.
 */
package ug.co.translink.shop.translinkshoponline.Account;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import ug.co.translink.shop.translinkshoponline.R;
import ug.co.translink.shop.translinkshoponline.StartActivity;

public class ForgetActivity extends AppCompatActivity {

    /**
     * The views are bound in onCreate, and the task's onPostExecute toggles them, so they must be
     * set before submit can be tapped.
     */
    EditText emailField;
    Button submitButton, closeButton;
    TextView sentMailMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);

        emailField = findViewById(R.id.email);
        submitButton = findViewById(R.id.submit_otp);
        sentMailMessage = findViewById(R.id.SentMailMsg);
        closeButton = findViewById(R.id.closeMsg);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is hidden before the request so it cannot be resubmitted while the task
                // runs; onPostExecute restores it for any result other than SENTEMAIL.
                emailField.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                sentMailMessage.setVisibility(View.VISIBLE);
                sentMailMessage.setText("Please Wait Processing...");

                // Declared inside the click handler, so each tap builds and runs a new task that
                // captures the activity's views.
                class PasswordResetTask extends AsyncTask<String,Void,String> {

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected String doInBackground(String... params) {
                        String urls = getResources().getString(R.string.base_url).concat("password-recovery?email=");
                        String email;
                        try {
                            // URL-encoding keeps characters such as @, + or spaces from breaking
                            // the query string; an empty field encodes to an empty value and is
                            // still sent.
                            email = URLEncoder.encode(params[0], "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            return e.toString();
                        }
                        urls = urls + email;
                        android.util.Log.i("ForgetActivity"," URL - "+ urls);
                        HttpURLConnection con = null;
                        try{
                            URL url = new URL(urls);
                            con = (HttpURLConnection) url.openConnection();
                            con.setDoInput(true);
                            // With doOutput set and the output stream opened, HttpURLConnection
                            // sends the request as POST; the body stays empty because the email
                            // travels in the URL.
                            con.setDoOutput(true);
                            OutputStream outputStream = con.getOutputStream();
                            // The writer is created but nothing is written to the request body
                            new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));
                            android.util.Log.i("ForgetActivity"," bufferedWriter.write ------------- ");
                            android.util.Log.i("ForgetActivity"," bufferedWriter.flush ------------- ");
                            android.util.Log.i("ForgetActivity"," bufferedWriter.close ------------- ");
                            outputStream.close();
                            android.util.Log.i("ForgetActivity"," outputStream.close ------------- ");

                            // Reading the input stream completes the request; an HTTP error status
                            // throws here and the exception text becomes the task result.
                            InputStream inputStream = con.getInputStream();
                            android.util.Log.i("ForgetActivity"," inputStream ------------- ");
                            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
                            String line = "";
                            String result = "";
                            android.util.Log.i("ForgetActivity"," BufferedReader ------------- ");
                            // Every line is scanned; any one line containing the confirmation
                            // sentence sets SENTEMAIL, otherwise result stays empty, which
                            // onPostExecute shows as Invalid Email.
                            while ((line = reader.readLine()) != null){
                                if (line.indexOf("If this email address has been registered in our shop") >= 0){
                                    result = "SENTEMAIL";
                                }
                            }
                            reader.close();
                            return result;
                        }
                        catch (Exception e){
                            return e.toString();
                        }
                        finally {
                            // Disconnect runs on both success and failure, so the connection is
                            // released either way.
                            if (con != null) con.disconnect();
                        }
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        // The result is trimmed before comparing; any other value, whether empty
                        // or an exception string, is treated as failure and shown in the toast.
                        if (s.trim().equals("SENTEMAIL")){
                            emailField.setVisibility(View.GONE);
                            submitButton.setVisibility(View.GONE);
                            closeButton.setVisibility(View.VISIBLE);
                            sentMailMessage.setVisibility(View.VISIBLE);
                            sentMailMessage.setText("Password Reset Link sent to you, Please check your Email. Click here to close this message..");
                            Toast.makeText(ForgetActivity.this,"Password Reset Link sent to you, Please check your Email",Toast.LENGTH_SHORT).show();
                        }
                        else{
                            Toast.makeText(ForgetActivity.this,s.isEmpty() ? "Invalid Email" : s,Toast.LENGTH_SHORT).show();
                            emailField.setVisibility(View.VISIBLE);
                            submitButton.setVisibility(View.VISIBLE);
                            sentMailMessage.setVisibility(View.GONE);
                        }
                    }
                }

                new PasswordResetTask().execute(emailField.getText().toString());
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), StartActivity.class);
                startActivity(intent);
                finish();
            }
        });

        sentMailMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while the message is blank or still shows the waiting text, so
                // only the sent-link message acts as a close link.
                if (sentMailMessage.getText().equals("") || sentMailMessage.getText().equals("Please Wait Processing...")){

                } else{
                    Intent intent = new Intent(getApplicationContext(), StartActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
