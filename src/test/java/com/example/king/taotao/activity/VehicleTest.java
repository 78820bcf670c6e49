/*
 * Drives the app's main screen under Robolectric: tab switching, the two-step back exit,
 * connecting the vehicle through the scan list and password dialog, the home dashboard and lock,
 * reconnection after the vehicle goes silent, and the periodic distance upload. Each test starts
 * from a reset backend, one registered account and a vehicle installed under MAC. The helpers
 * connect in a fixed order: sign in, open the scan list, tap the row, answer the password dialog.
 * tearDown uninstalls the vehicle, stops each MainActivity's upload thread, waits for pending
 * Volley requests, and resets MainActivity's static connection fields.
 */
package com.example.king.taotao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.king.taotao.R;
import com.example.king.taotao.Screens;
import com.example.king.taotao.bluetooth.DiscoverActivity;
import com.example.king.taotao.bluetooth.LFBluetootService;
import com.example.king.taotao.fragment.ChallengesFragment;
import com.example.king.taotao.fragment.MainFragment;
import com.example.king.taotao.fragment.MoreFragment;
import com.example.king.taotao.utils.MacInfoService;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.VolleySingleton;
import com.example.king.taotao.vehicle.Vehicle;

import com.android.volley.RequestQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static com.example.king.taotao.Screens.await;
import static com.example.king.taotao.Screens.awaitFinish;
import static com.example.king.taotao.Screens.click;
import static com.example.king.taotao.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main shell, finding and connecting the vehicle over Bluetooth LE, the home
 * dashboard and the ride telemetry upload, against the vehicle stand-in (an e-bike) and stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleTest {
    /**
     * Address the vehicle is installed under. The accepted password is stored in preferences under
     * this key, and storedCheck looks up the ownership result in the MacInfoService row for this
     * address.
     */
    private static final String MAC = "00:11:22:33:44:55";
    /**
     * Password the vehicle is installed with. Only this answer in the password dialog connects.
     */
    private static final String PASSWORD = "123456";

    private Vehicle vehicle;
    /**
     * Password dialog most recently answered. enterPassword waits for a different one, so a wrong
     * password's follow-up dialog is not mistaken for the dialog already handled.
     */
    private AlertDialog answered;
    /**
     * Every MainActivity the tests build, so endApp can stop each one's upload thread.
     */
    private final List<MainActivity> mains = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The backend is reset before the vehicle is installed and the account registered.
        Screens.backend();
        vehicle = Vehicle.install(RuntimeEnvironment.getApplication(), "imoogoo-grp21", MAC, PASSWORD);
        Screens.register("ann@mail.example", "Ann", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        Vehicle.uninstall();
        // endApp runs after the vehicle is gone, so no frame reaches an activity while its upload
        // thread is being stopped.
        endApp();
        // Both fields are static and outlive the activity, so the next test would see a connected
        // vehicle or a stale model unless they are reset here.
        MainActivity.isConnect = false;
        MainActivity.blue_mode = "";
    }

    @Test
    public void mainShellSwitchesTabsBindsTheServiceAndExitsOnTheSecondBack() throws Exception {
        MainActivity main = signIn();
        Fragment home = fragment(main, MainFragment.class);
        assertTrue(home.isVisible());
        // Signing in binds the Bluetooth service, which by now has a device adapter.
        assertNotNull(LFBluetootService.getInstent().getBleDevicesAdapter());

        click(main, R.id.main_bottom_challenges);
        assertTrue(fragment(main, ChallengesFragment.class).isVisible());
        assertFalse(home.isVisible());
        click(main, R.id.main_bottom_more);
        assertTrue(fragment(main, MoreFragment.class).isVisible());
        click(main, R.id.main_bottom_main);
        assertTrue(home.isVisible());

        // The first back press only shows the exit toast and keeps the activity running. The
        // second press finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingAChallengeOpensTheChallengesTab() throws Exception {
        Screens.bleService();
        // What AgainYaoFriendActivity starts after a quit and ChallengQiTaActivity's back button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 3);
        // The "fragment" extra of 3 opens the challenges tab and checks its bottom radio button
        // instead of showing the home.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        mains.add(main);
        assertTrue(fragment(main, ChallengesFragment.class).isVisible());
        assertTrue(((RadioButton) main.findViewById(R.id.main_bottom_challenges)).isChecked());
    }

    @Test
    public void theBluetoothButtonListsTheVehicleAndATapConnectsWithItsPassword() throws Exception {
        MainActivity main = signIn();
        final DiscoverActivity discover = openScanList(main);
        ListView list = (ListView) discover.findViewById(R.id.discover_listview);
        // Lays out the adapter's rows, so child 0 exists to be read.
        shadowOf(list).populateItems();
        assertEquals("imoogoo-grp21", ((TextView) list.getChildAt(0).findViewById(R.id.ble_device_name)).getText());

        shadowOf(list).performItemClick(0);
        enterPassword(PASSWORD);
        awaitFinish(discover);
        // Once accepted, the password is stored under the vehicle's MAC.
        assertEquals(PASSWORD, MyApplication.preferences.getString(MAC, null));
        assertTrue(MainActivity.isConnect);

        // The model is asked for, then the ownership check asks the vehicle whether it is genuine
        // and remembers the answer for its MAC.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vehicle.received().contains("GEIGRPGO");
            }
        });
        assertEquals("e-bike", MainActivity.blue_mode);
        assertTrue(vehicle.received().contains("GETDEVID"));
        // Lets 2.5 s of delayed main-looper work run, so the answer to the genuineness query has
        // been written to MacInfoService.
        idleFor(2500);
        assertEquals("t", storedCheck(main));
    }

    @Test
    public void aVehicleThatIsNotGenuineIsRefusedItsUse() throws Exception {
        // The vehicle answers the genuineness query negatively. The stored result becomes "f"
        // instead of "t".
        vehicle.genuine = false;
        MainActivity main = signIn();
        final DiscoverActivity discover = openScanList(main);
        shadowOf((ListView) discover.findViewById(R.id.discover_listview)).performItemClick(0);
        enterPassword(PASSWORD);
        awaitFinish(discover);

        // Not genuine: remembered as such, and the server's permission to use it is asked for and refused.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vehicle.received().contains("GEIGRPGO");
            }
        });
        idleFor(2500);
        assertEquals("f", storedCheck(main));
        // A further 2 s lets the permission request run. The refusal shows the security banner,
        // which is polled because the answer arrives off the main thread.
        idleFor(2000);
        final View banner = main.findViewById(R.id.relative_security);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void aWrongPasswordIsAskedAgainAndThreeDropTheLink() throws Exception {
        MainActivity main = signIn();
        final DiscoverActivity discover = openScanList(main);
        ListView list = (ListView) discover.findViewById(R.id.discover_listview);
        shadowOf(list).performItemClick(0);

        enterPassword("000000");
        enterPassword("111111");
        // After two wrong passwords the scan list is still open and no error toast has been shown.
        assertFalse(discover.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        enterPassword("222222");
        idle();
        // The third wrong password shows the error toast. No password is stored, and both the app
        // and the vehicle drop the link.
        assertEquals(main.getString(R.string.bluetooth_alert_connect_error3_message), ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.preferences.getString(MAC, null));
        assertFalse(MainActivity.isConnect);
        assertFalse(vehicle.isConnected());

        // A new tap asks again, and the right password connects.
        shadowOf(list).performItemClick(0);
        enterPassword(PASSWORD);
        awaitFinish(discover);
        assertTrue(vehicle.isConnected());
        assertEquals(PASSWORD, MyApplication.preferences.getString(MAC, null));
    }

    @Test
    public void theDashboardShowsTheVehicleFramesAndLocksWithThePin() throws Exception {
        MainActivity main = connected();
        // Trip and total arrive in tenths of a kilometre: 123 is shown as "12.3" and 4567 as
        // "456.7". Mode 3 shows the main_mode_h label.
        vehicle.trip = 123;
        vehicle.total = 4567;
        vehicle.ebikeMode = 3;
        vehicle.setSpeedAndBattery(18.5, 70);
        vehicle.pushStatus();
        idle();
        assertEquals("18.5", text(main, R.id.main_speed));
        assertEquals("70%", text(main, R.id.main_mode_1_num));
        assertEquals("12.3", text(main, R.id.main_the_mileage_num));
        assertEquals("456.7", text(main, R.id.main_total_mileage_num));
        assertEquals(main.getString(R.string.main_mode_h), text(main, R.id.ebike_mode_latter));

        // "12" is rejected as badly formed before anything is sent. Then "9999" leaves the vehicle
        // unlocked, and "1234" toggles it: the first tap locks it, the second unlocks it.
        lock(main, "12");
        assertEquals(main.getString(R.string.dialog_modity_lock_pwd_format_toast), ShadowToast.getTextOfLatestToast());
        lock(main, "9999");
        assertFalse(vehicle.locked);
        assertEquals(main.getString(R.string.unlock_text), text(main, R.id.ebike_lock));
        lock(main, "1234");
        assertTrue(vehicle.locked);
        assertEquals(main.getString(R.string.lock_text), text(main, R.id.ebike_lock));
        lock(main, "1234");
        assertFalse(vehicle.locked);
        assertEquals(main.getString(R.string.unlock_text), text(main, R.id.ebike_lock));
    }

    @Test
    public void aSilentVehicleShowsAsDisconnectedAndIsReconnectedWhenBack() throws Exception {
        final MainActivity main = connected();
        vehicle.setSpeedAndBattery(18, 70);
        idle();
        assertEquals("18.0", text(main, R.id.main_speed));
        // getCreatedFromResId gives the mipmap the state icon was loaded from.
        assertEquals(R.mipmap.blue_connect, icon(main, R.id.blue_state));

        vehicle.disconnect();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !MainActivity.isConnect;
            }
        });
        // Losing the link resets the speed to "0.0" and switches the icon to the disconnected
        // picture.
        assertEquals("0.0", text(main, R.id.main_speed));
        assertEquals(R.mipmap.blue_disconnec, icon(main, R.id.blue_state));

        // Switched on again: the service finds it and connects with the stored password.
        vehicle.advertising = true;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vehicle.isConnected() && MainActivity.isConnect;
            }
        });
    }

    @Test
    public void whileConnectedTheDistanceAndTopSpeedAreUploaded() throws Exception {
        uploadOneTick();
    }

    @Test
    @Config(qualifiers = "de")
    public void inACommaDecimalLanguageTheDistanceIsStillUploaded() throws Exception {
        uploadOneTick();
    }

    @Test
    public void onceTheHomeScreenIsClosedItCountsNoMoreDistance() throws Exception {
        MainActivity main = connected();
        vehicle.setSpeedAndBattery(18, 70);
        idle();
        Screens.close(main);
        // current_time is MainActivity's private tick counter. It is reached by reflection so the
        // test need not wait through the real ticks.
        Field ticks = MainActivity.class.getDeclaredField("current_time");
        ticks.setAccessible(true);
        ticks.setInt(main, 28);    // a tick already under way may still count; a second would upload
        // Sleeps in real time because the ticks run on MainActivity's own thread, not the main
        // looper. 2.5 s is enough for two ticks, which would pass 30 and upload if counting had
        // continued.
        Thread.sleep(2500);
        // totalMileage staying "0" shows nothing was uploaded after close.
        assertEquals("0", honour().getString("totalMileage"));
    }

    // ------------------------------------------------------------------ helpers

    /** Connected at 18 km/h, the batch of one tick reaches the server: 5 m and the top speed. */
    private void uploadOneTick() throws Exception {
        MainActivity main = connected();
        vehicle.setSpeedAndBattery(18, 70);
        idle();
        // The batch leaves after 30 connected ticks of 1 s on MainActivity's own thread: the test
        // lets 29 of them pass at once.
        Field ticks = MainActivity.class.getDeclaredField("current_time");
        ticks.setAccessible(true);
        // Set to 29, the next real tick makes 30 and sends the batch.
        ticks.setInt(main, 29);
        // Polls the server until totalMileage is no longer "0", meaning the upload has arrived.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !"0".equals(honour().getString("totalMileage"));
            }
        });
        JSONObject honour = honour();
        // One tick at 18 km/h (5 m/s) is 5 m.
        assertEquals("0.005", honour.getString("totalMileage"));
        // The top speed is reported as the whole number "18", not "18.0".
        assertEquals("18", honour.getString("topSpeed"));
    }

    /**
     * Ends what Android would end with the app's process and the next test would otherwise meet
     * (Screens.bleService() stops the service's threads): MainActivity's upload thread (it stops
     * when MainActivity is destroyed), and the server answers still on their way, which the main looper the next
     * test runs would otherwise be handed.
     */
    private void endApp() throws Exception {
        for (MainActivity main : mains) {
            // Setting is_save to false ends each MainActivity's upload loop.
            Field running = MainActivity.class.getDeclaredField("is_save");
            running.setAccessible(true);
            running.setBoolean(main, false);
        }
        Field singleton = VolleySingleton.class.getDeclaredField("volleySingleton");
        singleton.setAccessible(true);
        // The singleton exists only if some request was made. If none was made there is nothing in
        // flight to wait for.
        if (singleton.get(null) != null) {
            Field queue = VolleySingleton.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            // Set of requests the queue has started and not finished. The wait below ends once it
            // is empty.
            final Set<?> inFlight = (Set<?>) current.get(queue.get(singleton.get(null)));
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The queue changes this set from its own threads, so it is read while locked.
                    synchronized (inFlight) {
                        return inFlight.isEmpty();
                    }
                }
            });
        }
    }

    private MainActivity signIn() throws Exception {
        // Each signed-in MainActivity is recorded so endApp can stop its upload thread.
        MainActivity main = Screens.signIn("ann@mail.example", "secret1");
        mains.add(main);
        return main;
    }

    /** Signs in and connects the vehicle through the home's Bluetooth button and the scan list. */
    private MainActivity connected() throws Exception {
        MainActivity main = signIn();
        final DiscoverActivity discover = openScanList(main);
        ListView list = (ListView) discover.findViewById(R.id.discover_listview);
        shadowOf(list).performItemClick(0);
        enterPassword(PASSWORD);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the scan list to close and for the vehicle to receive the "GETDEVID"
                // query. By then the post-connect queries have started.
                return discover.isFinishing() && vehicle.received().contains("GETDEVID");
            }
        });
        // Runs the main-looper work the connect has queued before the caller asserts anything.
        idle();
        return main;
    }

    /** Opens the scan list with the home's Bluetooth button and waits until it lists the vehicle. */
    private static DiscoverActivity openScanList(MainActivity main) throws Exception {
        // On the home screen, go_back is the Bluetooth button that opens DiscoverActivity.
        main.findViewById(R.id.go_back).performClick();
        DiscoverActivity discover = Screens.next(main);
        final ListView list = (ListView) discover.findViewById(R.id.discover_listview);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A count of one means the scan has found the installed vehicle.
                return list.getAdapter().getCount() == 1;
            }
        });
        return discover;
    }

    /** Waits for the password dialog DiscoverActivity opens and answers it. */
    private void enterPassword(String password) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // Matches only a showing dialog other than the one last answered.
                return dialog != null && dialog != answered && dialog.isShowing();
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        answered = dialog;
        ((EditText) shadowOf(dialog).getView()).setText(password);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void lock(MainActivity main, String pin) {
        main.findViewById(R.id.ebike_lock).performClick();
        // The unlock dialog is the latest dialog shown after the lock button is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.un_lock_pwd)).setText(pin);
        click(dialog.findViewById(R.id.lock_ok));
    }

    private static String storedCheck(MainActivity main) {
        Cursor cursor = new MacInfoService(main).select();
        String result = null;
        while (cursor.moveToNext()) {
            // Column 1 holds the MAC and column 2 the stored check result. The last matching row
            // wins, and the result is null if none matches.
            if (MAC.equals(cursor.getString(1))) {
                result = cursor.getString(2);
            }
        }
        cursor.close();
        return result;
    }

    private static JSONObject honour() throws Exception {
        // Asks the server for the honour record of user id 1, the one account setUp registers.
        return new JSONObject(Screens.post("challenge.php", "method", "userHonor", "id", "1"));
    }

    private static Fragment fragment(MainActivity main, Class<?> type) {
        // Returns the first fragment of the given class. If there is none, the test fails with an
        // AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int icon(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void idle() {
        // Runs every main-looper task that is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        // Moves the main looper's clock forward by this many milliseconds, running the delayed
        // tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }
}
