/*
 * Drives the ride screens end to end under Robolectric: sign-in, location fixes fed through the
 * shadow LocationManager, vehicle speed frames sent as broadcasts, and the server records read
 * back with Screens.post. Each test starts the screen it needs, clicks real views, and follows the
 * activity each click starts with Screens.next. It then checks map markers and polylines on the
 * Google map (map) or the AMap view (amap) alongside the shown texts and the saved JSON. The main
 * looper has to be idled after each fix or broadcast, so the helpers do it.
 */
package com.example.king.taotao.map;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.example.king.taotao.GaoDeMap.GaoActivitiesAcvitity;
import com.example.king.taotao.GaoDeMap.GaoActivitiesToHistory;
import com.example.king.taotao.R;
import com.example.king.taotao.Screens;
import com.example.king.taotao.activity.MainActivity;
import com.example.king.taotao.bluetooth.LFBluetootService;
import com.example.king.taotao.ebike.LocationActivity;
import com.example.king.taotao.utils.MyApplication;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static com.example.king.taotao.Screens.awaitFinish;
import static com.example.king.taotao.Screens.awaitToast;
import static com.example.king.taotao.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording a ride on the Google map with its summary, the ride history (the list both map screens
 * open, a past ride's detail, deleting it) and the e-bike's last known place.
 */
@RunWith(RobolectricTestRunner.class)
public class RidesTest {
    private Application app;
    private LocationManager locations;

    @Before
    public void setUp() {
        Screens.backend();
        // Fine location is granted before any activity is built, so a GPSActivity can start
        // location at once; the permission-dialog test revokes it on purpose.
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void aRideFromTheHomeTabIsTrackedSavedSummedUpAndCanBeDeletedFromItsSummary() throws Exception {
        MainActivity main = signIn();
        // The last known fix seeds the live map's first marker at 48.0, 11.0 before any ride
        // begins.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(48.0, 11.0, 0));
        main.findViewById(R.id.main_map).performClick();
        GPSActivity ride = Screens.next(main);
        GoogleMap live = map(ride);
        assertPosition(48.0, 11.0, live.getMarkers().get(0));

        // vehicleSpeed waits on the main looper, so the speed is in place before Begin is pressed.
        vehicleSpeed(360);                       // the vehicle reports 36.0 km/h: 10 m a second
        ride.findViewById(R.id.begin).performClick();
        // Each fix carries speed 12 m/s, and 0.00004° of latitude is about 4.4 m; the two fixes
        // are 6000 ms apart on their clocks.
        move(48.00004, 11.0, 6000);              // fixes 4.4 m apart, the phone's GPS at 12 m/s
        move(48.00008, 11.0, 12000);
        // The last polyline is taken because the map may hold earlier ones; the ride's own has
        // exactly the two accepted fixes.
        List<LatLng> drawn = live.getPolylines().get(live.getPolylines().size() - 1).getPoints();
        assertEquals(2, drawn.size());
        assertEquals("48.00008", MyApplication.preferences.getString("latitude", ""));
        // The ride timer runs on real time, so the test waits until at least two seconds show,
        // then reads the real length back from the saved record.
        awaitTime(ride, R.id.shi_jian, "0:00:02");
        ride.findViewById(R.id.finsh).performClick();

        TrackHistoryActivity summary = Screens.next(ride);
        awaitToast("Saved");
        JSONObject saved = rides().getJSONObject(0);
        int seconds = saved.getInt("timeLong");
        // Distance is derived from the vehicle's 10 m/s times the ride's seconds rather than from
        // the fixes: a 3 s ride must save 30.0 m.
        assertEquals(10.0 * seconds, saved.getDouble("distance"), 0.001);
        assertEquals(12.0, saved.getDouble("topSpeed"), 0.001);   // m/s: the GPS's 43.2 km/h beat the vehicle's 36
        JSONArray track = saved.getJSONArray("location");
        assertEquals(2, track.length());   // each accepted fix once
        assertEquals(48.00008, track.getJSONObject(track.length() - 1).getDouble("latitude"), 1e-9);
        // Kilometres are 0.01 per second at 10 m/s, e.g. 3 s gives "0.03 KM".
        assertEquals(String.format("%.2f KM", 0.01 * seconds), text(summary, R.id.ju_li));
        assertEquals(ChangeToHour.changeTomin(seconds), text(summary, R.id.shi_jian));
        assertEquals("36.00 KMH", text(summary, R.id.pin_jun_speed));
        List<Marker> ends = map(summary).getMarkers();
        // The summary marks the first and last fix of the track, not the seeded start position.
        assertPosition(48.00004, 11.0, ends.get(0));
        assertPosition(48.00008, 11.0, ends.get(1));

        // Delete sits behind the overflow menu and needs the dialog's OK; only then does the
        // summary finish and the server list empty.
        summary.findViewById(R.id.menu_more).performClick();
        summary.findViewById(R.id.activities_to_history_delete).performClick();
        summary.findViewById(R.id.dialog_ok).performClick();
        awaitFinish(summary);
        assertEquals(0, rides().length());
    }

    /** Location allowed only in the dialog GPSActivity asks with: the ride still records its fixes. */
    @Test
    public void aRideIsTrackedWhenLocationIsAllowedInThePermissionDialog() throws Exception {
        // Denying first makes GPSActivity ask for the permission instead of starting location
        // straight away.
        shadowOf(app).denyPermissions("android.permission.ACCESS_FINE_LOCATION");
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(48.0, 11.0, 0));
        GPSActivity ride = gps();
        ShadowActivity.PermissionsRequest asked = shadowOf(ride).getLastRequestedPermission();
        // The shadow permission is granted before the result is delivered, so the activity's
        // follow-up location start is allowed.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        ride.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ride.findViewById(R.id.begin).performClick();
        move(48.00004, 11.0, 6000);
        move(48.00008, 11.0, 12000);
        ride.findViewById(R.id.finsh).performClick();
        List<Marker> ends = map(Screens.<TrackHistoryActivity>next(ride)).getMarkers();
        assertEquals(2, ends.size());
        assertPosition(48.00008, 11.0, ends.get(1));
    }

    /** The summary of an hour-long ride, opened by the intent GPSActivity builds, reads one hour. */
    @Test
    public void theSummaryOfAnHourLongRideShowsOneHour() throws Exception {
        // Distance and speeds travel as strings, while time is an int and timeInterval a long;
        // 3600 seconds must read "1:00:00".
        Intent end = new Intent(app, TrackHistoryActivity.class).putExtra("location", "[]").putExtra("distance", "36.0")
                .putExtra("topSpeed", "36.0").putExtra("avg_speed", "36.0").putExtra("timeInterval", 1700000000L)
                .putExtra("time", 3600);
        TrackHistoryActivity summary = Robolectric.buildActivity(TrackHistoryActivity.class, end).setup().get();
        assertEquals("1:00:00", text(summary, R.id.shi_jian));
    }

    /** A ride without any fix is kept with an empty track, and the history still opens it. */
    @Test
    public void aRideWithNoFixIsSavedWithAnEmptyTrackAndItsDetailStillOpens() throws Exception {
        // Signing in gives the ride a token, so finishing it is saved even with no fix received.
        signIn();
        GPSActivity ride = gps();
        ride.findViewById(R.id.begin).performClick();
        ride.findViewById(R.id.finsh).performClick();
        TrackHistoryActivity summary = Screens.next(ride);
        awaitToast("Saved");
        assertEquals("0.00 KM", text(summary, R.id.ju_li));
        assertTrue(map(summary).getMarkers().isEmpty());
        // A ride without fixes stores an empty location array, which both summary and history
        // detail must handle.
        assertEquals(0, rides().getJSONObject(0).getJSONArray("location").length());

        GaoActivitiesToHistory detail = open(history(), 0);
        assertEquals("0.00 KM", text(detail, R.id.activities_distance));
        assertTrue(amap(detail).getMarkers().isEmpty());
    }

    @Test
    public void withoutSigningInARideIsNotSavedAndTheHistoryAsksToLogIn() throws Exception {
        // No sign-in here, so finishing the ride reports "Save failed" instead of storing
        // anything.
        GPSActivity ride = gps();
        ride.findViewById(R.id.begin).performClick();
        ride.findViewById(R.id.finsh).performClick();
        awaitToast("Save failed");

        // A fresh GPSActivity opens the history; the list itself shows the login toast.
        GPSActivity again = gps();
        again.findViewById(R.id.history_more).performClick();
        Screens.next(again);
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
    }

    /** Without an account the list stays without rows; an upward swipe on it starts a load-more, which ends quietly. */
    @Test
    public void withoutSigningInAnUpwardSwipeOnTheEmptyHistoryLoadsMoreWithoutACrash() throws Exception {
        GPSActivity ride = gps();
        ride.findViewById(R.id.history_more).performClick();
        GaoActivitiesAcvitity list = Screens.next(ride);
        View rows = list.findViewById(R.id.listView);
        // Down at y=800 then up at y=100 a tenth of a second later is a 700-pixel upward swipe.
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 800, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 100, 0));
        // Idling three seconds runs past the two-second load-more, which must end without
        // finishing the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the load-more ends after 2 s
        assertFalse(list.isFinishing());
    }

    /** Each ride of the list opens with its own track; after a delete the list is shown again without it. */
    @Test
    public void theHistoryListsTheRidesOpensOneWithItsTrackAndDeletesIt() throws Exception {
        signIn();
        // Arguments are start, metres, seconds and top speed in m/s, then the two track points:
        // 2500 m in 600 s is 4.17 m/s, shown as 15.00 KMH, and 6 m/s shows as 21.60 KMH.
        save("1700000000", "2500", "600", "6", 48.0, 11.0, 48.01, 11.01);
        // The later start puts this 1000 m ride first in the newest-first list.
        save("1700100000", "1000", "300", "5", 49.0, 12.0, 49.01, 12.01);
        GaoActivitiesAcvitity list = history();
        assertEquals(2, rows(list));
        assertEquals("1.00 KM", text(row(list, 0), R.id.listview_item_distance));   // newest first

        // Index 1 is therefore the older 2500 m ride.
        GaoActivitiesToHistory detail = open(list, 1);
        assertEquals("2.50 KM", text(detail, R.id.activities_distance));
        assertEquals("21.60 KMH", text(detail, R.id.activity_top_speed));
        assertEquals("15.00 KMH", text(detail, R.id.activity_avg_speed));
        assertEquals("0:10:00", text(detail, R.id.activities_to_history_time));
        AMap track = amap(detail);
        List<com.amap.api.maps.model.LatLng> points = track.getPolylines().get(track.getPolylines().size() - 1).getPoints();
        assertEquals(2, points.size());
        assertEquals(48.01, points.get(1).latitude, 1e-9);

        // In the AMap detail the delete button sits behind activities_do_view rather than
        // menu_more.
        detail.findViewById(R.id.activities_do_view).performClick();
        detail.findViewById(R.id.activities_to_history_delete).performClick();
        detail.findViewById(R.id.dialog_ok).performClick();
        awaitFinish(detail);
        // After the delete the detail starts the history list again, which must load with just the
        // remaining ride.
        GaoActivitiesAcvitity after = Screens.next(detail);
        awaitRows(after);
        assertEquals(1, rows(after));
        assertEquals("1.00 KM", text(row(after, 0), R.id.listview_item_distance));
    }

    /** The Google-map detail of a past ride, started by the intent its list row builds. */
    @Test
    public void aPastRideOnTheGoogleMapShowsItsTrackAndFiguresAndIsDeleted() throws Exception {
        signIn();
        save("1700000000", "2500", "600", "6", 48.0, 11.0, 48.01, 11.01);
        // A list row passes every figure as a string and the track as JSON text under "JsonArray".
        Intent row = new Intent(app, ActivitiesToHistory.class).putExtra("distance", "2500").putExtra("topSpeed", "6")
                .putExtra("time", "600").putExtra("timeInterval", "1700000000").putExtra("JsonArray",
                        "[{\"altitude\":0,\"longitude\":11.0,\"latitude\":48.0},{\"altitude\":0,\"longitude\":11.01,\"latitude\":48.01}]");
        ActivitiesToHistory detail = Robolectric.buildActivity(ActivitiesToHistory.class, row).setup().get();
        assertEquals("2.50 KM", text(detail, R.id.ju_li));
        assertEquals("15.00 KMH", text(detail, R.id.pin_jun_speed));
        assertEquals("0:10:00", text(detail, R.id.shi_jian));
        List<Marker> ends = map(detail).getMarkers();
        assertPosition(48.0, 11.0, ends.get(0));
        assertPosition(48.01, 11.01, ends.get(1));

        detail.findViewById(R.id.menu_more).performClick();
        detail.findViewById(R.id.activities_to_history_delete).performClick();
        detail.findViewById(R.id.dialog_ok).performClick();
        awaitFinish(detail);
        assertEquals(0, rides().length());
        // Deleting from the Google-map detail also leads back to the history list.
        assertEquals(GaoActivitiesAcvitity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEbikesLastKnownPlaceIsShownOnTheMap() throws Exception {
        // GPSActivity starts location, so the fix sent next is delivered to it.
        gps();
        // LocationActivity is built after that fix and must place its marker on it.
        move(48.1, 11.5, 6000);
        LocationActivity place = Robolectric.buildActivity(LocationActivity.class,
                new Intent(app, LocationActivity.class)).setup().get();
        Marker marker = map(place).getMarkers().get(0);
        assertPosition(48.1, 11.5, marker);
        // The marker uses the help_location picture, not the default pin.
        assertEquals(R.mipmap.help_location, marker.getIcon().getResourceId());
    }

    // ------------------------------------------------------------------------------------------------ helpers

    private static MainActivity signIn() throws Exception {
        // Each test registers afresh before signing in, so the account and its token exist.
        Screens.register("ann@mail.example", "Ann", "secret1");
        return Screens.signIn("ann@mail.example", "secret1");
    }

    /** GPSActivity, started by the intent MainFragment's map button uses. */
    private GPSActivity gps() {
        GPSActivity ride = Robolectric.buildActivity(GPSActivity.class, new Intent(app, GPSActivity.class)).setup().get();
        // Work posted during setup, such as map callbacks, runs before the test clicks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return ride;
    }

    /** The history list, as GPSActivity's history button opens it, once its rides have arrived. */
    private GaoActivitiesAcvitity history() throws Exception {
        GPSActivity ride = gps();
        ride.findViewById(R.id.history_more).performClick();
        GaoActivitiesAcvitity list = Screens.next(ride);
        // The list is only returned once its rides have arrived, so row counts are not read from
        // an empty view.
        awaitRows(list);
        return list;
    }

    private static int rows(GaoActivitiesAcvitity list) {
        ListView view = (ListView) list.findViewById(R.id.listView);
        // The adapter count includes header and footer views, e.g. 2 rides with one header and one
        // footer give 4, so they are subtracted.
        return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    private static View row(GaoActivitiesAcvitity list, int index) {
        ListView view = (ListView) list.findViewById(R.id.listView);
        // Rows are asked for past the header views so that index 0 is the first ride.
        return view.getAdapter().getView(index + view.getHeaderViewsCount(), null, view);
    }

    private static GaoActivitiesToHistory open(GaoActivitiesAcvitity list, int index) throws Exception {
        row(list, index).findViewById(R.id.rl_item).performClick();
        return Screens.next(list);
    }

    private static void awaitRows(final GaoActivitiesAcvitity list) throws Exception {
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An adapter being set is the sign that the rides' request has answered.
                return ((ListView) list.findViewById(R.id.listView)).getAdapter() != null;
            }
        });
    }

    /** A ride as the app saved it before (activityRoute.php save with the user's token), with a two-point track. */
    private static void save(String start, String metres, String seconds, String topSpeed, double lat1, double lng1,
                             double lat2, double lng2) throws Exception {
        // The token comes from the signed-in user's preferences, and the track is two points with
        // altitude 0, written as JSON text.
        Screens.post("activityRoute.php", "method", "save", "token", MyApplication.preferences.getString("token", ""),
                "time", start, "distance", metres, "timeLong", seconds, "topSpeed", topSpeed, "location",
                "[{\"altitude\":0,\"longitude\":" + lng1 + ",\"latitude\":" + lat1 + "},{\"altitude\":0,\"longitude\":"
                        + lng2 + ",\"latitude\":" + lat2 + "}]");
    }

    /** The signed-in user's rides on the server, newest first. */
    private static JSONArray rides() throws Exception {
        // Rides are fetched by the user id saved at sign-in, and the "activity" array is returned.
        return new JSONObject(Screens.post("activityRoute.php", "method", "get", "id",
                MyApplication.preferences.getString("id", ""))).getJSONArray("activity");
    }

    /** A speed frame (tenths of km/h) as LFBluetootService broadcasts the vehicle's notifications. */
    private void vehicleSpeed(int tenths) {
        // The speed is split into a high and a low byte, e.g. 360 gives 1 and 104.
        app.sendBroadcast(new Intent(LFBluetootService.ACTION_DATA_AVAILABLE).putExtra(LFBluetootService.EXTRA_DATA,
                new byte[]{(byte) 0xAA, (byte) 0xA1, 0, 80, (byte) (tenths >> 8), (byte) tenths, 0, 0, 0, (byte) 0xBB}));
        // Idling lets the registered receiver handle the broadcast before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GPS fix at 12 m/s, {@code ms} after the first. */
    private void move(double lat, double lng, long ms) {
        shadowOf(locations).simulateLocation(fix(lat, lng, ms));
        // Idling delivers the simulated fix to the listeners before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Location fix(double lat, double lng, long ms) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setSpeed(12);
        // Wall time and elapsed realtime are both offset by ms, so consecutive fixes appear
        // exactly that far apart.
        fix.setTime(1700000000000L + ms);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + ms * 1000000L);
        return fix;
    }

    private static GoogleMap map(FragmentActivity activity) {
        // A one-element array lets the anonymous callback hand the map out.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        // getMapAsync answers on the main looper; without idling, null would be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static AMap amap(Activity activity) {
        // The AMap view gives its map synchronously, so no idling is needed.
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    private static void assertPosition(double lat, double lng, Marker marker) {
        // A 1e-9 tolerance compares degrees as exactly as doubles allow.
        assertEquals(lat, marker.getPosition().latitude, 1e-9);
        assertEquals(lng, marker.getPosition().longitude, 1e-9);
    }

    /** Waits for the ride timer (a java.util.Timer, so real seconds) to show at least the given time. */
    private static void awaitTime(final Activity activity, final int id, final String time) throws Exception {
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The time texts compare as strings; this holds while they keep the same h:mm:ss
                // width, e.g. "0:00:03" ≥ "0:00:02".
                return text(activity, id).compareTo(time) >= 0;
            }
        });
    }
}
