/*
 * Tests the vehicle screens against a Vehicle installed for a model name and a MAC, then connected
 * through Screens.connect: spectrum and beam lights, the self-check for several models, remote
 * driving, the music source, and the notice and video pages. Asserts read the Vehicle's fields to
 * see what the app sent, and the report forms the backend kept to see what it reported. setUp
 * resets the backend and clears MainActivity's static connection state. tearDown uninstalls the
 * vehicle and stops the BLE service, so no test inherits the previous one's connection.
 */
package com.example.king.taotao.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.king.taotao.R;
import com.example.king.taotao.Screens;
import com.example.king.taotao.server.Backend;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.vehicle.Vehicle;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.example.king.taotao.Screens.await;
import static com.example.king.taotao.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lights, self-check, remote drive, music source, notices and the video page. */
@RunWith(RobolectricTestRunner.class)
public class VehicleLightsTest {
    /**
     * Used both for installing the vehicle and for checking the mac field of the reports.
     */
    private static final String MAC = "00:11:22:33:44:55";
    private Backend backend;
    private Vehicle vehicle;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend();
        // These fields are static and would otherwise keep a value set during an earlier test.
        MainActivity.blue_mode = "";
        MainActivity.isConnect = false;
    }

    @After
    public void tearDown() throws Exception {
        Vehicle.uninstall();
        Screens.stopBleService();   // screens made without signing in take the last service through getInstent()
    }

    /**
     * Installs the vehicle for the given model and keeps it in the field for the asserts, then
     * returns the MainActivity that Screens.connect yields once connected.
     */
    private MainActivity connect(String model) throws Exception {
        vehicle = Vehicle.install(RuntimeEnvironment.getApplication(), model, MAC, "123456");
        return Screens.connect(vehicle);
    }

    /** Home, then settings, then the given row: returns the screen the row opens. */
    private static <T extends Activity> T fromSettings(MainActivity main, int row) throws Exception {
        click(main, R.id.dao_hang);
        SettingActivity settings = Screens.next(main);
        click(settings, row);
        return Screens.next(settings);
    }

    /**
     * Gives the resource id the shown drawable was created from, or 0 when there is none, so
     * comparing with R.mipmap.ok or no fails instead of throwing.
     */
    private static int shownImage(Activity activity, int id) {
        android.graphics.drawable.Drawable image = ((ImageView) activity.findViewById(id)).getDrawable();
        return image == null ? 0 : shadowOf(image).getCreatedFromResId();
    }

    /** The forms stubs/server kept for a reporting method (carStatus, afterSales). */
    private List<Map<String, String>> reports(String method) {
        // Keeps matching forms in the order backend.reports() returns them.
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map<String, String> form : backend.reports()) {
            if (method.equals(form.get("method"))) {
                found.add(form);
            }
        }
        return found;
    }

    /**
     * The spectrum light sends mode A405 for a colour and A205 for the random effect, with the
     * colour in green-red-blue order scaled by brightness. Turning it off and on keeps the last
     * colour.
     */
    @Test
    public void theSpectrumLightTakesColourBrightnessEffectAndOnOff() throws Exception {
        MainActivity main = connect("imoogoo-grpk12");
        final LightActivity light = fromSettings(main, R.id.light_color_ll);
        // The screen asks the light for its state: it is on, steady, so the brightness bar shows.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return light.findViewById(R.id.light_open_close).isSelected()
                        && light.findViewById(R.id.fragment_light_seekbar).getVisibility() == View.VISIBLE;
            }
        });

        // A touch on the wheel's red (lower left) sends it, green-red-blue, at the saved brightness (128 at first).
        View wheel = light.findViewById(R.id.view_pick);
        // Aims at a third of the width from the centre at 150 degrees. cos 150 is about -0.87 and
        // sin 150 is 0.5, so for a 300 px wide wheel x is about 63 and y is half the height plus
        // 50, left of and below the centre.
        float x = wheel.getWidth() / 2f + (float) (wheel.getWidth() / 3f * Math.cos(Math.toRadians(150)));
        float y = wheel.getHeight() / 2f + (float) (wheel.getWidth() / 3f * Math.sin(Math.toRadians(150)));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals("A405", vehicle.spectrumMode);
        assertEquals("008000", vehicle.spectrumRgb);

        SeekBar brightness = (SeekBar) light.findViewById(R.id.color_seekbar);
        // At full brightness the red byte is FF; guangzhao_small then sets it to CC, which is 204
        // of 255.
        brightness.setProgress(255);
        light.onStopTrackingTouch(brightness);
        assertEquals("00FF00", vehicle.spectrumRgb);
        click(light, R.id.guangzhao_small);
        assertEquals("A405", vehicle.spectrumMode);
        assertEquals("00CC00", vehicle.spectrumRgb);

        click(light, R.id.light_color_choose);
        click(light, R.id.light_random);
        assertEquals("A205", vehicle.spectrumMode);

        click(light, R.id.light_open_close);
        assertFalse(vehicle.spectrumOn);
        click(light, R.id.light_open_close);
        assertTrue(vehicle.spectrumOn);
        assertEquals("00CC00", vehicle.spectrumRgb);
    }

    /**
     * The beam light sends mode A1 for a solid colour and A2 for random, with the brightness as a
     * number. Its on button sends brightness 0, and a reopened screen shows it off until the
     * button restores mode, colour and brightness.
     */
    @Test
    public void beamLightsTakeColourBrightnessModeAndStayOffWhenReopened() throws Exception {
        MainActivity main = connect("imoogoo-grpk01");
        click(main, R.id.dao_hang);
        SettingActivity settings = Screens.next(main);
        click(settings, R.id.light_color_ll);
        BeamLightsActivity beam = Screens.next(settings);

        // Red is sent at brightness 255 before any change to the bar.
        click(beam, R.id.h_red);
        assertEquals("A1", vehicle.beamMode);
        assertEquals("FF0000", vehicle.beamRgb);
        assertEquals(255, vehicle.beamBrightness);
        SeekBar brightness = (SeekBar) beam.findViewById(R.id.light_seekBar_bright);
        brightness.setProgress(128);
        beam.onStopTrackingTouch(brightness);
        assertEquals(128, vehicle.beamBrightness);
        click(beam, R.id.light_solid_select);
        click(beam, R.id.lights_random);
        assertEquals("A2", vehicle.beamMode);
        assertEquals("FF0000", vehicle.beamRgb);

        // The button turns the light off by sending brightness 0, while the colour and mode stay
        // saved.
        click(beam, R.id.lights_color_on);
        assertEquals(0, vehicle.beamBrightness);
        click(beam, R.id.go_back);
        assertTrue(beam.isFinishing());

        // Opened again, the screen shows the light off; the button turns it back on with the saved colour.
        click(settings, R.id.light_color_ll);
        // The settings screen is still open behind the finished beam screen, so its row opens a
        // new one.
        beam = Screens.next(settings);
        assertFalse(beam.findViewById(R.id.lights_color_on).isSelected());
        click(beam, R.id.lights_color_on);
        assertEquals("A2", vehicle.beamMode);
        assertEquals("FF0000", vehicle.beamRgb);
        assertEquals(128, vehicle.beamBrightness);
    }

    /**
     * One fault bit marks the first item as failed, and the check reports it once to afterSales
     * with the vehicle's id and MAC, plus a carStatus form whose latest value is "4".
     */
    @Test
    public void theSelfCheckShowsTheFaultAndReportsIt() throws Exception {
        MainActivity main = connect("imoogoo-grp01");
        vehicle.faults = 1;
        final CheckInfoActivity check = fromSettings(main, R.id.setting_lin_check);
        click(check, R.id.check_btn);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll advances the main looper by 1 s, so the check's progress can reach
                // 100%.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return "100%".equals(((TextView) check.findViewById(R.id.check_result)).getText().toString());
            }
        });
        assertEquals(R.mipmap.no, shownImage(check, R.id.resul1));
        for (int item : new int[]{R.id.resul2, R.id.resul3, R.id.resul11}) {
            assertEquals(R.mipmap.ok, shownImage(check, item));
        }
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Waits for exactly one afterSales report, and for the latest carStatus form to
                // carry "4".
                return reports("afterSales").size() == 1 && !reports("carStatus").isEmpty()
                        && "4".equals(reports("carStatus").get(reports("carStatus").size() - 1).get("carStatus"));
            }
        });
        Map<String, String> problem = reports("afterSales").get(0);
        assertEquals("1", problem.get("id"));
        assertEquals(MAC, problem.get("mac"));
        assertEquals(new JSONArray().put("Item 1").toString(), problem.get("problemType"));
        assertEquals(MAC, reports("carStatus").get(reports("carStatus").size() - 1).get("mac"));
    }

    /**
     * After the first run, faults becomes 2. The second run must then show only the second item as
     * failed and report only "Item 2", as the second afterSales form.
     */
    @Test
    public void aSecondSelfCheckShowsAndReportsOnlyItsOwnFault() throws Exception {
        MainActivity main = connect("imoogoo-grp01");
        vehicle.faults = 1;
        final CheckInfoActivity check = fromSettings(main, R.id.setting_lin_check);
        for (final int run : new int[]{1, 2}) {
            click(check, R.id.check_btn);
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    // The run number doubles as the expected count of afterSales reports, 1 and
                    // then 2.
                    return reports("afterSales").size() == run;
                }
            });
            vehicle.faults = 2;
        }
        assertEquals(R.mipmap.ok, shownImage(check, R.id.resul1));
        assertEquals(R.mipmap.no, shownImage(check, R.id.resul2));
        assertEquals(new JSONArray().put("Item 2").toString(), reports("afterSales").get(1).get("problemType"));
    }

    /**
     * For model grp22 the check shows its first e-bike item as passed and files no afterSales
     * report.
     */
    @Test
    public void theScooterSelfCheckReportsNoItemsItDoesNotShow() throws Exception {
        MainActivity main = connect("imoogoo-grp22");
        final CheckInfoActivity check = fromSettings(main, R.id.setting_lin_check);
        click(check, R.id.check_btn);
        // Fifteen rounds of 200 ms real sleep and 1 s of main-looper time, then one more second,
        // let the check and the status frames run their course before the result is read.
        for (int second = 0; second < 15; second++) {    // the status frames go on meanwhile
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Thread.sleep(1000);
        assertEquals(R.mipmap.ok, shownImage(check, R.id.ebike_result1));
        assertTrue(reports("afterSales").isEmpty());
    }

    @Test
    public void theEBikeSelfCheckShowsItsFourItems() throws Exception {
        MainActivity main = connect("imoogoo-grp21");
        // 1 << 2 is 4, which the e-bike screen shows as a failure on its second item, while the
        // other three pass.
        vehicle.faults = 1 << 2;
        final CheckInfoActivity check = fromSettings(main, R.id.setting_lin_check);
        assertTrue(check.findViewById(R.id.ebike_check).isShown());
        click(check, R.id.check_btn);
        // Advances the main looper 5 s at once; the first item's result is then still polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownImage(check, R.id.ebike_result1) == R.mipmap.ok;
            }
        });
        assertEquals(R.mipmap.no, shownImage(check, R.id.ebike_result2));
        assertEquals(R.mipmap.ok, shownImage(check, R.id.ebike_result3));
        assertEquals(R.mipmap.ok, shownImage(check, R.id.ebike_result4));
    }

    /**
     * With no vehicle connected, the check shows the connect-error toast and never starts the
     * dial's animation.
     */
    @Test
    public void withoutAVehicleTheSelfCheckSaysSo() throws Exception {
        CheckInfoActivity check = Robolectric.buildActivity(CheckInfoActivity.class).setup().get();
        click(check, R.id.check_btn);
        assertEquals(check.getString(R.string.bluetooth_alert_connect_error3_message), ShadowToast.getTextOfLatestToast());
        assertNull(check.findViewById(R.id.check_biao_ban).getAnimation());
    }

    @Test
    public void theRemoteDrivesTheVehicleAndShowsItsReports() throws Exception {
        connect("imoogoo-grp01");
        final RemoteActivity remote = Robolectric.buildActivity(RemoteActivity.class).setup().get();
        final SeekBar gear = (SeekBar) remote.findViewById(R.id.remote_bottom_seek);
        // Gear 6 from the vehicle shows as progress 2 on the gear bar, once the first reports
        // arrive with 80% battery.
        vehicle.gear = 6;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "80%".equals(((TextView) remote.findViewById(R.id.remote_battery_text)).getText().toString())
                        && gear.getProgress() == 2;
            }
        });

        SeekBar throttle = (SeekBar) remote.findViewById(R.id.remote_seek);
        // The throttle is sent while the bar moves. On release, both the bar and the vehicle go
        // back to 127.
        throttle.setProgress(200);
        assertEquals(200, vehicle.throttle);
        remote.onStopTrackingTouch(throttle);
        assertEquals(127, throttle.getProgress());
        assertEquals(127, vehicle.throttle);

        // Gear bar position 4 sends direction 1 and gear 10.
        gear.setProgress(4);
        remote.onStopTrackingTouch(gear);
        assertEquals(1, vehicle.direction);
        assertEquals(10, vehicle.gear);
    }

    /**
     * Refusing the overlay permission asked by request code 100 opens the notification-listener
     * settings. With Spotify missing, a toast says so; choosing the phone stores music_resource 1,
     * which a new screen shows as the chosen source.
     */
    @Test
    public void theMusicSourceIsChosenAndKept() throws Exception {
        ActivityController<SelectMusicResActivity> controller = Robolectric.buildActivity(SelectMusicResActivity.class)
                .setup();
        SelectMusicResActivity music = controller.get();
        // The hint's OK asks for the overlay permission; refused, the notification-access settings open.
        Dialog hint = ShadowDialog.getLatestDialog();
        click(hint.findViewById(R.id.hint_ok_btn));
        assertEquals(Manifest.permission.SYSTEM_ALERT_WINDOW,
                shadowOf(music).getLastRequestedPermission().requestedPermissions[0]);
        music.onRequestPermissionsResult(100, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(music).getNextStartedActivity().getAction());

        assertTrue(music.findViewById(R.id.iv_res_none).isShown());
        click(music, R.id.linear_spotify);
        assertEquals("Spotify app is not installed", ShadowToast.getTextOfLatestToast());
        click(music, R.id.linear_mobile);
        assertEquals(1, MyApplication.preferences.getInt("music_resource", 2));
        // The first screen is fully destroyed, so the next one reads only the stored choice.
        controller.pause().stop().destroy();

        music = Robolectric.buildActivity(SelectMusicResActivity.class).setup().get();
        assertTrue(music.findViewById(R.id.iv_res_Mobile).isShown());
        assertFalse(music.findViewById(R.id.iv_res_none).isShown());
    }

    @Test
    public void theNoticeAndVideoPagesOpenByTheirIntents() throws Exception {
        // The notice page shows text_164 as its title, and its back button finishes it.
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertEquals(notice.getString(R.string.text_164),
                ((TextView) notice.findViewById(R.id.bar_title)).getText().toString());
        click(notice, R.id.go_back);
        assertTrue(notice.isFinishing());

        // The video page loads the URL passed in the "videoUrl" extra into its WebView.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingVideoActivity.class)
                .putExtra("videoUrl", "http://www.vendor-site.example/video/learn.mp4");
        SettingVideoActivity video = Robolectric.buildActivity(SettingVideoActivity.class, intent).setup().get();
        assertEquals("http://www.vendor-site.example/video/learn.mp4",
                shadowOf((WebView) video.findViewById(R.id.setting_webview)).getLastLoadedUrl());
    }
}
