/*
 * Checks GPS tracking through LocationService. startWithFix grants fine location and installs a
 * GPS last-known fix with the given latitude and accuracy, plus fixed longitude, speed and
 * bearing. It then creates and starts a new service. The upload runs on the HTTP library's own
 * threads, so waitFor polls while idling the main looper. The tests cover the GPS alarm and the
 * service it starts, the uploaded fields and saved preferences, the distance sent on the next
 * upload, client release on destroy, and stopping when the tracker is down.
 */
package ug.co.translink.shop.translinkshoponline.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import ug.co.translink.shop.translinkshoponline.AppTest;
import ug.co.translink.shop.translinkshoponline.HomeActivity;

/** GPS tracking: the alarm starts LocationService, which uploads a fix to the tracker and stops. */
public class LocationServiceTest extends AppTest {

    private LocationService startWithFix(double latitude, float accuracy) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(32.5811);
        fix.setAccuracy(accuracy);
        fix.setSpeed(10f);
        fix.setBearing(90f);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Every call builds a new service instance; preferences persist between calls, which the
        // distance test relies on.
        return Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
    }

    /** Idles the main looper until done holds; the upload runs on loopj's own threads. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // The limit is ten seconds. Each pass idles the main looper so callbacks posted there run,
        // then sleeps 20 ms so background threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void alarmStartsTheLocationService() throws Exception {
        signInAndSync();
        // Launching HomeActivity schedules the GPS alarm; the loop keeps the alarm whose
        // PendingIntent targets GpsTrackerAlarmReceiver.
        launch(HomeActivity.class);
        ShadowAlarmManager.ScheduledAlarm gps = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(GpsTrackerAlarmReceiver.class.getName())) {
                gps = alarm;
            }
        }
        assertNotNull("no GPS alarm", gps);
        assertEquals(60000, gps.interval);
        // Firing the alarm runs that receiver, which must start LocationService.
        gps.operation.send();
        idle();
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void fixIsUploadedToTheTrackerSavedAndTheServiceStops() throws Exception {
        signIn("rep@example.com", "secret123");
        final LocationService service = startWithFix(0.3136, 10f);
        // Waits for both the service stopping itself and the server recording a point, since
        // either can happen first.
        waitFor(() -> shadowOf(service).isStoppedBySelf() && !server.points().isEmpty());

        JSONObject point = server.points().get(0);
        assertEquals("0.3136", point.getString("latitude"));
        assertEquals("32.5811", point.getString("longitude"));
        assertEquals("gps", point.getString("locationmethod"));
        // Accuracy 10 m is 32.8 ft, sent whole as 32; speed 10 m/s is about 22.4 mph, sent as 22;
        // the 90° bearing is sent as direction.
        assertEquals("32", point.getString("accuracy"));
        assertEquals("22", point.getString("speed"));
        assertEquals("90", point.getString("direction"));
        assertEquals("0772000001", point.getString("phonenumber"));
        assertEquals("rep@example.com", point.getString("username"));
        assertEquals("3", point.getString("id_group"));
        // The session id sent is the "static_token" preference, not "token".
        assertEquals(prefs().getString("static_token", null), point.getString("sessionid"));
        assertEquals("2023.0.5", point.getString("verName"));

        SharedPreferences prefs = prefs();
        // Saved as floats, so the comparison allows a 1e-6 delta.
        assertEquals(0.3136f, prefs.getFloat("previousLatitude", 0), 1e-6);
        assertEquals(32.5811f, prefs.getFloat("previousLongitude", 0), 1e-6);
        // The saved feet value keeps its decimals, so only the "32.8" prefix is checked.
        assertTrue(prefs.getString("accuracyInFeet", ""), prefs.getString("accuracyInFeet", "").startsWith("32.8"));
        assertEquals("gps", prefs.getString("Provider", ""));
    }

    @Test
    public void nextUploadSendsTheDistanceFromTheLastOne() throws Exception {
        signIn("rep@example.com", "secret123");
        final LocationService first = startWithFix(0.3136, 10f);
        waitFor(() -> shadowOf(first).isStoppedBySelf() && server.points().size() == 2); // last-known fix, then the update
        startWithFix(0.3426, 10f); // about 3.2 km further north
        waitFor(() -> server.points().get(server.points().size() - 1).getString("latitude").equals("0.3426"));
        // 0.3426 − 0.3136 = 0.029° of latitude, about 3.2 km, which is 2.0 miles, the distance
        // sent.
        assertEquals("2.0", server.points().get(server.points().size() - 1).getString("distance"));
    }

    @Test
    public void serviceStoppedAfterUploadingACoarseFixReleasesTheClient() throws Exception {
        signIn("rep@example.com", "secret123");
        // 600 m is a coarse fix. onDestroy is called explicitly after stopSelf, and reflection
        // reads the private googleApiClient to show it was disconnected.
        final LocationService service = startWithFix(0.3136, 600f);
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        service.onDestroy();
        Field client = LocationService.class.getDeclaredField("googleApiClient");
        client.setAccessible(true);
        assertFalse(((GoogleApiClient) client.get(service)).isConnected());
    }

    @Test
    public void serviceStopsWhenTheTrackerIsDown() throws Exception {
        signIn("rep@example.com", "secret123");
        // With the server stopped, the service must still stop itself, and the fix is saved even
        // though no upload succeeded.
        server.stop();
        final LocationService service = startWithFix(0.3136, 10f);
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(0.3136f, prefs().getFloat("previousLatitude", 0), 1e-6);
    }
}
