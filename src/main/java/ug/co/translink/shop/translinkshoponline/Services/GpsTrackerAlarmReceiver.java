/*
 * Starts LocationService whenever its broadcast arrives and logs any failure instead of crashing.
 * startService can throw IllegalStateException when the system does not allow a background start.
 */
package ug.co.translink.shop.translinkshoponline.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GpsTrackerAlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d("GpsTrackerAlarmReceiver", "startTrackingServices...");
        try {
            context.startService(new Intent(context, LocationService.class));
        }
        catch (IllegalStateException e) {
            Log.d("GpsTrackerAlarmReceiver", "Service is Running in Background ERROR..."+ e.toString());
        }
        catch (Exception e) {
            Log.d("GpsTrackerAlarmReceiver", "startTrackingServices ERROR..."+ e.toString());
        }
    }
}
