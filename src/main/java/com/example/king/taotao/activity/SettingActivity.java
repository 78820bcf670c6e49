/*
 * Settings screen for a Bluetooth vehicle. Rows are shown or hidden by MainActivity.blue_mode, and
 * status frames from LFBluetootService broadcasts fill the seek bars, light buttons and mode text.
 * User choices go back to the device as hex or text commands. Seek-bar releases, light toggles and
 * the shutdown timer send commands directly. Renames and password changes first pass through
 * Volley POSTs to user.php and send the device command only on a success status. Fields carry
 * shared state: isConnect gates renames and password changes, min seeds the timer dialog, and
 * showDialog stops incoming frames from moving seek bars during a confirm dialog.
 */
package com.example.king.taotao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.example.king.taotao.bluetooth.BytesUtils;
import com.example.king.taotao.bluetooth.LFBluetootService;
import com.example.king.taotao.ebike.BindDeviceActivity;
import com.example.king.taotao.ebike.CyclocomputerActivity;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.StringToAscii;
import com.example.king.taotao.utils.VolleySingleton;
import com.example.king.taotao.utils.YiHuoUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for all three seek bars and as the click listener for the buttons inside
 * the password dialog built by showBluePwd, so onStopTrackingTouch and onClick(View) both dispatch
 * on view id.
 */
