/*
 * Stand-in for com.google.android.gms.location.LocationServices (Google Play services location,
 * which needs the Play services app), written for this project. The fused provider and the
 * settings client answer from the platform LocationManager.
 */
package com.google.android.gms.location;

import android.app.Activity;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    /** The stand-in client builds nothing per API, so this API has no client builder or key. */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API", null, null);

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
