/*
 * On any broadcast it receives, schedules a repeating wake-up alarm that sends
 * ConnectivityReceiver a broadcast about once a minute, so that receiver's sync check runs even
 * without a network change. The "currentlyTracking" preference is set to true the first time, and
 * later broadcasts skip scheduling while it stays true.
 */
package ug.co.translink.shop.translinkshoponline.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class GpsTrackerBootReceiver extends BroadcastReceiver {
    public static SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public GpsTrackerBootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
         Intent alarm = new Intent(context.getApplicationContext(), ConnectivityReceiver.class);
        // Fixed request code 12345 with FLAG_UPDATE_CURRENT, so every call refers to the same
        // pending broadcast.
        PendingIntent recurringAlarm = PendingIntent.getBroadcast(context, 12345, alarm, PendingIntent.FLAG_UPDATE_CURRENT);

        // 60,000 ms, meaning one minute. Because setInexactRepeating is used, the system may shift
        // or batch the alarms.
        long alarmInterval = 1000 * 60;
        long firstUpdateTime =  System.currentTimeMillis();
        AlarmManager alarms = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        prefs = context.getApplicationContext().getSharedPreferences("PREFS",
                Context.MODE_PRIVATE);

        boolean currentlyTracking = prefs.getBoolean("currentlyTracking", false);

        if (!currentlyTracking)
        {
            editor = prefs.edit();
            editor.putBoolean("currentlyTracking", true);
            editor.apply();
            Log.d("GpsTrackerBootReceiver", "startBootReceiver...1.." + currentlyTracking);
            alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstUpdateTime, alarmInterval, recurringAlarm);
        }

    }
}
