/*
 * Drives the password-recovery screen end to end through the AppTest helpers. request() opens
 * Login, follows its forget link to ForgetActivity, enters an email and submits, then idles so the
 * server reply is handled. The cases cover a known email, an unknown one, a stopped server and a
 * retry after a refusal.
 */
package ug.co.translink.shop.translinkshoponline.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.R;
import ug.co.translink.shop.translinkshoponline.StartActivity;

/** Password recovery from Login's "forget" link. */
public class ForgetActivityTest extends AppTest {

    private ForgetActivity request(String email) {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.forget).performClick();
        // The Intent that Login started is launched as it is, so ForgetActivity receives whatever
        // extras Login set.
        Intent next = nextStarted();
        assertEquals(ForgetActivity.class.getName(), next.getComponent().getClassName());
        ForgetActivity screen = launch(ForgetActivity.class, next);
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        screen.findViewById(R.id.submit_otp).performClick();
        // Lets the request and its reply finish before the caller asserts.
        idle();
        return screen;
    }

    @Test
    public void knownEmailShowsResetLinkMessageThenCloses() {
        ForgetActivity screen = request("rep@example.com");
        assertTrue(texts(screen.findViewById(R.id.SentMailMsg)).startsWith("Password Reset Link sent to you"));
        screen.findViewById(R.id.closeMsg).performClick();
        // Closing the message goes back to StartActivity, which routes by sign-in state, and
        // finishes this screen.
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownEmailIsInvalid() {
        ForgetActivity screen = request("nobody@example.com");
        assertEquals("Invalid Email", ShadowToast.getTextOfLatestToast());
        // The close button stays hidden because no reset message was shown.
        assertEquals(View.GONE, screen.findViewById(R.id.closeMsg).getVisibility());
    }

    @Test
    public void serverDownShowsTheFailureNotInvalidEmail() {
        // With the server stopped the connection fails. The toast must then carry the exception
        // text rather than the invalid-email message, and the form must stay visible.
        server.stop();
        ForgetActivity screen = request("rep@example.com");
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.contains("ConnectException"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.email).getVisibility());
    }

    @Test
    public void unknownEmailBringsTheFormBackToTryAgain() {
        ForgetActivity screen = request("nobody@example.com");
        EditText email = screen.findViewById(R.id.email);
        assertEquals(View.VISIBLE, email.getVisibility());
        email.setText("rep@example.com");
        // The button is found by its visible "Submit" label, so the check holds for whichever view
        // carries that label once the form is back.
        find(screen.getWindow().getDecorView(), "Submit").performClick();
        idle();
        assertTrue(texts(screen.findViewById(R.id.SentMailMsg)).startsWith("Password Reset Link sent to you"));
    }
}
