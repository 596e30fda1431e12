/*
 * Stand-in for com.google.android.gms.location.LocationSettingsResponse (Google Play services
 * location, which needs the Play services app), written for this project: the answer of a settings
 * check that passed.
 */
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
