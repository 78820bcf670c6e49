/*
 * Drives a remote-control screen that talks to a Bluetooth device through the shared
 * LFBluetootService instance. Moving the vertical top seek bar sends command 0x1E frames; when
 * released, the bar snaps back to 127. Releasing the bottom seek bar sends a 0x0E speed frame, but
 * only after a reply has set a direction. Each outgoing frame is a hex string made of AA, the
 * command, a value, a zero-bit count from getZeroOfTime, and BB. A receiver registered in initView
 * and removed in onDestroy parses six-byte replies: 0xF1 updates the battery icon and text, and
 * 0xE1 sets the direction flags and the bottom bar position.
 */
package com.example.king.taotao.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.king.taotao.R;
import com.example.king.taotao.bluetooth.BytesUtils;
import com.example.king.taotao.bluetooth.LFBluetootService;
import com.example.king.taotao.utils.VerticalSeekBar;

public class RemoteActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{

    private static final String TAG ="RemoteActivity";
    private VerticalSeekBar mSeek_top;
    private SeekBar mSeek_bottom;
    private ImageView mImage_direction,mImage_battery,mImage_back;
    /**
     * zeroOfTime and zeroHex are scratch values that both seek bars reuse, so they only mean
     * something inside one handler call.
     */
    private int zeroOfTime;
    private LFBluetootService lfBluetootService;
    private String zeroHex;
    private TextView mText_battery;
    /**
     * direction and speed hold the single hex digit taken from the last 0xE1 reply; remote_v,
     * remote_speed and result hold the pieces of the frame being built.
     */
    private String direction = "",remote_v ="",remote_speed="",result="";
    /**
     * Only 0xE1 replies set these, and each reply sets one true and the other false; while both
     * are still false, releasing the bottom bar sends nothing.
     */
    private boolean isForward, isBack;
    private Handler handler;
    private TextView remote_speed_num;
    private String speed="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote);
        // initView must run before initEvent, because initEvent attaches listeners to the views
        // that initView looks up.
        initView();
        initEvent();
    }

    private void initEvent() {
        mSeek_top.setOnSeekBarChangeListener(this);
        mImage_back.setOnClickListener(this);
        mImage_direction.setOnClickListener(this);
        mSeek_bottom.setOnSeekBarChangeListener(this);
    }

    private void initView() {
        mSeek_top = (VerticalSeekBar) findViewById(R.id.remote_seek);
        mImage_back = (ImageView) findViewById(R.id.remote_back);
        mImage_direction = (ImageView) findViewById(R.id.remote_direction);
        mImage_battery = (ImageView) findViewById(R.id.remote_battery_image);
        mText_battery = (TextView) findViewById(R.id.remote_battery_text);
        mSeek_bottom = (SeekBar) findViewById(R.id.remote_bottom_seek);
        remote_speed_num = (TextView) findViewById(R.id.remote_speed);
        // The receiver hears bond changes and the service's GATT broadcasts, but only
        // ACTION_DATA_AVAILABLE changes the screen; the rest are just logged.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, intentFilter);
        // Every send in this activity goes through this one instance from the static getInstent
        // accessor.
        lfBluetootService = LFBluetootService.getInstent();
        handler = new Handler();
        Log.i(TAG,"mSeek_top----"+mSeek_top.getWidth()+"---"+mSeek_top.getHeight());
    }

    @Override
    public void onClick(View v) {
        // Only remote_back is handled here; remote_direction is registered in initEvent but falls
        // to default.
        switch (v.getId()){
            case R.id.remote_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The top bar sends on every progress change, including changes made by setProgress in
        // code; the bottom bar sends only when released.
        switch (seekBar.getId()){
            case R.id.remote_seek:
                Log.i(TAG,"seek1----"+mSeek_top.getProgress());
                // Progress is written as lowercase hex and padded to two digits, so 5 becomes "05"
                // and 127 becomes "7f".
                remote_v = Integer.toHexString(mSeek_top.getProgress());
                if(remote_v.length()<2){
                    remote_v = "0"+remote_v;
                }
                // Example: progress 127 gives "1E7f"; 0x1E7F has 11 one bits out of 16, so
                // zeroOfTime is 5, zeroHex is "05" and the frame is "AA1E7f05BB".
                zeroOfTime = getZeroOfTime("1E" + remote_v);

                zeroHex = Integer.toHexString(zeroOfTime);
                if(zeroHex.length()<2){
                    zeroHex = "0"+zeroHex;
                }
                result = "AA1E" +remote_v+zeroHex+"BB";
                Log.i(TAG,"onStopTrackingTouch--result="+result);
                lfBluetootService.sendHexString(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touch start only logs; no frame is sent until the progress changes.
        switch (seekBar.getId()){
            case R.id.remote_seek:
                Log.i(TAG,"seek2----"+mSeek_top.getProgress());
                break;
            default:
                break;
        }
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()){
            case R.id.remote_bottom_seek:
                Log.i(TAG,"remote_speed--"+mSeek_bottom.getProgress());
                // Position p becomes speed step 2p+2 in hex, so 0 to 4 give "2", "4", "6", "8",
                // "a", the same digits the 0xE1 reply decodes.
                remote_speed = Integer.toHexString(mSeek_bottom.getProgress()*2+2);
                // A direction digit is prepended: "2" for back, "1" for forward. With no direction
                // yet, nothing is sent.
                if(isBack){
                    remote_speed = "2"+remote_speed;
                }
                if(isForward){
                    remote_speed = "1"+remote_speed;
                }
                if(!isBack && !isForward){
                    break;
                }
                // Example: forward with progress 4 gives "0E1a"; 0x0E1A has 6 one bits, so the
                // count is 10, zeroHex is "0a" and the frame is "AA0E1a0aBB".
                zeroOfTime = getZeroOfTime("0E"+remote_speed);

                zeroHex = Integer.toHexString(zeroOfTime);
                if(zeroHex.length()<2){
                    zeroHex = "0"+zeroHex;
                }
                result = "AA0E" +remote_speed+ zeroHex +"BB";
                Log.i(TAG,"onStopTrackingTouch--result="+result);
                lfBluetootService.sendHexString(result);
                break;
            case R.id.remote_seek:
                Log.i(TAG,"seek3---top-"+mSeek_top.getProgress());
                // Releasing the top bar away from the centre resets it to 127. setProgress fires
                // onProgressChanged, which sends one centred frame, and the same frame
                // "AA1E7F05BB" is then sent now and again after 500, 750 and 1000 ms.
                if(mSeek_top.getProgress() != 127) {
                    mSeek_top.setProgress(127);
                    lfBluetootService.sendHexString("AA1E7F05BB");
                    // The delayed sends run on the Handler created in initView, so they run on the
                    // main thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lfBluetootService.sendHexString("AA1E7F05BB");
                        }
                    },500);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lfBluetootService.sendHexString("AA1E7F05BB");
                        }
                    },750);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lfBluetootService.sendHexString("AA1E7F05BB");
                        }
                    },1000);
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView; once the activity is gone, the receiver must
        // not keep writing to its views.
        unregisterReceiver(mReceiver);
    }
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        // 正在配对
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                }

            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);

            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED
                    .equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED
                    .equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                // 接收数据返回
                byte[] bytes = intent
                        .getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                Log.i("RemoteActivity:",BytesUtils.BytesToString(bytes));
                // Only six-byte frames framed by 0xAA and 0xBB are parsed: byte 1 is the command
                // and bytes 2 and 3 are the high and low values, while byte 4 is not read.
                if(bytes.length == 6){
                    if((bytes[0] & 0xff)==0xaa && (bytes[5] & 0xff)==0xbb){
                        int command = bytes[1] & 0xff;
                        int valueH = bytes[2] & 0xff;
                        int valueL = bytes[3] & 0xff;
                        byte[] bs = {bytes[2],bytes[3]};
                        byte gao = bs[0];
                        byte di  = bs[1];
                        Log.d(TAG,"command="+command+"valueH="+valueH+"valueL="+valueL);
                        // Padding to two digits keeps substring(1,2) on the low hex digit; for
                        // example 0x02 becomes "02" and yields "2".
                        String v_h = Integer.toHexString(valueH);
                        if(v_h.length()<2){
                            v_h = "0"+v_h;
                        }
                        String v_l = Integer.toHexString(valueL);
                        if(v_l.length()<2){
                            v_l = "0"+v_l;
                        }
                        switch (command){
                            case 0xf1://电量
                                // The value is clamped to 100 before display, so a reading of 150
                                // shows "100%" and the fullest icon.
                                int value = valueH & 0xff;
                                if(value < 0){
                                    value = 0;
                                }
                                if(value > 100){
                                    value = 100;
                                }
                                // The icon steps every 20 percent: 0 to 19 shows battery1, 20 to
                                // 39 shows battery2, and so on up to 80 to 100, which shows
                                // battery5.
                                if(value < 20){
                                    mImage_battery.setImageResource(R.mipmap.remote_battery1);

                                }else if(value < 40){
                                    mImage_battery.setImageResource(R.mipmap.remote_battery2);
                                }else if(value < 60){
                                    mImage_battery.setImageResource(R.mipmap.remote_battery3);
                                }else if(value < 80){
                                    mImage_battery.setImageResource(R.mipmap.remote_battery4);
                                }else if(value <=100){
                                    mImage_battery.setImageResource(R.mipmap.remote_battery5);
                                }
                                mText_battery.setText(value+"%");
                                break;
                            case 0xe1://方向与速度档位
                                // The low digit of the high byte gives the direction: 1 means
                                // forward and 2 means back, while any other digit keeps the
                                // previous flags. For example, valueH 0x12 sets isBack.
                                direction = v_h.substring(1,2);
                                if(direction.equals("1")){
                                    isForward = true;
                                    isBack = false;
                                }else if(direction.equals("2")){
                                    isBack = true;
                                    isForward = false;
                                }
                                // The low digit of the low byte maps back to a bar position, from
                                // "2" to 0 up to "a" to 4. Calling setProgress here does not fire
                                // onStopTrackingTouch, so no speed frame is sent back.
                                speed = v_l.substring(1,2);
                                Log.i(TAG,"speed------"+speed);
                                if(speed.equals("2")){
                                    mSeek_bottom.setProgress(0);
                                }else if(speed.equals("4")){
                                    mSeek_bottom.setProgress(1);
                                }else if(speed.equals("6")){
                                    mSeek_bottom.setProgress(2);
                                }else if(speed.equals("8")){
                                    mSeek_bottom.setProgress(3);
                                }else if(speed.equals("a")){
                                    mSeek_bottom.setProgress(4);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    };

    /**统计十六进制字符串中为0的二进制位数，例如 "0E3C" */
    public static int getZeroOfTime(String hexString) {
        // Input must be valid hex that fits a positive int; both callers pass four digits, such as
        // "1E7f".
        int i = Integer.parseInt(hexString, 16);//每两个字符表示一个字节
        int count = 0;
        // Each pass of i & (i - 1) clears the lowest set bit, so the loop counts one bits; 0x1E7F
        // takes 11 passes.
        while (i != 0) {
            count++;
            i = i & (i - 1);
        }
        // The width counts four bits per hex digit, leading zero digits included, so "0E1a" is
        // treated as 16 bits and yields 10.
        count = hexString.length()*4 - count;//每一个字符都是16进制，也就是四位二进制，所以这里是1*4
        return count;
    }
}
