/*
 * Stand-in for com.google.android.gms.location.SettingsClient (Google Play services location,
 * which needs the Play services app), written for this project. It answers from the platform
 * LocationManager: the check passes when the GPS or network provider is enabled; otherwise it fails
 * with RESOLUTION_REQUIRED, resolved by the system's location settings screen.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    private final Activity activity;

    SettingsClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * The request is ignored here; Play services instead checks the device against the settings
     * the request asks for, not just whether a provider is on.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        PendingIntent settings = PendingIntent.getActivity(activity, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(
                new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", settings)));
    }
}
