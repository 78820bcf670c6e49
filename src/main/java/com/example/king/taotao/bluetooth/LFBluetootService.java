/*
 * Runs a bound Android service that scans for Bluetooth LE devices advertising one fixed service,
 * connects to them, and unlocks each one with a password stored in shared preferences under the
 * device address. A Scanner thread starts or stops LE scanning based on the scanTime counter. The
 * scan callback picks devices whose advertisement contains the service UUID, and connect() hands
 * GATT events to the executor callback. That callback finds the write and read characteristics,
 * sends "CODE=" plus the password, and treats CODE_OK or CODE_NG notifications as the unlock
 * result. A CheckDevice thread and a watchdog thread poll connection state, state changes go out
 * as broadcast Intents, and initialize() must run before startScan() or connect().
 */
package com.example.king.taotao.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.VolleySingleton;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all connection state in instance fields, but the static Scanner and CheckDevice threads
 * reach it through the static mbleService set in initialize(), so those threads act on whichever
 * instance was initialized last.
 */
public class LFBluetootService extends Service {
    private final static String    TAG     = LFBluetootService.class.getSimpleName()+"LFTest";
    private final static boolean   D       = true;
    /**
     * Descriptor that is looked up on a characteristic and written with ENABLE_NOTIFICATION_VALUE
     * or DISABLE_NOTIFICATION_VALUE when notifications are switched on or off.
     */
    public final static UUID       CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The scan callback looks for this service UUID in advertisements, and service discovery picks
     * the write and read characteristics by the two UUIDs below.
     */
    public final static UUID       deviceService = UUID.fromString("f439fa20-0377-11e5-9550-0002a5d5c51b");
    public final static UUID       writeUUID     = UUID.fromString("f439fa21-0377-11e5-9550-0002a5d5c51b");
    public final static UUID       readUUID      = UUID.fromString("f439fa24-0377-11e5-9550-0002a5d5c51b");

    /**
     * Each action and extra name below is this preferences name plus a suffix, so receivers must
     * register for the same prefixed strings.
     */
    private final static String    INTENT_PREFIX = Constants.PREFERENCES_PREFENCE_NAME;
    public final static String     ACTION_START_SCAN =
            INTENT_PREFIX + ".ACTION_START_SCAN";
    public final static String     ACTION_GATT_CONNECTED =
            INTENT_PREFIX + ".ACTION_GATT_CONNECTED";
    public final static String     ACTION_GATT_DISCONNECTED =
            INTENT_PREFIX + ".ACTION_GATT_DISCONNECTED";
    public final static String     ACTION_GATT_SERVICES_DISCOVERED =
            INTENT_PREFIX + ".ACTION_GATT_SERVICES_DISCOVERED";
    public final static String     ACTION_BLE_REQUEST_PASSWORD =
            INTENT_PREFIX + ".ACTION_BLE_REQUEST_PASSWORD";
    public final static String     ACTION_BLE_REQUEST_PASSWORD_AGAIN =
            INTENT_PREFIX + ".ACTION_BLE_REQUEST_PASSWORD_AGAIN";
    public final static String     ACTION_DATA_AVAILABLE =
            INTENT_PREFIX + ".ACTION_DATA_AVAILABLE";
    public final static String     ACTION_BLE_CODE_OK =
            INTENT_PREFIX + ".ACTION_BLE_CODE_OK";
    public final static String     EXTRA_SERVICE_UUID =
            INTENT_PREFIX + ".EXTRA_SERVICE_UUID";
    public final static String     EXTRA_CHARACTERISTIC_UUID =
            INTENT_PREFIX + ".EXTRA_CHARACTERISTIC_UUI";
    public final static String     EXTRA_DATA       =
            INTENT_PREFIX + ".EXTRA_DATA";
    public final static String     EXTRA_TEXT       =
            INTENT_PREFIX + ".EXTRA_TEXT";
    public final static String     SECUITY_NOT =
            INTENT_PREFIX + ".SECUITY_NOT";
    public final static String     SECUITY_NOT_T =
            INTENT_PREFIX + ".SECUITY_NOT_T";

    /**
     * Characteristic that sendData switched notifications on for; the next sendData switches it
     * off again before writing.
     */
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic = null;
    private BluetoothGattCharacteristic readCharacteristic  = null;

