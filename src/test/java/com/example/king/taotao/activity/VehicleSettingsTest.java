/*
 * Robolectric tests that drive the settings screens, the info and version pages, the bound-vehicle
 * lists and the dial-gear screen, then check that each action reaches the installed Vehicle's
 * fields or the Backend's records. A test either connects to a vehicle of one model through
 * connect or registers and signs in a user, then walks from the main screen to the page under test
 * with Screens.next. Vehicle reports and server replies arrive asynchronously, so the tests poll
 * with await and a Callable condition rather than asserting at once. MainActivity's static flags
 * are reset before each test, and the vehicle and BLE service are torn down after it, because they
 * outlive any one activity. Server state is read back through Screens.post queries to user.php.
 */
package com.example.king.taotao.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.king.taotao.R;
import com.example.king.taotao.Screens;
import com.example.king.taotao.ebike.BindDeviceActivity;
import com.example.king.taotao.ebike.CyclocomputerActivity;
import com.example.king.taotao.server.Backend;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.vehicle.Vehicle;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.example.king.taotao.Screens.await;
import static com.example.king.taotao.Screens.awaitToast;
import static com.example.king.taotao.Screens.click;
import static com.example.king.taotao.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Vehicle settings, versions and info pages, bound vehicles, dial gear. */
@RunWith(RobolectricTestRunner.class)
public class VehicleSettingsTest {
    /**
     * One address shared by connect, freeKart and bikeList, so the server rows that the kart tests
     * bind and release are the same vehicle the screens connect to.
     */
    private static final String MAC = "00:11:22:33:44:55";
    private static final String EMAIL = "ann@mail.example";
    /**
     * Set by connect. Tests write its fields to set what the vehicle reports before a screen reads
     * it, and read them after a screen writes.
     */
    private Vehicle vehicle;
    /**
     * Kept in a field for the closing test, which scans its reports and synchronizes on it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend();
        // These are statics on MainActivity, so a value left by an earlier test would carry into
        // the next activity. Resetting them gives every test an unconnected, not-unbound, no-kart
        // start.
        MainActivity.blue_mode = "";
        MainActivity.isConnect = false;
        MainActivity.un_bind = false;
        MainActivity.is_show_karting = false;
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the Vehicle.install done by connect, so no test inherits another test's vehicle.
        Vehicle.uninstall();
        Screens.stopBleService();   // screens made without signing in take the last service through getInstent()
    }

    private MainActivity connect(String model) throws Exception {
        // The model string picks the kind of vehicle: the tests use grp01 for scooter settings,
        // grp21 for the e-bike and grpk01 for the kart. 123456 is the BLE password that the
        // password and list assertions expect as current.
        vehicle = Vehicle.install(RuntimeEnvironment.getApplication(), model, MAC, "123456");
        return Screens.connect(vehicle);
    }

    /** The kart was bound once and let go, so the server knows it; Ann connects to it. */
    private MainActivity freeKart() throws Exception {
        // The posts that follow use uid 1 for the user registered here.
        Screens.register(EMAIL, "Ann", "secret1");
        // Binding and then relieving the same address leaves the server knowing the kart while
        // nobody holds it bound. That is the state in which the home tab offers a bind.
        Screens.post("user.php", "method", "userBindVehicle", "uid", "1", "mac", MAC, "bleName", "imoogoo-grpk01",
                "blePassword", "123456", "device", "1");
        Screens.post("user.php", "method", "userRelieveVehicle", "uid", "1", "mac", MAC);
        return connect("imoogoo-grpk01");
    }

