/*
 * Backs a list view with the Bluetooth devices handed to it. addDevice and clear change two
 * parallel lists of devices and signal values, always on the main thread. notifyDataSetChanged
 * then makes the view call getCount and getView again, and getView fills each row from the same
 * position in both lists.
 */
package com.example.king.taotao.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.king.taotao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan list: the vehicles LFBluetootService has found, with their name, address and signal.
 * The row of currentDeviceAddress (the connected or aimed vehicle) is marked. The service calls
 * addDevice and clear from Bluetooth threads, so the list changes on the main thread.
 */
public class BleDevicesAdapter extends BaseAdapter {

    /**
     * devices and rssis must keep the same length and order, since position i of one matches
     * position i of the other. Only the Runnables below change them.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private final List<Integer> rssis = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Compared in getView; while it is null no row is marked. A new value shows only when the rows
     * are next drawn, because setting the field triggers nothing.
     */
    public String currentDeviceAddress;

    public BleDevicesAdapter() {
    }

    /** Adds a device, or updates its signal if it is listed already. */
    public void addDevice(final BluetoothDevice device, final int rssi, String scanRecordHex) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Devices are matched by address, so a device seen again keeps its row and only
                // its signal changes.
                for (int i = 0; i < devices.size(); i++) {
                    if (devices.get(i).getAddress().equals(device.getAddress())) {
                        rssis.set(i, rssi);
                        notifyDataSetChanged();
                        return;
                    }
                }
                devices.add(device);
                rssis.add(rssi);
                notifyDataSetChanged();
            }
        });
    }

    public void clear() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                devices.clear();
                rssis.clear();
                notifyDataSetChanged();
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the change happens at once. From any other thread it is posted and
        // happens later, so a getCount right after addDevice there may not include it yet.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public BluetoothDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every view in the row is set below, including the marker's
        // visibility.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ble_devices, parent, false);
        }
        BluetoothDevice device = devices.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.ble_device_name);
        TextView address = (TextView) convertView.findViewById(R.id.ble_device_address);
        TextView rssi = (TextView) convertView.findViewById(R.id.ble_device_rssi);
        TextView current = (TextView) convertView.findViewById(R.id.ble_device_current);
        String deviceName = device.getName();
        // getName can return null, in which case the name falls back to a string resource.
        name.setText(deviceName != null ? deviceName : parent.getContext().getString(R.string.ble_device_unknown));
        address.setText(device.getAddress());
        rssi.setText(rssis.get(position) + " dBm");
        current.setVisibility(device.getAddress().equals(currentDeviceAddress) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
