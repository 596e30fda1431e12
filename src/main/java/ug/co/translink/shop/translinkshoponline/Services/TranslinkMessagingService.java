/*
 * Receives Firebase Cloud Messaging pushes, saves each one through TranslinkDatabaseHelper with a
 * timestamp, and shows it as a system notification that opens HomeActivity. A message with any
 * data entries is handled as a data message even if it also carries a notification payload;
 * otherwise the notification payload is used, and a message with neither is only logged. Both
 * paths post under notification ID 1, so a new message replaces the one on screen. Token refreshes
 * are only logged.
 */
package ug.co.translink.shop.translinkshoponline.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.R;

import app.database.TranslinkDatabaseHelper;

public class TranslinkMessagingService extends FirebaseMessagingService {

    /**
     * Fetched the first time showNotification runs and then reused.
     */
    private NotificationManager notificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        Log.d("TLMessagingService", "MSG_RECEIVED_From2: Message Received");

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("TLMessagingService", "Message data payload: " + remoteMessage.getData());
            handleDataMessage(remoteMessage.getData());

        } // Check if message contains a notification payload.
        else if (remoteMessage.getNotification() != null) {
            Log.d("TLMessagingService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            handleNotificationMessage(remoteMessage.getNotification());

        }

    }

    // store the notification info in DB
    private void storeNotification(String pNotificationID, String pTitle, String pmessage, String pUrl){
        TranslinkDatabaseHelper databaseHelper = new TranslinkDatabaseHelper(this);

        // Stored dates use day/month/year with a trailing space, in the default locale and time
        // zone.
        SimpleDateFormat vSimpledf =  new SimpleDateFormat("dd/MM/yyyy HH:mm:ss ");
        String vCurrentDate= vSimpledf.format(new Date(System.currentTimeMillis()));
        databaseHelper.insertNotification(pNotificationID, pTitle, pmessage, vCurrentDate, pUrl);

        Log.d("TLMessagingService", "Send col_Notofication_id:" + pNotificationID);
        Log.d("TLMessagingService", "Send messageTitle:" + pTitle);
        Log.d("TLMessagingService", "Send messageBody:" + pmessage);
        Log.d("TLMessagingService", "Send col_Date:" + vCurrentDate);
        Log.d("TLMessagingService", "Send col_url:" + pUrl);

    }

    private void handleDataMessage(Map<String, String> map){

        // Reads the "title" and "message" keys; a missing title gets a fixed default, while a
        // missing message stays null. The stored row is tagged "Translink_map" and has an empty
        // link.
        String mTitle = map.get("title");
        if(mTitle == null){
            mTitle = "Northwind Update";
        }
        String mBody = map.get("message");
        storeNotification("Translink_map", mTitle, mBody, "");
        showNotification(1, mTitle, mBody);

    }

    private void handleNotificationMessage(RemoteMessage.Notification notification){

        // Title and body may be null; showNotification replaces a null title for display, but the
        // database row keeps the raw values. When a link is present it is stored but not attached
        // to the notification.
        String mBody = notification.getBody();
        String mTitle = notification.getTitle();
        String mLink = "";

        if(notification.getLink() != null) {
            mLink = notification.getLink().toString();
        }

        storeNotification("Translink_text", mTitle, mBody, mLink);
        showNotification(1,mTitle, mBody);
    }

    @Override
    public void onNewToken(String token) {
        Log.d("TLMessagingService", "Refreshed token3: " + token);
        sendTokenToServer(token);
    }

    // Only logs the event; the token itself is not sent anywhere.
    private void sendTokenToServer(String token) {
        Log.d("TLMessagingService", "Send token to app server");
    }

    public void showNotification(int id, String title, String body){
        if(title == null){
            title = "Northwind Update";
        }
        // On Android O and later the channel is created only if it doesn't exist yet, named after
        // the title of the first notification that needs it; an existing channel keeps its
        // original settings.
        String CHANNEL_ID = getString(R.string.default_notification_channel_id);
        if(notificationManager == null){
            notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder notificationBuilder;
        // From O onward the channel's importance sets how prominently the notification shows, so
        // only the older branch calls setPriority.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            if(notificationManager.getNotificationChannel(CHANNEL_ID)==null){// check if notification channel exists
                String name = title;
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(mChannel);
            }

            notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

            Intent mainIntent = new Intent(this, HomeActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with no flags means every notification reuses one PendingIntent;
            // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity to the front rather than
            // stacking a new one.
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(
                    this, 0, mainIntent, 0);

            notificationBuilder.setContentTitle(title)
                    .setSmallIcon(R.drawable.ic_launcher_icon)
                    .setContentText(body)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(notifyPendingIntent)
                    .setTicker(body)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        }
        else {
            notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

            Intent mainIntent = new Intent(this, HomeActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(
                    this, 0, mainIntent, 0);

            notificationBuilder.setContentTitle(title)
                    .setSmallIcon(R.drawable.ic_launcher_icon)
                    .setContentText(body)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(notifyPendingIntent)
                    .setTicker(body)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(Notification.PRIORITY_HIGH);
        }

        Notification notification = notificationBuilder.build();
        // Callers always pass 1, so each post replaces the previous notification instead of adding
        // another.
        notificationManager.notify(id /* ID of notification */, notification);
    }
}
