package com.example.king.taotao.vehicle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;

import com.example.king.taotao.bluetooth.BytesUtils;
import com.example.king.taotao.utils.YiHuoUtils;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothManager;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the vehicle (e-bike, scooter, hoverboard, spectrum-light board or karting) that
 * the app reaches over Bluetooth LE through LFBluetootService, on Robolectric's Bluetooth shadows.
 * <p>
 * It advertises the service f439fa20-... (with the BLE name) to every BluetoothAdapter.startLeScan
 * callback while it has no link, takes the GATT connection (connectGatt) with the write
 * characteristic f439fa21 and the notify characteristic f439fa24 (+ CCCD 2902), and once the
 * app's "CODE=&lt;password&gt;" is right it answers the app's commands and sends its status frames
 * every 500 ms, as the real vehicle streams them (LFBluetootService takes 2 s of silence for a
 * lost link).
 * Answers are notified at once, on the thread that wrote the command.
 * <p>
 * Frames: text (UTF-8) or AA cmd .. check BB; the check byte is the number of 0 bits of the bytes
 * between AA and it (BytesUtils.getZeroOfTime), or for the lock frames AA 05 / AA 06 the XOR of
 * the bytes before it (YiHuoUtils.xor). A command with a wrong check byte is not answered. The
 * e-bike and scooter (imoogoo-grp21 / -grp22) report in 10-byte A1/A2/A3 frames, the others in
 * 6-byte AA type H L check BB frames.
 * <p>
 * Use: {@code Vehicle v = Vehicle.install(context, "imoogoo-grp21", "00:11:22:33:44:55", "123456")}
 * (the name is also the model id answered to GETDEVID; change {@link #model} for another), then
 * {@link #received()}, the public state fields, {@link #setSpeedAndBattery}, {@link #disconnect()};
 * {@link #uninstall()} in the test's tear-down stops its thread.
 */
public class Vehicle {

    public static final UUID SERVICE = UUID.fromString("f439fa20-0377-11e5-9550-0002a5d5c51b");
    public static final UUID WRITE = UUID.fromString("f439fa21-0377-11e5-9550-0002a5d5c51b");
    public static final UUID READ = UUID.fromString("f439fa24-0377-11e5-9550-0002a5d5c51b");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final long TICK_MS = 500;
    /** Link supervision timeout: how long after the vehicle goes silent the GATT reports the loss. */
    private static final long LINK_TIMEOUT_MS = 3000;
    private static final int RSSI = -60;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final List<String> KARTING = Arrays.asList("imoogoo-grpk01", "imoogoo-grpk02",
            "imoogoo-grpk07", "imoogoo-grpk08", "imoogoo-grpk09", "imoogoo-grpms02");

    private static Vehicle installed;

    public final String mac;
    /** Advertised BLE name (SN+ changes it). */
    public volatile String name;
    /** Answer to GETDEVID; MainFragment sets MainActivity.blue_mode from it. */
    public volatile String model;
    /** BLE password checked by CODE= (SC+ changes it). */
    public volatile String password;
    /** 4-character lock PIN (AA 05 unlocks/locks with it, AA 06 changes it). */
    public volatile String lockPassword = "1234";
    /** False: a vehicle that is not genuine, which does not give the genuine answer to GEIGRPGO. */
    public volatile boolean genuine = true;
    /** False: not found by scans (set true again to let the app find it). */
    public volatile boolean advertising = true;

    /** Percent. */
    public volatile int battery = 80;
    /** Tenths of km/h. */
    public volatile int speed;
    /** Trip and total distance, tenths of km. */
    public volatile int trip, total;
    public volatile int celsius = 25, amps;
    /** e-bike assist mode 1..3 (A1 byte 7). */
    public volatile int ebikeMode = 1;
    /** Versions times 10 (10 is 1.0). */
    public volatile int hardware = 10, software = 10;
    /** Fault bits: bit n-1 is self-check item n (the e-bike's items 1..4 are bits 0, 2, 3, 4). */
    public volatile int faults;

    /** km/h 6..15, 0..6, 1..10, minutes. */
    public volatile int speedLimit = 15, force = 3, sensitivity = 5, timer = 10;
    public volatile boolean headlight, taillight, locked;
    /** 0x22 dual system or 0x01 single (FA frame). */
    public volatile int systemType = 0x22;
    /** Karting drive mode 0..2 (B, N, H). */
    public volatile int kartingMode;
    /** Last AA 0F value (standby button). */
    public volatile int standby = 1;
    /** Dial gear 3, 5 or 7 (+TIM=L). */
    public volatile int dial = 3;
    /** Spectrum light (+PRGB=): on, effect + parameter ("A405"), colour. */
    public volatile boolean spectrumOn = true;
    public volatile String spectrumMode = "A405", spectrumRgb = "00FF00";
    /** Beam light (AA 33): effect A1/A2/A3, colour, brightness 0..255. */
    public volatile String beamMode = "A1", beamRgb = "FFFFFF";
    public volatile int beamBrightness = 255;
    /** Remote drive: throttle 0..255 (127 stop), direction 1 forward / 2 back, gear digit 2..a. */
    public volatile int throttle = 0x7F, direction = 1, gear = 2;

    private final List<String> received = new ArrayList<>();
    private final BluetoothManager manager;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic notifyCharacteristic;
    private final BluetoothGattDescriptor cccd;

    private BluetoothGatt gatt;
    private boolean authorised;
    private boolean silent;
    private long linkLossAt;
    private final Thread radio;

    /** Turns the phone's Bluetooth (LE) on and puts the vehicle in range, advertising. */
    public static Vehicle install(Context context, String name, String mac, String password) {
        uninstall();
        installed = new Vehicle(context, name, mac, password);
        return installed;
    }

    /** Takes the vehicle away and stops its thread. */
    public static void uninstall() {
        if (installed != null) {
            installed.radio.interrupt();
            try {
                installed.radio.join(4 * TICK_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(installed.device).setGattConnectionInterceptor(null);
            installed = null;
        }
    }

    private Vehicle(Context context, String name, String mac, String password) {
        this.mac = mac;
        this.name = name;
        this.model = name;
        this.password = password;

        manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager.getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt newGatt) {
                linkUp(newGatt);
            }
        });

        // The shadow GATT reads the value once, in writeCharacteristic, to send it: that is
        // where the vehicle receives the command.
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public byte[] getValue() {
                byte[] value = super.getValue();
                receive(value);
                return value;
            }
        };
        notifyCharacteristic = new BluetoothGattCharacteristic(READ,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        cccd = new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
        notifyCharacteristic.addDescriptor(cccd);
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(write);
        service.addCharacteristic(notifyCharacteristic);

        radio = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        tick();
                        Thread.sleep(TICK_MS);
                    }
                } catch (InterruptedException e) {
                    // uninstalled
                }
            }
        }, "vehicle-radio");
        radio.setDaemon(true);
        radio.start();
    }

    /** What the app wrote, one entry per write: AA frames as upper-case hex, the rest as text. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** True while the app is linked and has given the right password. */
    public synchronized boolean isConnected() {
        return gatt != null && authorised && !silent;
    }

    /** Sets the speed (km/h) and battery (percent) and sends the telemetry frame (A1 or F1). */
    public void setSpeedAndBattery(double kmh, int battery) {
        this.speed = (int) Math.round(kmh * 10);
        this.battery = battery;
        send(ebike() ? a1() : f1());
    }

    /**
     * The vehicle is switched off: it stops notifying and advertising at once, and the GATT
     * reports the lost link after the supervision timeout, so LFBluetootService's 2 s silence
     * check is meant to notice first.
     */
    public synchronized void disconnect() {
        if (gatt == null) {
            return;
        }
        silent = true;
        advertising = false;
        linkLossAt = System.currentTimeMillis() + LINK_TIMEOUT_MS;
    }

    /** Sends all status frames now (the radio thread does so every 500 ms). */
    public void pushStatus() {
        if (ebike()) {
            send(a1());
            send(a2());
            send(a3());
        } else {
            send(f1());
            send(karting() ? frame6(0xF2, total >> 8, total) : frame6(0xF2, trip >> 8, trip));
            send(karting() ? frame6(0xF3, trip >> 8, trip) : frame6(0xF3, total >> 8, total));
            int temperature = (celsius < 0 ? 0x80 : 0) | Math.min(Math.abs(celsius), 0x7F);
            send(karting() ? frame6(0xF5, temperature, amps) : frame6(0xF5, amps, temperature));
            send(f6());
            send(f7());
            send(frame6(0xF9, hardware, software));
            send(fa());
            send(frame6(0xE1, direction, gear));
        }
    }

    /** Notifies one frame on f439fa24 (the app enabled notifications through the CCCD). */
    public synchronized void send(byte[] frame) {
        if (gatt == null || silent || shadowOf(gatt).isClosed()
                || !Arrays.equals(cccd.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            return;
        }
        notifyCharacteristic.setValue(frame);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyCharacteristic);
    }

    private void send(String text) {
        send(text.getBytes(UTF8));
    }

    private synchronized void linkUp(BluetoothGatt newGatt) {
        gatt = newGatt;
        authorised = false;
        silent = false;
        linkLossAt = 0;
        cccd.setValue(null);
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(notifyCharacteristic);
        // The vehicle keeps its link parameters: a priority request is refused, so no
        // onConnectionUpdated follows it.
        shadowOf(newGatt).setRequestConnectionPriorityResult(false);
        ShadowBluetoothManager.reset();
        shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
    }

    private synchronized void linkDown() {
        gatt = null;
        authorised = false;
        silent = false;
        linkLossAt = 0;
        ShadowBluetoothManager.reset();
    }

    private synchronized void tick() {
        if (gatt != null && shadowOf(gatt).isClosed()) {
            linkDown();
        }
        if (gatt == null) {
            if (advertising) {
                advertise();
            }
        } else if (linkLossAt != 0 && System.currentTimeMillis() >= linkLossAt) {
            linkLossAt = 0;
            shadowOf(gatt).notifyDisconnection(mac);
        } else if (authorised && !silent) {
            pushStatus();
        }
    }

    private void advertise() {
        List<BluetoothAdapter.LeScanCallback> callbacks;
        try {
            callbacks = new ArrayList<>(shadowOf(adapter).getLeScanCallbacks());
        } catch (ConcurrentModificationException e) {
            return; // the app's scanner thread registered meanwhile: next tick
        }
        for (BluetoothAdapter.LeScanCallback callback : callbacks) {
            callback.onLeScan(device, RSSI, scanRecord());
        }
    }

    /** Flags, the 128-bit service UUID (little-endian), then the name (scan response). */
    private byte[] scanRecord() {
        byte[] nameBytes = name.getBytes(UTF8);
        byte[] record = new byte[3 + 18 + 2 + nameBytes.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = 17;
        record[4] = 0x07;
        long msb = SERVICE.getMostSignificantBits();
        long lsb = SERVICE.getLeastSignificantBits();
        for (int i = 0; i < 8; i++) {
            record[5 + i] = (byte) (lsb >> (8 * i));
            record[13 + i] = (byte) (msb >> (8 * i));
        }
        record[21] = (byte) (nameBytes.length + 1);
        record[22] = 0x09;
        System.arraycopy(nameBytes, 0, record, 23, nameBytes.length);
        return record;
    }

    private synchronized void receive(byte[] value) {
        if (value == null || gatt == null || shadowOf(gatt).isClosed() || silent) {
            return;
        }
        boolean frame = (value[0] & 0xff) == 0xAA;
        String command = frame ? BytesUtils.BytesToString(value) : new String(value, UTF8);
        received.add(command);
        if (!frame) {
            answerText(command);
        } else if (authorised && checkOk(value)) {
            answerFrame(value);
        }
    }

    private void answerText(String command) {
        if (command.startsWith("CODE=")) {
            authorised = command.substring(5).equals(password);
            send(authorised ? "CODE_OK" : "CODE_NG");
            return;
        }
        if (!authorised) {
            return;
        }
        if (command.equals("GETDEVID")) {
            send(model);
        } else if (command.equals("GEIGRPGO")) {
            send(genuine ? "ldgr12-grape" : "unknown"); // the genuine-vehicle answer MainFragment waits for
        } else if (command.startsWith("SN+")) {
            name = command.substring(3);
            shadowOf(device).setName(name);
        } else if (command.startsWith("SC+")) {
            password = command.substring(3);
        } else if (command.startsWith("+TIM=L")) {
            if (!command.equals("+TIM=L?")) {
                dial = Integer.parseInt(command.substring(6));
            }
            send("+TIM=L" + dial);
        } else if (command.startsWith("+PRGB=")) {
            String light = command.substring(6);
            if (light.equals("?")) {
                send(spectrumOn ? "+PRGB=" + spectrumMode + spectrumRgb : "+PRGB=AE00000000");
            } else if (light.startsWith("AE")) {
                spectrumOn = false;
            } else {
                spectrumOn = true;
                if (!light.startsWith("AF")) {
                    spectrumMode = light.substring(0, 4);
                }
                spectrumRgb = light.substring(4).toUpperCase();
            }
        }
    }

    private void answerFrame(byte[] b) {
        int command = b[1] & 0xff;
        int value = b[2] & 0xff;
        switch (command) {
            case 0x05: // AA 05 09 PIN(4 ASCII) x BB: lock or unlock; 07 frame byte 3 is 0 if done
                boolean right = new String(b, 3, 4, UTF8).equals(lockPassword);
                if (right) {
                    locked = !locked;
                }
                send(frame10(0x07, 0, right ? 0 : 1, 0, 0, 0, 0));
                break;
            case 0x06: // AA 06 0D old(4 ASCII) new(4 ASCII) x BB
                if (new String(b, 3, 4, UTF8).equals(lockPassword)) {
                    lockPassword = new String(b, 7, 4, UTF8);
                }
                break;
            case 0x33: // AA 33 effect 05 RR GG BB LL check BB
                beamMode = String.format("%02X", value);
                beamRgb = BytesUtils.BytesToString(Arrays.copyOfRange(b, 4, 7));
                beamBrightness = b[7] & 0xff;
                break;
            case 0x6F:
                speedLimit = value;
                send(f6());
                break;
            case 0x5F:
                force = value;
                send(f6());
                break;
            case 0x7F:
                sensitivity = value;
                send(f6());
                break;
            case 0xBF:
                timer = value;
                send(fa());
                break;
            case 0x9F:
                kartingMode = value;
                send(fa());
                break;
            case 0x3F: // bit 2 headlight, bit 0 taillight
                headlight = (value & 0x04) != 0;
                taillight = (value & 0x01) != 0;
                send(f7());
                break;
            case 0x0F:
                standby = value;
                break;
            case 0x1E:
                throttle = value;
                break;
            case 0x0E: // high digit direction (0 keeps it), low digit gear; E1 reports both
                if ((value >> 4) != 0) {
                    direction = value >> 4;
                }
                gear = value & 0x0F;
                send(frame6(0xE1, direction, gear));
                break;
            case 0x8F: // self-check: AA, one byte per item (1 is a fault) for items 1..11, BB
                byte[] result = new byte[13];
                result[0] = (byte) 0xAA;
                for (int i = 0; i < 11; i++) {
                    result[1 + i] = (byte) ((faults >> i) & 1);
                }
                result[12] = (byte) 0xBB;
                send(result);
                break;
        }
    }

    private boolean checkOk(byte[] b) {
        int n = b.length;
        if (n < 5 || (b[n - 1] & 0xff) != 0xBB) {
            return false;
        }
        String hex = BytesUtils.BytesToString(b);
        String check = hex.substring(2 * (n - 2), 2 * (n - 1));
        int command = b[1] & 0xff;
        if (command == 0x05 || command == 0x06) {
            String[] bytes = new String[n - 2];
            for (int i = 0; i < n - 2; i++) {
                bytes[i] = hex.substring(2 * i, 2 * i + 2);
            }
            return YiHuoUtils.xor(bytes).equals(check);
        }
        return Integer.parseInt(check, 16) == BytesUtils.getZeroOfTime(hex.substring(2, 2 * (n - 2)));
    }

    private boolean ebike() {
        return "imoogoo-grp21".equals(model) || "imoogoo-grp22".equals(model);
    }

    private boolean karting() {
        return KARTING.contains(model);
    }

    private byte[] f1() {
        return frame6(0xF1, battery, Math.min(speed, 0xFF));
    }

    /** Force in the low digit of H; sensitivity and speed limit - 5 as the digits of L. */
    private byte[] f6() {
        return frame6(0xF6, force, (sensitivity << 4) | (speedLimit - 5));
    }

    private byte[] f7() {
        return frame6(0xF7, headlight ? 0x10 : 0, taillight ? 0x10 : 0);
    }

    /** Timer minutes; system type, or for karting the drive mode in the high digit. */
    private byte[] fa() {
        return frame6(0xFA, timer, karting() ? kartingMode << 4 : systemType);
    }

    private byte[] a1() {
        return frame10(0xA1, 0, battery, speed >> 8, speed, 0, ebikeMode);
    }

    private byte[] a2() {
        return frame10(0xA2, 0, trip >> 8, trip, total >> 16, total >> 8, total);
    }

    /** Fault bits, then software and hardware version (SystemInfoActivity shows byte 5 as hardware). */
    private byte[] a3() {
        return frame10(0xA3, 0, faults, software, hardware, 0, 0);
    }

    private static byte[] frame6(int type, int high, int low) {
        return frame(new int[]{type, high, low});
    }

    private static byte[] frame10(int type, int b2, int b3, int b4, int b5, int b6, int b7) {
        return frame(new int[]{type, b2, b3, b4, b5, b6, b7});
    }

    /** AA, the bytes, their 0-bit count, BB. */
    private static byte[] frame(int[] bytes) {
        byte[] f = new byte[bytes.length + 3];
        f[0] = (byte) 0xAA;
        for (int i = 0; i < bytes.length; i++) {
            f[1 + i] = (byte) bytes[i];
        }
        f[bytes.length + 1] = (byte) BytesUtils.getZeroOfTime(
                BytesUtils.BytesToString(Arrays.copyOfRange(f, 1, bytes.length + 1)));
        f[bytes.length + 2] = (byte) 0xBB;
        return f;
    }
}
