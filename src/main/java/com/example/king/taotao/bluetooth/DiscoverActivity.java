/*
 * Lists nearby vehicles from the Bluetooth service and handles the password step of connecting.
 * The service's shared adapter fills the list, and a tap asks the service to connect. A receiver,
 * registered in onCreate and unregistered in onDestroy, turns the service's password broadcasts
 * into a dialog and closes the screen once the code is accepted. Every Bluetooth action goes
 * through the one LFBluetootService instance, which must already exist when this screen opens.
 */
package com.example.king.taotao.bluetooth;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.MyApplication;

/**
 * The vehicle scan list (home tab's Bluetooth button). It shows LFBluetootService's
 * BleDevicesAdapter and restarts the scan; a tap connects to that vehicle. A vehicle with no
 * stored password makes the service ask for one (ACTION_BLE_REQUEST_PASSWORD[_AGAIN]): it is sent
 * as "CODE=<password>", and the service stores it on CODE_OK, which closes this screen.
 */
public class DiscoverActivity extends AppCompatActivity {

    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.discover_listview)
    ListView discoverListview;

    /**
     * Same object as LFBluetootService.getInstent(), cached so the click and dialog callbacks use
     * one reference.
     */
    private LFBluetootService bleService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);

        // The service is bound and initialised by MainActivity, which opens this screen.
        bleService = LFBluetootService.getInstent();
        // The list shows the service's own adapter, so devices the service adds appear without
        // this screen copying them.
        discoverListview.setAdapter(bleService.getBleDevicesAdapter());
        discoverListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same adapter the list displays, so the row tapped and
                // the device read always match.
                BluetoothDevice device = bleService.getBleDevicesAdapter().getItem(position);
                bleService.connect(device.getAddress());
            }
        });

        // Only the three service actions are accepted; the receiver's if/else ignores any other
        // action it might get.
        IntentFilter filter = new IntentFilter();
        filter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD);
        filter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD_AGAIN);
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        registerReceiver(mReceiver, filter);

        // The scan starts after the adapter and receiver are in place.
        bleService.startScan();
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LFBluetootService.ACTION_BLE_REQUEST_PASSWORD.equals(action)
                    || LFBluetootService.ACTION_BLE_REQUEST_PASSWORD_AGAIN.equals(action)) {
                // A first request and a repeated one, after a wrong code, open the same dialog.
                showPasswordDialog();
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                finish();
            }
        }
    };

    // 输入蓝牙密码
    private void showPasswordDialog() {
        // A single-line field, so Enter cannot add a newline to the password.
        final EditText editText = new EditText(this);
        editText.setSingleLine(true);
        new AlertDialog.Builder(this)
                .setTitle(R.string.bluetooth_alert_connect_password_size)
                .setView(editText)
                .setPositiveButton(R.string.label_common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Spaces around the entry are trimmed; an empty entry is still sent, as
                        // "CODE=" with nothing after it.
                        String pwd = editText.getText().toString().trim();
                        // The service field is set before the command goes out, so it already
                        // holds the entry when the reply arrives.
                        bleService.password = pwd;
                        bleService.sendString("CODE=" + pwd);
                    }
                })
                .setNegativeButton(R.string.label_common_cancel, null)
                .show();
    }

    @OnClick(R.id.go_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the destroyed activity would stay
        // registered.
        unregisterReceiver(mReceiver);
    }
}
