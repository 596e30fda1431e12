/*
 * Runs a started service that connects to the fused location provider, waits for a fix, and posts
 * a location report to the upload address that onCreate reads from resources. onStartCommand
 * starts tracking once per instance. onConnected checks location permission, requests
 * high-accuracy updates, and at once uploads the provider's last known fix if there is one.
 * onLocationChanged caches every fix in the static lastLocation and on HomeActivity, and uploads
 * the first fix better than 500 m after disconnecting. Each upload combines static HomeActivity
 * fields with fallbacks from SharedPreferences, keeps a running distance and the previous position
 * in the "PREFS" file, and stops the service when the request succeeds or fails.
 */
package ug.co.translink.shop.translinkshoponline.Services;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import cz.msebera.android.httpclient.Header;

import network.ApiClient;

import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.R;

/**
 * This Class is responsible to track the user location and upload the user's location on to the server.
 */
public class LocationService extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Most recent fix, written by onConnected and onLocationChanged; being static it outlives this
     * instance and can be read by other classes, since onBind offers no binding.
     */
    public static Location lastLocation;

    /**
     * Built anew by each startTracking call; stopTracking and onDestroy disconnect it only when it
     * exists and is connected.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Recreated on every onConnected from the interval fields on HomeActivity.
     */
    public LocationRequest locationRequest;
    /**
     * Set by the first onStartCommand so that repeated start requests to a running instance don't
     * build and connect a second client.
     */
    private boolean started = false;


    Context appContext;
    /**
     * Assigned on each upload attempt, so it stays null until sendLocationDataToWebsite has run at
     * least once.
     */
    public static SharedPreferences preferences;


    //This uploadwevsite string value gets assigned
    // using default_upload_website in strings.xml
    private String uploadWebsite;

    // This methods is used to start the tracking Location,It starts the tracking of the users GPS coordinates
    private void startTracking() {
        Log.d("LocationService", "startTracking");

        // Results come back through onConnected, onConnectionSuspended or onConnectionFailed; no
        // location request is made until onConnected runs.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        if (!googleApiClient.isConnected() || !googleApiClient.isConnecting()) {
            googleApiClient.connect();
        }

    }
    //This methos is used to end the connection between the apps from  the googleapiclient

    private void stopTracking() {

        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }


    /**
     * Asks Geocoder for at most one match and blocks the calling thread while it looks the address
     * up; no match and an I/O failure both give null, so callers only need to check for null.
     */
    public Address getAddressFromLocation(double latitude, double longitude) {

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);

            // No match gives null or an empty list
            if (addressList == null || addressList.isEmpty()) {
                return null;
            }

            return addressList.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * This method stores the tracking state in the preferences and uploads
     * the given location to the server.
     **/
    protected void sendLocationDataToWebsite(Location location) {
        Log.d("LocationService", "sendLocationDataToWebsite .....1 - "+HomeActivity.userNameSuffix);
        // Every fallback value below and the distance bookkeeping read and write keys in this
        // private "PREFS" file.
        preferences = getApplicationContext().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        String userName;
        String phoneNumber;
        String eventType;
        String id_group;
        String sessionID;

        try {
            // With prefix "ab" and suffix "12" the name is "ab-12"; with no prefix it stays null
            // and the stored loginid is used instead. Any exception abandons this upload without
            // stopping the service.
            userName = HomeActivity.userNamePrefix == null ? null : HomeActivity.userNamePrefix + "-" + HomeActivity.userNameSuffix;
        } catch (Exception e) {
            return;
        }


        // When neither HomeActivity nor the stored loginid gives a name, the sentinel
        // "UserFromWeb" is used, and the check below treats it as no user.
        if (userName == null || userName.isEmpty())
            userName = preferences.getString("loginid", "UserFromWeb");

        // Each value below takes the live HomeActivity field if it is non-empty, then the stored
        // preference, then a literal default; for the session ID the default is a fresh random
        // UUID on each call unless one is stored.
        if (HomeActivity.customerMobile != null && !HomeActivity.customerMobile.isEmpty())
            phoneNumber = HomeActivity.customerMobile;
        else
            phoneNumber = preferences.getString("mobile", "0700000000");



        if (HomeActivity.staticToken != null && !HomeActivity.staticToken.isEmpty())
            sessionID = HomeActivity.staticToken;
        else
            sessionID = preferences.getString("static_token", UUID.randomUUID().toString());


        if (HomeActivity.eventType != null && !HomeActivity.eventType.isEmpty())
            eventType = HomeActivity.eventType;
        else
            eventType = preferences.getString("eventtype", "android");


        if (HomeActivity.defaultGroupId != null && !HomeActivity.defaultGroupId.isEmpty())
            id_group = HomeActivity.defaultGroupId;
        else
            id_group = preferences.getString("id_default_group", "0");


        // No known user: the service stops without uploading and without touching the tracking
        // preferences.
        if (userName.equals("UserFromWeb")) {
            Log.d("LocationService", "sendLocationDataToWebsite .....2 - "+userName+ " == "+id_group);
            stopSelf();
            return;
        }
        else {
            Log.d("LocationService", "sendLocationDataToWebsite .....3 ");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setTimeZone(TimeZone.getDefault());
            Date date = new Date(location.getTime());

            // The running distance lasts across service instances; on the very first fix there is
            // no previous point, so the position is stored without adding any distance.
            float totalDistanceInMeters = preferences.getFloat("totalDistanceInMeters", 0);
            boolean firstTimeGettingPosition = preferences.getBoolean("firstTimeGettingPosition", true);

            if (firstTimeGettingPosition) {
                editor.putBoolean("firstTimeGettingPosition", false);
            } else {
                // The previous coordinates were stored as floats, so they come back at float
                // precision; distanceTo returns metres.
                Location previousLocation = new Location("");
                previousLocation.setLatitude(preferences.getFloat("previousLatitude", 0));
                previousLocation.setLongitude(preferences.getFloat("previousLongitude", 0));
                // For example, a stored total of 1200 m and a step of 1213.5 m give 2413.5 m.
                totalDistanceInMeters += location.distanceTo(previousLocation);
                editor.putFloat("totalDistanceInMeters", totalDistanceInMeters);
            }
            // Stored on every call so that the next call measures from this fix.
            editor.putFloat("previousLatitude", (float) location.getLatitude());
            editor.putFloat("previousLongitude", (float) location.getLongitude());
            editor.putBoolean("currentlyTracking", true);
            editor.putString("sessionID", sessionID);
            editor.putInt("intervalInMinutes", HomeActivity.intervalInMinutes);

            editor.putString("sPhoneNumber", phoneNumber);
            editor.putString("userName", userName);
            editor.putString("eventtype", eventType);
            editor.putString("id_group", id_group);
            editor.putString("defaultUploadWebsite", uploadWebsite);


            String latitude = Double.toString(location.getLatitude());
            String longitude = Double.toString(location.getLongitude());
            String locationMethod = location.getProvider();
            String distanceInMiles = "0.0";

            // Stays "0.0" until some distance has built up; 2413.5 m / 1609 = 1.5 gives "1.5".
            if (totalDistanceInMeters > 0) {
                distanceInMiles = String.format("%.1f", totalDistanceInMeters / 1609f);
            }

            // Converts metres to feet: an accuracy of 10 m gives about 32.8, which is sent
            // truncated to "32".
            double accuracy = 3.28 * location.getAccuracy();
            editor.putString("accuracyInFeet", String.valueOf(accuracy));
            editor.putString("Provider", locationMethod);
            // All preference updates are queued before the network request is built; apply writes
            // them in the background.
            editor.apply();

            double altitude = location.getAltitude();
            float direction = location.getBearing();


            RequestParams params = new RequestParams();

            // An order ID is sent only once: when a print is flagged and the ID is non-empty, both
            // HomeActivity fields are cleared after it is copied, so later uploads send an empty
            // id_order.
            if(HomeActivity.isOrderPrint){
                if(!HomeActivity.orderId.equals("")) {
                    params.put("id_order", HomeActivity.orderId);
                    HomeActivity.orderId = "";
                    HomeActivity.isOrderPrint = false;
                }else {
                    params.put("id_order", "");
                }

                Log.e("LocationService", "id_order : "+ HomeActivity.orderId);
                Log.e("LocationService", "isorderPrint : "+ HomeActivity.isOrderPrint);
            }else {

                params.put("id_order", "");
            }

            params.put("latitude", latitude);
            params.put("longitude", longitude);
            // Supplies extrainfo below: the first address line, or empty when geocoding finds
            // nothing or fails.
            Address address =  getAddressFromLocation(location.getLatitude(), location.getLongitude());
            Log.e("LocationService", "Location Name " + getAddressFromLocation(location.getLatitude(), location.getLongitude()));
            // Converts m/s to mph and truncates: 5 m/s gives 11.18, sent as "11".
            params.put("speed", Integer.toString((int) (2.2369 * location.getSpeed())));
            try {
                // The fix time in the device's default time zone, URL-encoded; if encoding fails
                // the date parameter is left out.
                params.put("date", URLEncoder.encode(formatter.format(date), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }

            params.put("locationmethod", locationMethod);
            params.put("distance", distanceInMiles);
            params.put("username", userName);
            params.put("id_group", id_group);
            params.put("phonenumber", phoneNumber);
            params.put("sessionid", sessionID);
            params.put("accuracy", Integer.toString((int) accuracy));
            params.put("device_id", HomeActivity.deviceId);
            params.put("device_name", HomeActivity.deviceName);
            params.put("token_id", HomeActivity.instanceToken);
            params.put("instance_id", HomeActivity.instanceId);
            params.put("androidSDK", String.valueOf(android.os.Build.VERSION.SDK_INT));
            params.put("androidVersion", android.os.Build.VERSION.RELEASE);
            params.put("androidBrand", android.os.Build.BRAND);
            params.put("androidManufacturer", android.os.Build.MANUFACTURER);
            params.put("androidModel", android.os.Build.MODEL);
            params.put("verName", "2023.0.5");
            params.put("verCode", String.valueOf(22));
            params.put("extrainfo", address != null ? address.getAddressLine(0) : "");
            params.put("eventtype", eventType);
            params.put("direction", Integer.toString((int) direction));

            final String url = uploadWebsite;
            // Both outcomes log the full exchange and stop the service, so this run ends whatever
            // the server answers; the reply arrives asynchronously.
            ApiClient.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    ApiClient.logRequest("LocationService", "sendLocationDataToWebsite - success", url, params, responseBody, headers, statusCode, null);
                    stopSelf();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    ApiClient.logRequest("LocationService", "sendLocationDataToWebsite - failure", url, params, responseBody, headers, statusCode, error);
                    stopSelf();
                }
            });

        }
    }

    /**
     * Uploads the cached fix only if there is one; getLastLocation in onConnected may leave it
     * null when the provider has no fix yet.
     */
    public void sendLocationOnSubmit(){

        if (lastLocation != null) {
            Log.d("LocationService", "setLocationonSubmit - mlocation : getLatitude : "+lastLocation.getLatitude());
            Log.d("LocationService", "setLocationonSubmit - mlocation : getLongitude : "+lastLocation.getLongitude());
            sendLocationDataToWebsite(lastLocation);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            // Fixes of 500 m or worse are cached but not uploaded, and tracking waits for the next
            // update.
            lastLocation = location;
            HomeActivity.lastLocation = location;

            Log.e("LocationService", "position: " + location.getLatitude() + ", " + location.getLongitude() + " accuracy: " + location.getAccuracy());

            // accuracy is better than 500 meters, so stop the location updates
            // and upload this position
            if (location.getAccuracy() < 500.0f) {
                // Disconnecting before the upload stops further updates from this client.
                stopTracking();
                sendLocationDataToWebsite(location);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service works only through start requests; binding returns no interface.
        return null;
    }

    /**
     * This method checks for location permission and it is invoked during the connectivity
      * between Apis are successfully.*/
    @Override
    public void onConnected(Bundle bundle) {
        Log.d("LocationService", "onConnected");

        // Either fine or coarse permission is enough; with neither, the method returns without
        // requesting updates and without stopping the service.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)||(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
        {
            Log.d("LocationService", "Required Location Permission...");

            locationRequest = LocationRequest.create();
            // Both intervals are milliseconds taken from static HomeActivity fields.
            locationRequest.setInterval(HomeActivity.locationInterval);
            locationRequest.setFastestInterval(HomeActivity.fastestLocationInterval);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            try {

                // Later fixes arrive at onLocationChanged; the upload below does not wait for them
                // and uses whatever last known fix the provider already holds.
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                HomeActivity.lastLocation = lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

                sendLocationOnSubmit();

            } catch (SecurityException se) {
                // A SecurityException from either call lands here and is only logged.
                Log.e("LocationService", "Go into settings and find Gps Tracker app and enable Location.");
            }
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e("LocationService", "GoogleApiClient connection has been suspended.");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("LocationService", "onConnectionFailed");
        // The service stops as well, so a failed connection ends the run without any upload.
        stopTracking();
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read once per instance; every upload also saves it under defaultUploadWebsite.
        uploadWebsite = getString(R.string.default_upload_website);
        appContext = getApplicationContext();
        Log.d("LocationService", "Starts LocationService ...3");
    }

    @Override
    public void onDestroy() {
        // The upload from onConnected can stop the service while updates are still requested.
        stopTracking();
        super.onDestroy();
    }

    /**
     * This method is used to Starts Service
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("LocationService", "Starts Command ...");
        if (!started) {
            Log.d("LocationService", "Starts Command ...2");
            started = true;
            startTracking(); // Starts Tracking the GPS Location!
        }
        Log.d("LocationService", "Starts Command ...3");
        // If the system kills the service, it is not recreated until something starts it again.
        return START_NOT_STICKY;
    }

}
