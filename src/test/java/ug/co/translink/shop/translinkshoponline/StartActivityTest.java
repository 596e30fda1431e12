/*
 * Checks where the start screen sends a user: signed out, to LoginActivity; signed in through
 * signInAndSync, to HomeActivity, whose shown text must include both expected dashboard counts.
 * Each target is then opened from the very intent StartActivity started.
 */
package ug.co.translink.shop.translinkshoponline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import ug.co.translink.shop.translinkshoponline.Account.LoginActivity;

/** The launch; also the app's start here: it prints what the screen shows (README). */
public class StartActivityTest extends AppTest {

    @Test
    public void signedOutUserIsSentToLogin() {
        launch(StartActivity.class);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = launch(LoginActivity.class, next);
        System.out.println("== " + login.getClass().getSimpleName() + "\n" + texts(login.getWindow().getDecorView()));
    }

    @Test
    public void signedInUserIsSentToHomeWithItsDashboard() {
        signInAndSync();
        launch(StartActivity.class);
        Intent next = nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = launch(HomeActivity.class, next);
        String shown = texts(home.getWindow().getDecorView());
        System.out.println("== " + home.getClass().getSimpleName() + "\n" + shown);
        // The shown text doubles as the failure message, so a failed check prints all the home
        // screen displayed.
        assertTrue(shown, shown.contains("Orders (1)") && shown.contains("Sam Okello (1)"));
    }
}
