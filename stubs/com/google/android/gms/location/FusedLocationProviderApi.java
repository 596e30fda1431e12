/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderApi (Google Play services
 * location, which needs the Play services app), written for this project. It answers from the
 * platform LocationManager (in a Robolectric run its shadow holds the fix the run sets): the last
 * known fix is the newer of the GPS and network providers' ones, and a request for updates
 * delivers that fix to the listener once, on the main thread, while the client is connected.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * An interface in the library, a class here.
 */
public class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager locationManager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * The request is not read, so its interval and priority have no effect, unlike in the library.
     */
    public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!client.isConnected()) return;
                Location location = getLastLocation(client);
                if (location != null) listener.onLocationChanged(location);
            }
        });
    }
}
