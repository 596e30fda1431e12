/*
 * Checks TranslinkMessagingService by feeding RemoteMessage bundles to a newly created service.
 * Each test reads the stored row back through TranslinkDatabaseHelper.getNotifications and the
 * posted notification from NotificationManager. Data messages carry "title" and "message",
 * notification messages carry "gcm.n." keys, and a link lands in the image URL. A message without
 * a title gets a fixed default. The last test checks which topic HomeActivity subscribes after
 * sign-in.
 */
package ug.co.translink.shop.translinkshoponline.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.database.NotificationItem;
import app.database.TranslinkDatabaseHelper;
import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.HomeActivity;

/** Push messages: stored for the alerts inbox and posted; home subscribes the account's topic. */
public class TranslinkMessagingServiceTest extends AppTest {

    private void receive(Bundle bundle) {
        // A new service is created for every message; idle lets any work it posted finish before
        // the asserts.
        TranslinkMessagingService service = Robolectric.buildService(TranslinkMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));
        idle();
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void dataMessageIsStoredAndPosted() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/global");
        bundle.putString("title", "Price change");
        bundle.putString("message", "Sugar is now 4,500 a kilo");
        receive(bundle);

        NotificationItem stored = new TranslinkDatabaseHelper(app).getNotifications().get(0);
        assertEquals("Price change", stored.getTitle());
        assertEquals("Sugar is now 4,500 a kilo", stored.getMessage());
        // The stored id is the fixed value checked here, not taken from the bundle.
        assertEquals("Translink_map", stored.getNId());
        assertEquals(1, posted().size());
        // The title and text are read from the notification's extras, where they are stored as
        // EXTRA_TITLE and EXTRA_TEXT.
        assertEquals("Price change", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sugar is now 4,500 a kilo", posted().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void notificationMessageIsStoredWithItsLinkAndPosted() {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.title", "Holiday hours");
        bundle.putString("gcm.n.body", "Closed on Monday");
        bundle.putString("gcm.n.link", "http://127.0.0.1:8089/hours");
        receive(bundle);

        NotificationItem stored = new TranslinkDatabaseHelper(app).getNotifications().get(0);
        assertEquals("Holiday hours", stored.getTitle());
        assertEquals("Closed on Monday", stored.getMessage());
        // The "gcm.n.link" value is stored in the image URL field.
        assertEquals("http://127.0.0.1:8089/hours", stored.getImageUrl());
        assertEquals("Holiday hours", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void dataMessageWithoutTitleGetsTheFixedTitle() {
        Bundle bundle = new Bundle();
        bundle.putString("message", "Stock count on Friday");
        receive(bundle);

        // With no title key, both the stored row and the posted notification use the fixed default
        // title.
        assertEquals("Northwind Update", new TranslinkDatabaseHelper(app).getNotifications().get(0).getTitle());
        assertEquals("Northwind Update", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void homeSubscribesTheTopicOfTheAccountsGroup() {
        // subscribedTopics is static, so it is cleared first so that topics added in earlier tests
        // don't count.
        FirebaseMessaging.subscribedTopics.clear();
        signInAndSync();
        launch(HomeActivity.class);
        // the seed's rep is in group 3, one of the groups "1".."3" that get the global topic
        assertTrue(FirebaseMessaging.subscribedTopics.toString(), FirebaseMessaging.subscribedTopics.contains("global"));
        // Only the group topic is added; the other topic must be absent.
        assertTrue(!FirebaseMessaging.subscribedTopics.contains("translink"));
    }
}
