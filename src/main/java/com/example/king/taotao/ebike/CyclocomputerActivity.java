/*
 * Lets the user choose the vehicle's dial level (high, medium or low) over Bluetooth and shows
 * which level is active. On start it registers a receiver for the BLE service's broadcasts and
 * sends the "+TIM=L?" query. Each selection sends a set command and queries again 300 ms later.
 * Replies arrive as ACTION_DATA_AVAILABLE broadcasts and are decoded to text. When a reply matches
 * one of the three level strings, the indicator images and dial picture switch to that level. The
 * receiver stays registered until onDestroy.
 */
package com.example.king.taotao.ebike;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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

import java.io.UnsupportedEncodingException;

public class CyclocomputerActivity extends AppCompatActivity {

    private String TAG=CyclocomputerActivity.class.getName();
    RelativeLayout goBack;
    ImageView barImage;
    TextView barTitle;
    ImageView daoHang;
    ImageView dialImage;
    ImageView dialSelectHigh;
    ImageView dialSelectMedium;
    ImageView dialSelectLow;
    /**
     * Created on the main thread, so the delayed re-queries run on the UI thread.
     */
    private Handler mHandler=new Handler();

    private SharedPreferences preferences;
    private LFBluetootService bleService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cyclocomputer);
        MyApplication.addActivity(this);
        // Views must be bound before initView uses them and before any broadcast can reach the
        // indicator images.
        ButterKnife.bind(this);
        initView();
        initEven();
    }

    private void initEven() {

        // Shared service instance used for every command sent from this screen.
        bleService =LFBluetootService.getInstent();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // Registered here and unregistered in onDestroy. The pair must stay balanced, since
        // unregistering a receiver that is not registered throws.
        this.registerReceiver(mReceiver, filter);

        // The query is sent only after the receiver is registered, so its reply is caught. Until
        // the reply arrives, the layout's default indicators show.
        bleService.sendString("+TIM=L?");    //查询表盘档位

    }

    private void initView() {
        daoHang.setVisibility(View.GONE);
        barTitle.setText(R.string.ebike_setting_dial);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.rl_select_high:
                //高
                bleService.sendString("+TIM=L7");
                // Queries again after 300 ms instead of changing the UI on click, so the
                // indicators only ever show what the vehicle reports back.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+TIM=L?");
                    }
                },300);
                break;
            case R.id.rl_select_medium:
                //中
                bleService.sendString("+TIM=L5");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+TIM=L?");
                    }
                },300);
                break;
            case R.id.rl_select_low:
                //低
                bleService.sendString("+TIM=L3");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+TIM=L?");
                    }
                },300);
                break;
        }
    }


    //获取车辆端发回来的信息
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {

            final String action = intent.getAction();
            //绑定
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // Values 10, 11 and 12 are BluetoothDevice.BOND_NONE, BOND_BONDING and
                // BOND_BONDED. The -1 used when the extra is absent falls to default.
                switch (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)) {
                    case 10:
                        Log.e(TAG, "BluetoothDevice not bonded");

                        break;
                    case 11:
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    case 12:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    default:
                        break;


                }
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {   //连接
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);

            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);

            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);

            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                byte[] broadcasts = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);

                // The BytesToString result is only a fallback, kept if GBK decoding throws;
                // normally the GBK text replaces it.
                String rebroadcast1 = BytesUtils.BytesToString(broadcasts);
                try {
                    rebroadcast1 = new String(broadcasts, "gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.i(TAG,"readMessage cy=" + rebroadcast1);

                // Needs an exact match, so any other reply, including one with extra bytes, leaves
                // the indicators unchanged. Each branch shows one selector and hides the other two
                // with INVISIBLE, so the layout keeps their space.
                if("+TIM=L3".equals(rebroadcast1)){
                    dialSelectLow.setVisibility(View.VISIBLE);
                    dialSelectMedium.setVisibility(View.INVISIBLE);
                    dialSelectHigh.setVisibility(View.INVISIBLE);
                    dialImage.setImageResource(R.mipmap.dial_low);
                }else if("+TIM=L5".equals(rebroadcast1)){
                    dialSelectLow.setVisibility(View.INVISIBLE);
                    dialSelectMedium.setVisibility(View.VISIBLE);
                    dialSelectHigh.setVisibility(View.INVISIBLE);
                    dialImage.setImageResource(R.mipmap.dial_medium);
                }else if("+TIM=L7".equals(rebroadcast1)){
                    dialSelectLow.setVisibility(View.INVISIBLE);
                    dialSelectMedium.setVisibility(View.INVISIBLE);
                    dialSelectHigh.setVisibility(View.VISIBLE);
                    dialImage.setImageResource(R.mipmap.dial_high);
                }
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initEven.
        this.unregisterReceiver(mReceiver);
    }
}
