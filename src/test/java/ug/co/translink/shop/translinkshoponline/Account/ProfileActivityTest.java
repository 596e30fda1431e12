/*
 * Checks the profile path end to end: sign in and sync as the seeded rep, open Home, and click the
 * drawer's current-account header. The test confirms that click started ProfileActivity, launches
 * it from that very intent, then searches every visible text on the screen for each stored profile
 * field.
 */
package ug.co.translink.shop.translinkshoponline.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.HomeActivity;

/** The drawer header's profile opens the profile screen, which shows the signed-in account as sign-in stored it. */
public class ProfileActivityTest extends AppTest {

    @Test
    public void drawerProfileShowsTheSignedInAccountsProfile() {
        signInAndSync();
        HomeActivity home = launch(HomeActivity.class);
        // Sign-in and sync leave their own activity starts queued; clearing them makes the next
        // started intent the one the header click produces.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_current).performClick();
        Intent next = nextStarted();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        ProfileActivity profile = launch(ProfileActivity.class, next);

        String shown = texts(profile.findViewById(android.R.id.content));
        for (String field : new String[]{"Sam Okello", "Kampala Wholesale Ltd", "rep@example.com", "0772000001", "Plot 4 Market Street", "Nakasero", "Kampala"}) {
            assertTrue(shown, shown.contains(field));
        }
    }
}