    /**
     * connectionState moves from DISCONNECTED to CONNECTING when a matching advertisement is seen
     * or connect() runs. Only a CODE_OK reply sets CONNECTED, and the watchdog or a GATT
     * disconnect returns it to DISCONNECTED.
     */
    private final static int  STATE_DISCONNECTED      = 0;
    private final static int  STATE_CONNECTING        = 1;
    public  final static int  STATE_CONNECTED         = 2;
    /**
     * Scan limit in Scanner ticks of 100 ms: 60 * 30 = 1800 ticks, about 180 seconds of scanning
     * after scanTime was last reset to 0.
     */
    private final static int   STOPTIME = 60 * 30;
    public int connectionState         = STATE_DISCONNECTED;
    /**
     * Number of CODE_NG replies in a row; reaching 3 drops the stored password and disconnects.
     */
    private int faultPasswordOfTimes   = 0;
    /**
     * isScanning records whether an LE scan was started and not yet stopped; scanTime counts
     * Scanner ticks since the last reset.
     */
    private boolean isScanning = false;
    private int scanTime = 0;
    /**
     * Time in milliseconds of the last notification, read by the check_is_disconnect watchdog.
     */
    private long receive_num_time = 0;

    private String connectedAddress;
    /**
     * Address most recently passed to connect(). CheckDevice keeps this device and closes other
     * GATT connections, and the 133 state reconnects only to this address.
     */
    private String aimAddress;
    public  String  password;
    public BluetoothAdapter bleAdapter;
    /**
     * Set by initialize(); the static nested threads read and write the service only through this
     * reference.
     */
    private static LFBluetootService mbleService;
    /**
     * Service UUIDs from the latest successful discovery, rebuilt each time discovery succeeds.
     */
    public static JSONArray jsonArray;
    private BluetoothGatt gatt,disconnectGatt;
    public BluetoothManager bluetoothManager;
    private Scanner scanner;
    private CheckDevice checkDevice;
    /**
     * Addresses passed to connect(); CheckDevice does nothing until initialize() has created this
     * list.
     */
    private ArrayList<String> oldAddress;
    private BluetoothDevice currentDevice;
    private BleDevicesAdapter myBluetoothAdapter;
    /**
     * GATT objects from successful connections. Access is guarded by synchronizing on the list
     * itself, because CheckDevice closes and removes entries from its own thread.
     */
    private List<BluetoothGatt> gattList;
    /**
     * True from service discovery until the first CODE_OK, so the password is saved once per
     * discovery rather than on every CODE_OK.
     */
    private boolean isFirstReceiveCODE_OK = false;

    public static LFBluetootService getInstent() {return mbleService;}
    public BleDevicesAdapter getBleDevicesAdapter() {return myBluetoothAdapter;}

    /**
     * Rebuilds the device list and restarts scanning. Devices already connected over GATT are
     * added with rssi 0 and no record. The aimed device becomes current if it is connected. The LE
     * scan is started directly here, and the Scanner thread is started if it is not running yet,
     * so later restarts and the time limit are handled there.
     */
    public void startScan() {
        if(D) Log.d(TAG, "startScan------------");
        myBluetoothAdapter.clear();

        List<BluetoothDevice> connectedLeDevices =
                bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);

        for (BluetoothDevice device: connectedLeDevices) {
            myBluetoothAdapter.addDevice(device, 0, null);
            if (device.getAddress().equals(aimAddress))
                myBluetoothAdapter.currentDeviceAddress = aimAddress;
        }
        // Runs only when currentDeviceAddress is still null after the loop; for example, two
        // connected devices and no aimed match make the first of them current.
        if(connectedLeDevices.size() != 0 && myBluetoothAdapter.currentDeviceAddress == null){
            myBluetoothAdapter.currentDeviceAddress = connectedLeDevices.get(0).getAddress();
            myBluetoothAdapter.notifyDataSetChanged();
        }

        broadcastUpdate(ACTION_START_SCAN);

