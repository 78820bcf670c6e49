package com.example.king.taotao.GaoDeMap;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Polyline;
import com.example.king.taotao.R;
import com.example.king.taotao.Screens;
import com.example.king.taotao.bluetooth.LFBluetootService;
import com.example.king.taotao.map.TrackHistoryActivity;
import com.example.king.taotao.utils.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A ride on the AMap screen (started by its intent), its summary, the history it opens. */
@RunWith(RobolectricTestRunner.class)
public class GaoRidesTest {
    private Application app;
    private LocationManager locations;

    @Before
    public void setUp() {
        Screens.backend();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void aRideOnTheAmapIsTrackedSavedListedAndDeletedFromItsSummary() throws Exception {
        Screens.register("ann@mail.example", "Ann", "secret1");
        Screens.signIn("ann@mail.example", "secret1");
        final GaoMapActivity ride = Robolectric.buildActivity(GaoMapActivity.class,
                new Intent(app, GaoMapActivity.class)).setup().get();
        AMap map = ((MapView) ride.findViewById(R.id.map)).getMap();
        app.sendBroadcast(new Intent(LFBluetootService.ACTION_DATA_AVAILABLE).putExtra(LFBluetootService.EXTRA_DATA,
                new byte[]{(byte) 0xAA, (byte) 0xA1, 0, 80, 1, 104, 0, 0, 0, (byte) 0xBB}));   // 36.0 km/h, 80 %
        ride.findViewById(R.id.home_start_ride).performClick();
        move(48.0001, 1000);
        move(48.0002, 2000);
        move(48.0003, 3000);
        assertEquals(1, map.getMarkers().size());
        List<Polyline> segments = map.getPolylines();
        assertEquals(2, segments.size());
        assertEquals(48.0002, segments.get(1).getPoints().get(0).latitude, 1e-9);
        assertEquals(48.0003, segments.get(1).getPoints().get(1).latitude, 1e-9);
        assertEquals("48.0003", MyApplication.preferences.getString("latitude", ""));
        assertEquals("80%", Screens.text(ride, R.id.main_dianliang_tv));
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.text(ride, R.id.home_current_time).compareTo("0:00:02") >= 0;
            }
        });
        ride.findViewById(R.id.home_btn_stop).performClick();

        TrackHistoryActivity summary = Screens.next(ride);
        Screens.awaitToast("Saved");
        JSONObject saved = rides().getJSONObject(0);
        assertEquals(10.0 * saved.getInt("timeLong"), saved.getDouble("distance"), 0.001);
        assertEquals(10.0, saved.getDouble("topSpeed"), 0.001);
        assertEquals(3, saved.getJSONArray("location").length());
        assertEquals(GaoChangeToHour.changeTomin(saved.getInt("timeLong")), Screens.text(summary, R.id.shi_jian));
        assertEquals("36.00 KMH", Screens.text(summary, R.id.pin_jun_speed));

        ride.findViewById(R.id.tracking_info).performClick();
        final GaoActivitiesAcvitity list = Screens.next(ride);
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) list.findViewById(R.id.listView)).getAdapter() != null;
            }
        });
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

        summary.findViewById(R.id.menu_more).performClick();
        summary.findViewById(R.id.activities_to_history_delete).performClick();
        summary.findViewById(R.id.dialog_ok).performClick();
        Screens.awaitFinish(summary);
        assertEquals(0, rides().length());
    }

    /** A second ride on the same screen starts from nothing: it holds only its own time and fixes. */
    @Test
    public void aSecondRideOnTheSameScreenHoldsOnlyItsOwnTimeAndTrack() throws Exception {
        Screens.register("ann@mail.example", "Ann", "secret1");
        Screens.signIn("ann@mail.example", "secret1");
        final GaoMapActivity ride = Robolectric.buildActivity(GaoMapActivity.class,
                new Intent(app, GaoMapActivity.class)).setup().get();
        ride.findViewById(R.id.home_start_ride).performClick();
        move(48.0001, 1000);
        move(48.0002, 2000);
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.text(ride, R.id.home_current_time).compareTo("0:00:02") >= 0;
            }
        });
        ride.findViewById(R.id.home_btn_stop).performClick();
        Screens.awaitToast("Saved");

        ride.findViewById(R.id.home_start_ride).performClick();
        move(48.0003, 3000);
        ride.findViewById(R.id.home_btn_stop).performClick();
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return rides().length() == 2;
            }
        });
        JSONObject second = rides().getJSONObject(0);   // newest first
        assertEquals(1, second.getJSONArray("location").length());
        assertEquals(48.0003, second.getJSONArray("location").getJSONObject(0).getDouble("latitude"), 1e-9);
        int first = rides().getJSONObject(1).getInt("timeLong");   // at least 2 s
        assertTrue(second.getInt("timeLong") + " s after " + first, second.getInt("timeLong") < first);
    }

    /** A GPS fix {@code ms} after the first, as the AMap location client takes it from the LocationManager. */
    private void move(double lat, long ms) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(11.0);
        fix.setAccuracy(5);
        fix.setTime(1700000000000L + ms);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + ms * 1000000L);
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONArray rides() throws Exception {
        return new JSONObject(Screens.post("activityRoute.php", "method", "get", "id",
                MyApplication.preferences.getString("id", ""))).getJSONArray("activity");
    }
}
