/*
 * Routes the app launch by sign-in state. It reads the shared PREFS file once, starts either the
 * login screen or the home screen, and then finishes itself so that Back from the next screen does
 * not land on this empty activity.
 */
package ug.co.translink.shop.translinkshoponline;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import ug.co.translink.shop.translinkshoponline.Account.LoginActivity;

/**
 * Launcher. It shows nothing itself: a user with no "loginid" in PREFS goes to LoginActivity, a
 * signed-in one to HomeActivity. ForgetActivity's close and HomeActivity's log out come back here.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same "PREFS" file every screen uses.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("PREFS", Context.MODE_PRIVATE);

        Intent intent;
        // Only a missing loginid counts as signed out. Any stored value, even an empty string,
        // opens HomeActivity.
        if (prefs.getString("loginid", null) == null) {
            Log.i("StartActivity", "Not signed in");
            intent = new Intent(StartActivity.this, LoginActivity.class);
        } else {
            Log.i("StartActivity", "Signed in");
            intent = new Intent(StartActivity.this, HomeActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
