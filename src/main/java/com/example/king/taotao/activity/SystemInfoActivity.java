/*
 * Displays two one-decimal values, decoded from frames that the Bluetooth service broadcasts, in
 * the hard and soft info views. onCreate binds the views, sets the title and hides the navigation
 * icon. initEven then fetches the LFBluetootService instance and registers mReceiver for
 * bond-state changes and the service's four GATT actions. The receiver only logs most actions; for
 * ACTION_DATA_AVAILABLE it checks the frame's length and marker bytes and writes both values
 * divided by ten.
 */
package com.example.king.taotao.activity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.bluetooth.BytesUtils;
import com.example.king.taotao.bluetooth.LFBluetootService;
import com.example.king.taotao.utils.MyApplication;

import java.util.Locale;

public class SystemInfoActivity extends AppCompatActivity {

    private static final String TAG = "SystemInfoActivity";
    RelativeLayout goBack;
    TextView barTitle;
    ImageView daoHang;
    TextView settingSystemInfoHard;
    TextView settingSystemInfoSoft;
    private LFBluetootService lfBluetootService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        initView();
        initEven();
    }

    /**
     * Registration follows ButterKnife.bind and initView in onCreate, so the text views are set
     * before any frame can arrive.
     */
    private void initEven() {
        lfBluetootService = LFBluetootService.getInstent();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);// 用于接收配对消息
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, filter);


    }

    private void initView() {
        barTitle.setText(R.string.text_125);
        daoHang.setVisibility(View.INVISIBLE);
    }

    /**
     * Takes no view, so every call simply closes the screen.
     */
    public void onClick() {
        finish();
    }

    // Receives bond state changes and data from the Bluetooth service and shows the version numbers.
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // -1 is the fallback when the extra is absent; it falls to default and is ignored.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (bondState) {
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                    default:
                        break;
                }
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);

                // Every payload is logged; only 6-byte and 10-byte frames go on to be decoded.
                byte[] scanRecord = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                Log.i("SystemInfoActivity:", BytesUtils.BytesToString(scanRecord));
                if (scanRecord.length == 6) {
                    // A 6-byte frame counts only if byte 0 is 170 and byte 5 is 187, compared as
                    // unsigned through & 0xff. Byte 1 selects the frame type, and bytes 2 and 3
                    // carry the two values.
                    if ((scanRecord[0] & 0xff) == 170 && (scanRecord[5] & 0xff) == 187) {
                        int sum = scanRecord[1] & 0xff;
                        // Each byte is turned into hex and parsed back as base 16, which gives the
                        // same unsigned value; for example, byte 0x0A becomes "a", is padded to
                        // "0a", parses to 10 and is shown as "1.0".
                        String h = Integer.toHexString(scanRecord[2] & 0xff);
                        String l = Integer.toHexString(scanRecord[3] & 0xff);
                        if (h.length() < 2) {
                            h = "0" + h;
                        }
                        if (l.length() < 2) {
                            l = "0" + l;
                        }
                        // Only a type byte of 0xf9 updates the views: byte 2 goes to the hard view
                        // and byte 3 to the soft view.
                        if (sum == 0xf9) {
                            int hard = Integer.parseInt(h, 16);
                            int soft = Integer.parseInt(l, 16);
                            // String.format without a Locale uses the default locale's decimal
                            // separator.
                            settingSystemInfoHard.setText(String.format("%.1f",
                                    hard / 10F));
                            settingSystemInfoSoft.setText(String.format("%.1f",
                                    soft / 10F));
                        }
                    }
                }
                if (scanRecord.length == 10) {
                    // 10-byte frames use the same marker values, at bytes 0 and 9, and update the
                    // views only when type byte 1 is 0xa3.
                    if ((scanRecord[0] & 0xff) == 170 && (scanRecord[9] & 0xff) == 187) {
                        int sum = scanRecord[1] & 0xff;
                        int max = scanRecord[3];
                        // Read as unsigned 0–255 and divided by ten for display, so a byte of 25
                        // shows as "2.5".
                        int hard = ((scanRecord[4] & 0xff));
                        int soft = (scanRecord[5] & 0xff);

                        if (sum == 0xa3) {
                            // Locale.CHINA fixes the decimal separator as a period.
                            settingSystemInfoHard.setText(String.format(Locale.CHINA, "%.1f",
                                    soft / 10F));
                            settingSystemInfoSoft.setText(String.format(Locale.CHINA, "%.1f",
                                    hard / 10F));
                        }

                    }

                }

            }
        }
    };

}
