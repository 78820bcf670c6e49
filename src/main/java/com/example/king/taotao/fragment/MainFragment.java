/*
 * Shows a vehicle dashboard fed by a Bluetooth LE link. A broadcast receiver takes payloads from
 * LFBluetootService, picks the vehicle model from a name string, and decodes fixed-length frames
 * that start with 0xAA and end with 0xBB into battery, speed, mileage, temperature, current and
 * ride-mode readouts. Taps on the dashboard open selection dialogs or send hex commands back
 * through the same service. After the link reports its token accepted, or after a model name
 * arrives, the fragment posts records to the server's user.php and runs a chain of server requests
 * and a local MAC table lookup that shows or hides the security overlay and may close the
 * connection. State shared across these paths lives in static fields of MainActivity (blue_mode,
 * isConnect, is_show_karting, un_bind) and in fields here such as select, karting_mode, num and
 * is_true.
 */
package com.example.king.taotao.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.activity.MainActivity;
import com.example.king.taotao.activity.SecurityActivity;
import com.example.king.taotao.activity.SettingActivity;
import com.example.king.taotao.bean.MacTrue;
import com.example.king.taotao.bluetooth.BytesUtils;
import com.example.king.taotao.bluetooth.DiscoverActivity;
import com.example.king.taotao.bluetooth.LFBluetootService;
import com.example.king.taotao.customeview.RoundProgressBar;
import com.example.king.taotao.ebike.LocationActivity;
import com.example.king.taotao.map.GPSActivity;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MacInfoService;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.StringToAscii;
import com.example.king.taotao.utils.VolleySingleton;
import com.example.king.taotao.utils.YiHuoUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Fragment implements View.OnClickListener {

    /**
     * Hold the dialogs most recently built by showDialog1 and showDialog2. onClick dismisses
     * through these fields, so an item click only works after its dialog has been shown and
     * assigned here.
     */
    private Dialog dialog, dialog1;

    @BindView(R.id.main_standby)
    TextView mainStandby;
    @BindView(R.id.main_mode1)
    ImageView mainMode1;
    @BindView(R.id.main_mode2_image)
    ImageView mainMode2Image;
    @BindView(R.id.main_mode1_num)
    TextView mainMode1Num;
    @BindView(R.id.main_map)
    TextView mainMap;
    @BindView(R.id.main_mode2_text)
    TextView mainMode2Text;
    @BindView(R.id.ll_ebike_mode)
    LinearLayout ll_ebike_mode;
    @BindView(R.id.ebike_mode_text)
    TextView ebike_mode_text;
    @BindView(R.id.ebike_lock)
    TextView ebike_lock;
    @BindView(R.id.main_mode2_select)
    TextView mainMode2Select;
    @BindView(R.id.main_speed)
    TextView mainSpeed;
    @BindView(R.id.main_rl_1)
    RelativeLayout mainRl1;
    @BindView(R.id.main_rl_2)
    RelativeLayout mainRl2;
    @BindView(R.id.blue_state)
    ImageView blue_state;
    @BindView(R.id.bar_title)
    ImageView barTitle;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.main_the_mileage_num)
    TextView mainTheMileageNum;
    @BindView(R.id.main_total_mileage_num)
    TextView mainTotalMileageNum;
    @BindView(R.id.main_the_mileage)
    TextView mainTheMileage;
    @BindView(R.id.main_total_mileage)
    TextView mainTotalMileage;
    @BindView(R.id.main_kmph)
    TextView mainSpeedPer;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.main_biao_ban)
    ImageView mainBiaoBan;
    @BindView(R.id.relative_security)
    RelativeLayout relative_security;
    @BindView(R.id.karting_mode_textview)
    TextView karting_mode_textview;
    @BindView(R.id.ebike_mode_latter)
    TextView ebike_mode_latter;
    @BindView(R.id.biao_ban_pro)
    ImageView biao_ban_pro;
    @BindView(R.id.main_lock)
    TextView main_lock;
    private int dian_liang;
    /**
     * Unit factor applied to every displayed speed and distance: 1 for kilometres, or 0.6214
     * (kilometres to miles) when the "per" preference is set. onResume assigns it; until then it
     * holds 0.0.
     */
    private double num;
    /**
     * Raised when the vehicle answers with the text "ldgr12-grape", or when the stored row for the
     * connected MAC is flagged "t". mac_save and again_decide_is_true reset it after reading it,
     * so each check starts from false.
     */
    private boolean is_true = false;
    private String TAG = "MainFragment";
    /**
     * Chooses what the left gauge shows: 1 battery, 2 temperature, 3 current. Handler messages 1
     * to 3 set it, and the 0xf1 and 0xf5 frame handlers read it to decide whether to write their
     * values into mainMode1Num.
     */
    private int select = 1;
    private int recive_num = 0;
    /**
     * Kart speed tier, 1 to 3. Type 0xfa frames update it. It sets the speed cap used for 0xf1
     * frames and picks which command a tap on main_rl_2 sends for kart models.
     */
    public int karting_mode = 1;
    /**
     * id is the logged-in user id, assigned only in onResume when "islogin" is set. The type-2
     * server reply compares against it and the kart bind request sends it, so both see null if no
     * logged-in resume has happened.
     */
    private String sendCode, id;
    private SharedPreferences preferences;
    private MacInfoService macInfoService;
    /**
     * Set to 1 for the k01, k02, k07, k08 and k09 kart names and to 2 for ms02. Sent as the device
     * field when the user binds a kart.
     */
    private int karting_type;
    /**
     * True once mac_save finds the connected address in the local table. It also ends the cursor
     * loop early, and mac_save resets it to false before returning.
     */
    public boolean mac_is_save;
    /**
     * Holds the most recent needle animator. Each setSpeedValue call replaces it.
     */
    private ValueAnimator indicatorAnimator; // 动画

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager adds the returned view itself.
        View view = inflater.inflate(R.layout.main, group, false);
        // Binds the @BindView fields and the @OnClick handler to the inflated view. Every view
        // field stays null until this runs, so it must come before any code that touches them.
        ButterKnife.bind(this, view);
        // Loads the shared preferences and creates the local MAC table helper. onResume, the
        // handler and mac_save all read these.
        initEven();
        return view;
    }

    private void initEven() {
        preferences = MyApplication.preferences;
        macInfoService = new MacInfoService(getContext());
    }

    // 指针动画
    private void biaoBanRotate(float rotate) {
        // Rotates the needle image from 0 to the given angle about its own centre. A repeat count
        // of -1 repeats it without end until another animation replaces it. setDef passes 0, which
        // leaves the needle at rest.
        RotateAnimation animation = new RotateAnimation(0f, rotate,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(-1);
        biao_ban_pro.startAnimation(animation);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listens for the service's connection, security, token and data broadcasts plus
        // bond-state changes. Only some of these actions have handling in mReceiver; the others
        // fall through without effect.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.SECUITY_NOT);
        filter.addAction(LFBluetootService.SECUITY_NOT_T);
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // Registered on the host activity here and unregistered in onDestroy, so the two calls
        // must stay paired or the second one throws for an unknown receiver.
        getActivity().registerReceiver(mReceiver, filter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onActivityCreated so broadcasts stop reaching views
        // that are being destroyed.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the speed ring on every resume. Readings come back only when new frames arrive.
        roundProgressBar.setProgress(0);

        // When logged in, posts an "analysis" record through appNumber type 1. The location goes
        // as a JSON object only when both stored coordinates are non-empty; otherwise the area
        // field is sent empty.
        if (preferences.getBoolean("islogin", false)) {
            id = preferences.getString("id", "");
            String age = preferences.getString("age", "");
            String latitude = preferences.getString("latitude", "");
            String longitude = preferences.getString("longitude", "");
            JSONObject arr = arrJson(latitude, longitude);
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                appNumber(id, "" + arr, age, null, null, 1);
            } else {
                appNumber(id, "", age, null, null, 1);
            }
        }
        // Picks the dial image and unit labels from the "per" preference and the current model.
        // The branch also sets num, so a unit change made elsewhere takes effect on the next
        // resume.
        if (preferences.getBoolean("per", false)) {
            if ("e-bike".equals(MainActivity.blue_mode) || "scooter".equals(MainActivity.blue_mode)) {
                mainBiaoBan.setImageResource(R.mipmap.ebike_biao_ban_mile);
            } else if ("karting".equals(MainActivity.blue_mode) || "karting09".equals(MainActivity.blue_mode)) {
                mainBiaoBan.setImageResource(R.mipmap.karting_mile_image);
            } else {
                mainBiaoBan.setImageResource(R.mipmap.biao_ban_mile);
            }
            mainTheMileage.setText(R.string.text_127);
            mainTotalMileage.setText(R.string.text_128);
            mainSpeedPer.setText(R.string.text_129);
            // Mile factor. A raw speed of 250 tenths then shows as 25.0 × 0.6214 = 15.5.
            num = 0.6214;
        } else {
            if ("e-bike".equals(MainActivity.blue_mode) || "scooter".equals(MainActivity.blue_mode)) {
                mainBiaoBan.setImageResource(R.mipmap.ebike_biao_ban_km);
            } else if ("karting".equals(MainActivity.blue_mode) || "karting09".equals(MainActivity.blue_mode)) {
                mainBiaoBan.setImageResource(R.mipmap.karting_km_image);
            } else {
                mainBiaoBan.setImageResource(R.mipmap.biao_ban_km);
            }
            mainTheMileage.setText(R.string.text_106);
            mainTotalMileage.setText(R.string.text_107);
            mainSpeedPer.setText(R.string.text_105);
            num = 1;
        }
    }

    private void connectDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.myStyle);
        dialog.setContentView(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.tv_speed_text)).setText("蓝牙已断开");
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Switches between two layouts. The e-bike/scooter layout turns the second tile into a
     * location button and shows the lock row. Every other model gets the standby button and the
     * ride-mode letter. In both cases the dial image follows the unit preference, and kart names
     * get their own dial.
     */
    private void vehicle_mode(String bleName) {
        if ("e-bike".equals(bleName) || "scooter".equals(bleName)) {
            mainMode2Image.setImageResource(R.mipmap.ebike_location);
            mainMode2Text.setVisibility(View.INVISIBLE);
            mainMode2Select.setText(R.string.main_location_text);
            mainStandby.setVisibility(View.GONE);
            ll_ebike_mode.setVisibility(View.VISIBLE);
            if (preferences.getBoolean("per", false)) {
                mainBiaoBan.setImageResource(R.mipmap.ebike_biao_ban_mile);
            } else {
                mainBiaoBan.setImageResource(R.mipmap.ebike_biao_ban_km);
            }
        } else {
            mainMode2Image.setImageResource(R.mipmap.main_mode);
            mainMode2Text.setVisibility(View.VISIBLE);
            mainMode2Text.setText(R.string.main_mode_b);
            mainMode2Select.setText(R.string.text_111);
            mainStandby.setVisibility(View.VISIBLE);
            ll_ebike_mode.setVisibility(View.GONE);
            if (preferences.getBoolean("per", false)) {
                if ("karting".equals(bleName) || "karting09".equals(bleName)) {
                    mainBiaoBan.setImageResource(R.mipmap.karting_mile_image);
                } else {
                    mainBiaoBan.setImageResource(R.mipmap.biao_ban_mile);
                }
            } else {
                if ("karting".equals(bleName) || "karting09".equals(bleName)) {
                    mainBiaoBan.setImageResource(R.mipmap.karting_km_image);
                } else {
                    mainBiaoBan.setImageResource(R.mipmap.biao_ban_km);
                }
            }
        }
    }


    /**
     * 上传电机型号，地点，系统
     */
    private String sytem = "";

    /**
     * Runs when the service reports the token accepted. It posts a "salesTrend" record with the
     * connected MAC and a system label, then queues handler message 7, which posts a
     * "connectVehicle" record 3 seconds later. Nothing is sent while logged out.
     */
    private void shangChuanSystemInfo() {
        String mac = LFBluetootService.getInstent().getConnectedAddress();
        if (preferences.getBoolean("islogin", false)) {
            String id = preferences.getString("id", "");
            String age = preferences.getString("age", "");
            String latitude = preferences.getString("latitude", "");
            String longitude = preferences.getString("longitude", "");
            // systemType defaults to 22. A value of 1 gives Single-System and 22 gives
            // Dual-System. Any other value leaves the sytem field holding whatever an earlier call
            // stored, or an empty string.
            int system = preferences.getInt("systemType", 22);
            if (system == 1) {
                sytem = "Single-System";
            } else if (system == 22) {
                sytem = "Dual-System";
            }
            JSONObject arr = arrJson(latitude, longitude);
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                appNumber(id, "" + arr, age, mac, sytem, 2);
                mHandler.sendEmptyMessageDelayed(7, 3000);
            } else {
                appNumber(id, "", age, mac, sytem, 2);
                mHandler.sendEmptyMessageDelayed(7, 3000);
            }
        }
    }

    /**
     * Expands each hex digit into exactly four bits, padding with leading zeros, so "A5" becomes
     * "10100101" and any two-digit input yields eight characters. It returns null for null input
     * or for input shorter than two characters. A non-hex character makes Integer.parseInt throw
     * NumberFormatException.
     */
    public String hexString2binaryString(String hexString) {
        if (hexString == null || hexString.length() < 2) {
            Log.v(TAG, "hexString = " + hexString);
            return null;
        }
        String bString = "", tmp;
        for (int i = 0; i < hexString.length(); i++) {
            tmp = "0000"
                    + Integer.toBinaryString(Integer.parseInt(hexString
                    .substring(i, i + 1), 16));
            bString += tmp.substring(tmp.length() - 4);
        }
        return bString;
    }

    // 设置速度值
    public void setSpeedValue(float rotate) {
        // Animates the needle's rotation property from its current angle to the given absolute
        // angle over 5 ms. Consecutive frames therefore move the needle on from where it stands
        // rather than restarting from zero, as biaoBanRotate does.
        indicatorAnimator = ObjectAnimator.ofFloat(biao_ban_pro, "rotation", rotate);
        indicatorAnimator.setDuration(5); //持续时间
        indicatorAnimator.start();
    }

    /**
     * The handler's callback runs on the thread that created the fragment, so delayed posts and
     * server callbacks can touch views from here. Messages 1 to 3 switch the left gauge and record
     * the choice in select. Messages 4 to 6 only relabel the ride mode. Message 7 posts the
     * connectVehicle record. Returning false also lets the Handler's own handleMessage run.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1://电池模式
                    mainMode1.setImageResource(R.mipmap.battery);
                    mainMode1Num.setText(R.string.text_113);
                    select = 1;
                    break;
                case 2://温度模式
                    mainMode1.setImageResource(R.mipmap.tep);
                    mainMode1Num.setText(R.string.text_114);
                    select = 2;
                    break;
                case 3://电流模式
                    mainMode1.setImageResource(R.mipmap.dian_liu);
                    mainMode1Num.setText(R.string.text_115);
                    select = 3;
                    break;
                case 4://自动B模式
                    mainMode2Text.setText(R.string.main_mode_b);
                    mainMode2Select.setText(R.string.text_111);
                    break;
                case 5://自动N模式
                    mainMode2Text.setText(R.string.main_mode_n);
                    mainMode2Select.setText(R.string.text_116);
                    break;
                case 6://自动H模式
                    mainMode2Text.setText(R.string.main_mode_h);
                    mainMode2Select.setText(R.string.text_117);
                    break;
                case 7://判断是否已登录
                    if (preferences.getBoolean("islogin", false)) {
                        String id = preferences.getString("id", "");
                        String age = preferences.getString("age", "");
                        String latitude = preferences.getString("latitude", "");
                        String longitude = preferences.getString("longitude", "");
                        JSONObject arr = arrJson(latitude, longitude);
                        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                            appNumber(id, "" + arr, age, null, null, 3);
                        } else {
                            appNumber(id, "", age, null, null, 3);
                        }
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Dispatches the service's broadcasts. Security actions show or hide the bind overlay. The
     * token action marks the link usable and uploads system info. Disconnect resets the dashboard.
     * Data payloads are parsed in two ways: first as a model name, then as binary frames of 10 or
     * 6 bytes.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {//蓝牙连接成功！
            } else if (LFBluetootService.SECUITY_NOT.equals(action)) {//未绑定设备，请绑定后才能使用！
                relative_security.setVisibility(View.VISIBLE);
            } else if (LFBluetootService.SECUITY_NOT_T.equals(action)) {//设备已绑定，可以连接！
                relative_security.setVisibility(View.GONE);
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {// 接收令牌成功！
                recive_num = 0;//首先将重发接收数据长度清零
                // isConnect only becomes true once the token is accepted, not on the GATT connect
                // event. The standby button checks this flag before sending anything.
                MainActivity.isConnect = true;
                blue_state.setImageResource(R.mipmap.blue_connect);
                shangChuanSystemInfo();//上传电机型号，地点，系统
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {// 断开蓝牙
                // Resets all readouts before clearing isConnect, so the dashboard shows zeros as
                // soon as the link drops.
                setDef();
                MainActivity.isConnect = false;
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {// 连接成功，发现蓝牙服务！
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {// 蓝牙数据接收
                // Every payload is first read as GBK text to test it against the model names.
                // Binary frames pass through this step too and simply match none of them.
                byte[] datas = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String readMessage = BytesUtils.BytesToString(datas);
                try {
                    readMessage = new String(datas, "gbk");
                    // The matched name sets blue_mode, which the rest of the fragment and other
                    // screens compare as plain strings. The kart names also set karting_type,
                    // which is later used for binding.
                    if (TextUtils.equals(readMessage, "imoogoo-grp22")) {
                        MainActivity.blue_mode = "scooter";
                    } else if (TextUtils.equals(readMessage, "imoogoo-grpt11") || TextUtils.equals(readMessage, "imoogoo-grpst01") || TextUtils.equals(readMessage, "imoogoo-grp01") || TextUtils.equals(readMessage, "imoogoo-grpk03") || TextUtils.equals(readMessage, "imoogoo-grpk06") || TextUtils.equals(readMessage, "imoogoo-grpk10")) {
                        MainActivity.blue_mode = "taotao";
                    } else if (TextUtils.equals(readMessage, "imoogoo-grpk12")) {
                        MainActivity.blue_mode = "grpk12";
                    } else if (TextUtils.equals(readMessage, "imoogoo-grpk13")) {
                        MainActivity.blue_mode = "grpk13";
                    } else if (TextUtils.equals(readMessage, "imoogoo-grp21")) {
                        MainActivity.blue_mode = "e-bike";
                    } else if (TextUtils.equals(readMessage, "imoogoo-grpk01") || TextUtils.equals(readMessage, "imoogoo-grpk02") || TextUtils.equals(readMessage, "imoogoo-grpk07") || TextUtils.equals(readMessage, "imoogoo-grpk08")) {
                        MainActivity.blue_mode = "karting";
                        karting_type = 1;
                    } else if (TextUtils.equals(readMessage, "imoogoo-grpk09")) {
                        MainActivity.blue_mode = "karting09";
                        karting_type = 1;
                    } else if (TextUtils.equals(readMessage, "imoogoo-grpms02")) {
                        MainActivity.blue_mode = "karting";
                        karting_type = 2;
                    } else if (TextUtils.equals(readMessage, "ldgr12-grape")) {
                        // This is the reply again_decide_is_true waits 2 seconds for. It only
                        // raises is_true and changes nothing on screen.
                        is_true = true;
                    }
                    Log.i("" + TAG, "readMessage=" + readMessage);
                    // Any text containing "imoogoo" other than "imoogoo-blw01" triggers the layout
                    // switch and the security check. That includes names matched by no branch
                    // above, in which case blue_mode keeps its earlier value.
                    if (readMessage.contains("imoogoo") && !TextUtils.equals(readMessage, "imoogoo-blw01")) {
                        recive_num = 66;//从蓝牙接收到正确的名字后，设置接收头标志符
                        vehicle_mode(MainActivity.blue_mode);
                        set_security_bind(readMessage);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Ten-byte frame. Byte 1 is the type. Byte 3 is the battery level. Bytes 3–4 are
                // the trip distance and bytes 4–5 the speed, each a big-endian 16-bit value. Bytes
                // 5–7 are the total distance as a 24-bit value. Bytes 3, 4 and 5 each feed more
                // than one field, so the type decides which fields a frame actually carries.
                if (datas.length == 10 && (datas[0] & 0xff) == 0xAA && (datas[9] & 0xff) == 0xBB) {
                    int type = datas[1] & 0xff;
                    int dian_liang = datas[3] & 0xff;
                    byte b5 = datas[4];
                    int speed_b4 = datas[5] & 0xff;
                    int speed_b3 = datas[6] & 0xff;
                    int speed_b2 = datas[7] & 0xff;

                    byte[] speed_mil = new byte[]{datas[3], datas[4]};
                    byte[] speed = new byte[]{datas[4], datas[5]};
                    // Big-endian assembly: bytes 0x01 and 0x2C give 256 + 44 = 300.
                    int the_mileage = (speed_mil[0] & 0xff) << 8 | (speed_mil[1] & 0xff);
                    int speed_value = (speed[0] & 0xff) << 8 | (speed[1] & 0xff);

                    // Each byte becomes exactly two hex digits so the concatenation below keeps
                    // its place values. Without the leading zero, byte 0x05 would add one digit
                    // instead of two and shift the others.
                    String bh_dl = Integer.toHexString(dian_liang);
                    if (bh_dl.length() < 2) {
                        bh_dl = "0" + bh_dl;
                    }
                    String hex_b4 = Integer.toHexString(speed_b4);
                    if (hex_b4.length() < 2) {
                        hex_b4 = "0" + hex_b4;
                    }
                    String hex_b3 = Integer.toHexString(speed_b3);
                    if (hex_b3.length() < 2) {
                        hex_b3 = "0" + hex_b3;
                    }
                    String hex_b2 = Integer.toHexString(speed_b2);
                    if (hex_b2.length() < 2) {
                        hex_b2 = "0" + hex_b2;
                    }
                    // Bytes 00 12 34 give "001234", parsed as 4660. The 0xa2 case shows that as
                    // 466.0 in kilometres.
                    int total_mileage = Integer.parseInt(hex_b4 + hex_b3 + hex_b2, 16);
                    switch (type) {
                        case 0x07:
                            // A type 0x07 frame with zero in byte 3 flips the lock state and its
                            // label. Any other byte 3 value leaves the lock unchanged.
                            if (bh_dl.equals("00")) {
                                if (isLock) {
                                    isLock = false;
                                    ebike_lock.setSelected(false);
                                    ebike_lock.setText(R.string.unlock_text);
                                } else {
                                    isLock = true;
                                    ebike_lock.setSelected(true);
                                    ebike_lock.setText(R.string.lock_text);
                                }
                            }
                            break;
                        case 0xa1:
                            // Clamps to 0–100 so the band selection below always picks an icon and
                            // the percentage never exceeds 100.
                            if (dian_liang < 0) {
                                dian_liang = 0;
                            } else if (dian_liang > 100) {
                                dian_liang = 100;
                            }
                            // Battery bands: 0–9 and 10–24, 25–49, 50–74, 75–100. For example, 60
                            // shows the third e-bike battery icon.
                            if (dian_liang <= 9) {
                                mainMode1.setImageResource(R.mipmap.battery);
                            } else if (dian_liang <= 24) {
                                mainMode1.setImageResource(R.mipmap.ebike_battery1);
                            } else if (dian_liang <= 49) {
                                mainMode1.setImageResource(R.mipmap.ebike_battery2);
                            } else if (dian_liang <= 74) {
                                mainMode1.setImageResource(R.mipmap.ebike_battery3);
                            } else if (dian_liang <= 100) {
                                mainMode1.setImageResource(R.mipmap.ebike_battery4);
                            }
                            mainMode1Num.setText(dian_liang + "%");
                            // Speed comes in tenths with a full scale of 350. A raw 300 shows 30.0
                            // times num, and the needle turns 300 × 240 / 350 = 205 degrees,
                            // because integer division drops the fraction before the float call. A
                            // raw 350 or more reaches exactly 240 degrees.
                            if (speed_value >= 350) {
                                speed_value = 350;
                            }
                            mainSpeed.setText(String.format("%.1f", (speed_value / 10f) * num));
                            setSpeedValue(speed_value * 240 / 350);
                            roundProgressBar.setMax(350);
                            roundProgressBar.setProgress(speed_value);
                            // The ride-mode letter comes from the last hex digit of byte 7: 1, 2
                            // and 3 select the B, N and H labels. Other digits leave the labels as
                            // they were.
                            if (hex_b2.endsWith("1")) {
                                ebike_mode_latter.setText(R.string.main_mode_b);
                                ebike_mode_text.setText(R.string.text_111);
                            } else if (hex_b2.endsWith("2")) {
                                ebike_mode_latter.setText(R.string.main_mode_n);
                                ebike_mode_text.setText(R.string.text_116);
                            } else if (hex_b2.endsWith("3")) {
                                ebike_mode_latter.setText(R.string.main_mode_h);
                                ebike_mode_text.setText(R.string.text_117);
                            }
                            break;
                        case 0xa2:
                            // Trip and total are in tenths before the unit factor. A trip of 300
                            // shows 30.0. Locale.CHINA fixes a dot as the decimal separator
                            // whatever the device locale is.
                            mainTheMileageNum.setText(String.format(Locale.CHINA, "%.1f", (the_mileage * num) / 10));
                            mainTotalMileageNum.setText(String.format(Locale.CHINA, "%.1f", (total_mileage * num) / 10));
                            break;

                    }
                }
                // Six-byte frame: byte 1 is the type, and bytes 2 and 3 are a high and a low
                // value. Each value is also kept as two hex digits, so later cases can split
                // nibbles or join the two into one 16-bit number.
                if (datas.length == 6 && (datas[0] & 0xff) == 0xAA && (datas[5] & 0xff) == 0xBB) {
                    int type = datas[1] & 0xff;
                    int high = datas[2] & 0xff;
                    int low = datas[3] & 0xff;
                    String valueH = Integer.toHexString(high);
                    if (valueH.length() < 2) {
                        valueH = "0" + valueH;
                    }
                    String valueL = Integer.toHexString(low);
                    if (valueL.length() < 2) {
                        valueL = "0" + valueL;
                    }
                    int ia, ib, ic;
                    switch (type) {
                        case 0xfa:
                            // Kart tier from the first hex digit of the low byte: 0, 1 and 2 give
                            // tiers 1, 2 and 3. For example, a low byte of 0x15 gives "15", then
                            // "1", then tier 2 with the N label. The return ends onReceive; for
                            // other models the frame is ignored.
                            if ("karting".equals(MainActivity.blue_mode) || "karting09".equals(MainActivity.blue_mode)) {
                                String bh = valueL.substring(0, 1);
                                if (bh.equals("0")) {
                                    karting_mode = 1;
                                    mainMode2Text.setText(R.string.main_mode_b);
                                    mainMode2Select.setText(R.string.text_111);
                                } else if (bh.equals("1")) {
                                    karting_mode = 2;
                                    mainMode2Text.setText(R.string.main_mode_n);
                                    mainMode2Select.setText(R.string.text_116);
                                } else if (bh.equals("2")) {
                                    karting_mode = 3;
                                    mainMode2Text.setText(R.string.main_mode_h);
                                    mainMode2Select.setText(R.string.text_117);
                                }
                                return;
                            }
                            break;
                        case 0xf1:
                            Log.i("valueH", "" + valueH);
                            Log.i("valueL", "" + valueL);
                            // The high byte is the battery percentage and the low byte the speed
                            // in tenths. Both are parsed back from the padded hex strings, which
                            // gives the unsigned byte values.
                            ia = Integer.parseInt(valueH, 16);
                            Log.i("ia", "" + ia);
                            ib = Integer.parseInt(valueL, 16);
                            Log.i("ib", "" + ib);
                            dian_liang = ia;
                            // The battery icon and percentage are written only while the left
                            // gauge is in battery mode. The icon steps every 20 percent.
                            if (select == 1) {
                                if (dian_liang <= 20) {
                                    mainMode1.setImageResource(R.mipmap.battery1);
                                } else if (dian_liang <= 40) {
                                    mainMode1.setImageResource(R.mipmap.battery2);
                                } else if (dian_liang <= 60) {
                                    mainMode1.setImageResource(R.mipmap.battery3);
                                } else if (dian_liang <= 80) {
                                    mainMode1.setImageResource(R.mipmap.battery4);
                                } else if (dian_liang <= 100) {
                                    mainMode1.setImageResource(R.mipmap.battery5);
                                }
                                mainMode1Num.setText(dian_liang + "%");
                            }
                            // Karts cap speed by tier at 80, 150 or 400 tenths and scale the
                            // needle by 0.6, so 400 reaches 240 degrees. With tier 2 a raw 180
                            // becomes 150: the needle sits at 90 degrees on a ring of max 400.
                            if ("karting".equals(MainActivity.blue_mode) || "karting09".equals(MainActivity.blue_mode)) {
                                if (karting_mode == 1 && ib >= 80) {
                                    ib = 80;
                                } else if (karting_mode == 2 && ib >= 150) {
                                    ib = 150;
                                } else if (karting_mode == 3 && ib >= 400) {
                                    ib = 400;
                                }
                                setSpeedValue((float) (ib * 0.6));
                                roundProgressBar.setMax(400);
                                roundProgressBar.setProgress(ib);
                            } else {
                                // Other models cap speed at 200 tenths and scale the needle by
                                // 1.2. A full 200 also reaches 240 degrees, the same full-scale
                                // angle the ten-byte frames use.
                                if (ib >= 200) {
                                    ib = 200;
                                }
                                setSpeedValue((float) (ib * 1.2));
                                roundProgressBar.setMax(200);
                                roundProgressBar.setProgress(ib);
                            }
                            mainSpeed.setText(String.format("%.1f", (ib / 10f) * num));
                            break;
                        case 0xf2:
                            if ("karting".equals(MainActivity.blue_mode) || "karting09".equals(MainActivity.blue_mode)) {
                                // Joins the high and low bytes into one 16-bit value in tenths.
                                // 0x03 and 0xE8 give 1000, shown as 100.0 km. Karts treat 0xf2 as
                                // the total distance and other models treat it as the trip
                                // distance; 0xf3 below does the reverse.
                                int the_mileage = Integer.parseInt(valueH + valueL, 16);
                                if (preferences.getBoolean("per", false)) {
                                    mainTotalMileageNum.setText(String.format("%.1f", (the_mileage / 10f) * num));
                                } else {
                                    mainTotalMileageNum.setText(String.format("%.1f", (the_mileage / 10f) * num));
                                }
                            } else {
                                ib = Integer.parseInt(valueH + valueL, 16);
                                if (preferences.getBoolean("per", false)) {
                                    mainTheMileageNum.setText(String.format("%.1f", (ib / 10f) * num));
                                } else {
                                    mainTheMileageNum.setText(String.format("%.1f", (ib / 10f) * num));
                                }
                            }
                            break;
                        case 0xf3:
                            if ("karting".equals(MainActivity.blue_mode) || "karting09".equals(MainActivity.blue_mode)) {
                                ib = Integer.parseInt(valueH + valueL, 16);
                                if (preferences.getBoolean("per", false)) {
                                    mainTheMileageNum.setText(String.format("%.1f", (ib / 10f) * num));
                                } else {
                                    mainTheMileageNum.setText(String.format("%.1f", (ib / 10f) * num));
                                }
                            } else {
                                ib = Integer.parseInt(valueH + valueL, 16);
                                if (preferences.getBoolean("per", false)) {
                                    mainTotalMileageNum.setText(String.format("%.1f", (ib / 10f) * num));
                                } else {
                                    mainTotalMileageNum.setText(String.format("%.1f", (ib / 10f) * num));
                                }
                            }
                            break;
                        case 0xf5:
                            String bha;
                            // Karts carry the temperature bits in the high byte and the current in
                            // the low byte. Other models swap the two. Both inputs are two hex
                            // digits, so bha always has eight bits.
                            if ("karting".equals(MainActivity.blue_mode) || "karting09".equals(MainActivity.blue_mode)) {
                                bha = hexString2binaryString(valueH);
                                ia = Integer.parseInt(valueL, 16);
                            } else {
                                bha = hexString2binaryString(valueL);
                                ia = Integer.parseInt(valueH, 16);
                            }
                            if (select == 3) {
                                // In current mode the chosen byte is shown as an unsigned whole
                                // number followed by A.
                                mainMode1Num.setText(ia + "A");
                            } else if (select == 2 && bha.length() == 8) {
                                String same_mode = bha;
                                String f5sign = same_mode.substring(0, 1);
                                // Sign-magnitude: the first bit is the sign and the other seven
                                // bits are the degrees. For example, 0x19 gives "00011001", which
                                // is +25°C, and 0x85 gives "10000101", which is -5°C.
                                ib = Integer.parseInt("0" + same_mode.substring(1, 8), 2);
                                if (preferences.getBoolean("per", false)) {
                                    if (f5sign.equals("0")) {
                                        // 50 + (t − 10) × 9/5 equals 32 + 9t/5. So 25°C shows as
                                        // 77.0℉ and, in the negative branch, -5°C shows as 23.0℉.
                                        mainMode1Num.setText(String.format("%.1f", 50 + ((ib - 10) * 9 / 5f)) + "℉");
                                    } else {
                                        mainMode1Num.setText(String.format("%.1f", 50 + ((-ib - 10) * 9 / 5f)) + "℉");
                                    }
                                } else {
                                    if (f5sign.equals("0")) {
                                        mainMode1Num.setText(ib + "℃");
                                    } else {
                                        mainMode1Num.setText("-" + ib + "℃");
                                    }
                                }
                            }
                            break;
                        case 0xf6:
                            // Splits the two bytes into four nibbles. High byte 0x23 and low byte
                            // 0x4A give hx 2, mx 3, lx 4 and lldx 10.
                            String hx = valueH.substring(0, 1);
                            String mx = valueH.substring(1, 2);
                            String lx = valueL.substring(0, 1);
                            String lldx = valueL.substring(1, 2);
                            ia = Integer.parseInt(hx, 16);
                            Log.i("ia", "" + ia);
                            ib = Integer.parseInt(mx, 16);
                            Log.i("ib", "" + ib);
                            ic = Integer.parseInt(lx, 16);
                            Log.i("ic", "" + ic);
                            // Clamps the third nibble to 1–10 before it takes part in the mode
                            // decision below.
                            if (ic > 10) {
                                ic = 10;
                            } else if (ic < 1) {
                                ic = 1;
                            }
                            int id = Integer.parseInt(lldx, 16);
                            int standby_karting = Integer.parseInt(hx, 16);
                            Log.v("readMessage", "standby_karting==" + standby_karting);
                            // The kart mode text appears for every "karting" frame. For
                            // "karting09" it appears only when the first nibble is 0 and
                            // MainActivity.is_show_karting was set by the bind check.
                            if ("karting".equals(MainActivity.blue_mode) || ("karting09".equals(MainActivity.blue_mode) && "0".equals(hx) && MainActivity.is_show_karting)) {
                                karting_mode_textview.setVisibility(View.VISIBLE);
                            } else {
                                karting_mode_textview.setVisibility(View.GONE);
                            }
                            // Karts stop here, so their ride mode comes only from 0xfa frames and
                            // never from this nibble rule.
                            if ("karting".equals(MainActivity.blue_mode) || "karting09".equals(MainActivity.blue_mode)) {
                                return;
                            }
                            // B needs mx ≤ 2, lx ≤ 3 and lldx ≤ 10. Otherwise mx ≤ 4 and lx ≤ 6
                            // give N, and anything above gives H. For example, mx 2, lx 3, lldx 10
                            // gives B; mx 3, lx 3 gives N; mx 5 gives H.
                            if (ib <= 4 && ic <= 6) {
                                if (ib <= 2 && ic <= 3 && id <= 10) {
                                    mainMode2Text.setText(R.string.main_mode_b);
                                    mainMode2Select.setText(R.string.text_111);
                                } else {
                                    mainMode2Text.setText(R.string.main_mode_n);
                                    mainMode2Select.setText(R.string.text_116);
                                }
                            } else {
                                mainMode2Text.setText(R.string.main_mode_h);
                                mainMode2Select.setText(R.string.text_117);
                            }
                            break;
                    }

                }
            }
        }
    };

    /**
     * 恢复蓝牙未连接时的初始显示状态
     */
    private void setDef() {
        // Restores the disconnected look: default gauge text and icon, disconnected Bluetooth
        // icon, zero readouts and needle. The needle gets both the repeating zero rotation and a
        // 0-degree property animation, so it returns to rest whichever of the two moved it.
        mainMode1Num.setText(R.string.text_113);
        mainMode1.setImageResource(R.mipmap.battery);
        blue_state.setImageResource(R.mipmap.blue_disconnec);
        mainSpeed.setText("0.0");
        mainTheMileageNum.setText("0.0");
        mainTotalMileageNum.setText("0.0");
        biaoBanRotate(0);
        roundProgressBar.setProgress(0);
        setSpeedValue(0);
    }

    /**
     * @param mac  蓝牙地址
     * @param id   用户id
     * @param type 1: analysis，2: salesTrend，3: connectVehicle
     */
    private void appNumber(String id, String latitude_and_longitude, String age, String mac, String system, int type) {
        // Posts form fields to user.php through the shared Volley queue. Type 1 sends "analysis"
        // keyed by uid, type 2 sends "salesTrend" with the MAC and system label keyed by id, and
        // type 3 sends "connectVehicle". Any other type sends an empty form. The reply is logged
        // and its status is read, but nothing on screen changes and network errors are dropped.
        String url = Constants.MY_BASE_URL + "user.php";
        final Map<String, String> params = new HashMap<>();
        if (type == 1) {
            params.put("uid", id);
            if (TextUtils.isEmpty(latitude_and_longitude)) {
                params.put("area", "");
            } else {
                params.put("area", latitude_and_longitude);
            }
            params.put("platform", "Android");
            params.put("device", "");
            params.put("age", age);
            params.put("method", "analysis");
        } else if (type == 2) {
            params.put("id", id);
            params.put("mac", mac);
            if (TextUtils.isEmpty(latitude_and_longitude)) {
                params.put("area", "");
            } else {
                params.put("area", latitude_and_longitude);
            }
            params.put("platform", "Android");
            params.put("system", system);
            params.put("age", age);
            params.put("method", "salesTrend");
        } else if (type == 3) {
            params.put("id", id);
            params.put("device", "");
            if (TextUtils.isEmpty(latitude_and_longitude)) {
                params.put("area", "");
            } else {
                params.put("area", latitude_and_longitude);
            }
            params.put("age", age);
            params.put("platform", "Android");
            params.put("method", "connectVehicle");
        }
        // Volley sends the map returned by getParams as the form-encoded POST body. That is why
        // params is declared final and captured by the anonymous request.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s=====" + s);
                try {
                    JSONObject json = new JSONObject(s);
                    String status = json.getString("status");
                    if (status.equals("0")) {

                    } else {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(request);
    }

    /**
     * 传入经纬度的转换值
     */
    private JSONObject arrJson(String latitudeTxt, String longitudeTxt) {
        // Puts the two stored strings into a JSON object as text, not numbers. Callers send its
        // string form only when both coordinates are non-empty.
        JSONObject arr = new JSONObject();
        try {
            arr.put("latitude", latitudeTxt);
            arr.put("longitude", longitudeTxt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }


    /**
     * Standby toggle state. It is true before the first tap, and each tap on the standby button
     * flips it and sends the matching code.
     */
    private boolean isFlag = true;

    /**
     * Handles taps on the dashboard's own views. The map, settings, back and security views open
     * other screens. The two tiles and the standby and lock controls depend on blue_mode and the
     * connection state.
     */
    @OnClick({R.id.main_map, R.id.main_rl_1, R.id.main_rl_2, R.id.ebike_lock,
            R.id.main_standby, R.id.dao_hang, R.id.go_back, R.id.relative_security})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.main_map:
                startActivity(new Intent(getContext(), GPSActivity.class));
                break;
            case R.id.dao_hang:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.main_rl_1:
                // Only these models open the gauge selection dialog. Taps from other models are
                // ignored.
                if (MainActivity.blue_mode.equals("taotao") || MainActivity.blue_mode.equals("grpk12") || MainActivity.blue_mode.equals("grpk13") || MainActivity.blue_mode.equals("karting") || MainActivity.blue_mode.equals("karting09")) {
                    showDialog1();
                }
                break;
            case R.id.main_rl_2:
                // The second tile does three different things: non-kart models with the mode
                // letter get the ride-mode dialog, e-bike and scooter open the location screen,
                // and karts send the command matching the current tier.
                if (MainActivity.blue_mode.equals("taotao") || MainActivity.blue_mode.equals("grpk12") || MainActivity.blue_mode.equals("grpk13")) {
                    showDialog2();
                } else if (MainActivity.blue_mode.equals("e-bike") || MainActivity.blue_mode.equals("scooter")) {
                    startActivity(new Intent(getActivity(), LocationActivity.class));
                } else if (MainActivity.blue_mode.equals("karting") || MainActivity.blue_mode.equals("karting09")) {
                    if (karting_mode == 1) {
                        LFBluetootService.getInstent().sendHexString("AA9F0109BB");
                    } else if (karting_mode == 2) {
                        LFBluetootService.getInstent().sendHexString("AA9F0209BB");
                    } else if (karting_mode == 3) {
                        LFBluetootService.getInstent().sendHexString("AA9F000ABB");
                    }
                }
                break;
            case R.id.go_back://切去蓝牙
                startActivity(new Intent(getContext(), DiscoverActivity.class));
                break;
            case R.id.main_standby:
                // Standby does nothing until the token has been accepted.
                if (!MainActivity.isConnect) return;
                if (isFlag) {
                    isFlag = false;
                    sendCode = "AA0F000CBB";
                    mainStandby.setText(R.string.main_turn_off);
                    // 250 ms after the hex code, a text command follows for every model except
                    // "karting": "karting09" gets its own string, and the other models get the RDA
                    // one.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (MainActivity.blue_mode.equals("karting09")) {
                                LFBluetootService.getInstent().sendString("+PRGB=AE00000000");
                            } else if (!MainActivity.blue_mode.equals("karting")) {
                                LFBluetootService.getInstent().sendString("RDA+V9");
                            }
                        }
                    }, 250);
                } else {
                    isFlag = true;
                    sendCode = "AA0F010BBB";
                    mainStandby.setText(R.string.main_turn_on);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (MainActivity.blue_mode.equals("karting09")) {
                                LFBluetootService.getInstent().sendString("+PRGB=AF00000000");
                            } else if (!MainActivity.blue_mode.equals("karting")) {
                                LFBluetootService.getInstent().sendString("RDA+V8");
                            }
                        }
                    }, 250);
                }
                // The hex code goes out at once, before the delayed text command. The button's
                // selected state then mirrors isFlag.
                LFBluetootService.getInstent().sendHexString(sendCode);
                mainStandby.setSelected(isFlag);
                break;
            case R.id.ebike_lock:
                setLock();
                break;
            case R.id.relative_security:
                startActivity(new Intent(getContext(), SecurityActivity.class));
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Lock state as last flipped by a type 0x07 frame. It starts unlocked.
     */
    private boolean isLock = false;

    /**
     * Shows the password dialog for the lock row. OK accepts exactly four characters and otherwise
     * shows the format toast and keeps the dialog open. Cancel just closes the dialog.
     */
    private void setLock() {
        final Dialog dialog = new Dialog(getActivity(), R.style.myStyle);
        dialog.setContentView(R.layout.dialog_lock);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final EditText un_lock_pwd = (EditText) dialog.findViewById(R.id.un_lock_pwd);
        dialog.findViewById(R.id.lock_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = un_lock_pwd.getText().toString();
                if (TextUtils.isEmpty(pwd) || pwd.length() != 4) {
                    Toast.makeText(getActivity(), R.string.dialog_modity_lock_pwd_format_toast, Toast.LENGTH_SHORT).show();
                } else {
                    // The typed text goes through StringToAscii.parseAscii before sending.
                    // cheSuoPwd's return value is ignored, and the dialog closes either way.
                    String pwb = StringToAscii.parseAscii(pwd);
                    cheSuoPwd(pwb);
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.lock_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends nothing and returns false unless the string is exactly eight characters. Otherwise it
     * splits the string into four two-character fields and passes them, together with "AA", "05"
     * and "09", to YiHuoUtils.xor. The frame sent is "AA0509" + the password + that result + "BB".
     */
    public boolean cheSuoPwd(String pwd) {
        if (pwd.length() != 8) {
            return false;
        } else {
            String xor = YiHuoUtils.xor(new String[]{"AA", "05", "09",
                    pwd.substring(0, 2), pwd.substring(2, 4), pwd.substring(4, 6), pwd.substring(6, 8)});
            Log.i("xor===", "xor=" + xor);
            LFBluetootService.getInstent().sendHexString("AA0509" + pwd + xor + "BB");
        }
        return true;
    }

    /*******************************************************《模式弹窗》*****************************************************************/
    private void showDialog1() {
        // Builds the gauge selection dialog at full width with no offset. Its three items use this
        // fragment as listener, and the done button only dismisses it.
        dialog = new Dialog(getContext(), R.style.myStyle);
        dialog.setContentView(R.layout.main_mode_select);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(true);
        window.setAttributes(params);
        dialog.findViewById(R.id.mode_select_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.mode_battery).setOnClickListener(this);
        dialog.findViewById(R.id.mode_tep).setOnClickListener(this);
        dialog.findViewById(R.id.mode_dian_liu).setOnClickListener(this);
    }

    private void showDialog2() {
        // Same construction for the ride-mode dialog. It is stored in dialog1, which onClick
        // dismisses after sending the mode commands.
        dialog1 = new Dialog(getContext(), R.style.myStyle);
        dialog1.setContentView(R.layout.main_mode_select1);
        dialog1.show();
        Window window = dialog1.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog1.setCanceledOnTouchOutside(true);
        window.setAttributes(params);
        dialog1.findViewById(R.id.mode_select_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        dialog1.findViewById(R.id.mode_battery1).setOnClickListener(this);
        dialog1.findViewById(R.id.mode_tep1).setOnClickListener(this);
        dialog1.findViewById(R.id.mode_dian_liu1).setOnClickListener(this);
    }

    private void changeView() {
        TextView battery = (TextView) dialog1.findViewById(R.id.mode_battery1);
        TextView tep = (TextView) dialog1.findViewById(R.id.mode_tep1);
        TextView dian_liu = (TextView) dialog1.findViewById(R.id.mode_dian_liu1);

        TextView mode_low = (TextView) dialog1.findViewById(R.id.mode_low);
        TextView mode_medium = (TextView) dialog1.findViewById(R.id.mode_medium);
        TextView mode_high = (TextView) dialog1.findViewById(R.id.mode_high);
        if ("watch".equals(MainActivity.blue_mode)) {
            mode_low.setText("1");
            mode_medium.setText("2");
            mode_high.setText("3");
            battery.setText(R.string.mode_select_1);
            tep.setText(R.string.mode_select_2);
            dian_liu.setText(R.string.mode_select_3);
        } else {
            mode_low.setText(R.string.main_mode_b);
            mode_medium.setText(R.string.main_mode_n);
            mode_high.setText(R.string.main_mode_h);
            battery.setText(R.string.text_111);
            tep.setText(R.string.text_116);
            dian_liu.setText(R.string.text_117);
        }
    }

    /**
     * Receives clicks from the two mode dialogs. Gauge items go through handler messages 1 to 3.
     * Ride-mode items update the label through messages 4 to 6 and then send three hex commands.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mode_battery: //电池模式
                mHandler.sendEmptyMessage(1);
                dialog.dismiss();
                break;
            case R.id.mode_tep://温度模式
                mHandler.sendEmptyMessage(2);
                dialog.dismiss();
                break;
            case R.id.mode_dian_liu://电流模式
                mHandler.sendEmptyMessage(3);
                dialog.dismiss();
                break;
            case R.id.mode_battery1: //自动模式B
                mHandler.sendEmptyMessage(4);
                // The three commands go out at 0, 250 and 500 ms through handler posts, so the
                // writes are spaced apart rather than issued back to back. The dialog closes at
                // once while the later two are still pending.
                LFBluetootService.getInstent().sendHexString("AA6F0809BB");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendHexString("AA5F0109BB");
                    }
                }, 250);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendHexString("AA7F0307BB");
                    }
                }, 500);
                dialog1.dismiss();
                break;
            case R.id.mode_tep1://自动模式N
                mHandler.sendEmptyMessage(5);
                LFBluetootService.getInstent().sendHexString("AA6F0A08BB");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendHexString("AA5F0409BB");
                    }
                }, 250);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendHexString("AA7F0607BB");
                    }
                }, 500);
                dialog1.dismiss();
                break;
            case R.id.mode_dian_liu1:
                mHandler.sendEmptyMessage(6);//自动模式H
                LFBluetootService.getInstent().sendHexString("AA6F0E07BB");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendHexString("AA5F0608BB");
                    }
                }, 250);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendHexString("AA7F0A07BB");
                    }
                }, 500);
                dialog1.dismiss();
                break;
        }
    }


    /**
     * 进入软件绑定标志符
     */

    private void set_security_bind(String readMessage) {
        // Kart names k01, k02, ms02, k07 and k08 are checked on the server by connected MAC
        // through a "vehicleMac" request. Every other name, including "imoogoo-grpk09", goes
        // through the local table in mac_save.
        Log.i("" + TAG, "readMessage=" + readMessage);
        if ("imoogoo-grpk01".equals(readMessage) || "imoogoo-grpk02".equals(readMessage) || "imoogoo-grpms02".equals(readMessage) || "imoogoo-grpk07".equals(readMessage) || "imoogoo-grpk08".equals(readMessage)) {
            check_mac_and_bind(null, readMessage, null, null, null, null, LFBluetootService.getInstent().getConnectedAddress(), "vehicleMac", 1);
        } else {
            mac_save(readMessage);
        }
    }

    /**
     * Looks up the connected address in the local MAC table, where column 1 holds the address and
     * column 2 the "t"/"f" flag. A stored "t" needs no further check. A stored "f" asks the server
     * whether the vehicle may be used. An unknown address starts the "newUUID" registration, whose
     * reply may run again_decide_is_true.
     */
    private void mac_save(String readMessage) {
        Cursor cursor = macInfoService.select();
        if (cursor != null && cursor.getCount() > 0) {
            // The loop ends at the first matching row because mac_is_save becomes true. The false
            // set on non-matching rows only matters before a match is found.
            while (cursor.moveToNext() && !mac_is_save) {
                Log.i("mac_save", "mac_save=" + cursor.getString(1) + "   " + cursor.getString(2));
                if (cursor.getString(1).equals(LFBluetootService.getInstent().getConnectedAddress())) {
                    String cursorString = cursor.getString(2);
                    mac_is_save = true;
                    if (cursorString.equals("t")) {
                        is_true = true;
                    } else {
                        is_true = false;
                    }
                } else {
                    mac_is_save = false;
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        Log.i("is_true", "is_true==" + is_true + "   " + mac_is_save);
        if (mac_is_save) {
            if (!is_true) {
                control_vehicle_is_use("useWhether");
            }
        } else {
            // Sends the service's jsonArray, the model name as edition and the device name to
            // "newUUID". This reads the service's current device, so a device must still be
            // connected.
            check_mac_and_bind(LFBluetootService.jsonArray.toString(), readMessage, null, LFBluetootService.getInstent().getCurrentDevice().getName(), null, null, null, "newUUID", 4);
        }
        // Both flags are cleared so the next name check starts fresh. Clearing is_true here also
        // means again_decide_is_true can only see a true value set by a later "ldgr12-grape"
        // reply.
        mac_is_save = false;
        is_true = false;
        Log.i("is_true", "is_true==" + is_true + "   " + mac_is_save);
    }

    /**
     * Sends a probe string to the vehicle and, 2 seconds later, reads is_true, which the receiver
     * raises on a "ldgr12-grape" answer. A true result hides the overlay, stores "t" and reports
     * truth "1". Otherwise it reports truth "2", stores "f" and checks "useWhether" after another
     * 2 seconds. It always clears is_true afterwards.
     */
    private void again_decide_is_true(final String readMessage) {
        Log.i("again_decide_is_true", "again_decide_is_true==" + is_true);
        String sendCode = "GEIGRPGO";
        LFBluetootService.getInstent().sendString(sendCode);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (is_true) {
                    relative_security.setVisibility(View.GONE);
                    macInfoService.insert(new MacTrue(LFBluetootService.getInstent().getConnectedAddress(), "t"));
                    check_mac_and_bind(LFBluetootService.getInstent().getConnectedAddress(), readMessage, "1", "识别号", null, null, null, "getVehicleInfo", 5);
                } else {
                    check_mac_and_bind(LFBluetootService.getInstent().getConnectedAddress(), readMessage, "2", "识别号", null, null, null, "getVehicleInfo", 5);
                    macInfoService.insert(new MacTrue(LFBluetootService.getInstent().getConnectedAddress(), "f"));

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("again_decide_is_true", "again_decide_is_true==1111");
                            control_vehicle_is_use("useWhether");
                        }
                    }, 2000);
                }
                is_true = false;
            }
        }, 2000);
    }

    /**
     * Sends one of several user.php requests, chosen by type. Type 1 checks a MAC ("vehicleMac"),
     * type 2 asks about a kart's binding ("isVehicleBind"), type 3 binds a kart to the user, type
     * 4 registers a new device, and type 5 reports vehicle info. Only types 1 to 4 act on the
     * reply, and several replies start further requests of other types.
     */
    private void check_mac_and_bind(final String uuid, final String edition, final String uid, final String bleName, final String blePassword, final String device, final String mac, final String method, final int type) {
        String url = Constants.MY_BASE_URL + "user.php";

        final Map<String, String> params = new HashMap<>();
        if (type == 1) {
            params.put("mac", mac);
        } else if (type == 2) {
            params.put("mac", mac);
        } else if (type == 3) {
            params.put("uid", uid);
            params.put("bleName", bleName);
            params.put("blePassword", blePassword);
            params.put("device", device);
            params.put("mac", mac);
        } else if (type == 4) {
            params.put("UUID", uuid);
            params.put("bleName", bleName);
            params.put("edition", edition);
        } else if (type == 5) {
            // Type 5 reuses the parameters: uuid carries the MAC, edition the version, uid the
            // truth value and bleName the type field.
            params.put("mac", uuid);
            params.put("version", edition);
            params.put("truth", uid);
            params.put("type", bleName);
        }
        Log.d(TAG, "check_mac_and_bind=" + uuid + "   " + edition + "  " + uid + "   " + bleName);
        // The caller's method name is always added, whatever the type, and it selects the server
        // action.
        params.put("method", method);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.w(TAG, "check_mac_and_bind=" + s + "   " + type);
                try {
                    JSONObject json = new JSONObject(s);
                    final String status = json.getString("status");
                    if (type == 1) {
                        // For a "vehicleMac" reply, status 1 reports truth "2" and checks
                        // "useWhether" 2 seconds later. Status 2 hides the overlay, reports truth
                        // "1" and, 2 seconds later, asks whether the kart is bound. Other statuses
                        // do nothing.
                        if ("1".equals(status)) {
                            check_mac_and_bind(LFBluetootService.getInstent().getConnectedAddress(), edition, "2", "mac", null, null, null, "getVehicleInfo", 5);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    control_vehicle_is_use("useWhether");
                                }
                            }, 2000);
                        } else if ("2".equals(status)) {
                            relative_security.setVisibility(View.GONE);
                            check_mac_and_bind(LFBluetootService.getInstent().getConnectedAddress(), edition, "1", "mac", null, null, null, "getVehicleInfo", 5);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    check_mac_and_bind(null, null, null, null, null, null, mac, "isVehicleBind", 2);
                                }
                            }, 2000);

                        }
                    } else if (type == 2) {
                        // Reads uid before the status checks, so a reply without a uid field
                        // throws JSONException and is only logged.
                        String uid = json.getString("uid");
                        // Status 2 offers the bind dialog, but only while the fragment is
                        // attached, because the dialog needs the activity. Status 3 grants the
                        // kart display only when the bound uid equals this user's id; otherwise it
                        // shows a toast saying the kart belongs to someone else.
                        if ("2".equals(status) && isAdded()) {
                            bind_karing_dialog(mac);

                        } else if ("3".equals(status)) {
                            if (uid.equals(id)) {
                                MainActivity.is_show_karting = true;
                            } else {
                                MainActivity.is_show_karting = false;
                                if (isAdded()) {
                                    Toast.makeText(getContext(), R.string.karting_bind_other_hint_text, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else if (type == 3) {
                        // A successful bind (status 2) enables the kart display and clears
                        // un_bind. The toasts are guarded by isAdded because the reply can arrive
                        // after the fragment has detached.
                        if ("2".equals(status)) {
                            MainActivity.is_show_karting = true;
                            MainActivity.un_bind = false;
                            if (isAdded()) {
                                Toast.makeText(getActivity(), R.string.karting_bind_success_text, Toast.LENGTH_SHORT).show();
                            }
                        } else if ("3".equals(status) && isAdded()) {
                            Toast.makeText(getActivity(), R.string.karting_bind_fail_text, Toast.LENGTH_SHORT).show();
                        }
                    } else if (type == 4) {
                        // For a new-device reply, status 2 starts the vehicle probe. Status 0
                        // shows the overlay, closes the Bluetooth connection and reports truth
                        // "2".
                        if ("2".equals(status)) {
                            again_decide_is_true(edition);
                        } else if ("0".equals(status)) {
                            relative_security.setVisibility(View.VISIBLE);
                            LFBluetootService.getInstent().close();
                            check_mac_and_bind(LFBluetootService.getInstent().getConnectedAddress(), edition, "2", "uuid", null, null, null, "getVehicleInfo", 5);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, "check_mac_and_bind=" + volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(request);
    }

    /**
     * Asks whether to bind the kart with the given MAC. Cancel clears is_show_karting and sets
     * un_bind. OK sends a type 3 request with the user id, device name, the service's password
     * field, karting_type and the MAC.
     */
    private void bind_karing_dialog(final String mac) {
        final Dialog dialog = new Dialog(getActivity(), R.style.myStyle);
        dialog.setContentView(R.layout.bind_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.is_show_karting = false;
                MainActivity.un_bind = true;
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_mac_and_bind(null, null, id, LFBluetootService.getInstent().getCurrentDevice().getName(), LFBluetootService.getInstent().password, String.valueOf(karting_type), mac, "userBindVehicle", 3);
                dialog.dismiss();
            }
        });
    }

    /**
     * 检测车辆是否被使用
     */
    private void control_vehicle_is_use(String info) {
        // Posts only the method name to user.php. Status "0" hides the security overlay. Any other
        // status shows it and closes the Bluetooth connection. Network errors and malformed
        // replies leave the screen unchanged.
        String url = Constants.MY_BASE_URL + "user.php";

        final Map<String, String> params = new HashMap<>();
        params.put("method", info);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.w(TAG, "control_vehicle_is_use=" + s);
                try {
                    JSONObject json = new JSONObject(s);
                    if ("0".equals(json.getString("status"))) {
                        relative_security.setVisibility(View.GONE);
                    } else {
                        relative_security.setVisibility(View.VISIBLE);
                        LFBluetootService.getInstent().close();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(request);
    }
}