    /** OK in an alert dialog; its button handler runs on the main looper. */
    private static void ok(AlertDialog dialog) {
        // The positive button is taken from the dialog itself, so this works for any AlertDialog
        // the page opens.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The rider drags a seek bar to a position and lets go. */
    private static void drag(SettingActivity settings, int id, int progress) {
        // The progress is set before the callback, so the bar already holds the new value when the
        // activity's onStopTrackingTouch receives it and opens its confirm dialog.
        SeekBar bar = (SeekBar) settings.findViewById(id);
        bar.setProgress(progress);
        settings.onStopTrackingTouch(bar);
    }

    /**
     * The same confirmation value is typed in the new and repeat fields. Used for both the
     * BLE-password and lock-PIN dialogs, which share these view ids.
     */
    private static void typePasswords(Dialog dialog, String old, String fresh) {
        ((EditText) dialog.findViewById(R.id.pwd_jiu)).setText(old);
        ((EditText) dialog.findViewById(R.id.pwd_xin)).setText(fresh);
        ((EditText) dialog.findViewById(R.id.pwd_que_ren)).setText(fresh);
        click(dialog.findViewById(R.id.pwd_ok));
    }

    /** The user's bound vehicles as the server lists them (getBleInfo, or getBindVehicleInfo for karts). */
    private static JSONArray boundVehicles(String method) throws Exception {
        // Asks for the first page of up to 10 entries for uid 1. Callers check either the array's
        // length or its first element.
        return new JSONObject(Screens.post("user.php", "method", method, "uid", "1", "limit", "0", "size", "10"))
                .getJSONArray("vehicleArr");
    }

    /** Ann, with these vehicles bound on the server, opens her bound vehicles from Settings and waits for every row. */
    private BindDeviceActivity bikeList(final String... macs) throws Exception {
        Screens.register(EMAIL, "Ann", "secret1");
        // Every address is bound with the same name and passwords, so rows differ only by address.
        for (String mac : macs) {
            Screens.post("user.php", "method", "bindVehicle", "uid", "1", "mac", mac, "bleName", "Annsbike",
                    "blePassword", "123456", "lockCarPassword", "4321");
        }
        MainActivity main = Screens.signIn(EMAIL, "secret1");
        click(main, R.id.dao_hang);
        SettingActivity settings = Screens.next(main);
        click(settings, R.id.ebike_setting_device);
        BindDeviceActivity bikes = Screens.next(settings);
        final ListView list = (ListView) bikes.findViewById(R.id.bind_listview);
        // The list is filled from the server's reply, so it waits until the adapter exists and
        // holds one row per address given.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == macs.length;
            }
        });
        return bikes;
    }

    @Test
    public void scooterSettingsAreWrittenToTheVehicleAndReadBack() throws Exception {
        MainActivity main = connect("imoogoo-grp01");
        // Set before the settings page opens, so the auto-off dialog preselects the vehicle's
        // value.
        vehicle.timer = 60;
        click(main, R.id.dao_hang);
        final SettingActivity settings = Screens.next(main);
        final SeekBar speed = (SeekBar) settings.findViewById(R.id.setting_seekbar_sudu);
        final SeekBar force = (SeekBar) settings.findViewById(R.id.setting_seekbar_force);
        // Both bars are filled from the vehicle's report; this waits for force 3 and speed
        // position 3 to 9 before anything is dragged.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return force.getProgress() == 3 && speed.getProgress() == 9;
            }
        });

        drag(settings, R.id.setting_seekbar_sudu, 3);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Worked example: speed position 3 is shown in the dialog as 9 km/h, and OK writes 9 as
        // the vehicle's speedLimit.
        assertEquals("9\tkm/h", ((TextView) confirm.findViewById(R.id.tv_speed_value)).getText().toString());
        click(confirm.findViewById(R.id.blt_set_ok_fix));
        assertEquals(9, vehicle.speedLimit);
        // Sensitivity position 7 is written as 8, as the next assertion checks.
        drag(settings, R.id.setting_seekbar_sensivity, 7);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.blt_set_ok_fix));
        assertEquals(8, vehicle.sensitivity);

        // Cancelling the force dialog sends nothing; the bar goes back to the vehicle's value with its next report.
        drag(settings, R.id.setting_seekbar_force, 6);
        // Force stays 3 after cancel while the bar still shows 6 until the vehicle reports again.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.blt_set_cancle_fix));
        assertEquals(3, vehicle.force);
        // Speed reads back as position 3 because the vehicle's 9 km/h maps to it, matching the
        // earlier drag.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return force.getProgress() == 3 && speed.getProgress() == 3;
            }
        });

        // The auto-off dialog shows the vehicle's 60 minutes: OK keeps them; another choice is written.
        click(settings, R.id.setting_lin_shutdown_time);
        AlertDialog timer = ShadowAlertDialog.getLatestAlertDialog();
        // The list position for 60 minutes is 2; pressing OK unchanged leaves the timer at 60.
        assertEquals(2, timer.getListView().getCheckedItemPosition());
        ok(timer);
        assertEquals(60, vehicle.timer);
        click(settings, R.id.setting_lin_shutdown_time);
        timer = ShadowAlertDialog.getLatestAlertDialog();
        ListView minutes = timer.getListView();
        // Clicking position 4 selects 120 minutes; nothing is written until OK is pressed.
        minutes.performItemClick(minutes.getAdapter().getView(4, null, minutes), 4, 4);
        ok(timer);
        assertEquals(120, vehicle.timer);

        click(settings, R.id.setting_lin_rename);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Zoom7");
        // The rename dialog's view is the EditText itself, so its text is set directly before OK.
        ok(rename);
        assertEquals("Zoom7", vehicle.name);

        // The BLE password changes only after the current one is given.
        click(settings, R.id.setting_lin_repwd);
        Dialog password = ShadowDialog.getLatestDialog();
        typePasswords(password, "111111", "654321");
        // A wrong current password only shows this toast; the password stays 123456 and the dialog
        // stays open, so the same dialog is reused below.
        assertEquals(settings.getString(R.string.text_229), ShadowToast.getTextOfLatestToast());
        assertEquals("123456", vehicle.password);
        typePasswords(password, "123456", "654321");
        assertEquals("654321", vehicle.password);
        // A correct current password writes the new one and closes the dialog.
        assertFalse(password.isShowing());
    }

    @Test
    public void anEBikesNameAndLockPinAreBoundOnTheServerThenWritten() throws Exception {
        MainActivity main = connect("imoogoo-grp21");
        click(main, R.id.dao_hang);
        final SettingActivity settings = Screens.next(main);
        // The low-mode label appears only once the e-bike's report reached the page, so changes
        // made after this are not overwritten by a first report.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(settings, R.id.ebike_mode_text).equals(settings.getString(R.string.ebike_setting_mode_low));
            }
        });

        click(settings, R.id.setting_lin_rename);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Annsbike");
        ok(rename);
        // Unlike the scooter, the name reaches the vehicle only after a server step, so the test
        // waits rather than asserting at once.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Annsbike".equals(vehicle.name);
            }
        });

        click(settings, R.id.setting_lock_pwd);
        // Old PIN 1234, new PIN 4321, written to the vehicle's lockPassword.
        typePasswords(ShadowDialog.getLatestDialog(), "1234", "4321");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "4321".equals(vehicle.lockPassword);
            }
        });
        // The server's record keeps the original BLE password while holding the new name and lock
        // PIN.
        JSONObject bound = boundVehicles("getBleInfo").getJSONObject(0);
        assertEquals(MAC, bound.getString("mac"));
        assertEquals("Annsbike", bound.getString("bleName"));
        assertEquals("123456", bound.getString("blePassword"));
        assertEquals("4321", bound.getString("lockCarPassword"));
    }

    @Test
    public void aKartsLightsAreSwitchedAndItIsBoundAndUnboundInItsList() throws Exception {
        MainActivity main = freeKart();    // the home tab offers to bind the kart; the rider declines
        vehicle.taillight = true;
        // The offer comes after a delay, so each poll advances the main looper by 500 ms. The
        // cancel_btn check tells the offer apart from any other dialog.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Dialog offer = ShadowDialog.getLatestDialog();
                return offer != null && offer.isShowing() && offer.findViewById(R.id.cancel_btn) != null;
            }
        });
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn));

        click(main, R.id.dao_hang);
        final SettingActivity settings = Screens.next(main);
        final View headlight = settings.findViewById(R.id.headlight_btn);
        // Waits until the page shows kart controls and the taillight reflects the true value set
        // on the vehicle.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return headlight.isShown() && settings.findViewById(R.id.ebike_setting_device).isShown()
                        && settings.findViewById(R.id.taillight_btn).isSelected();
            }
        });
        assertFalse(headlight.isSelected());
        // Each light button switches only its own light, as the paired assertions show.
        click(headlight);
        assertTrue(vehicle.headlight);
        assertTrue(vehicle.taillight);
        click(settings, R.id.taillight_btn);
        assertFalse(vehicle.taillight);
        assertTrue(vehicle.headlight);

        click(settings, R.id.ebike_setting_device);
        final KartingBindActivity karts = Screens.next(settings);
        final ListView list = (ListView) karts.findViewById(R.id.bind_listview);
        // getView builds a row from the adapter's current data, so rows are rebuilt after each
        // action instead of reusing an old view. An unbound kart's password is masked.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("(******)", ((TextView) row.findViewById(R.id.bind_device_pwd_text)).getText().toString());
        // On an unbound row, the button binds straight away with no confirm, and the server then
        // lists one kart.
        click(row.findViewById(R.id.bind_un_image_btn));
        awaitToast(karts.getString(R.string.karting_bind_success_text));
        assertEquals(1, boundVehicles("getBindVehicleInfo").length());

        // Once bound, the same row shows the real BLE password.
        row = list.getAdapter().getView(0, null, list);
        assertEquals("(123456)", ((TextView) row.findViewById(R.id.bind_device_pwd_text)).getText().toString());
        // On a bound row, the button asks for confirmation first; OK unbinds.
        click(row.findViewById(R.id.bind_un_image_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        awaitToast(karts.getString(R.string.un_bind_success_toast));
        assertEquals(0, boundVehicles("getBindVehicleInfo").length());
        // Still linked to the kart: it stays listed, ready to be bound again.
        row = list.getAdapter().getView(0, null, list);
        // Masked again after unbinding, while the row remains.
        assertEquals("(******)", ((TextView) row.findViewById(R.id.bind_device_pwd_text)).getText().toString());
    }

    @Test
    public void closingTheAppBeforeAKartsBindOfferArrivesDoesNotCrash() throws Exception {
        MainActivity main = freeKart();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scans the requests the backend has recorded until the kart-info query has been
                // made.
                for (Map<String, String> report : backend.reports()) {
                    if ("getVehicleInfo".equals(report.get("method"))) {
                        return true;    // the kart is known and free: the home tab asks whether it is bound in 2 s
                    }
                }
                return false;
            }
        });
        // The looper is advanced 2 s so the delayed bind query is sent, and the main activity is
        // closed within the same block.
        synchronized (backend) {    // the answer comes once the app is closed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Screens.close(main);
        }
        // Lets pending replies land on the closed screen. The test passes if nothing throws.
        Screens.letAnswersArrive(2000);
    }

    @Test
    public void withoutAVehicleTheSettingsOnlySwitchTheUnit() throws Exception {
        // A true value for per means mi/h, as the first label assertion shows.
        MyApplication.preferences.edit().putBoolean("per", true).commit();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("(mi/h)", text(settings, R.id.setting_per));

        // Each press flips the preference and the unit label together.
        click(settings, R.id.per_btn);
        assertFalse(MyApplication.preferences.getBoolean("per", true));
        assertEquals("(km/h)", text(settings, R.id.setting_per));
        click(settings, R.id.per_btn);
        assertTrue(MyApplication.preferences.getBoolean("per", false));

        String notConnected = settings.getString(R.string.bluetooth_alert_connect_error3_message);
        // Without a vehicle, each of these three rows only shows the not-connected toast.
        for (int row : new int[]{R.id.setting_lin_rename, R.id.setting_lin_repwd, R.id.setting_lock_pwd}) {
            // Cleared per row, so each assertion sees the toast from its own click.
            ShadowToast.reset();
            click(settings, row);
            assertEquals(notConnected, ShadowToast.getTextOfLatestToast());
        }
        // No dialog was opened by any of the rows.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void systemInfoShowsTheVehiclesVersions() throws Exception {
        MainActivity main = connect("imoogoo-grp01");
        // Worked example: hardware 12 is shown as 1.2 and software 34 as 3.4.
        vehicle.hardware = 12;
        vehicle.software = 34;
        click(main, R.id.dao_hang);
        SettingActivity settings = Screens.next(main);
        click(settings, R.id.setting_lin_system_info);
        final SystemInfoActivity info = Screens.next(settings);
        assertEquals(info.getString(R.string.text_125), text(info, R.id.bar_title));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(info, R.id.setting_system_info_hard).equals("1.2")
                        && text(info, R.id.setting_system_info_soft).equals("3.4");
            }
        });
    }

    @Test
    public void infoPagesShowTheirTitlesAndTheAppVersion() throws Exception {
        Screens.register(EMAIL, "Ann", "secret1");
        MainActivity main = Screens.signIn(EMAIL, "secret1");
        click(main, R.id.dao_hang);
        SettingActivity settings = Screens.next(main);
        click(settings, R.id.setting_lin_weight);
        Activity weight = Screens.next(settings);
        assertEquals(main.getString(R.string.setting_set_weight), text(weight, R.id.bar_title));

        click(main, R.id.main_bottom_more);
        click(main, R.id.more_vesion);
        VersionActivity version = Screens.next(main);
        String versionName = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertNotNull(versionName);
        // The label is a fixed prefix, a tab and the package's versionName.
        assertEquals("TaoTao V\t" + versionName, text(version, R.id.share_vesion));
        click(main, R.id.more_security);
        Activity security = Screens.next(main);
        assertEquals(main.getString(R.string.security_text), text(security, R.id.bar_title));
    }

    @Test
    public void theBluetoothVersionPageDownloadsTheFirmwareFile() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The phone's shared storage is mounted; the firmware address reaches stubs/server through the test JVM's
        // proxy setting (pom.xml), which serves the file there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] firmwareFile = "firmware 2.1".getBytes("UTF-8");
        // The backend serves these bytes at the path that the firmware page downloads from. The
        // saved file is compared with them at the end.
        Screens.backend().putFile("uploadKooWheel/3b65fe0d5a2f7e0fdd94bd7e4d750887.jpeg", firmwareFile);
        click(settings, R.id.bluetooth_version);
        BlueVersionActivity firmware = Screens.next(settings);
        click(firmware, R.id.btn_update);
        // The second permission requested is the write permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(firmware).getLastRequestedPermission().requestedPermissions[1]);
        // The shadow only records the request, so the test grants both permissions and delivers
        // the result itself, using request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        firmware.onRequestPermissionsResult(1, shadowOf(firmware).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        final ProgressBar progress = (ProgressBar) firmware.findViewById(R.id.update_progress);
        // Progress reaches 100 when the download finishes.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return progress.getProgress() == 100;
            }
        });
        // The file is saved as taotao in external storage, byte for byte equal to what the backend
        // served.
        File saved = new File(Environment.getExternalStorageDirectory(), "taotao");
        assertArrayEquals(firmwareFile, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void boundVehiclesAreListedAndOneIsUnboundAfterConfirming() throws Exception {
        BindDeviceActivity bikes = bikeList(MAC);
        final ListView list = (ListView) bikes.findViewById(R.id.bind_listview);
        View row = list.getAdapter().getView(0, null, list);
        // A row shows name(address), the BLE password and the lock PIN, each in parentheses.
        assertEquals("Annsbike(" + MAC + ")", ((TextView) row.findViewById(R.id.bind_device_text)).getText().toString());
        assertEquals("(123456)", ((TextView) row.findViewById(R.id.bind_device_pwd_text)).getText().toString());
        assertEquals("(4321)", ((TextView) row.findViewById(R.id.bind_vehicle_pwd_text)).getText().toString());

        // Cancelling the confirmation keeps the binding.
        click(row.findViewById(R.id.bind_un_image_btn));
        // Cancel leaves the server binding in place.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn));
        assertEquals(1, boundVehicles("getBleInfo").length());

        // The same row view is clicked again; OK now sends the unbind.
        click(row.findViewById(R.id.bind_un_image_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        // The row disappears only after the server replies.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 0;
            }
        });
        assertEquals(bikes.getString(R.string.un_bind_success_toast), ShadowToast.getTextOfLatestToast());
        // With no rows left, the empty-list text is shown.
        assertTrue(bikes.findViewById(R.id.unbind_text).isShown());
        assertEquals(0, boundVehicles("getBleInfo").length());
    }

    @Test
    public void twoBoundVehiclesConfirmedForUnbindingBackToBackBothLeaveTheList() throws Exception {
        BindDeviceActivity bikes = bikeList(MAC, "00:11:22:33:44:66");
        final ListView list = (ListView) bikes.findViewById(R.id.bind_listview);

        // Both rows are confirmed before the first reply comes back.
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        // The first row's unbind is confirmed, then the second's, with no wait between them.
        click(first.findViewById(R.id.bind_un_image_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        click(second.findViewById(R.id.bind_un_image_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        // Both removals must land even though the second was confirmed while the first was still
        // pending.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 0;
            }
        });
        assertTrue(bikes.findViewById(R.id.unbind_text).isShown());
        assertEquals(0, boundVehicles("getBleInfo").length());
    }

    @Test
    public void theDialGearIsReadAndSetOnTheEBike() throws Exception {
        MainActivity main = connect("imoogoo-grp21");
        // The vehicle starts in gear 5, which the page shows as the medium selection.
        vehicle.dial = 5;
        click(main, R.id.dao_hang);
        SettingActivity settings = Screens.next(main);
        click(settings, R.id.ebike_setting_dial);
        final CyclocomputerActivity dial = Screens.next(settings);
        assertEquals(dial.getString(R.string.ebike_setting_dial), text(dial, R.id.bar_title));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dial.findViewById(R.id.dial_select_medium).getVisibility() == View.VISIBLE;
            }
        });

        // Choosing high writes gear 7 to the vehicle at once.
        click(dial, R.id.rl_select_high);
        assertEquals(7, vehicle.dial);
        // Advances the looper 300 ms before polling for the page to show the new selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dial.findViewById(R.id.dial_select_high).getVisibility() == View.VISIBLE
                        && dial.findViewById(R.id.dial_select_medium).getVisibility() != View.VISIBLE;
            }
        });
        // The dial image must come from the high-gear resource, not just the selection markers.
        assertEquals(R.mipmap.dial_high, shadowOf(((android.widget.ImageView) dial.findViewById(R.id.dial_image))
                .getDrawable()).getCreatedFromResId());
    }
}
