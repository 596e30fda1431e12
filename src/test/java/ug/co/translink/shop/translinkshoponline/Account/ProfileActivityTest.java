package ug.co.translink.shop.translinkshoponline.Account;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ug.co.translink.shop.translinkshoponline.AppTest;

/** The profile screen shows the signed-in account as sign-in stored it. */
public class ProfileActivityTest extends AppTest {

    @Test
    public void showsTheSignedInAccountsProfile() {
        signIn("rep@example.com", "secret123");
        ProfileActivity profile = launch(ProfileActivity.class);

        String shown = texts(profile.findViewById(android.R.id.content));
        for (String field : new String[]{"Sam Okello", "Kampala Wholesale Ltd", "rep@example.com", "0772000001", "Plot 4 Market Street", "Nakasero", "Kampala"}) {
            assertTrue(shown, shown.contains(field));
        }
    }
}