        // Resetting the counter gives a fresh 1800-tick window before the Scanner thread stops the
        // scan.
        scanTime = 0;
        boolean result = bleAdapter.startLeScan(mLeScanCallback);
        if(result) {
            mbleService.isScanning = true;
            Log.e(TAG, "startScan successfully");
        } else {
            Log.e(TAG, "startScan failed");
        }
        // Starts the Scanner thread at most once; repeated calls are ignored through its isStart
        // flag.
        scanner.startScanning();
    }

    /**
     * Does not stop the scan itself: it pushes scanTime to the limit, and on its next tick, within
     * about 100 ms, the Scanner thread calls stopLeScan.
     */
    public void stopScan() { scanTime = STOPTIME; }

    public boolean isScanning() { return isScanning; }

    public String getConnectedAddress() { return connectedAddress; }

    public BluetoothDevice getCurrentDevice() { return currentDevice; }

    /**
     * Calls the refresh method of BluetoothGatt through reflection to drop cached services.
     * Returns that method's result, or false when gatt is null, the method cannot be found or the
     * call throws; failures are only logged.
     */
    public boolean refreshDeviceCache(BluetoothGatt gatt){
        if(gatt!=null){
            try {
                java.lang.reflect.Method localMethod = gatt.getClass().getMethod("refresh");
                if(localMethod != null) {
                    boolean bool = ((Boolean) localMethod.invoke(gatt)).booleanValue();
                    return bool;
                }
            } catch (Exception e) {
                Log.i(TAG, "An exception occured while refreshing device");
            }
        }
        return false;
    }

    /**
     * Writes the config descriptor when the characteristic has one, then sets local notification
     * on the current gatt. Does nothing before initialize() or when there is no gatt.
     */
    public void set_CharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        if (myBluetoothAdapter == null || gatt == null) {
            return;
        }

        if (characteristic.getDescriptor(CHARACTERISTIC_CONFIG) != null) {
            if (enable) {
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CHARACTERISTIC_CONFIG);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            } else {
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CHARACTERISTIC_CONFIG);
                descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }
        // Local registration runs even when the characteristic has no config descriptor.
        gatt.setCharacteristicNotification(characteristic, enable);
    }

    /**
     * Background loop, started once, that ticks every 100 ms and keeps the LE scan in step with
     * scanTime and the adapter state. Each tick it increments scanTime up to STOPTIME and reads
     * and writes the service's fields through mbleService.
     */
    private static class Scanner extends Thread {
        private final BluetoothAdapter bluetoothAdapter;
        private final BluetoothAdapter.LeScanCallback mLeScanCallback;
        private boolean isStart = false;
        private int bluetoothState = 0;

        Scanner(BluetoothAdapter bluetoothAdapter, BluetoothAdapter.LeScanCallback mLeScanCallback) {
            this.bluetoothAdapter = bluetoothAdapter;
            this.mLeScanCallback = mLeScanCallback;
        }

        /**
         * The check and start() share the object's lock, so two callers cannot both call start(),
         * which would throw for an already started thread.
         */
        public void startScanning() {
            if(D) Log.d(TAG, "startScanning");
            synchronized (this) {
                if(!isStart) {
                    isStart = true;
                    start();
                }
            }
        }

        public void run() {
            try {
                while(true) {
                    // Clamping to STOPTIME keeps the counter from growing: at 1799 it becomes
                    // 1800, and at 1800 it stays at 1800.
                    mbleService.scanTime = mbleService.scanTime + 1;
                    mbleService.scanTime = STOPTIME < mbleService.scanTime ? STOPTIME : mbleService.scanTime;
                    int state = this.bluetoothAdapter.getState();

                    if(state == BluetoothAdapter.STATE_ON) {
                        this.bluetoothState = BluetoothAdapter.STATE_ON;
                        // Once more than 2 ticks (about 300 ms) have passed and the limit is not
                        // reached, a stopped scan is started again. For example, after startScan
                        // resets scanTime to 0, a scan that is not running is retried from tick 3.
                        if(mbleService.scanTime < STOPTIME && mbleService.scanTime > 2 && !mbleService.isScanning) {
                            boolean result = this.bluetoothAdapter.startLeScan(this.mLeScanCallback);
                            if(result) {
                                mbleService.isScanning = true;
                                Log.e(TAG, "startScan successfully");
                            } else {
                                Log.e(TAG, "startScan failed");
                            }
                        } else if(mbleService.scanTime >= STOPTIME && mbleService.isScanning) {
                            this.bluetoothAdapter.stopLeScan(this.mLeScanCallback);
                            mbleService.isScanning = false;
                            Log.e(TAG, "stopLeScan successfully");
                        }
                    } else if(state == BluetoothAdapter.STATE_TURNING_ON) {
                        mbleService.scanTime = 0;
                    } else if(state == BluetoothAdapter.STATE_OFF && this.bluetoothState != BluetoothAdapter.STATE_OFF) {
                        this.bluetoothState = BluetoothAdapter.STATE_OFF;
                        mbleService.broadcastUpdate(ACTION_GATT_DISCONNECTED);
                    } else if(state != BluetoothAdapter.STATE_ON && mbleService.isScanning()) {
                        mbleService.isScanning = false;
                    }

                    sleep(100L);
                }
            } catch (InterruptedException e) {
                return;
            } finally {
                if(D) Log.d(TAG, "stopScan");
                this.bluetoothAdapter.stopLeScan(this.mLeScanCallback);
            }
        }
    }

    /**
     * Scan callback shared by startScan and the Scanner thread. It keeps only advertisements whose
     * converted record contains the service UUID in reversed byte order and adds those devices to
     * the list. It connects automatically only when no connection is in progress and a password is
     * already stored for that address.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                    Log.d(TAG, "onLeScan("+myBluetoothAdapter.getCount()+"): " +
                            device.getName() + ", " + device.getAddress());

                    String recordString = BytesUtils.BytesToString(scanRecord);
                    // UuidFilter reverses the UUID's byte pairs and the result is upper-cased, so
                    // it can be found as a substring of the record converted by BytesUtils.
                    if (recordString.contains(UuidFilter(deviceService.toString()).toUpperCase())) {
                        boolean ready = false;
                        // The check and the switch to CONNECTING happen together, so only one
                        // advertisement starts a connection while the state is DISCONNECTED.
                        synchronized (this){
                            if (connectionState == STATE_DISCONNECTED) {
                                ready = true; connectionState = STATE_CONNECTING;
                            }
                        }
                        if (ready) {
                            // Devices without a stored password are listed below but not connected
                            // here.
                            if(getPassword(device.getAddress()) != null) {
                                Log.e(TAG, "onLeScan: connecting--"+device.getName()+"\n "+device.getAddress());

                                connect(device.getAddress());
                            }
                        }
                        myBluetoothAdapter.addDevice(device, rssi, recordString);
                    }
                }
            };

    /**
     * Polling thread that checks the system's list of GATT-connected devices against the aimed
     * address every 3 seconds. It adopts a single connected device as current, closes extra
     * connections to other devices, and clears connectedAddress when nothing is connected.
     */
    private static class CheckDevice extends Thread {
        private final BluetoothAdapter bluetoothAdapter;

        CheckDevice(BluetoothAdapter bluetoothAdapter) {
            this.bluetoothAdapter = bluetoothAdapter;
        }

        public void run() {
            try {
                while (true) {
                    // Waits until initialize() has published the service and created oldAddress.
                    if (mbleService != null && mbleService.oldAddress != null) {
                        List<BluetoothDevice> connectedDevices = mbleService.bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
                        mbleService.bluetoothManager.getConnectedDevices(BluetoothProfile.GATT_SERVER);
                        Log.e(TAG, "connected(aim:" + mbleService.aimAddress + ") size " + connectedDevices.size() + "---" + connectedDevices);
                        if (connectedDevices.size() == 1) {
                            // Adopts the single connected device only when the list's current
                            // address matches neither the aimed address nor that device. For
                            // example, current null, aim A and connected B make B current and
                            // broadcast ACTION_GATT_CONNECTED.
                            if (!TextUtils.equals(mbleService.myBluetoothAdapter.currentDeviceAddress, mbleService.aimAddress)
                                    && !TextUtils.equals(mbleService.myBluetoothAdapter.currentDeviceAddress, connectedDevices.get(0).getAddress())) {
                                mbleService.connectedAddress = connectedDevices.get(0).getAddress();
                                mbleService.myBluetoothAdapter.currentDeviceAddress = connectedDevices.get(0).getAddress();
                                mbleService.broadcastUpdate(ACTION_GATT_CONNECTED);
                            }
                        } else if (connectedDevices.size() > 1) {
                            for (BluetoothDevice bluetoothDevice : connectedDevices) {
                                if (!bluetoothDevice.getAddress().equals(mbleService.aimAddress)) {
                                    // close the GATT connections of devices other than the aimed one
                                    synchronized (mbleService.gattList) {
                                        // Walks the list backwards, so removing index i does not
                                        // shift entries that are still to be checked.
                                        for (int i = mbleService.gattList.size() - 1; i >= 0; i--) {
                                            String address = mbleService.gattList.get(i).getDevice().getAddress();
                                            if (bluetoothDevice.getAddress().equals(address)) {
                                                mbleService.gattList.get(i).close();
                                                mbleService.gattList.remove(i);
                                            }
                                        }
                                    }
                                    Log.i(TAG, "mbleService.gattHashMap" + bluetoothDevice.getAddress());
                                } else {
                                    mbleService.myBluetoothAdapter.currentDeviceAddress = mbleService.aimAddress;
                                    mbleService.broadcastUpdate(ACTION_GATT_CONNECTED);
                                }
                            }
                        } else if (connectedDevices.size() == 0) {
                            if (mbleService.connectedAddress != null) mbleService.connectedAddress = null;
                        }
                    }
                    // The sleep is the only interruptible point; an interrupt ends the thread.
                    sleep(3000L);
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Watchdog started once in initialize(). After CODE_OK the state is held only while
     * notifications keep arriving. If more than 2000 ms pass without one, the state drops to
     * DISCONNECTED, a disconnect is broadcast, and scanTime is reset so the Scanner thread scans
     * again.
     */
    private Thread check_is_disconnect = new Thread(new Runnable() {
        @Override
        public void run() {
            while(true){
                if(connectionState == STATE_CONNECTED) {
                    // For example, a last notification at 10000 ms and a current time of 12001 ms
                    // give 2001 > 2000, so the link counts as lost even if GATT itself is still
                    // connected.
                    if (System.currentTimeMillis() - receive_num_time > 2000) {
                        connectionState = STATE_DISCONNECTED;
                        broadcastUpdate(ACTION_GATT_DISCONNECTED);
                        scanTime = 0;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    });

    /**
     * GATT callback passed to connectGatt. Every handler calls the superclass first, so
     * BluetoothGattExecutor sees each event before this code acts on it.
     */
    private final BluetoothGattExecutor executor = new BluetoothGattExecutor() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status,
                                            int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.i("newState","newState="+newState);
            BluetoothDevice device = gatt.getDevice();
            // On connect, records the device as current, makes this gatt the active one, starts
            // service discovery, broadcasts, and adds the gatt to gattList for CheckDevice.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                currentDevice = device;
                connectedAddress = device.getAddress();
                myBluetoothAdapter.currentDeviceAddress = currentDevice.getAddress();
                LFBluetootService.this.gatt = gatt;
                Log.i(TAG, "Attempting to start service discovery:" + LFBluetootService.this.gatt.discoverServices());
                broadcastUpdate(ACTION_GATT_CONNECTED);
                synchronized (gattList) { gattList.add(gatt); }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectionState = STATE_DISCONNECTED;
                if (device.getAddress().equals(connectedAddress)) {
                    connectedAddress = null;
                    currentDevice = null;
                    myBluetoothAdapter.clear(); //倍删了
                }
                refreshDeviceCache(gatt);
                gatt.close();
                Log.i(TAG, "Disconnected from GATT server." + gatt.getDevice().getAddress());
            } else if (newState == 133) {
                Log.i(TAG, "Disconnected from GATT server." + gatt.getDevice().getAddress());
                gatt.close();
                BluetoothDevice device1 = gatt.getDevice();
                if (device1.getAddress().equals(aimAddress))
                    connect(device1.getAddress());
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Cleared first, so characteristics from a previous device are not reused if this
                // one lacks them.
                writeCharacteristic = null;
                readCharacteristic = null;
                jsonArray = new JSONArray();
                if (D) Log.w(TAG, "Discovered Services: " + gatt.getServices());
                List<BluetoothGattService> gattServices = LFBluetootService.this.gatt.getServices();
                for (BluetoothGattService gattService : gattServices) {
                    UUID serviceuUuid = gattService.getUuid();
                    jsonArray.put(serviceuUuid);
                    List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                    if (gattCharacteristics.isEmpty()) {
                        if (D) Log.w(TAG, "getCharacteristics is Empty!");
                    } else {
                        if (D) Log.w(TAG, "getCharacteristics isn't Empty!");
                    }
                    for (BluetoothGattCharacteristic gattCharacteristic: gattCharacteristics) {
                        UUID cUuid = gattCharacteristic.getUuid();
                        if(D) Log.w(TAG, "Characteristic:"+cUuid.toString());
                        if (cUuid.equals(writeUUID)) {
                            writeCharacteristic = gattCharacteristic;
                            continue;
                        } else if (cUuid.equals(readUUID)) {
                            readCharacteristic = gattCharacteristic;
                            continue;
                        }
                    }
                }
                Log.w(TAG, "Discovered Services: " + gattServices.size()+" OK");
                Log.w(TAG, "Discovered Service=:" + jsonArray.toString());
                // Unlocking begins only when both characteristics exist; otherwise only the
                // discovered broadcast and the authentication start follow.
                if (writeCharacteristic != null && readCharacteristic != null) {
                    gatt.setCharacteristicNotification(readCharacteristic, true);
                    BluetoothGattDescriptor descriptor =
                            readCharacteristic.getDescriptor(CHARACTERISTIC_CONFIG);
                    if(descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(descriptor);
                    }
                    if (D) Log.d(TAG, "ReadUUID Characteristic:"+readCharacteristic.getUuid().toString());
                    gatt.setCharacteristicNotification(writeCharacteristic, true);
                    // Stored in the public password field so the CODE_OK handler can save the same
                    // value; null means no password is stored for this address.
                    password = getPassword(gatt.getDevice().getAddress());
                    if (password != null) {
                        // Sends the password 2 seconds later on a separate thread, so this
                        // callback returns without waiting.
                        new Thread(new ThreadGroup("delay"), new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(2000);
                                    sendString("CODE=" + password); //发送密码
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                Thread.currentThread().interrupt();
                            }
                        }).start();
                    } else {
                            broadcastUpdate(ACTION_BLE_REQUEST_PASSWORD);
                    }
                    // Each discovery resets the wrong-password count and arms the one-time save on
                    // CODE_OK.
                    faultPasswordOfTimes = 0;
                    isFirstReceiveCODE_OK = true;
                    if (D)
                        Log.d(TAG, "WriteUUID Characteristic:" + writeCharacteristic.getUuid().toString());
                }
                // Broadcast after any successful discovery, whether or not the unlock
                // characteristics were found.
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);

                new Thread(new ThreadGroup("delay1"), new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(300);
                            BleMutualAuthentication.getBleAuthentication().reset().startAuth();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Thread.currentThread().interrupt();
                    }
                }).start();

            } else {
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
            super.onConnectionUpdated(gatt, interval, latency, timeout, status);
            requestConnectionPriority(gatt, BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        }

        public void requestConnectionPriority(BluetoothGatt gatt, int connectionPriority) {
            if (gatt != null) {
                gatt.requestConnectionPriority(connectionPriority);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
            }
        }

        // Handles every notification. It stamps receive_num_time for the watchdog, passes the text
        // to mutual authentication 200 ms later, and makes the notifying device current. It then
        // checks for the unlock replies CODE_OK and CODE_NG before broadcasting the raw bytes.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            final BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            receive_num_time = System.currentTimeMillis();
            byte[] value = characteristic.getValue();
            String receivedString = null;
            try {
                receivedString = new String(value, "UTF-8");
                final String finalString = receivedString;
                // Authentication receives the string on its own thread after 200 ms, so this
                // callback returns at once.
                new Thread(new ThreadGroup("delay1"), new Runnable() {
                    @Override
                    public void run() {
                        Log.i("finalString","finalString="+finalString);
                        try {
                            Thread.sleep(200);
                            BleMutualAuthentication.getBleAuthentication().recieveResult(finalString);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Thread.currentThread().interrupt();
                    }
                }).start();
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            String address = gatt.getDevice().getAddress();
            if (D) Log.w(TAG, "onCharacteristicChanged "+address+"---"+receivedString+"---");
            // A notification from another address makes that device current, so connectedAddress
            // follows whichever device is actually sending.
            if (!address.equals(connectedAddress)) {
                if (D) Log.e(TAG, "change current device(" + connectedAddress + ")-->(" + address + ")");
                currentDevice = gatt.getDevice();
                connectedAddress = gatt.getDevice().getAddress();
            }
            // The device list's current address is synced separately and the list is refreshed,
            // since it can differ from connectedAddress.
            if(!address.toString().equals(myBluetoothAdapter.currentDeviceAddress)) {
                if(D) Log.e(TAG, "onCharacteristicChanged Changed myBluetoothAdapter CurrentDevice " + address + "-->" + myBluetoothAdapter.currentDeviceAddress);
                myBluetoothAdapter.currentDeviceAddress = gatt.getDevice().getAddress();
                myBluetoothAdapter.notifyDataSetChanged();
            }

            // CODE_OK ends scanning by setting scanTime to the limit and marks the link CONNECTED.
            // On the first OK after discovery it saves the password that was sent, and 200 ms
            // later it sends GETDEVID to the device.
            if(receivedString.equals("CODE_OK")) {
                scanTime = STOPTIME ;
                connectionState = STATE_CONNECTED; //准备状态 密码正确
                if (faultPasswordOfTimes != 0)
                    faultPasswordOfTimes = 0;

                if(isFirstReceiveCODE_OK) {
                    isFirstReceiveCODE_OK = false;
                    savePassword(address,password);
                }

                // High priority is requested only on API 21 and later, where
                // requestConnectionPriority exists.
                broadcastUpdate(ACTION_BLE_CODE_OK, characteristic);
                if(Build.VERSION.SDK_INT >= 21){
                    requestConnectionPriority(gatt, BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                }
                new Thread(new ThreadGroup("delay1"), new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(200);
                            sendString("GETDEVID");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Thread.currentThread().interrupt();
                    }
                }).start();
            } else if(receivedString.equals("CODE_NG")) {
                faultPasswordOfTimes++;
                if(faultPasswordOfTimes >= 3){ // 三次密码错误
                    faultPasswordOfTimes = 0;
                    removePassword(address);
                    disconnect(address);
                    final String toastMessage = getResources().getString(R.string.bluetooth_alert_connect_error3_message);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(toastMessage, true);
                        }
                    });
                } else broadcastUpdate(ACTION_BLE_REQUEST_PASSWORD_AGAIN); //密码出错
            }

            // Every notification, including CODE_OK and CODE_NG, is broadcast with its bytes.
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            if(status == BluetoothGatt.GATT_SUCCESS) {
                final Intent intent = new Intent(ACTION_DATA_AVAILABLE);
                intent.putExtra(EXTRA_TEXT, Integer.toString(rssi));
                sendBroadcast(intent);
            }
        }
    };

    /**
     * Sends an intent that carries only the action; receivers read any state through the service's
     * getters.
     */
    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }
    /**
     * Adds the characteristic's service UUID, its own UUID and its current raw value, so receivers
     * can tell which characteristic the bytes came from.
     */
    private void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);


        intent.putExtra(EXTRA_SERVICE_UUID, characteristic.getService().getUuid().toString());
        intent.putExtra(EXTRA_CHARACTERISTIC_UUID, characteristic.getUuid().toString());

        final byte[] data = characteristic.getValue();
        intent.putExtra(EXTRA_DATA, data);

        sendBroadcast(intent);
    }

    /**
     * Local binder that returns this instance, so bound clients in the same process call its
     * methods directly.
     */
    private final IBinder mBinder = new LocalBinder();
    public class LocalBinder extends Binder {
        public LFBluetootService getService() { return LFBluetootService.this; }
    }
    @Override
    public IBinder onBind(Intent intent) { return mBinder; }
    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }

    /**
     * Sets up the adapter, both background threads, the device list and gattList, and returns
     * false if Bluetooth is unavailable. Repeat calls on an initialized instance return true at
     * once, which also keeps check_is_disconnect from being started twice.
     */
    public boolean initialize(){
        if (mbleService == this) {
            return true;
        }
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        bleAdapter = bluetoothManager.getAdapter();
        if (bleAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        if (scanner == null ) {
            scanner = new Scanner(bleAdapter, mLeScanCallback);
        }
        if(checkDevice == null) {
            oldAddress = new ArrayList<>();
            checkDevice = new CheckDevice(bleAdapter); checkDevice.start();
        }
        // The device list is created here, so startScan must come after initialize(), and
        // set_CharacteristicNotification does nothing before it.
        myBluetoothAdapter = new BleDevicesAdapter();
        // Published before the Scanner starts, because its loop dereferences mbleService on the
        // first tick.
        mbleService = this;
        scanner.startScanning();

        gattList = new ArrayList<>();

        check_is_disconnect.start();

        return true;
    }

    /**
     * Starts a GATT connection to an address after closing any previous gatt, so only one gatt is
     * active. Returns false for a missing adapter or address or an unknown device, and true
     * otherwise. The address becomes the aim and is added to oldAddress once.
     */
    public boolean connect(final String address) {
        Log.d(TAG,"connect "+address);
        if (bleAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified未指明 address.");
            return false;
        }
        if(gatt != null) {
            gatt.disconnect(); gatt.close();
        }
        aimAddress = address;
        final BluetoothDevice device = bleAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // autoConnect is false, so the stack connects directly; a null result is retried once.
        gatt = device.connectGatt(this, false, executor);
        if (gatt == null) {
            gatt = device.connectGatt(this,false,executor);
        }

        Log.d(TAG, "Trying to create a new connection, "+executor);
        // Marks CONNECTING so the scan callback does not start a second connection in the
        // meantime.
        connectionState = STATE_CONNECTING;
        if(gatt != null) gatt.connect();
        if(!oldAddress.contains(address))
            oldAddress.add(address);
        return true;
    }

    /**
     * Acts only when the active gatt belongs to the given address. It then closes the gatt,
     * forgets the aim and the stored password, and broadcasts ACTION_GATT_DISCONNECTED. Other
     * addresses change nothing but still return true.
     */
    public boolean disconnect(String address) {
        if (address == null) return false;
        Log.d(TAG,"disconnect "+address);
        if (bleAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified未指明 address.");
            return false;
        }
        final BluetoothDevice device = bleAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        if (gatt != null) {
            if ((gatt.getDevice().getAddress()).equals(address)) {
                gatt.close();
                gatt = null;
                if (aimAddress.equals(address)) aimAddress = null;
                removePassword(address);
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }
        return true;
    }
    public String getAimAddress() {return this.aimAddress;}

    /**
     * Only requests a disconnect; the gatt stays open until onConnectionStateChange closes it.
     */
    public void close() {
        if (gatt == null) return;
        gatt.disconnect();
    }

    /**
     * This method and the two below act on the active gatt; before initialize() or without a
     * connection they do nothing or return false.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bleAdapter == null || gatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        gatt.readCharacteristic(characteristic);
    }

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bleAdapter == null || gatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        gatt.writeCharacteristic(characteristic);
    }

    public boolean readRemoteRssi() {
        if (bleAdapter == null || gatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return false;
        }
        return gatt.readRemoteRssi();
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        if (gatt == null) return null;
        return gatt.getServices();
    }

    /**
     * Encodes the text as UTF-8 and sends it through sendData; for example, "CODE=1234" becomes 9
     * bytes, sent as one chunk. Exceptions are only printed.
     */
    public void sendString(String string) {
        Log.w(TAG,"sendString------"+string);
        try {
            sendData(string.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the string with BytesUtils.StringToBytes and sends the result; conversion errors
     * are only printed.
     */
    public void sendHexString(String hexString){
        try {
            Log.w(TAG,"sendString------"+hexString);
            sendData(BytesUtils.StringToBytes(hexString));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes bytes to the write characteristic in chunks of up to 20 bytes and sleeps 20 ms after
     * each write, so the calling thread blocks. Does nothing until discovery has found the
     * characteristic.
     */
    public void sendData(byte[] dataBytes) {
        if (bleAdapter == null || gatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        BluetoothGattCharacteristic characteristic = writeCharacteristic;
        if (characteristic != null) {
            if(D) Log.w(TAG, "sendData(" + dataBytes.length + ")" + dataBytes);
            int cProp = characteristic.getProperties();
            int offset = 0;
            // Writes only if the characteristic allows writing with or without a response.
            if ((cProp & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) > 0) {
                if (mNotifyCharacteristic != null) {
                    gatt.setCharacteristicNotification(mNotifyCharacteristic, false);
                    mNotifyCharacteristic = null;
                }
                // write the data in chunks of at most 20 bytes
                do {
                    int reaminingBytes = dataBytes.length - offset;
                    byte[] dataBytesCopy = new byte[reaminingBytes];
                    System.arraycopy(dataBytes, offset, dataBytesCopy, 0, dataBytes.length - offset);
                    byte[] subArray = null;

                    // For example, 45 bytes go out as 20, 20 and 5, with offset moving 0, 20, 40,
                    // 45. An empty array still produces one write of an empty value, because the
                    // do-while body runs once.
                    if(reaminingBytes <= 20) {
                        subArray = new byte[reaminingBytes];
                        System.arraycopy(dataBytesCopy,0,subArray,0,reaminingBytes);
                        offset = offset + reaminingBytes;
                    } else {
                        subArray = new byte[20];
                        System.arraycopy(dataBytes, offset, subArray, 0, 20);
                        offset = offset + 20;
                    }
                    characteristic.setValue(subArray);
                    gatt.writeCharacteristic(characteristic);
                    try{
                        Thread.sleep(20);
                    } catch(InterruptedException e){
                        e.printStackTrace();
                    }
                } while (offset < dataBytes.length);
            }
            // If the characteristic can notify, notification is switched on after writing, and the
            // characteristic is remembered so the next sendData switches it off first.
            if ((cProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                mNotifyCharacteristic = characteristic;
                gatt.setCharacteristicNotification(characteristic, true);
            }
        }
    }

    /**
     * Passwords are kept in the application's shared preferences with the device address as key;
     * null means none is stored.
     */
    public String getPassword(String address) {
        String password = MyApplication.preferences.getString(address, null);
        Log.w(TAG, "getPassword password("+address+")");

        return password;
    }

    /**
     * commit() writes synchronously, so the value is stored before the method returns.
     */
    public void savePassword(String address, String password) {
        SharedPreferences.Editor editor = MyApplication.preferences.edit();
        editor.putString(address, password);
        editor.commit();
        Log.w(TAG, "savePassword password("+address+")");

    }

    /**
     * Used after three wrong passwords and in disconnect(), so later scans no longer connect
     * automatically to that address.
     */
    public void removePassword(String address) {
        SharedPreferences.Editor editor = MyApplication.preferences.edit();
        editor.remove(address);
        editor.commit();
    }

    /**
     * A true flag shows a long toast and false a short one; it must run on a looper thread, which
     * the CODE_NG handler arranges.
     */
    public void showToast(String message, boolean flag) {
        if(flag) Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        else Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // reverses the byte order of the UUID hex string, as it appears in the scan record
    private  String UuidFilter(String uuid){
        String superStr = "";
        String uuidStr=uuid.replace("-","");
        // Takes two hex characters at a time from the end. For a UUID starting with 00112233, the
        // 32 digits form 16 pairs and the output ends in 33221100, the same bytes in reverse
        // order.
        for(int i=0;i<uuidStr.length()/2;i++){
            superStr += uuidStr.substring(uuidStr.length()-2*i-2, uuidStr.length()-2*i);
        }

        return superStr;
    }

    /**** 和服务器更新数据****/
    private boolean setUUID(String UUID,String edition,String bleName){
        // Posts UUID, bleName, edition and method=newUUID as form fields to user.php under the
        // base URL, through the shared Volley queue. When the reply arrives, a JSON status of "2"
        // broadcasts SECUITY_NOT_T. Any other status broadcasts SECUITY_NOT and disconnects the
        // connected device. Network errors are ignored and JSON errors are only printed.
        Log.i(TAG, "uuid="+ UUID+" "+bleName);
        // A one-element array, so the anonymous listener can assign the flag.
        final boolean[] F = {false};
        String url = Constants.MY_BASE_URL + "user.php";
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("UUID", UUID);
        params.put("bleName",bleName);
        params.put("edition", edition);
        params.put("method", "newUUID");
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w(TAG, "setUUID="+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String callback = jsonObject.getString("status");
                    if(callback.equals("2")){
                        broadcastUpdate(SECUITY_NOT_T);
                        F[0]=false;
                    }else{
                        F[0]=true;
                        broadcastUpdate(SECUITY_NOT);
                       LFBluetootService.this.disconnect(connectedAddress);
                        Log.w(TAG, "setUUID="+F[0]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);

        return F[0];
    }

}