public class SettingActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private static final int FUNC_SET_NAME = 1;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.setting_lin_rename)
    LinearLayout settingLinRename;
    @BindView(R.id.setting_lin_shutdown_time)
    LinearLayout settingLinShutdownTime;
    @BindView(R.id.setting_lin_repwd)
    LinearLayout settingLinRepwd;
    @BindView(R.id.scooter_setting_light)
    LinearLayout scooter_setting_light;
    @BindView(R.id.setting_lin_check)
    LinearLayout settingLinCheck;
    @BindView(R.id.setting_lin_system_info)
    LinearLayout settingLinSystemInfo;
    @BindView(R.id.activity_setting)
    LinearLayout activitySetting;
    @BindView(R.id.speed_text1)
    TextView speedText1;
    @BindView(R.id.speed_text3)
    TextView speedText3;
    @BindView(R.id.speed_text4)
    TextView speedText4;
    @BindView(R.id.ll_speed_text)
    LinearLayout ll_speed_text;
    @BindView(R.id.mdpi_settings_layout)
    LinearLayout ll_speed_seeker;
    @BindView(R.id.daoHang)
    ImageView daoHang;
    @BindView(R.id.mdpi_settings_layout_force)
    LinearLayout ll_force;
    @BindView(R.id.mdpi_settings_layout_sensivity)
    LinearLayout ll_sensivity;
    @BindView(R.id.mdpi_settings_layout_time)
    LinearLayout ll_ebike_time;
    @BindView(R.id.setting_seekbar_sudu)
    SeekBar settingSeekbarSudu;
    @BindView(R.id.setting_lock_pwd)
    LinearLayout setting_lock_pwd;
    @BindView(R.id.setting_seekbar_force)
    SeekBar settingSeekbarForce;
    @BindView(R.id.setting_seekbar_sensivity)
    SeekBar settingSeekbarSensivity;
    @BindView(R.id.ebike_setting_mode)
    LinearLayout ebike_setting_mode;
    @BindView(R.id.ebike_mode_text)
    TextView ebike_mode_text;
    @BindView(R.id.ebike_setting_device)
    LinearLayout ebike_setting_device;
    @BindView(R.id.ebike_setting_dial)
    LinearLayout ebike_setting_dial;
    @BindView(R.id.ebike_time_btn)
    ImageView ebike_time_btn;
    @BindView(R.id.headlight_btn)
    ImageView headlight_btn;
    @BindView(R.id.taillight_btn)
    ImageView taillight_btn;
    @BindView(R.id.liner_headlight)
    LinearLayout liner_headlight;
    @BindView(R.id.liner_taillight)
    LinearLayout liner_taillight;
    @BindView(R.id.speed_text2)
    TextView speedText2;
    @BindView(R.id.setting_normal)
    TextView settingNormal;
    @BindView(R.id.setting_per)
    TextView settingPer;
    @BindView(R.id.per_btn)
    ImageView perBtn;
    @BindView(R.id.setting_strong)
    TextView settingStrong;
    TextView settingWeak;
    RelativeLayout setting_adv;
    @BindView(R.id.speed_text5)
    TextView speedText5;
    @BindView(R.id.speed_text6)
    TextView speedText6;
    /**
     * True while the km/h scale is active. onResume recomputes it as the inverse of the stored
     * "per" preference and per_btn flips it, so true means the next tap switches to mi/h.
     */
    private boolean isFlag = true;
    private SharedPreferences preferences;
    private String uid;
    private String TAG = "SettingActivity";
    /**
     * Which password the open dialog edits: 1 for the Bluetooth password, 2 for the lock password.
     * It is set by showBluePwd and read later when OK is tapped.
     */
    private int modity_Type;
    /**
     * Each of these three tracks whether its password field is currently masked; true means
     * masked, so the next eye-icon tap reveals it.
     */
    private boolean isJiu = true;
    private boolean isXin = true;
    private boolean isQueRen = true;
    private AlertDialog mCurrentDlg;
    private boolean isLogin;
    @BindView(R.id.test_type)
    TextView test_type;
    //蓝牙状态
    private boolean isConnect = false;

    /**
     * Handles two message codes. Code 5 switches the speed scale labels to mi/h (4 to 7) and code
     * 6 back to km/h (6 to 15); per_btn posts them after saving the preference, while onResume
     * writes the same labels directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    settingPer.setText("(mi/h)");
                    speedText1.setText("4");
                    speedText2.setText("5");
                    speedText3.setText("6");
                    speedText4.setText("7");
                    break;
                case 6:
                    settingPer.setText("(km/h)");
                    speedText1.setText("6");
                    speedText2.setText("9");
                    speedText3.setText("12");
                    speedText4.setText("15");
                    break;
            }
        }
    };
    /**
     * Assigned in registerBroadCast from LFBluetootService.getInstent(). Most command senders in
     * this class go through it, so it must be set before any click or dialog can fire.
     */
    private LFBluetootService bleService;
    private boolean is_send = false;
    /**
     * Parses frames from the BLE service. A connected broadcast alone does not set isConnect: it
     * becomes true only when a data frame arrives and false on disconnect. Rename and password
     * actions therefore stay blocked until the device has sent at least one frame since this
     * screen registered.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            byte[] readMessage;
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                isConnect = false;
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                isConnect = true;
                readMessage = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                Log.i("readMessage", "readMessage==" + BytesUtils.BytesToString(readMessage));
                String writeMessage = new String(readMessage);
                // Ten-byte frames are framed by 0xAA (170) at index 0 and 0xBB (187) at index 9.
                // Byte 1 is the command and byte 7 carries the ride mode in its low hex digit.
                if (readMessage.length == 10 && (readMessage[0] & 0xff) == 170 && (readMessage[9] & 0xff) == 187) {
                    int cmd = readMessage[1] & 0xff;

                    // Byte 7 is written as two hex digits so digit positions are fixed. For
                    // example 0x12 becomes "12", whose trailing "2" selects the medium mode text,
                    // and 0x03 becomes "03", selecting high. Any other low digit leaves the text
                    // unchanged.
                    String smode = Integer.toHexString(readMessage[7] & 0xff);
                    if (smode.length() < 2) smode = "0" + smode;
                    if (cmd == 0xa1) {
                        if (smode.substring(0, 1).equals("0")) {
                        } else if (smode.substring(0, 1).equals("1")) {
                        }
                        if (smode.endsWith("1")) {
                            ebike_mode_text.setText(R.string.ebike_setting_mode_low);
                        } else if (smode.endsWith("2")) {
                            ebike_mode_text.setText(R.string.ebike_setting_mode_med);
                        } else if (smode.endsWith("3")) {
                            ebike_mode_text.setText(R.string.ebike_setting_mode_high);
                        }
                    }
                }
                // Six-byte frames use the same 0xAA/0xBB framing at index 0 and 5. Byte 1 picks
                // the report type, and bytes 2 and 3 are split into hex nibbles below.
                if (readMessage.length == 6 && (readMessage[0] & 0xff) == 170 && (readMessage[5] & 0xff) == 187) {

                    int title_id = readMessage[1] & 0xff;
                    int data1 = readMessage[2] & 0xff;
                    int data2 = readMessage[3] & 0xff;
                    // Padding to two digits keeps substring(0,1) as the high nibble and
                    // substring(1,2) as the low one; without it 0x05 would give "5" and
                    // substring(1,2) would throw.
                    String hexd1 = Integer.toHexString(data1);
                    if (hexd1.length() < 2) hexd1 = "0" + hexd1;
                    String hexd2 = Integer.toHexString(data2);
                    if (hexd2.length() < 2) hexd2 = "0" + hexd2;


                    String hexd1High = hexd1.substring(0, 1);
                    String hexd1Low = hexd1.substring(1, 2);
                    String hexd2High = hexd2.substring(0, 1);
                    String hexd2Low = hexd2.substring(1, 2);

                    switch (title_id) {
                        // Shutdown timer report. data1 is divided by 30 and clamped to 0..4 to
                        // index the types and orders arrays: 90 gives 3, the "90 Minutes" entry,
                        // and anything from 150 up gives 4.
                        case 0xfa:
                            min = (data1 / 30);
                            if (min < 0) min = 0;
                            else if (min > 4) min = 4;
                            break;
                        // Light report: the high nibble of data1 is the headlight and that of
                        // data2 the taillight, so 0x10 and 0x00 mean headlight on, taillight off.
                        // Other nibble values leave the buttons as they were but are still stored
                        // below.
                        case 0xf7:
                            String headlight = hexd1.substring(0, 1);
                            String taillight = hexd2.substring(0, 1);
                            if ("0".equals(headlight)) {
                                headlight_btn.setSelected(false);
                            } else if ("1".equals(headlight)) {
                                headlight_btn.setSelected(true);
                            }
                            if ("0".equals(taillight)) {
                                taillight_btn.setSelected(false);
                            } else if ("1".equals(taillight)) {
                                taillight_btn.setSelected(true);
                            }
                            // These stored digits are what the headlight and taillight clicks read
                            // when building the next light command; they change only when such a
                            // report arrives.
                            SettingActivity.this.headlight = headlight;
                            SettingActivity.this.taillight = taillight;
                            Log.i("headlight", "headlight=" + hexd1High + "    " + hexd2High);
                            break;
                        // Tuning report: the low nibble of data1 is force (0..15), the high nibble
                        // of data2 is sensitivity clamped to 1..10, and the low nibble of data2 is
                        // the speed level. For data1 0x03 and data2 0x5A this gives force 3,
                        // sensitivity 5 and speed 10, that is seek-bar progress 3, 4 and 9.
                        case 0xf6: {
                            Log.i("ia", "" + Integer.parseInt(hexd1High, 16));
                            int progress_force = Integer.parseInt(hexd1Low, 16);
                            Log.i("ib", "" + progress_force);
                            int progress_sensivity = Integer.parseInt(hexd2High, 16);
                            Log.i("ic", "" + progress_sensivity);
                            if (progress_sensivity > 10) progress_sensivity = 10;
                            else if (progress_sensivity < 1) progress_sensivity = 1;
                            int progress_sudu = Integer.parseInt(hexd2Low, 16);
                            Log.i("id", "progress_sudu--------------" + hexd1High);
                            // Skipped while a confirm dialog is open, so a report cannot move a
                            // bar away from the value the user is being asked to confirm.
                            // Sensitivity and speed are 1-based on the device and 0-based on the
                            // bars, hence the minus one.
                            if (!showDialog) {
                                settingSeekbarForce.setProgress(progress_force);
                                settingSeekbarSensivity.setProgress(progress_sensivity - 1);
                                settingSeekbarSudu.setProgress(progress_sudu - 1);
                            }
                            // Light and bind-device rows show for karting, or for karting09 only
                            // when the high nibble of data1 is "0" and
                            // MainActivity.is_show_karting is set; every other case hides them.
                            if ("karting".equals(MainActivity.blue_mode) || ("karting09".equals(MainActivity.blue_mode) && "0".equals(hexd1High) && MainActivity.is_show_karting)) {
                                liner_headlight.setVisibility(View.VISIBLE);
                                liner_taillight.setVisibility(View.VISIBLE);
                                ebike_setting_device.setVisibility(View.VISIBLE);
                            } else {
                                liner_headlight.setVisibility(View.GONE);
                                liner_taillight.setVisibility(View.GONE);
                                ebike_setting_device.setVisibility(View.GONE);
                            }

                            break;
                        }
                    }
                }
            }
        }
    };
    /**
     * Request parameters for loadImage, kept as a field because the anonymous request's getParams
     * returns it when Volley builds the body.
     */
    private HashMap<String, String> map;
    private String url;
    private String picture_Path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Views must be bound before initView and initEven touch them. The receiver is registered
        // last, after the views exist and bleService is fetched.
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        initView();
        initEven();
        registerBroadCast();
    }

    /**
     * Subscribes to the bond-state change and the four LFBluetootService actions; the receiver's
     * branches cover only the four service actions, so a bond broadcast passes through without
     * effect.
     */
    private void registerBroadCast() {
        bleService = LFBluetootService.getInstent();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

        mFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        mFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        mFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        mFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, mFilter);
    }


    /**
     * Picks the server picture set and the learn-more button style from the device locale. "ru"
     * and the fallback use a red background with white text, "zh" uses white with the bag color,
     * and each calls loadImage with its own language key.
     */
    private void initEven() {
        String la = getResources().getConfiguration().locale.getLanguage();
        if (la.equals("ru")) {
            loadImage("russian");
            setting_learn_more.setBackgroundColor(Color.parseColor("#FF0000"));
            setting_learn_more.setTextColor(getResources().getColor(R.color.white));
            setting_learn_more.setText(R.string.setting_learn_more);
        } else if (la.equals("zh")) {
            loadImage("chinese");
            setting_learn_more.setBackgroundColor(getResources().getColor(R.color.white));
            setting_learn_more.setTextColor(getResources().getColor(R.color.bag));
            setting_learn_more.setText(R.string.setting_learn_more);
        } else {
            loadImage("english");
            setting_learn_more.setBackgroundColor(Color.parseColor("#FF0000"));
            setting_learn_more.setTextColor(getResources().getColor(R.color.white));
            setting_learn_more.setText(R.string.setting_learn_more);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the receiver would stay registered
        // after this screen is gone.
        unregisterReceiver(mReceiver);
    }

    /**
     * Hides the rows that do not apply to the current MainActivity.blue_mode; a mode not listed
     * here keeps the layout's default visibility. It also wires the seek bars, builds the timer
     * tables and reads the login state.
     */
    private void initView() {
        Log.i("carType", "blue_mode==" + MainActivity.blue_mode);
        // taotao, grpk12/grpk13 and taotao_grpt41 drop the e-bike rows. grpk12/grpk13 and
        // taotao_grpt41 differ from taotao by showing the light color row, and grpk12/grpk13 also
        // keeps the view_light separator.
        if (MainActivity.blue_mode.equals("taotao")) {
            ebike_setting_device.setVisibility(View.GONE);
            view_device.setVisibility(View.GONE);
            ebike_setting_mode.setVisibility(View.GONE);
            view_mode.setVisibility(View.GONE);
            ebike_setting_dial.setVisibility(View.GONE);
            view_dial.setVisibility(View.GONE);
            setting_lock_pwd.setVisibility(View.GONE);
            ll_ebike_time.setVisibility(View.GONE);
            view_time.setVisibility(View.GONE);
            scooter_setting_light.setVisibility(View.GONE);
            view_light.setVisibility(View.GONE);
            findViewById(R.id.light_color_ll).setVisibility(View.GONE);

        } else if (MainActivity.blue_mode.equals("grpk12") || MainActivity.blue_mode.equals("grpk13")) {
            ebike_setting_device.setVisibility(View.GONE);
            view_device.setVisibility(View.GONE);
            ebike_setting_mode.setVisibility(View.GONE);
            view_mode.setVisibility(View.GONE);
            ebike_setting_dial.setVisibility(View.GONE);
            view_dial.setVisibility(View.GONE);
            setting_lock_pwd.setVisibility(View.GONE);
            ll_ebike_time.setVisibility(View.GONE);
            view_time.setVisibility(View.GONE);
            scooter_setting_light.setVisibility(View.GONE);
            findViewById(R.id.light_color_ll).setVisibility(View.VISIBLE);
        } else if (MainActivity.blue_mode.equals("taotao_grpt41")) {
            ebike_setting_device.setVisibility(View.GONE);
            view_device.setVisibility(View.GONE);
            ebike_setting_mode.setVisibility(View.GONE);
            view_mode.setVisibility(View.GONE);
            ebike_setting_dial.setVisibility(View.GONE);
            view_dial.setVisibility(View.GONE);
            setting_lock_pwd.setVisibility(View.GONE);
            ll_ebike_time.setVisibility(View.GONE);
            view_time.setVisibility(View.GONE);
            scooter_setting_light.setVisibility(View.GONE);
            view_light.setVisibility(View.GONE);
            findViewById(R.id.light_color_ll).setVisibility(View.VISIBLE);
        } else if (MainActivity.blue_mode.equals("e-bike")) {
            ebike_setting_dial.setVisibility(View.VISIBLE);
            ll_speed_text.setVisibility(View.GONE);
            ll_speed_seeker.setVisibility(View.GONE);
            view_speed.setVisibility(View.GONE);
            ll_force.setVisibility(View.GONE);
            view_force.setVisibility(View.GONE);
            ll_sensivity.setVisibility(View.GONE);
            view_sensivity.setVisibility(View.GONE);
            settingLinShutdownTime.setVisibility(View.GONE);
            scooter_setting_light.setVisibility(View.GONE);
            view_light.setVisibility(View.GONE);
            findViewById(R.id.light_color_ll).setVisibility(View.GONE);
        } else if (MainActivity.blue_mode.equals("scooter")) {
            ll_speed_text.setVisibility(View.GONE);
            ll_speed_seeker.setVisibility(View.GONE);
            view_speed.setVisibility(View.GONE);
            ll_force.setVisibility(View.GONE);
            view_force.setVisibility(View.GONE);
            ll_sensivity.setVisibility(View.GONE);
            view_sensivity.setVisibility(View.GONE);
            settingLinShutdownTime.setVisibility(View.GONE);
            ebike_setting_mode.setVisibility(View.GONE);
            view_mode.setVisibility(View.GONE);
            ebike_setting_dial.setVisibility(View.GONE);
            view_dial.setVisibility(View.GONE);
            ll_ebike_time.setVisibility(View.GONE);
            view_time.setVisibility(View.GONE);
            findViewById(R.id.light_color_ll).setVisibility(View.GONE);
        } else if (MainActivity.blue_mode.equals("karting09")) {
            findViewById(R.id.light_color_ll).setVisibility(View.GONE);
            liner_headlight.setVisibility(View.GONE);
            liner_taillight.setVisibility(View.GONE);
        }

        preferences = MyApplication.preferences;
        barTitle.setText(R.string.text_123);
        daoHang.setVisibility(View.INVISIBLE);

        settingSeekbarSudu.setOnSeekBarChangeListener(this);
        settingSeekbarForce.setOnSeekBarChangeListener(this);
        settingSeekbarSensivity.setOnSeekBarChangeListener(this);

        // types and orders are parallel arrays. Index i of the label list is sent as orders[i]
        // when the timer dialog is confirmed, and the 0xfa report maps back to the same index
        // through min.
        types = new String[]{"10\t\t\t\tMinutes",
                "30\t\t\t\tMinutes",
                "60\t\t\t\tMinutes",
                "90\t\t\t\tMinutes",
                "120\t\t\t\tMinutes"};
        orders = new String[]{"AABF0A07BB", "AABF1E05BB", "AABF3C05BB", "AABF5A05BB", "AABF7805BB"};

        // uid is read only when logged in; otherwise it stays null. The e-bike paths check isLogin
        // before using it, while the karting path passes it as it is.
        isLogin = preferences.getBoolean("islogin", false);
        if (isLogin) {
            uid = preferences.getString("id", "");
        }

    }

    @BindView(R.id.tv_title_user)
    View view_mode;
    @BindView(R.id.tv_title_dial)
    View view_dial;
    @BindView(R.id.setting_speed)
    View view_speed;
    @BindView(R.id.view_force)
    View view_force;
    @BindView(R.id.view_sensivity)
    View view_sensivity;
    @BindView(R.id.view_time)
    View view_time;
    @BindView(R.id.view_device)
    View view_device;
    @BindView(R.id.view_duide)
    View view_light;
    private EditText pwd_jiu;
    private EditText pwd_xin;
    private EditText pwd_que_ren;
    private String pwd_jiu_t;
    private Dialog dialog4;
    private ImageView pwd_jiu_visi;
    private ImageView pwd_xin_visi;
    private ImageView pwd_que_ren_visi;
    @BindView(R.id.setting_learn_more)
    TextView setting_learn_more;
    @BindView(R.id.setting_system_pic)
    ImageView setting_system_pic;

    /**
     * One handler for every clickable row. The rename and password rows check isConnect first and
     * show the not-connected toast otherwise.
     */
    @OnClick({R.id.go_back, R.id.bluetooth_version, R.id.setting_lock_pwd, R.id.light_color_ll, R.id.per_btn,
            R.id.ebike_setting_dial, R.id.setting_lin_check, R.id.setting_lin_system_info, R.id.setting_lin_rename, R.id.setting_lin_shutdown_time,
            R.id.setting_lin_repwd, R.id.ebike_setting_device, R.id.setting_lin_weight, R.id.headlight_btn, R.id.taillight_btn,R.id.setting_system_pic})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.setting_system_pic:
                if(!TextUtils.isEmpty(videoUrl)&&!videoUrl.equals("null")) {
                    if (!videoUrl.contains("http://") && !videoUrl.contains("https://"))
                        videoUrl = "http://"+videoUrl;
                    Uri uri = Uri.parse(videoUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                break;
            // Builds an eight-digit binary string whose bit of value 4 is the headlight and whose
            // lowest bit is the taillight, flipping only the headlight. With taillight "1" and
            // headlight off, the result is "00000101", which send_light_hex turns into 0x05.
            // Returns early if no light report has arrived yet.
            case R.id.headlight_btn:
                if (TextUtils.isEmpty(taillight)) return;
                if ("1".equals(headlight)) {
                    light_hex = "0000000" + taillight;
                    headlight_btn.setSelected(false);
                } else {
                    light_hex = "0000010" + taillight;
                    headlight_btn.setSelected(true);
                }
                send_light_hex(light_hex);
                break;
            // Same layout as the headlight case, but it flips the lowest bit and keeps the stored
            // headlight digit in the value-4 position. Headlight "1" with the taillight turned off
            // gives "00000100", that is 0x04.
            case R.id.taillight_btn:
                if (TextUtils.isEmpty(headlight)) return;
                if ("1".equals(taillight)) {
                    light_hex = "00000" + headlight + "00";
                    taillight_btn.setSelected(false);
                } else {
                    light_hex = "00000" + headlight + "01";
                    taillight_btn.setSelected(true);
                }
                send_light_hex(light_hex);
                break;
            case R.id.go_back:
                finish();
                break;
            case R.id.setting_lock_pwd:
                if (isConnect) {
                    showBluePwd(2);
                } else {
                    Toast.makeText(SettingActivity.this, R.string.bluetooth_alert_connect_error3_message, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.setting_lin_weight:
                startActivity(new Intent(this, WeightActivity.class));
                break;
            case R.id.setting_lin_rename:
                if (isConnect) {
                    showReName(1);
                } else {
                    Toast.makeText(SettingActivity.this, R.string.bluetooth_alert_connect_error3_message, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.setting_lin_check:
                startActivity(new Intent(this, CheckInfoActivity.class));
                break;
            case R.id.setting_lin_system_info:
                startActivity(new Intent(this, SystemInfoActivity.class));
                break;
            case R.id.setting_lin_shutdown_time:
                showTimerDialog();
                break;
            case R.id.setting_lin_repwd:
                if (isConnect) {
                    showBluePwd(1);
                } else {
                    Toast.makeText(SettingActivity.this, R.string.bluetooth_alert_connect_error3_message, Toast.LENGTH_SHORT).show();
                }
                break;
            // Toggles the speed unit and persists it under "per" so onResume restores it. It then
            // posts 5 (mi/h) or 6 (km/h) to mHandler to relabel the scale; the two extra labels
            // are shown only in mi/h mode.
            case R.id.per_btn:
                if (isFlag) {
                    preferences.edit().putBoolean("per", true).commit();
                    perBtn.setSelected(true);
                    isFlag = false;
                    speedText5.setVisibility(View.VISIBLE);
                    speedText6.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessage(5);
                } else {
                    perBtn.setSelected(false);
                    preferences.edit().putBoolean("per", false).commit();
                    isFlag = true;
                    speedText5.setVisibility(View.GONE);
                    speedText6.setVisibility(View.GONE);
                    mHandler.sendEmptyMessage(6);
                }
                break;
            case R.id.bluetooth_version:
                startActivity(new Intent(this, BlueVersionActivity.class));
                break;
            // karting and karting09 open their own bind screen; every other mode uses the e-bike
            // bind screen.
            case R.id.ebike_setting_device:
                if(MainActivity.blue_mode.equals("karting")||MainActivity.blue_mode.equals("karting09")){
                    startActivity(new Intent(this, KartingBindActivity.class));
                }else
                    startActivity(new Intent(this, BindDeviceActivity.class));
                break;
            case R.id.ebike_setting_dial:
                startActivity(new Intent(this, CyclocomputerActivity.class));
                break;
            // grpk12 and grpk13 open LightActivity; any other mode reaching this row opens
            // BeamLightsActivity.
            case R.id.light_color_ll:
                    if(MainActivity.blue_mode.equals("grpk12")||MainActivity.blue_mode.equals("grpk13")){
                        startActivity(new Intent(SettingActivity.this,LightActivity.class));
                    }else
                    startActivity(new Intent(SettingActivity.this,BeamLightsActivity.class));
                break;
        }
    }
    /**
     * The last binary light string built by a light click; send_light_hex receives it as a
     * parameter.
     */
    private String light_hex;

    /**
     * Converts the binary string to a two-digit hex byte and gets a check value from
     * BytesUtils.getZeroOfTime over "3F" plus that byte. It then frames both as AA 3F byte check
     * BB: for "00000101", parseInt in base 2 gives 5, hex "05", so the frame is "AA3F05" plus the
     * check plus "BB". The same frame is sent again 500 ms later through mHandler.
     */
    private void send_light_hex(  String light_hex) {
        String hexString = Integer.toHexString(Integer.parseInt(light_hex, 2));
        // Pads to two digits, since the light strings yield values 0..5, which are single hex
        // digits.
        if (hexString.length() < 2) hexString = "0" + hexString;
        int zeroOfTime = BytesUtils.getZeroOfTime("3F"+hexString);
        String zeroHex = Integer.toHexString(zeroOfTime);
        if (zeroHex.length() < 2) {
            zeroHex = "0" + zeroHex;
        }
        final String str = "AA3F" + hexString + zeroHex + "BB";
        bleService.sendHexString(str);
        final String finalHex_light = hexString;
        final String finalHex_check = zeroHex;
        // The delayed repeat uses the byte and check captured in final locals, so a later light
        // click cannot change what this run sends.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bleService.sendHexString("AA3F" + finalHex_light + finalHex_check + "BB");
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the unit every time the screen returns, so a change to "per" made elsewhere is
        // picked up. isFlag is set opposite to the stored flag so the next per_btn tap flips it.
        isFlag = !preferences.getBoolean("per", false);
        if (preferences.getBoolean("per", false)) {
            perBtn.setSelected(true);
            settingPer.setText("(mi/h)");
            speedText1.setText("4");
            speedText2.setText("5");
            speedText3.setText("6");
            speedText4.setText("7");
            speedText5.setVisibility(View.VISIBLE);
            speedText6.setVisibility(View.VISIBLE);
        } else {
            perBtn.setSelected(false);
            settingPer.setText("(km/h)");
            speedText1.setText("6");
            speedText2.setText("9");
            speedText3.setText("12");
            speedText4.setText("15");
            speedText5.setVisibility(View.GONE);
            speedText6.setVisibility(View.GONE);
        }
    }
    /**
     * Set by loadImage from the server's videoUrl field. It stays null until that request
     * succeeds, which both the picture click and the load listener check.
     */
    private String videoUrl;


    /**
     * POSTs method systemPictureLink with the language key to user.php. Status "0" stores videoUrl
     * and, if pictureUrl is non-empty, loads Constants.PIC_URL plus that path into
     * setting_system_pic, with the default picture as placeholder and fallback. The learn-more
     * button becomes visible only after the image finishes loading and a usable video link exists.
     * Other statuses and network errors leave the screen unchanged.
     */
    private void loadImage(final String linkType) {
        // Writes the shared url and map fields; the anonymous getParams reads map when the queue
        // executes the request.
        url = Constants.MY_BASE_URL + "user.php";
        map = new HashMap<String, String>();
        map.put("linkType", linkType);
        map.put("method", "systemPictureLink");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("zzzzzzzzz", "picture_Path=" + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            if (status.equals("0")) {
                                String pictureUrl = json.getString("pictureUrl");
                                videoUrl = json.getString("videoUrl");
                                if (!TextUtils.isEmpty(pictureUrl)) {
                                    picture_Path = Constants.PIC_URL+pictureUrl;
                                    Log.i("zzzzzzzzz", "picture_Path=" + picture_Path);
                                    DisplayImageOptions options = new DisplayImageOptions.Builder() // 创建显示配置参数
                                            .showImageOnLoading(R.mipmap.setting_system_pic) // 设置图片下载期间显示的图片
                                            .showImageOnFail(R.mipmap.setting_system_pic) // 设置图片加载/解码过程中错误时候显示的图片

                                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                                            .bitmapConfig(Bitmap.Config.RGB_565)
                                            .build();
                                    ImageLoader.getInstance().displayImage(picture_Path,
                                            setting_system_pic, options, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    if(!TextUtils.isEmpty(videoUrl)&&!videoUrl.equals("null")) {
                                                        setting_learn_more.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }, new ImageLoadingProgressListener(){
                                                @Override
                                                public void onProgressUpdate(String imageUri, View view, int current, int total) {

                                                }
                                            });


                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;

            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    /**
     * Only type 1 (rename) is accepted; other values return before anything is built. Any dialog
     * still open from an earlier call is dismissed first.
     */
    private void showReName(final int type) {
        if (null != mCurrentDlg) mCurrentDlg.dismiss();

        boolean setName;
        switch (type) {
            case 1:
                setName = true;
                break;
            default:
                return;
        }

        final EditText editValue = new EditText(this);
        editValue.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (!setName) {
            editValue.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    char[] numberChars = "0123456789".toCharArray();
                    return numberChars;
                }

                @Override
                public int getInputType() {
                    return android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL;
                }
            });
        } else {
            // Restricts keys to ASCII letters and digits and caps the name at 10 counted
            // characters through lengthFilter.
            editValue.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    char[] asciiChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
                    return asciiChars;
                }

                @Override
                public int getInputType() {
                    return android.text.InputType.TYPE_CLASS_TEXT;
                }

            });
            lengthFilter(this, editValue, 10, R.string.name_length_tip);
        }


        final boolean finalSetName = setName;
        (mCurrentDlg = new AlertDialog.Builder(SettingActivity.this)
                .setTitle(R.string.label_main_menu_rename)
                .setCancelable(true)
                .setView(editValue)
                .setNegativeButton(android.R.string.cancel, new


                        DialogInterface.OnClickListener() {
                            @Override
                            public void
                            onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(android.R.string.ok, new

                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed empty input only shows a toast. The builder's buttons close the
                        // AlertDialog after the click, so the user must reopen it to retry.
                        String value = editValue.getText().toString().trim();
                        if (value.isEmpty()) {
                            Toast.makeText(SettingActivity.this.getApplicationContext(), R.string.empty_name, Toast.LENGTH_LONG).show();
                        } else {
                            if (finalSetName) {
                                if (isConnect) {
                                    // e-bike needs a logged-in user and goes through the server
                                    // chain starting at isbindVehicle with type 1, and karting
                                    // modes go to modityKartingVehicleInfo. Other modes send "SN+"
                                    // plus the name straight to the device and report success
                                    // without waiting for any reply.
                                    if (MainActivity.blue_mode.equals("e-bike")) {
                                        if (isLogin) {
                                            isbindVehicle(bleService.getConnectedAddress(), 1, uid, bleService.getCurrentDevice().getName(), bleService.password, value);
                                        } else {
                                            Toast.makeText(SettingActivity.this, R.string.text_226, Toast.LENGTH_SHORT).show();
                                        }
                                    } else if(MainActivity.blue_mode.equals("karting") || MainActivity.blue_mode.equals("karting09")){
                                        modityKartingVehicleInfo(uid, bleService.getConnectedAddress(), "bleName", "upVehicleInfo", value);
                                    }else {
                                        bleService.sendString("SN+" + value);
                                        Toast.makeText(SettingActivity.this, R.string.modity_success_toast, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(SettingActivity.this, R.string.bluetooth_alert_connect_error3_message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }).create()).setCanceledOnTouchOutside(false);
        mCurrentDlg.show();
    }

    /**
     * Replaces LengthFilter's own check with a weighted count in which each character with code
     * 128 or more counts twice. It computes the length the text would have after the edit
     * (current, minus the replaced span, plus the new input) and, if that exceeds max_length,
     * rejects the whole insertion and shows the toast id. With max 10, "abcdefghi" counts 9,
     * typing "j" gives 10 and is kept, and a further "k" gives 11 and is dropped.
     */
    public static void lengthFilter(final Context context, final EditText et,
                                    final int max_length, final int id) {
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max_length) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int destLen = getCharacterNum(dest.toString());// 获取字符个数(一个中文算2个字符)
                int newLen = destLen - getCharacterNum(dest.subSequence(dstart, dend).toString())
                        + getCharacterNum(source.subSequence(start, end).toString());
                if (newLen > max_length) {
                    Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
                    return "";
                }
                return source;
            }
        }});
    }

    /**
     * Plain length plus one extra for each wide character; null and empty give 0. For "ab中" this
     * is 3 + 1 = 4.
     */
    public static int getCharacterNum(final String content) {
        if (null == content || "".equals(content)) return 0;
        else return (content.length() + getChineseNum(content));
    }

    /**
     * Each char is narrowed to byte and widened back, and only codes 0..127 survive that
     * unchanged. Every character from 128 up is therefore counted, including accented Latin
     * letters, not only Chinese ones.
     */
    public static int getChineseNum(String s) {
        int num = 0;
        char[] myChar = s.toCharArray();
        for (int i = 0; i < myChar.length; i++) {
            if ((char) (byte) myChar[i] != myChar[i]) num++;
        }
        return num;
    }

    /**
     * Builds the three-field password dialog. Mode 1 edits the Bluetooth password with fields
     * limited to 6 characters, and any other value edits the lock password with 4. The mode is
     * saved in modity_Type because the OK handler in onClick runs later, and the icons and buttons
     * inside are routed to this activity's onClick.
     */
    private void showBluePwd(int modity_pwd) {
        dialog4 = new Dialog(this, R.style.myStyle);
        dialog4.setContentView(R.layout.blue_pwd);
        dialog4.show();
        // Stretches the shown dialog's window to full width with content height at position 0,0.
        Window window = dialog4.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;//新位置X坐标
        lp.y = 0;//新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
        dialog4.setCanceledOnTouchOutside(true);
        window.setAttributes(lp);

        TextView modity_pwd_title = (TextView) dialog4.findViewById(R.id.modity_pwd_title);
        pwd_jiu = (EditText) dialog4.findViewById(R.id.pwd_jiu);
        pwd_xin = (EditText) dialog4.findViewById(R.id.pwd_xin);
        pwd_que_ren = (EditText) dialog4.findViewById(R.id.pwd_que_ren);
        if (modity_pwd == 1) {
            modity_pwd_title.setText(R.string.bluetooth_alert_connect_password_size);
            InputFilter[] filters = {new InputFilter.LengthFilter(6)};
            pwd_jiu.setFilters(filters);
            pwd_xin.setFilters(filters);
            pwd_que_ren.setFilters(filters);
        } else {
            modity_pwd_title.setText(R.string.modity_lock_pwd);
            InputFilter[] filters = {new InputFilter.LengthFilter(4)};
            pwd_jiu.setFilters(filters);
            pwd_xin.setFilters(filters);
            pwd_que_ren.setFilters(filters);
        }
        this.modity_Type = modity_pwd;

        pwd_jiu_visi = (ImageView) dialog4.findViewById(R.id.pwd_jiu_visi);
        pwd_xin_visi = (ImageView) dialog4.findViewById(R.id.pwd_xin_visi);
        pwd_que_ren_visi = (ImageView) dialog4.findViewById(R.id.pwd_que_ren_visi);
        dialog4.findViewById(R.id.pwd_no).setOnClickListener(this);
        dialog4.findViewById(R.id.pwd_ok).setOnClickListener(this);
        dialog4.findViewById(R.id.pwd_jiu_visi).setOnClickListener(this);
        dialog4.findViewById(R.id.pwd_xin_visi).setOnClickListener(this);
        dialog4.findViewById(R.id.pwd_que_ren_visi).setOnClickListener(this);

    }

    /**
     * Handles the eye icons and the OK/cancel buttons of the dialog from showBluePwd; the field
     * references it uses are replaced each time that dialog is built.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pwd_jiu_visi:
                // Revealing uses the visible-password variation, and masking returns to text plus
                // the password variation. After the type change the cursor is placed at the end of
                // the text so typing continues after what is already there.
                if (isJiu) {
                    isJiu = false;
                    pwd_jiu_visi.setSelected(true);
                    pwd_jiu.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = pwd_jiu.getText();
                    Selection.setSelection(etable, etable.length());
                } else {
                    isJiu = true;
                    pwd_jiu_visi.setSelected(false);
                    pwd_jiu.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = pwd_jiu.getText();
                    Selection.setSelection(etable, etable.length());
                }
                break;
            case R.id.pwd_no:
                dialog4.dismiss();
                break;
            case R.id.pwd_ok:
                // Kept in a field because modityVehicleInfo needs the old lock password later,
                // when the server confirms and cheSuoPwd builds the frame.
                pwd_jiu_t = pwd_jiu.getText().toString().trim();
                String pwd_xin_t = pwd_xin.getText().toString().trim();
                String pwd_que_ren_t = pwd_que_ren.getText().toString().trim();
                // Checks run in order: any empty field first, then a mismatch between the new and
                // confirm fields. Each shows its toast and keeps the dialog open.
                if (pwd_jiu_t.isEmpty() || pwd_xin_t.isEmpty() || pwd_que_ren_t.isEmpty()) {
                    Toast.makeText(SettingActivity.this, R.string.text_188, Toast.LENGTH_SHORT).show();
                } else if (!pwd_xin_t.equals(pwd_que_ren_t)) {
                    Toast.makeText(SettingActivity.this, R.string.text_183, Toast.LENGTH_SHORT).show();
                } else {
                    // For the Bluetooth password, the old value must match the service's stored
                    // password. e-bike then needs login and runs isbindVehicle with type 2,
                    // karting modes go to modityKartingVehicleInfo, and other connected modes send
                    // "SC+" plus the new password directly. Once the old value matched, the dialog
                    // closes whichever branch ran.
                    if (modity_Type == 1) {
                        String oldPwd = LFBluetootService.getInstent().password;
                        if (pwd_jiu_t.equals(oldPwd)){
                            if (MainActivity.blue_mode.equals("e-bike") && isConnect) {
                                if (isLogin) {
                                    isbindVehicle(bleService.getConnectedAddress(), 2, uid, bleService.getCurrentDevice().getName(), bleService.password, pwd_xin_t);
                                } else {
                                    Toast.makeText(SettingActivity.this, R.string.text_226, Toast.LENGTH_SHORT).show();
                                }
                            }else if((MainActivity.blue_mode.equals("karting") || MainActivity.blue_mode.equals("karting09")) && isConnect){
                                modityKartingVehicleInfo(uid, bleService.getConnectedAddress(), "blePassword", "upVehicleInfo", pwd_xin_t);
                            }
                            else if (isConnect) {
                                bleService.sendString("SC+" + pwd_xin_t);
                                Toast.makeText(getApplicationContext(), R.string.label_main_menu_renpwd_result, Toast.LENGTH_LONG).show();
                            }
                            else {
                                Toast.makeText(SettingActivity.this, R.string.bluetooth_alert_connect_error3_message, Toast.LENGTH_SHORT).show();
                            }
                            dialog4.dismiss();
                        }else {
                            Toast.makeText(SettingActivity.this, R.string.text_229, Toast.LENGTH_SHORT).show();
                        }
                    } else if (modity_Type == 2) {
                        if (isLogin && isConnect) {
                            isbindVehicle(bleService.getConnectedAddress(), 3, uid, bleService.getCurrentDevice().getName(), bleService.password, pwd_xin_t);
                        } else {
                            Toast.makeText(SettingActivity.this, R.string.text_226, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.pwd_xin_visi:
                if (isXin) {
                    isXin = false;
                    pwd_xin_visi.setSelected(true);
                    pwd_xin.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = pwd_xin.getText();
                    Selection.setSelection(etable, etable.length());
                } else {
                    isXin = true;
                    pwd_xin_visi.setSelected(false);
                    pwd_xin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = pwd_xin.getText();
                    Selection.setSelection(etable, etable.length());
                }
                break;
            case R.id.pwd_que_ren_visi:
                if (isQueRen) {
                    isQueRen = false;
                    pwd_que_ren_visi.setSelected(true);
                    pwd_que_ren.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = pwd_que_ren.getText();
                    Selection.setSelection(etable, etable.length());
                } else {
                    isQueRen = true;
                    pwd_que_ren_visi.setSelected(false);
                    pwd_que_ren.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = pwd_que_ren.getText();
                    Selection.setSelection(etable, etable.length());
                }

                break;
        }

    }

    /**
     * Shutdown timer command strings, indexed in step with types.
     */
    private String orders[];
    /**
     * Choice made in the timer dialog, seeded from min when the dialog opens, so OK without
     * touching the list resends the current setting.
     */
    private int indexWhich;

    private DialogInterface.OnClickListener dialogChoiseListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            indexWhich = which;
            Log.e("orderwhich", "" + indexWhich);
        }
    };
    /**
     * Index of the current shutdown time from the last 0xfa report, 0..4; it is 0 until such a
     * report arrives.
     */
    private int min;

    /**
     * Dragging sends nothing; commands go out only on release, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * On release, the bar's progress indexes a fixed command table and a confirm dialog is shown;
     * nothing is sent unless OK is tapped. The table lengths (10 speed, 7 force, 10 sensitivity
     * entries) bound the progress each bar may reach, since a larger index would throw.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.setting_seekbar_sudu:
                progress_sudu = settingSeekbarSudu.getProgress();
                Log.d(TAG, "progress_sudu==" + progress_sudu);
                String[] order = {"AA6F0608BB", "AA6F0707BB", "AA6F0809BB", "AA6F0908BB", "AA6F0A08BB",
                        "AA6F0B07BB", "AA6F0C08BB", "AA6F0D07BB", "AA6F0E07BB", "AA6F0F06BB"};
                progressm_sudu = order;
                String command = order[progress_sudu];
                showSuduDialog(command);
                break;
            case R.id.setting_seekbar_force:
                progress_force = settingSeekbarForce.getProgress();
                order = new String[]{"AA5F000ABB", "AA5F0109BB", "AA5F0209BB", "AA5F0308BB", "AA5F0409BB", "AA5F0508BB", "AA5F0608BB"};
                command = order[progress_force];
                showForceDialog(command);
                break;
            case R.id.setting_seekbar_sensivity:
                progress_sensivity = settingSeekbarSensivity.getProgress();
                order = new String[]{"AA7F0108BB", "AA7F0208BB", "AA7F0307BB", "AA7F0408BB", "AA7F0507BB", "AA7F0607BB", "AA7F0706BB", "AA7F0808BB", "AA7F0907BB", "AA7F0A07BB"};
                command = order[progress_sensivity];
                showSensivityDialog(command);
                break;
        }
    }

    /**
     * True while one of the three confirm dialogs is showing. The receiver checks it before
     * writing tuning reports to the seek bars, and only the dialog's own buttons clear it.
     */
    private boolean showDialog;

    /**
     * Shows the top speed the chosen bar position stands for: progress plus 6 in km/h, or that
     * figure times 0.62 with one decimal in mi/h mode. Progress 4 gives 10 km/h, or "6.2" in mi/h.
     * OK sends the command chosen in onStopTrackingTouch.
     */
    private void showSuduDialog(final String command) {
        showDialog = true;
        final Dialog dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);
        String sudu = getResources().getString(R.string.main_speed_unit);
        String km = getResources().getString(R.string.main_speed_km);
        ((TextView) dialog.findViewById(R.id.tv_speed_text)).setText(R.string.seekbar_highest_speed);
        if (preferences.getBoolean("per", false)) {
            ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(String.format("%.1f", (progress_sudu + 6) * 0.62) + "\t" + sudu);
        } else {
            ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText((progress_sudu + 6) + "\t" + km);
        }
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bleService.sendHexString(command);
                dialog.dismiss();
                showDialog = false;
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDialog = false;
            }
        });
        // Touches outside cannot dismiss it, so the button handlers that reset showDialog are the
        // intended way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same confirm flow for force; the value shown is the raw progress, matching the 0-based force
     * nibble the device reports.
     */
    private void showForceDialog(final String command) {
        showDialog = true;
        final Dialog dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);
        ((TextView) dialog.findViewById(R.id.tv_speed_text)).setText(R.string.seekbar_force);
        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(progress_force + "");
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bleService.sendHexString(command);
                dialog.dismiss();
                showDialog = false;
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDialog = false;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private int progress_force, progress_sensivity, progress_sudu;
    private String[] progressm_sudu;

    /**
     * Same confirm flow for sensitivity; progress plus one is shown because the device reports
     * 1..10 while the bar runs from 0.
     */
    private void showSensivityDialog(final String command) {
        showDialog = true;
        final Dialog dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);
        ((TextView) dialog.findViewById(R.id.tv_speed_text)).setText(R.string.seekbar_sensivity);
        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText((progress_sensivity + 1) + "");
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bleService.sendHexString(command);
                dialog.dismiss();
                showDialog = false;
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDialog = false;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private String[] types;

    /**
     * Single-choice list of types with the current min preselected, and a custom title view
     * inflated from dialog_set_time. The choice listener only records the index; CitySetListener
     * sends it on OK.
     */
    private void showTimerDialog() {

        View view = View.inflate(this, R.layout.dialog_set_time, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(view);
        indexWhich = min;
        builder.setSingleChoiceItems(types, min, dialogChoiseListener);
        builder.setPositiveButton(R.string.label_common_ok, new CitySetListener());
        builder.setNegativeButton(R.string.label_common_cancel, new NegativeListener());

        dialog_xiumian = builder.create();
        dialog_xiumian.setCanceledOnTouchOutside(true);
        dialog_xiumian.show();
    }

    private AlertDialog dialog_xiumian;
    /**
     * Last reported light digits, normally "0" or "1". They stay null until the first light
     * report, which makes the light clicks return early.
     */
    private String headlight, taillight;

    /**
     * Sends orders[indexWhich]; the AlertDialog closes itself after the button click.
     */
    class CitySetListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int whichButton) {
            bleService.sendHexString(orders[indexWhich]);

        }

    }

    class NegativeListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
        }
    }

    /**
     * Updates one vehicle field on the server with the given method. Status "3" shows the bind
     * failure, "4" is silent, "0" applies the change to the device, and any other value shows the
     * failure toast. On success the name and Bluetooth password are sent as "SN+"/"SC+" text, and
     * the lock password becomes a hex frame built by cheSuoPwd from the old password in pwd_jiu_t
     * and the new value.
     */
    private void modityVehicleInfo(final String uid, final String mac,
                                   final String modityType, final String method, final String value) {
        String url = Constants.MY_BASE_URL + "user.php";
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("mac", mac);
        map.put("method", method);
        // Only the three known field names add a value; an unknown modityType posts uid, mac and
        // method alone.
        if ("bleName".equals(modityType)) {
            map.put("bleName", value);
        } else if ("blePassword".equals(modityType)) {
            map.put("blePassword", value);
        } else if ("lockCarPassword".equals(modityType)) {
            map.put("lockCarPassword", value);
        }

        Log.d(TAG, "modityVehicleInfo=" + uid + "  " + mac + "   " + modityType + "   " + method);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "modityVehicleInfo=" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    if (status.equals("3")) {
                        Toast.makeText(SettingActivity.this, R.string.bind_fail_toast, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("4")) {
                    } else {
                        if (status.equals("0")) {
                            if ("bleName".equals(modityType)) {
                                bleService.sendString("SN+" + value);
                                Toast.makeText(SettingActivity.this, R.string.modity_success_toast, Toast.LENGTH_SHORT).show();
                            } else if ("blePassword".equals(modityType)) {
                                bleService.sendString("SC+" + value);
                                Toast.makeText(SettingActivity.this, R.string.modity_success_toast, Toast.LENGTH_SHORT).show();
                            } else if ("lockCarPassword".equals(modityType)) {
                                String ascii1 = StringToAscii.parseAscii(pwd_jiu_t);
                                String ascii2 = StringToAscii.parseAscii(value);
                                cheSuoPwd(ascii1 + ascii2);
                            }
                        } else {
                            Toast.makeText(SettingActivity.this, R.string.modity_fail_toast, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("volleyerror", "erro2=" + error.getMessage());
                Toast.makeText(SettingActivity.this, R.string.modity_fail_service_toast, Toast.LENGTH_SHORT).show();
            }
        }) {

            protected Map<String, String> getParams() throws AuthFailureError {
                return map;

            }

        };
        VolleySingleton.getVolleySingleton(SettingActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * Karting variant: the field name travels as type and the new value as data. Success here is
     * status "2", after which the name or password is sent to the device the same way as in
     * modityVehicleInfo.
     */
    private void modityKartingVehicleInfo(final String uid, final String mac, final String modityType, final String method, final String value) {
        String url = Constants.MY_BASE_URL + "user.php";
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("mac", mac);
        map.put("data", value);
        map.put("type", modityType);
        map.put("method", method);

        Log.d(TAG, "modityVehicleInfo=" + uid + "  " + mac + "   " + modityType + "   " + method);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "modityVehicleInfo=" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    if (status.equals("2")) {
                        if(modityType.equals("bleName")){
                            bleService.sendString("SN+" + value);
                        }else if(modityType.equals("blePassword")){
                            bleService.sendString("SC+" + value);
                        }
                        Toast.makeText(SettingActivity.this, R.string.modity_success_toast, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, R.string.modity_fail_toast, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("volleyerror", "erro2=" + error.getMessage());
                Toast.makeText(SettingActivity.this, R.string.modity_fail_service_toast, Toast.LENGTH_SHORT).show();
            }
        }) {

            protected Map<String, String> getParams() throws AuthFailureError {
                return map;

            }

        };
        VolleySingleton.getVolleySingleton(SettingActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * Needs exactly 16 hex characters, eight two-digit bytes, and does nothing for any other
     * length. The frame is AA 06 0D, the eight bytes, the value YiHuoUtils.xor returns for the
     * header and data bytes together, then BB. It is sent through the service singleton rather
     * than bleService.
     */
    public void cheSuoPwd(String pwd) {
        if (pwd.length() != 16)
            return;
        String[] strs = new String[]{"AA", "06", "0D", pwd.substring(0, 2),
                pwd.substring(2, 4),
                pwd.substring(4, 6),
                pwd.substring(6, 8),
                pwd.substring(8, 10),
                pwd.substring(10, 12),
                pwd.substring(12, 14),
                pwd.substring(14, 16),

        };
        String xor = YiHuoUtils.xor(strs);
        String cmd = "AA06" + "0D" + pwd + xor + "BB";
        LFBluetootService.getInstent().sendHexString(cmd);
    }

    /**
     * Registers the vehicle to the user with its current name, Bluetooth password and lock
     * password. On status "0" it continues to modityVehicleInfo: type 1 updates the name, 2 the
     * Bluetooth password, and any other type the lock password. Other statuses end the chain with
     * no message.
     */
    private void bindVehicle(final String uid,
                             final String mac, final String bleName, final String blePassword, final String lock_car_password, final int type, final String value) {

        String url = Constants.MY_BASE_URL + "user.php";
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("mac", mac);
        map.put("bleName", bleName);
        map.put("blePassword", blePassword);
        map.put("lockCarPassword", lock_car_password);
        map.put("method", "bindVehicle");

        Log.d(TAG, "bindVehicle==" + uid + "  " + mac + "  " + bleName);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "bindVehicle==" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    if (status.equals("0")) {
                        if (type == 1) {
                            modityVehicleInfo(uid, mac, "bleName", "updateBleName", value);
                        } else if (type == 2) {
                            modityVehicleInfo(uid, mac, "blePassword", "updateBlePassword", value);
                        } else {
                            modityVehicleInfo(uid, mac, "lockCarPassword", "updateLockCarPassword", value);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("volleyerror", "erro2=" + error.getMessage());
                Toast.makeText(SettingActivity.this, R.string.modity_fail_service_toast, Toast.LENGTH_SHORT).show();
            }
        }) {

            protected Map<String, String> getParams() throws AuthFailureError {
                return map;

            }

        };
        VolleySingleton.getVolleySingleton(SettingActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * First step of the e-bike change chain: asks the server for the vehicle's bind status by MAC.
     * "2" goes straight to modityVehicleInfo for the given type, and anything else calls
     * bindVehicle first. Types outside 1..3 do nothing in either branch.
     */
    private void isbindVehicle(final String mac, final int type,
                               final String uid, final String bleName, final String bluePwd, final String value) {

        String url = Constants.MY_BASE_URL + "user.php";
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("mac", mac);
        map.put("method", "selectVehicleStatus");

        Log.d(TAG, "isbindVehicle=" + mac + "  " + type + "  " + uid + "  " + bleName);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "isbindVehicle=" + response);
                try {
                    JSONObject main = new JSONObject(response);
                    String status = main.getString("bindStatus");
                    if (status.equals("2")) {
                        if (type == 1) {
                            modityVehicleInfo(uid, mac, "bleName", "updateBleName", value);
                        } else if (type == 2) {
                            modityVehicleInfo(uid, mac, "blePassword", "updateBlePassword", value);
                        } else if (type == 3) {
                            modityVehicleInfo(uid, mac, "lockCarPassword", "updateLockCarPassword", value);
                        }

                    } else {
                        // When the server has no vehicle record ("[]"), "1234" is the lock
                        // password used for binding; otherwise the value stored in vehicleInfoArr
                        // is sent back.
                        String lockCarPassword = "1234";
                        if (!"[]".equals(main.getString("vehicleInfoArr"))) {
                            lockCarPassword = main.getJSONObject("vehicleInfoArr").getString("lockCarPassword");
                        }
                        if (type == 1) {
                            bindVehicle(uid, mac, bleName, bluePwd, lockCarPassword, 1, value);
                        } else if (type == 2) {
                            bindVehicle(uid, mac, bleName, bluePwd, lockCarPassword, 2, value);
                        } else if (type == 3) {
                            bindVehicle(uid, mac, bleName, bluePwd, lockCarPassword, 3, value);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("volleyerror", "erro2=" + error.getMessage());
                Toast.makeText(SettingActivity.this, R.string.modity_fail_service_toast, Toast.LENGTH_SHORT).show();
            }
        }) {

            protected Map<String, String> getParams() throws AuthFailureError {
                return map;

            }

        };
        VolleySingleton.getVolleySingleton(SettingActivity.this).addToRequestQueue(stringRequest);
    }

}
