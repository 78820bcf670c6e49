package com.example.king.taotao.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

/**
 * The GATT callback LFBluetootService connects with. It adds onConnectionUpdated, which the
 * public SDK's BluetoothGattCallback hides, so the service can override it and raise the
 * connection priority whenever the link parameters change.
 */
public class BluetoothGattExecutor extends BluetoothGattCallback {

    public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
    }
}
