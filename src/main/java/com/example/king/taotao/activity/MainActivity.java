/*
 * Hosts six tab fragments behind a bottom radio group, listens for broadcasts from the Bluetooth
 * LE service, and turns the byte frames they carry into a current speed, a top speed and a vehicle
 * type. A background thread calls save_score once a second. While frames keep isConnect true, it
 * adds up the current speed and, every 30 ticks, posts the distance and top speed to challenge.php
 * if the user is logged in. Connection changes and successful uploads are reported to user.php
 * through stateCar, and at start-up the same endpoint is asked for version text that feeds the
 * update check. The receiver, the worker thread and the Volley callbacks all read and write the
 * speed and distance fields. On the home tab, vertical swipes resize and slide a map frame.
 */
package com.example.king.taotao.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.bluetooth.LFBluetootService;
import com.example.king.taotao.circle.CircleFragment;
import com.example.king.taotao.fragment.ChallengesFragment;
import com.example.king.taotao.fragment.FriendsFragment;
import com.example.king.taotao.fragment.MoreFragment;
import com.example.king.taotao.fragment.TrainFragment;
import com.example.king.taotao.fragment.MainFragment;
import com.example.king.taotao.utils.CheckAppUpdataUtils;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.ScreenUtils;
import com.example.king.taotao.utils.VolleySingleton;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.main_bottom_challenges)
    RadioButton mainBottomChallenges;
    @BindView(R.id.main_bottom_circle)
    RadioButton mainBottomTrain;
    @BindView(R.id.main_bottom_friend)
    RadioButton mainBottomFriend;
    @BindView(R.id.main_bottom_main)
    RadioButton mainBottomMain;
    @BindView(R.id.main_bottom_more)
    RadioButton mainBottomMore;

    private SharedPreferences preferences;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    /**
     * Stays null on a device without Bluetooth; onDestroy uses that to tell that the receiver was
     * never registered.
     */
    private BluetoothAdapter mBluetoothAdapter = null;

    /**
     * Holds the time of the last back press that showed the exit toast. It starts at 0, so the
     * first press always shows the toast.
     */
    private long exittime; //退出的时间
    private static final int REQUEST_ENABLE_BT = 2;
    private static final String TAG = "MainActivity";
    private LFBluetootService lfBluetootService;
    private static final boolean D = true;
    @BindView(R.id.main_bottom_rg)
    RadioGroup main_bottom_rg;

    /**
     * Set to true by any well-formed 6- or 10-byte frame and to false on GATT disconnect;
     * save_score only counts time and distance while it is true.
     */
    public static boolean isConnect = false;
    /**
     * Sent as carNumber with each upload; it starts as "Dual-System" and only a 0xFA frame changes
     * it.
     */
    private String carNumber = "Dual-System";
    /**
     * Seconds counted by save_score while connected; it goes back to 0 on reaching 30.
     */
    private int current_time = 0;
    /**
     * The latest speed sample divided by 36; save_score adds it to sumDis once a second.
     */
    private float shunShiSpeed = 0;
    /**
     * The highest speed_sk/10 value seen so far. This class only ever raises it, and it is sent as
     * topSpeed.
     */
    private float speed = 0;
    /**
     * Set to "1", "2" or "3" from the identity string the device sends; any other payload leaves
     * the last value in place.
     */
    private String  carType="1";
    /**
     * Paired by index with locale_lan_service, so both arrays must keep the same length and order.
     */
    private String[] locale_lan = {"cs","de","en","es","fr","it","ro","ru","uk","zh"};
    private String[] locale_lan_service = {"Czech","German","English","Spanish","French","Italian","Romania","Russian","Ukrainian","Simplified"};
    private String store_url;
    /**
     * Declared volatile so the worker thread sees the false that onDestroy writes on the main
     * thread.
     */
    private volatile boolean is_save = true;
    /**
     * save_score runs on this worker thread once a second, not on the main thread. So the counters
     * it reads are the same ones the receiver below writes. The loop keeps going as long as
     * is_save stays true; onDestroy sets it to false.
     */
    private Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (is_save){
                try {
                    // If the sleep is interrupted, save_score is skipped for that pass and the
                    // loop carries on as long as is_save is still true.
                    Thread.sleep(1000);
                    save_score();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        preferences = MyApplication.preferences;
        initView();
        initEven();
        checkUpdateApp();
        // Runs after initEven even when initEven has called finish; the loop then ends once
        // onDestroy clears is_save.
        thread.start();  //线程开启就直接后台在运行

    }


    private void initView() {
        // The "fragment" extra picks the starting tab, home (index 2) by default. The radio button
        // checked next is chosen by position, so the group's child order must match the fragments
        // array.
        selectFragment(getIntent().getIntExtra("fragment", 2));
        ((RadioButton) main_bottom_rg.getChildAt(mIndex)).setChecked(true);
    }

    //检查更新App
    private void checkUpdateApp(){
        // Built from the package name and handed to CheckAppUpdataUtils when the version reply
        // arrives.
        store_url = "https://play.google.com/store/apps/details?id="+getPackageName();
        getAppUpdateInfo();
    }

    //获取更新信息
    private void getAppUpdateInfo(){
        // Only the language part of the default locale is compared, e.g. "de" for a German locale,
        // which the loop turns into "German".
        String locale_lan_str = Locale.getDefault().getLanguage();
        // Stays empty when the language is not one of the ten listed, and the empty name is still
        // sent.
        String code = "";
        for (int i=0;i<locale_lan.length;i++){
            if (locale_lan_str.equals(locale_lan[i])){
                code = locale_lan_service[i];
            }
        }
        Log.i("locale_lan_str","locale_lan_str="+locale_lan_str);
        // Tag 2 makes carState send a getEdition request; the other four arguments are unused in
        // that mode.
        carState(code,"","","","",2);
    }




    /**
     * Sum of the once-a-second shunShiSpeed samples. It is cleared only when an upload succeeds,
     * so distance from a failed upload carries into the next one.
     */
    private float sumDis = 0;
    //后台保存运动数据
    private void save_score() {
        // Runs on the worker thread; nothing accrues between a disconnect and the next valid
        // frame.
        if (isConnect){
            current_time++;
            // Example: a steady speed_sk of 300 gives shunShiSpeed 300/36 ≈ 8.333, so 30 ticks add
            // about 250 to sumDis.
            sumDis = (sumDis + shunShiSpeed);
            Log.i("zw====zw","current_time="+current_time);
            // current_time goes back to 0 at 30 whether or not anything is uploaded, so a batch
            // goes out at most once per 30 connected seconds.
            if (current_time==30){
                JSONObject j = new JSONObject();
                JSONObject j1 = new JSONObject();
                try {
                    // Locale.US keeps the decimal point whatever the device language.
                    j1.put("distance",String.format(Locale.US,"%.3f",sumDis*0.001));
                    // topSpeed is the largest value held in speed, e.g. 30.0 for a speed_sk of
                    // 300, not the maximum of this 30-second batch.
                    j1.put("topSpeed",speed);
                    // The batch is keyed by the current Unix time in seconds, giving
                    // {"<seconds>":{"distance":"0.250","topSpeed":30.0}}.
                    j.put(""+System.currentTimeMillis()/1000,j1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //判断用户是否登录
                if (preferences.getBoolean("islogin",false)){
                    //发起网络请求上传数据
                    String token = preferences.getString("token","");
                    // Nothing is sent when either value is zero, and sumDis keeps growing
                    // meanwhile.
                    if (sumDis>0&&speed>0){
                        Log.i("zw====zw","sumDis="+String.format("%.3f",sumDis*0.001)+" speed="+speed);
                        // The JSON object is turned into text by string concatenation and goes out
                        // as the mileageArr field.
                        saveChallenge(token,""+j,carNumber,carType,"updateActivityInfo");
                    }
                }
                current_time=0;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service's static instance is tried first. Binding happens only when getInstent
        // returns null, and onServiceConnected then fills lfBluetootService.
        lfBluetootService = LFBluetootService.getInstent();
        if (lfBluetootService == null) {
            Intent gattServiceIntent = new Intent(this, LFBluetootService.class);
            bindService(gattServiceIntent, serviceConnectionBle, BIND_AUTO_CREATE);
        }
    }


    private void initEven() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.no_bt_device, Toast.LENGTH_LONG).show();
            finish();
            // Returning here skips registering the receiver, which is why onDestroy checks the
            // adapter before unregistering.
            return;
        }
        // Without BLE the activity finishes but still registers the receiver below; onDestroy
        // unregisters it because the adapter is non-null.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            finish();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        // Registered here and unregistered only in onDestroy, so speed keeps updating while the
        // activity is in the background.
        registerReceiver(mReceiver, intentFilter);
    }


    //fragment界面切换
    public void selectFragment(int i) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Selecting the tab that is already shown does nothing; the transaction begun above is
        // never committed and so has no effect.
        if (mIndex == i) {
            return;
        }
        // mIndex is -1 before the first call, so nothing is hidden then.
        if (mIndex >= 0) {
            fragmentTransaction.hide(fragments[mIndex]);
        }
        // Each fragment is added to the container once and is afterwards only shown or hidden, so
        // switching tabs keeps each fragment's views.
        if (!fragments[i].isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, fragments[i]);
        } else {
            fragmentTransaction.show(fragments[i]);
        }
        fragmentTransaction.commit();
        // mIndex records the visible tab for the next switch and for initView's radio check.
        mIndex = i;
    }

    /**
     * Fields are initialised before onCreate, so initView can already select a tab. The order
     * here has to match the indices used in onClick and in dispatchTouchEvent: 0 circle, 1
     * friends, 2 home, 3 challenges, 4 more, 5 train.
     */
    private Fragment[] fragments = {new CircleFragment(), new FriendsFragment(), new MainFragment(), new ChallengesFragment(), new MoreFragment(), new TrainFragment()};
    private int mIndex = -1;


    @Override
    public void onClick(View v) {
        // Read once per click. Only the circle and friends tabs show the login toast, and home is
        // the only tab that skips the network check.
        boolean islogin = preferences.getBoolean("islogin", false);
        switch (v.getId()) {
            case R.id.main_bottom_challenges:
                selectFragment(3);
                if (!isNetworkConnected()) {
                    Toast.makeText(this, R.string.net_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.main_bottom_circle:
                selectFragment(0);
                if (!isNetworkConnected()) {
                    Toast.makeText(this, R.string.net_toast, Toast.LENGTH_SHORT).show();
                }
                if (!islogin) {
                    Toast.makeText(this, R.string.text_226, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.main_bottom_friend:
                selectFragment(1);
                if (!isNetworkConnected()) {
                    Toast.makeText(this, R.string.net_toast, Toast.LENGTH_SHORT).show();
                }
                if (!islogin) {
                    Toast.makeText(this, R.string.text_226, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.main_bottom_main:
                selectFragment(2);
                break;
            case R.id.main_bottom_more:
                selectFragment(4);
                if (!isNetworkConnected()) {
                    Toast.makeText(this, R.string.net_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.main_bottom_train:
                selectFragment(5);
                if (!isNetworkConnected()) {
                    Toast.makeText(this, R.string.net_toast, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
    //判断网络
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline; a network that is still connecting counts as online.
        return ni != null && ni.isConnectedOrConnecting();
    }

    //重写手机返回键
    @Override
    public void onBackPressed() {  //重写退出方法
        long nowTime = System.currentTimeMillis();
        // Example: a first press sets exittime. A second press 1500 ms later exits, while one 2500
        // ms later shows the toast again and restarts the window.
        if (nowTime - exittime > 2000) {
            Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT).show();
            exittime = System.currentTimeMillis();   //两秒内再按一次退出
        } else {
            MyApplication.exit();
        }
    }


    private final ServiceConnection serviceConnectionBle = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Replaces whatever getInstent returned. The cast expects the service to hand back its
            // LocalBinder.
            lfBluetootService = ((LFBluetootService.LocalBinder) service).getService();
            // If the service cannot initialise, the activity closes.
            if (!lfBluetootService.initialize()) {
                finish();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Android calls this only when the service's process is lost, not on a normal unbind.
            lfBluetootService = null;
        }
    };


    public static String blue_mode = "";

    // Handles various events fired by the Service.
    // ACTION_GATT_CONNECTED: connected to a GATT server.
    // ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
    // ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
    // ACTION_DATA_AVAILABLE: received data from the device.
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                // Status "1" is reported before isConnect is cleared; stateCar sends it only for a
                // logged-in user.
                stateCar("1");
                isConnect = false;
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                try {
                    // The whole payload is decoded as GBK and compared with three identity
                    // strings. Speed frames fail those comparisons and fall through to the frame
                    // checks below.
                    String isBlueMode = new String(data, "gbk");
                    // "imoogoo-grp01" maps to carType "1", "imoogoo-grp22" to "2" and
                    // "imoogoo-grp21" to "3".
                    if("imoogoo-grp01".equals(isBlueMode)){
                        carType = "1";
                    }else if ("imoogoo-grp22".equals(isBlueMode)){
                        carType = "2";
                    }else if ("imoogoo-grp21".equals(isBlueMode)){
                        carType = "3";
                    }
                    if (isBlueMode.contains("imoogoo")) {
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // A 10-byte frame must start with 0xAA and end with 0xBB. Masking with 0xFF makes
                // bytes compare as 0 to 255 rather than as negative Java bytes.
                if (data.length == 10 && (data[0] & 0xFF) == 0xAA && (data[9] & 0xFF) == 0xBB) {
                    isConnect = true;
                    int a1 = (data[1] & 0xFF);
                    int a2 = (data[3] & 0xFF);
                    int a3 = (data[4] & 0xFF);
                    int a4 = (data[5] & 0xFF);
                    int a5 = (data[6] & 0xFF);
                    int a6 = (data[7] & 0xFF);
                    byte[] bundle1 = {data[3], data[4]};
                    byte[] bundle4 = {data[4], data[5]};   //车速*10
                    // Each byte is written as two lower-case hex digits, e.g. 0x0A gives "a",
                    // which is padded to "0a".
                    String aHex = Integer.toHexString(a2);
                    if (aHex.length() < 2) {
                        aHex = "0" + aHex;
                    }
                    String bHex = Integer.toHexString(a4);
                    if (bHex.length() < 2) {
                        bHex = "0" + bHex;
                    }
                    String cHex = Integer.toHexString(a5);
                    if (cHex.length() < 2) {
                        cHex = "0" + cHex;
                    }
                    String dHex = Integer.toHexString(a6);
                    if (dHex.length() < 2) {
                        dHex = "0" + dHex;
                    }
                    String hex1 = bHex + cHex + dHex;
                    Integer.parseInt(hex1, 16);
                    // Only command 0xA1 in byte 1 carries a speed.
                    if (a1 == 0xA1) {
                        // Bytes 4 and 5 form a big-endian value: 0x01 and 0x2C give 256 + 44 =
                        // 300.
                        int speed_sk = ((bundle4[0] & 0xFF) << 8) | (bundle4[1] & 0xFF);
                        // Capped at 300, so the top speed recorded from these frames never exceeds
                        // 30.0.
                        if (speed_sk >= 300){
                            speed_sk = 300;
                        }
                        // 300/36 ≈ 8.333 is what save_score adds to sumDis each second.
                        shunShiSpeed = (float) (speed_sk/36.0);//瞬时速度
                        //记录速度
                        if (speed < speed_sk / 10.f){
                            speed = speed_sk / 10.f;
                        }
                    }
                }

                // 每个数是16进制的，接收的格式是{0xAA,0x4E,0x4E,0x4E,0x4E,0xBB}
                if (data.length == 6 && (data[0] & 0xFF) == 0xAA && (data[5] & 0xFF) == 0xBB) {
                    isConnect = true;
                    // Byte 1 is the command and bytes 2 and 3 are the high and low value bytes.
                    int a1 = (data[1] & 0xFF);
                    int a2 = (data[2] & 0xFF);
                    int a3 = (data[3] & 0xFF);
                    byte[] bundle1 = {data[2], data[3]};
                    Log.d(TAG, "command=" + a1 + "valueH=" + a2 + "valueL=" + a3);
                    // y and z are the two value bytes as two-digit hex text, and num1 joins them.
                    String y = Integer.toHexString(a2);
                    if (y.length() < 2) {
                        y = "0" + y;
                    }
                    String z = Integer.toHexString(a3);
                    if (z.length() < 2) {
                        z = "0" + z;
                    }
                    String num1 = y + z;
                    switch (a1) {
                        //速度
                        case 0xF1:
                            // Only the low byte is used. After masking it lies in 0 to 255 and is
                            // capped at 200, so 250 becomes 200, giving shunShiSpeed ≈ 5.556 and a
                            // recorded value of 20.0.
                            int speed_value = a3;
                            if (a3 >= 0) {
                                if (a3 > 200) {
                                    speed_value = 200;
                                }
                            }
                            shunShiSpeed = (float) (speed_value/36.0);
                            if (speed < speed_value / 10.f){
                                speed = speed_value / 10.f;
                            }
                            break;
                        case 0xFA: //切换车型，也会返回
                            // z is compared as hex text, so "01" matches byte 0x01 and "22"
                            // matches byte 0x22; any other value changes nothing.
                            if (z.equals("01")) {
                                // commit() writes synchronously, so systemType is stored before
                                // the receiver returns.
                                preferences.edit().putInt("systemType",1).commit();
                                carNumber = "Single-System";
                            } else if (z.equals("22")) {
                                preferences.edit().putInt("systemType",22).commit();
                                carNumber = "Dual-System";
                            }
                            break;
                    }
                }

            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                // Status "2" is reported when the service broadcasts ACTION_BLE_CODE_OK.
                stateCar("2");
            }
        }
    };

    /**
     * Sends "1" on disconnect, "2" on ACTION_BLE_CODE_OK and "3" after a successful upload;
     * nothing is sent unless the user is logged in.
     */
    private void stateCar(String status){
        //判断用户是否登录
        if (preferences.getBoolean("islogin",false)){
            //发起网络请求上传数据
            String uid = preferences.getString("id","");
            // Coordinates come from preferences as stored strings, and an empty string is sent
            // when none is stored.
            String lng = preferences.getString("longitude","");
            String lat = preferences.getString("latitude","");
            // The MAC is read from the service's static instance at the time of the call.
            String mac = LFBluetootService.getInstent().getConnectedAddress();
            carState(uid,lng,lat,mac,status,1);
        }
    }

    /**
     * tag chooses the request. 1 posts a carStatus report with the uid passed in code, and 2 posts
     * getEdition with a language name in code; any other tag would post an empty form.
     */
    private void carState(String code,String lng,String lat,String mac,String status,int tag){
        String url = Constants.MY_BASE_URL+"user.php";
        Map<String,String> map = new HashMap<>();
        if (tag==1){
            map.put("uid",code);
            map.put("lng",lng);
            map.put("lat",lat);
            map.put("mac",mac);
            map.put("carStatus",status);
            map.put("method","carStatus");
        }else if (tag==2){
            map.put("editionType",code);
            map.put("platform","Android");
            map.put("method","getEdition");
        }
        // Volley delivers the reply on the main thread. Only a status "0" reply to a tag-2 request
        // acts, passing versionDescription and store_url to CheckAppUpdataUtils.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject j = new JSONObject(s);
                    // A reply without "status" throws a JSONException, which is caught and logged.
                    if (j.getString("status").equals("0")){
                        if (tag==2){
                            Log.d(TAG,"s==s===s"+s);
                            String code_str = j.getString("versionDescription");
                            CheckAppUpdataUtils.checkUpdate(MainActivity.this,store_url,code_str);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are dropped without notice.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The map is sent as the form-encoded POST body.
                return  map;
            }
        };

        VolleySingleton.getVolleySingleton(MainActivity.this).addToRequestQueue(request);
    }

    /**
     * Y of the last ACTION_DOWN on the home tab, compared with ACTION_UP to measure the swipe.
     */
    private float mYdown;
    /**
     * True after a long downward swipe has opened the frame to 7/8. It blocks all downward
     * handling until an upward swipe clears it.
     */
    private boolean is_arrow = false;
    /**
     * True after a short swipe has opened the frame to 3/5, so the next short swipe grows it to
     * 7/8.
     */
    private boolean is_arrow_one = false; //定义第一步拉大
    public static boolean is_show_karting = false;
    public static boolean un_bind;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Applies only while the home fragment is visible; otherwise the event goes straight to
        // super.
        if (fragments[2].isVisible()) {   //主页才会有地图
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mYdown = ev.getY();    //按下时 按下的点距离屏幕顶部的距离
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.map_frame);
                    float translationY = frameLayout.getTranslationX();  //取出控件的初始位置
                    // An upward swipe of more than 280 px slides map_frame 1000 px up over one
                    // second, hides it at the end and clears both flags.
                    if (ev.getY() < mYdown && (mYdown - (ev.getY())) > 280) {  //向上活动  动画缩回去
                        is_arrow = false;
                        is_arrow_one = false;
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(frameLayout, "translationY", translationY, -1000);
                        objectAnimator.setDuration(1000);   //动画的时长
                        objectAnimator.start();
                        //监听器
                        objectAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                frameLayout.setVisibility(View.GONE);  //动画结束的时候 隐藏
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                    }
                    // Checked in order. More than 380 px opens the frame to 7/8 and sets is_arrow;
                    // otherwise more than 180 px opens it to 7/8 if the 3/5 step was taken, or
                    // else to 3/5. On a 1920 px screen a 200 px drag gives 1152 px, a second one
                    // gives 1680 px, and a 400 px drag goes straight to 1680 px.
                    if (ev.getY() > mYdown && !is_arrow && (ev.getY() - mYdown) > 380) {  //往下滑动到底
                        is_arrow = true;
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                        params.height = ((ScreenUtils.getScreenHeight(this)) * 7) / 8;
                        frameLayout.setLayoutParams(params);
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(frameLayout, "translationY", -1000, translationY);
                        objectAnimator.setDuration(1000);   //动画的时长
                        objectAnimator.start();
                        frameLayout.setVisibility(View.VISIBLE);
                    }else if (ev.getY() > mYdown && !is_arrow && is_arrow_one && (ev.getY() - mYdown) > 180) {  //再次下拉 拉大到7/8
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                        params.height = ((ScreenUtils.getScreenHeight(this)) * 7) / 8;
                        frameLayout.setLayoutParams(params);
                        // Animating translationY from 0 to 0 leaves the frame in place, so only
                        // the height changes here, and is_arrow stays false.
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(frameLayout, "translationY", 0, 0);
                        objectAnimator.setDuration(1000);   //动画的时长
                        objectAnimator.start();
                        frameLayout.setVisibility(View.VISIBLE);
                    } else if (ev.getY() > mYdown && !is_arrow && (ev.getY() - mYdown) > 180) {  //往下滑动一点 拉开3/5
                        is_arrow_one = true;
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                        params.height = ((ScreenUtils.getScreenHeight(this)) * 3) / 5;
                        frameLayout.setLayoutParams(params);
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(frameLayout, "translationY", -1000, translationY);
                        objectAnimator.setDuration(1000);   //动画的时长
                        objectAnimator.start();
                        frameLayout.setVisibility(View.VISIBLE);
                    }

                    //隐藏输入法
                    View v = getCurrentFocus();      //得到正在焦点的view
                    if (isShouldHideInput(v, ev)) {   //判断点击的是不是输入框
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {   //隐藏输入法
                            // v is non-null here because isShouldHideInput returns false for null.
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                    break;
            }
        }
        // The event is always passed on, so swipe handling never consumes touches meant for the
        // views.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 点击的是否是输入框之外
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // rectangle in window coordinates; null or any other view gives false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};              //位置信息
            v.getLocationInWindow(l);     //获得对应的view的位置信息
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();

            // The bounds are strict, so a touch exactly on the edge counts as outside. Example: an
            // EditText at (100,200) sized 300×80 spans x 100–400 and y 200–280, so a touch at
            // (50,250) returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                //点击EditText的事件，忽略它
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // From API 23 on, coarse location is requested at runtime, and 18 is the request code the
        // result comes back with.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission_gps = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permission_gps != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 18);
            }
        }
        // Android skips onStart when onCreate has already called finish, so the adapter is set
        // here. While Bluetooth is off, the enable request is started on every onStart.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The worker may still finish its current sleep and run save_score once more after this.
        is_save = false;
        // 没有蓝牙时接收器未注册
        if (mBluetoothAdapter != null) {
            unregisterReceiver(mReceiver);
        }
    }

    public void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }
    }

    //APP版本更新Dialog提示消息
    private void appUpdateDialog(String info){
        // Built anew on each call; the button opens the store page and then dismisses the dialog,
        // and back still cancels it because only outside touches are turned off.
        final Dialog dialog = new Dialog(MainActivity.this,R.style.myStyle);
        dialog.setContentView(R.layout.app_update_dialog);
        dialog.setCanceledOnTouchOutside(false);  //点击外部不消失
        dialog.show();
        TextView tv_info = (TextView) dialog.findViewById(R.id.app_info_text);
        tv_info.setText(info);
        dialog.findViewById(R.id.app_update_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateApp();
                dialog.dismiss();
            }
        });
    }

    private void updateApp(){
        // The market: scheme asks the device's store app to open this package's page, unlike the
        // https store_url used for the update check.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        startActivity(intent);
    }

    //上传运动数据
    private void saveChallenge(String token,String mileageArr,String carNumber,String carType,String method){
        // Posts one 30-second batch as form fields; mileageArr holds the JSON text built in
        // save_score.
        String url = Constants.MY_BASE_URL+"challenge.php";
        Map<String,String> map = new HashMap<>();
        map.put("token",token);
        map.put("mileageArr",mileageArr);
        map.put("carNumber",carNumber);
        map.put("carType",carType);
        map.put("platform","Android");
        map.put("method",method);

        Log.d(TAG,"s===="+mileageArr+"  "+carNumber+"   "+carType+"  "+method);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG,"s====saveChallenge"+s);
                try {
                    JSONObject j = new JSONObject(s);
                    // On status "0", sumDis starts again from zero and a status "3" report follows
                    // through stateCar. Other replies and errors keep sumDis, so the next batch
                    // sends that distance again together with the new.
                    if (j.getString("status").equals("0")){
                        sumDis = 0;
                        Log.i("zw====zw","上报成功");
                        stateCar("3");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return  map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);
    }
}
