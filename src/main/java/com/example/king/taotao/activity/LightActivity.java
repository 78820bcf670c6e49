/*
 * Drives the lights of a Bluetooth-connected device from one screen, picking the layout and the
 * command format from the static MainActivity.blue_mode. The screen has two panels. One has a
 * color wheel, four preset buttons, a brightness bar, a mode list and an on/off switch. The other
 * is a light-input panel with green, red and violet presets and three mode buttons. Each touch or
 * click reads shared fields and stored preferences, builds a command in `result`, commits color,
 * brightness and mode to preferences, and sends the command through LFBluetootService only while
 * the light is on. A receiver registered in onCreate and removed in onDestroy parses device
 * replies to update the switch, the mode labels and the preset highlights. Many hex frames end
 * with a count of 0 bits produced by getZeroOfTime.
 */
package com.example.king.taotao.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.bluetooth.BytesUtils;
import com.example.king.taotao.bluetooth.LFBluetootService;
import com.example.king.taotao.utils.ColorPickView;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.GifView;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Objects;
import java.util.Random;

/**
 * 描述：灯光设置界面
 */
public class LightActivity extends AppCompatActivity implements View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Log tag for the Log.d and Log.w calls in this class. Its value is not the class name, so
     * filter logs by this string.
     */
    private static String TAG = "LightFragment";
    /**
     * Delay in milliseconds between a text command and the follow-up BytesUtils.sendSound() call.
     * Every send path posts that second call on mTimerHandler, and only for the grpk12, grpk13,
     * 51, 52 and 60 modes.
     */
    private static final int SET_NOTIFICATION_TIME_INTERVAL = 100;  // notification之间间隔
    /**
     * Last angle computed by onTouch, in degrees clockwise from the top of the wheel image,
     * normally 0 to 360. pickview_send and the ACTION_UP path store it as the "jiaodu" preference,
     * and onResume feeds it back into setSpeedValue to restore the pointer.
     */
    private double atan;    //角度
    /**
     * Ratio of the two touch offsets whose arctangent gives the angle inside one quadrant. It is
     * reset to 0 before each computation so a branch that matches nothing leaves it at 0.
     */
    private float angleRatio;
    /**
     * Main-looper handler created in initView and used only for delayed sends. A posted runnable
     * runs even after the touch or click that queued it has finished.
     */
    private Handler mTimerHandler;
    ColorPickView view_pick;    //拾色器
    private ImageView mImage_bg, mImage_zhizhen;
    /**
     * Measured size of the wheel image, filled by getBGXY. onTouch uses it as the bounds inside
     * which it reads a pixel from the bitmap.
     */
    private int mImage_bgheight, mImage_bgwidth;    //取背景色wh
    /**
     * Center of the measured image, half its width and half its height. The quadrant test in
     * onTouch compares every touch against this point, so getBGXY must have run for the visible
     * wheel first.
     */
    private float yuan_x, yuan_y;
    private float eventX, eventY, absEventX, absEventY, absCenterX, absCenterY, offsetX, offsetY;
    /**
     * `zero` holds a frame checksum: the number of 0 bits across the hex bytes of the frame,
     * summed from getZeroOfTime. It is appended as two hex digits before the trailing BB.
     */
    private int red, green, blue, pickRed, pickGreen, pickBlue, pixel, zero;
    /**
     * Preset colors for the four buttons. onResume loads them from light_rgb1 to light_rgb4, and
     * each setLightButton method reads its own again before sending.
     */
    private int rgb1, rgb2, rgb3, rgb4;
    private TextView mText_name1, mText_name2, mText_name3, mText_name4;
    private Button mLight_button1, mLight_button2, mLight_button3, mLight_button4;
    private GradientDrawable gradientDrawable1, gradientDrawable2, gradientDrawable3, gradientDrawable4;
    /**
     * Hex fragments shared by the handlers. color_r, color_g, color_b and color_liangdu are
     * rebuilt as two-digit values before each send. color_rgb is the six-digit color saved as
     * "color_rgb". zero_liangdu holds the formatted checksum in the brightness and mode handlers.
     */
    private String color_r, color_g, color_b, name1, name2, name3, name4, color_rgb, color_rgb_beam, color_liangdu, zero_liangdu;
    private ImageView mImage_open_close;
    private SeekBar mSeekbar_color;     //亮度seekbar
    private TextView mTextview_mode, mTextview_solid, mTextview_random, mTextview_stealth;  //底部灯光模式选择
    /**
     * Mirrors the visibility of mLin_color_select. setColorChoose and setColorUnchoose keep the
     * two in step, so the light_color_choose click can toggle the list.
     */
    private boolean isColorSelect = false;
    private LinearLayout mLin_color_select, mLin_color_choose;
    /**
     * Last command built. Each handler overwrites it completely before sending, so its value only
     * means something right after a build.
     */
    private String result;
    /**
     * isLightOpen gates every send in the color, brightness and mode handlers. While it is false a
     * command is still built and its values saved to preferences, but nothing is transmitted. The
     * on/off button and "+PRGB=" replies flip it.
     */
    boolean isLightOpen = true, isHeadlightOpen = true, isTaillightOpen = true, isAtmospherelightOpen = true;
    private String light_text_mode;
    private Bitmap bitmap;
    private ImageView mImage_liangdu_small, mImage_liangdu_lager;   //亮度加减
    /**
     * Brightness step from 0 to 5. The matching progress is liangduCount * 51, which gives 0, 51,
     * 102, 153, 204 or 255. It is persisted as "liangdu_count".
     */
    private int liangduCount = 0;
    private ImageView mImage_setting;
    private LinearLayout hoverboard_light;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Seek bar progress clamped to at least 2. Only the grpk12, grpk13, 51, 52 and 60 brightness
     * command uses it.
     */
    int selectProgress = 0;

    LinearLayout fragment_color_select_yuan;
    ImageView select_gone;
    RelativeLayout fragment_light_seekbar, fragment_light_music;
    RelativeLayout relate_route_color;
    TextView light_music;
    View light_music_view;
    ImageView music_dong_1, music_dong_2, music_dong_3, music_dong_4, music_dong_5, music_dong_6, music_dong_7, music_dong_8, music_dong_9,//动的音符
            music_3_fa_guan;
    ImageView light_button1_image, light_button2_image, light_button3_image, light_button4_image;

    private boolean is_Switch = false;   //开关OFF时颜色值判断

    private boolean is_head = false; //头、尾灯
    private boolean is_show = false; //true 颜色选择；false 模式选择

    /**
     * Loop flag for the note-animation thread. onDestroy clears it so the loop ends after its
     * current sleep.
     */
    private boolean isMusic = true;  //音乐

    // 音符跳动动画线程
    private Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Each pass sleeps 500 ms, then picks nine random frames, one for each note image.
            while (isMusic) {
                try {
                    Thread.sleep(500);
                    Log.i("lightfragment=", "num1==Log");
                    // nextInt(9) + 1 yields 1 to 9. The picks therefore index musicImg entries two
                    // through ten, and index 0 is never chosen here.
                    final int num1 = random.nextInt(9) + 1;
                    final int num2 = random.nextInt(9) + 1;
                    final int num3 = random.nextInt(9) + 1;
                    final int num4 = random.nextInt(9) + 1;
                    final int num5 = random.nextInt(9) + 1;
                    final int num6 = random.nextInt(9) + 1;
                    final int num7 = random.nextInt(9) + 1;
                    final int num8 = random.nextInt(9) + 1;
                    final int num9 = random.nextInt(9) + 1;
                    Log.i("lightfragment=", "num1==" + num1);
                    // The image updates are handed to runOnUiThread because views may only be
                    // changed on the main thread, and this loop runs on the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            music_dong_1.setImageResource(musicImg[num1]);
                            music_dong_2.setImageResource(musicImg[num2]);
                            music_dong_3.setImageResource(musicImg[num3]);
                            music_dong_4.setImageResource(musicImg[num4]);
                            music_dong_5.setImageResource(musicImg[num5]);
                            music_dong_6.setImageResource(musicImg[num6]);
                            music_dong_7.setImageResource(musicImg[num7]);
                            music_dong_8.setImageResource(musicImg[num8]);
                            music_dong_9.setImageResource(musicImg[num9]);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    /**
     * Created in onCreate before musicSet can start the note thread, which draws from it.
     */
    private Random random;
    /**
     * Rotation animator for the pointer image. setSpeedValue replaces it on every call.
     */
    private ValueAnimator indicatorAnimator;   //指针动画

    private int scooterProgress = 0;  //电动车亮度

    ImageView input_light_btn, light_input_color_iv, light_input_green, light_input_red, light_input_violet, light_input_color_all;
    TextView light_input_solid, light_input_stealth, light_input_flow, light_edit; //灯光，固定/呼吸/流水
    GifView light_input_stealth_on, light_input_flow_on; //灯光模式动画选中状态
    LinearLayout light_input_color_ll, liner_input_light; //颜色图选择器，灯光
    /**
     * Scaled channel values written by getColor_Value. They are fields, so each call overwrites
     * the previous result before formatting it.
     */
    int colorIntR, colorIntG, colorIntB;
    private int beamRed, beamGreen, beamBlue;
    /**
     * Whether the light-input panel's light is on. The input_light_btn click sets it, and so does
     * showBeamType for device replies. setSolidColorBtn checks it before changing a color or
     * sending.
     */
    private boolean lightInputOn;
    /**
     * Loaded from preferences only when set_ui runs with blue_mode "11".
     */
    private boolean headLightOn, beamLightOn;
    /**
     * lightInputRgb is a six-digit lowercase hex color carried after lightInputTime. A "+ICLT="
     * command is "+ICLT=", two mode characters, lightInputTime and lightInputRgb, 16 characters in
     * all, for example "+ICLT=C71A00ff00". The receiver requires that same length of replies.
     */
    private String lightInputRgb = "00ff00", lightInputTime = "1A"; // 默认颜色

    private String inputLightMode = "C1";

    /**
     * Loaded in initEvent; musicSet starts it on music_3_fa_guan.
     */
    private Animation operatingAnim;   //动画加载
    /**
     * Receiver for the service's GATT and data broadcasts. A receiver registered without a handler
     * runs onReceive on the main thread, so it can update views directly.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Connection and discovery events pass the filter but need no action. This empty
            // branch keeps them from reaching the checks below.
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action) || LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action) ||
                    LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                // When the service reports ACTION_BLE_CODE_OK, these modes ask the device for its
                // light-input state with "+ICLT=?". The reply arrives as ACTION_DATA_AVAILABLE and
                // is handled by the "+ICLT=" branch below.
                if (MainActivity.blue_mode.equals("54") || MainActivity.blue_mode.equals("55") ||
                        MainActivity.blue_mode.equals("57") || MainActivity.blue_mode.equals("58") ||
                        MainActivity.blue_mode.equals("65") || MainActivity.blue_mode.equals("64")) {
                    LFBluetootService.getInstent().sendString("+ICLT=?");
                }
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {  //收到单片机回传数据
                // The same payload is checked first as text and then as a 6-byte binary frame, so
                // one message can match both paths.
                final byte[] binData = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                Log.w("bleData==", BytesUtils.BytesToString(binData));
                try {
                    // If GBK decoding throws, only the text checks are skipped. The binary check
                    // sits outside the try and still runs.
                    String dataChanged = new String(binData, "gbk");
                    // A reply containing "imo" or "HX" rebuilds the panel layout through set_ui.
                    if (dataChanged.contains("imo") || dataChanged.contains("HX")) {
                        set_ui();
                    }
                    // "+PRGB=" is six characters, so a length above 8 guarantees that substring(6,
                    // 8) exists. For "+PRGB=A405..." the sub mode is "A4". The send paths use the
                    // same letters: A4 for solid color, AE in the off command and AF in the on
                    // command.
                    if (dataChanged.contains("+PRGB=") && dataChanged.length() > 8) {// 光谱灯
                        String subMode = dataChanged.substring(6, 8);
                        if (subMode.equals("AE")) {
                            // "AE" is read as lights off and any other sub mode as on. Both the
                            // flag and the switch image are updated.
                            isLightOpen = false;
                            mImage_open_close.setSelected(false);
                        } else {
                            isLightOpen = true;
                            mImage_open_close.setSelected(true);
                        }

                        // For AE and AF the brightness bar keeps its visibility. Otherwise it is
                        // shown (0 is View.VISIBLE) only for A4 and hidden (4 is View.INVISIBLE)
                        // for every other sub mode, as the random and stealth handlers also do for
                        // this group.
                        if (!subMode.equals("AE") && !subMode.equals("AF")) {
                            if (subMode.equals("A4")) {//常亮
                                fragment_light_seekbar.setVisibility(0);
                            } else {
                                fragment_light_seekbar.setVisibility(4);
                            }
                        }
                    }

                    // Only replies of exactly 16 characters are parsed. That is "+ICLT=" plus two
                    // mode characters, two time characters and six color characters.
                    if (dataChanged.contains("+ICLT=") && dataChanged.length() == 16) {
                        // `mode` keeps the prefix and the two mode characters, for example
                        // "+ICLT=C7", which is the form showBeamType switches on. Characters 8 and
                        // 9 are skipped.
                        String mode = dataChanged.substring(0, 8);
                        // For "+ICLT=C71A00FF00" the color is "00FF00", lowercased to "00ff00".
                        // The lowercasing matters because showBeamType and sendColorHex compare
                        // against lowercase strings.
                        lightInputRgb = dataChanged.substring(10, 16);
                        lightInputRgb = lightInputRgb.toLowerCase();
                        // An all-zero color is replaced by the green default, so a black reply
                        // still matches a preset.
                        lightInputRgb = Objects.equals(lightInputRgb, "000000") ? "00ff00" : lightInputRgb;
                        // The color is saved only while the panel is on. Turning it off therefore
                        // keeps the last lit color for sendColorHex(true) to restore.
                        if (lightInputOn) {
                            editor.putString(Constants.PREFERENCES_SELECTED_RGB, lightInputRgb).apply();
                        }
                        // Updates the switch, the mode labels and the color presets. Nothing is
                        // sent back to the device.
                        showBeamType(mode);
                    }

                    Log.i("dataChanged", "dataChanged==" + dataChanged);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // A binary frame is exactly 6 bytes, with 0xAA first and 0xBB last. The & 0xFF
                // turns a signed Java byte into 0 to 255 before the comparison.
                if (binData.length == 6 && (int) (binData[0] & 0xFF) == 0xAA && (int) (binData[5] & 0xFF) == 0xBB) {
                    // Byte 1 is the frame type; bytes 2 and 3 carry its data.
                    int type = (int) (binData[1] & 0xFF), dataFirst = (int) (binData[2] & 0xFF), dataSecond = (int) (binData[3] & 0xFF);
                    Log.v("data==", "data=" + binData);
                    // Padding to two digits makes charAt(1) below always the low hex digit. For
                    // example, byte 0x03 becomes "03" and selects '3'.
                    String data_1 = Integer.toHexString(dataFirst);
                    if (data_1.length() < 2) {
                        data_1 = "0" + data_1;
                    }
                    String data_2 = Integer.toHexString(dataSecond);
                    if (data_2.length() < 2) {
                        data_2 = "0" + data_2;
                    }
                    switch (type) {
                        // Only type 0xB2 (178) is handled, and only in modes 64 and 65.
                        case 178:   //0xb2,光模式显示
                            if (MainActivity.blue_mode.equals("64") || MainActivity.blue_mode.equals("65")) {
                                // The low digit is mapped onto the mode strings a "+ICLT=" reply
                                // would carry. 0 means off, 1 maps to C9, 2 to C8, and 3, 4 and 5
                                // to solid mode with green, violet or red. lightInputRgb is set
                                // before showBeamType runs, so the right preset is highlighted.
                                char beamMode = data_1.charAt(1);
                                switch (beamMode) {
                                    case '0':
                                        showBeamType("+ICLT=C0");
                                        break;
                                    case '1':
                                        showBeamType("+ICLT=C9");
                                        break;
                                    case '2':
                                        showBeamType("+ICLT=C8");
                                        break;
                                    case '3':
                                        lightInputRgb = "00ff00";
                                        showBeamType("+ICLT=C7");
                                        break;
                                    case '4':
                                        lightInputRgb = "ff00ff";
                                        showBeamType("+ICLT=C7");
                                        break;
                                    case '5':
                                        lightInputRgb = "ff0000";
                                        showBeamType("+ICLT=C7");
                                        break;
                                }
                            }
                            break;
                    }
                }
            }
        }
    };

    /**
     * Reflects a device mode string on the light-input panel without sending anything. C0 marks
     * the light off and greys the labels and presets. CF only marks it on. C1 and C7 show solid
     * mode and highlight the preset matching lightInputRgb. C2/C8 and C3/C9 show the two animated
     * modes. An unknown string changes nothing.
     */
    private void showBeamType(String mode) {
        switch (mode) {
            case "+ICLT=C0":
                lightInputOn = false;
                input_light_btn.setSelected(lightInputOn);
                setModeText(0);
                // setSolidColorBtn(0, 0) greys every preset; the second argument 0 keeps it from
                // sending.
                setSolidColorBtn(0, 0);
                break;
            // CF turns the switch on but leaves the mode labels and presets as they were.
            case "+ICLT=CF":
                lightInputOn = true;
                input_light_btn.setSelected(lightInputOn);
                break;
            case "+ICLT=C1":
            case "+ICLT=C7":
                lightInputOn = true;
                input_light_btn.setSelected(lightInputOn);
                setModeText(1);
                // Only the three preset colors are recognised. Any other color leaves the preset
                // images unchanged.
                switch (lightInputRgb) {
                    case "00ff00":
                        setSolidColorBtn(1, 0);
                        break;
                    case "ff0000":
                        setSolidColorBtn(2, 0);
                        break;
                    case "ff00ff":
                        setSolidColorBtn(3, 0);
                        break;
                }
                break;
            // The C8 and C9 replies map to the same labels as C2 and C3, so both command sets
            // display alike.
            case "+ICLT=C2":
            case "+ICLT=C8":
                lightInputOn = true;
                input_light_btn.setSelected(lightInputOn);
                setModeText(2);
                break;
            case "+ICLT=C3":
            case "+ICLT=C9":
                lightInputOn = true;
                input_light_btn.setSelected(lightInputOn);
                setModeText(3);
                break;
        }
    }

    /**
     * Setup order matters. The layout is set before ButterKnife binds and before initView looks up
     * views. `random` exists before the music thread can run. The receiver is registered last, so
     * replies arrive only once the views and preferences are ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_light);
        ButterKnife.bind(LightActivity.this);
        MyApplication.addActivity(this);
        random = new Random();
        initView();
        initEvent();
        registerBroadCast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing isMusic lets the note thread finish after its current sleep. The receiver is
        // unregistered here because onCreate registered it.
        isMusic = false;
        unregisterReceiver(mReceiver);
    }

    /**
     * The bond-state action is also in the filter, but onReceive has no branch for it, so it is
     * ignored.
     */
    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        registerReceiver(mReceiver, filter);
    }

    private void initView() {
        // All handlers write through this one editor of the application-wide preferences; each
        // handler calls commit or apply itself.
        preferences = MyApplication.preferences;
        editor = preferences.edit();
        // Created during onCreate on the main thread, so the handler posts to the main looper and
        // its delayed sends run there.
        mTimerHandler = new Handler();
        hoverboard_light = (LinearLayout) findViewById(R.id.hoverboard_light);

        mImage_bg = (ImageView) findViewById(R.id.light_color_bg);
        mImage_zhizhen = (ImageView) findViewById(R.id.light_color_zhizhen);
        mSeekbar_color = (SeekBar) findViewById(R.id.color_seekbar);
        mLight_button1 = (Button) findViewById(R.id.light_button1);
        mLight_button2 = (Button) findViewById(R.id.light_button2);
        mLight_button3 = (Button) findViewById(R.id.light_button3);
        mLight_button4 = (Button) findViewById(R.id.light_button4);

        mText_name1 = (TextView) findViewById(R.id.textname1);
        mText_name2 = (TextView) findViewById(R.id.textname2);
        mText_name3 = (TextView) findViewById(R.id.textname3);
        mText_name4 = (TextView) findViewById(R.id.textname4);

        mImage_open_close = (ImageView) findViewById(R.id.light_open_close);
        mLin_color_select = (LinearLayout) findViewById(R.id.light_text_select);
        mTextview_solid = (TextView) findViewById(R.id.light_solid);
        mTextview_random = (TextView) findViewById(R.id.light_random);
        mTextview_stealth = (TextView) findViewById(R.id.light_stealth);
        mLin_color_choose = (LinearLayout) findViewById(R.id.light_color_choose);
        mTextview_mode = (TextView) findViewById(R.id.light_text_mode);
        mImage_liangdu_lager = (ImageView) findViewById(R.id.guangzhao_lager);
        mImage_liangdu_small = (ImageView) findViewById(R.id.guangzhao_small);

        mImage_setting = (ImageView) findViewById(R.id.light_setting);

        // Each preset button must have a GradientDrawable background, or the cast throws
        // ClassCastException. onResume later recolors these drawables with setColor.
        gradientDrawable1 = (GradientDrawable) mLight_button1.getBackground();    //  系统自带背景图 修改颜色
        gradientDrawable2 = (GradientDrawable) mLight_button2.getBackground();
        gradientDrawable3 = (GradientDrawable) mLight_button3.getBackground();
        gradientDrawable4 = (GradientDrawable) mLight_button4.getBackground();

        // Restores the mode label that a handler last stored, defaulting to the solid-mode string.
        light_text_mode = preferences.getString("light_text_mode", getString(R.string.lights_solid));

        // Each color change from the picker view is converted to hex, split into bytes and passed
        // to pickview_send.
        view_pick.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChange(int color) {
                // The hex string is uppercased before the hex-character check and the byte
                // conversion.
                String colorRgb = Integer.toHexString(color).toUpperCase();
                if (Utils.isHexChar(colorRgb)) {
                    byte[] rgb = Utils.hexStringToBytes(colorRgb);
                    // The code treats byte 0 as alpha and bytes 1 to 3 as red, green and blue. The
                    // & 0xFF converts each signed byte back to 0 to 255.
                    byte a = rgb[0];
                    int red = (int) rgb[1] & 0xFF;
                    int green = (int) rgb[2] & 0xFF;
                    int blue = (int) rgb[3] & 0xFF;
                    pickview_send(red, green, blue);
                }
            }

            @Override
            public void onControlChange(int x, int y) {
                Log.w("onControlChange", "x==" + x + "y==" + y);
            }
        });
    }

    // 拾色器发送方法
    private void pickview_send(int red, int green, int blue) {
        // Builds and sends a solid-color command for the picked red, green and blue. It highlights
        // solid mode, writes each channel and the seek bar progress as two-digit hex, and chooses
        // the frame by blue_mode. It then commits color, brightness, angle and mode to preferences
        // and sends only while isLightOpen.
        hoverboard_text_select(1);
        // Integer.toHexString drops leading zeros, so any value below 16 is padded. For example,
        // 10 becomes "a" and then "0a". The digits come out lowercase.
        color_r = Integer.toHexString(red);
        if (color_r.length() < 2) {
            color_r = "0" + color_r;
        }
        color_g = Integer.toHexString(green);
        if (color_g.length() < 2) {
            color_g = "0" + color_g;
        }
        color_b = Integer.toHexString(blue);
        if (color_b.length() < 2) {
            color_b = "0" + color_b;
        }
        // The brightness is the current seek bar progress. A progress from 0 to 255 gives exactly
        // two hex digits after padding.
        color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
        if (color_liangdu.length() < 2) {
            color_liangdu = "0" + color_liangdu;
        }
        // Checksum for the default and A1 frames: the 0 bits of 33, FF and FF plus the four value
        // bytes. For red ff0000 at brightness ff it is 4 + 0 + 0 + 0 + 8 + 8 + 0 = 20, written
        // "14".
        zero = getZeroOfTime("33") + getZeroOfTime("FF") * 2 +
                getZeroOfTime(color_r) + getZeroOfTime(color_g) +
                getZeroOfTime(color_b) + getZeroOfTime(color_liangdu);
        String s = Integer.toHexString(zero);
        if (s.length() < 2) {
            s = "0" + s;
        }
        // The default frame body. With the example above the default result is
        // "AA33FFFFff0000ff14BB".
        String send_str = "33FFFF" + color_r + color_g + color_b + color_liangdu;
        color_rgb = color_r + color_g + color_b;
        // Modes 5, 6, 14, 16 and 18 use a lowercase A1 frame that carries the checksum twice, once
        // after 33a1 and once before bb.
        if (MainActivity.blue_mode.equals("5") || MainActivity.blue_mode.equals("6") ||
                MainActivity.blue_mode.equals("14") || MainActivity.blue_mode.equals("16") ||
                MainActivity.blue_mode.equals("18")) {
            result = "aa33a1" + s + color_r + color_g + color_b + color_liangdu + s + "bb";
            Log.d(TAG, "result==1" + result + "color_liangdu=" + color_liangdu + "s=" + s);
        } else if (MainActivity.blue_mode.equals("33") || MainActivity.blue_mode.equals("35") ||
                MainActivity.blue_mode.equals("45") || MainActivity.blue_mode.equals("48")) {
            // Modes 33, 35, 45 and 48 instead count the 0 bits over every byte pair of the body.
            // For "33A105ff0000ff" that is 4 + 5 + 6 + 0 + 8 + 8 + 0 = 31, giving
            // "AA33A105ff0000ff1fBB".
            String sss = "33A105" + color_rgb + color_liangdu;
            int s4 = 0;
            for (int i = 0; i < sss.length() / 2; i++) {
                int four = getZeroOfTime(sss.substring(i * 2, i * 2 + 2));
                s4 = s4 + four;
            }
            String s_1 = Integer.toHexString(s4);
            if (s_1.length() < 2) {
                s_1 = "0" + s_1;
            }
            result = "AA33A105" + color_rgb + color_liangdu + s_1 + "BB";
        } else if (MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21")) {
            // The text-command modes scale the color in getColor_Value by the stored
            // "liangdu_beam" brightness (default 128) instead of the seek bar. Each mode reorders
            // the channels first; here the order is green, red, blue.
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "LGHT+A40A" + string;
        } else if (MainActivity.blue_mode.equals("42")) {
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            // Mode 42 orders the channels red, blue, green.
            color_rgb = color_r + color_b + color_g;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "LGHT+A40A" + string;
        } else if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40")) {
            // Modes 37 to 40 use green, red, blue and the "AT#M1" prefix.
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "AT#M1" + string;
        } else if (MainActivity.blue_mode.equals("28")) {
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            // Mode 28 keeps the red, green, blue order.
            color_rgb = color_r + color_g + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "LGHT+A40A" + string;
        } else if (MainActivity.blue_mode.equals("grpk12") ||
                MainActivity.blue_mode.equals("grpk13") ||
                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                MainActivity.blue_mode.equals("60")) {// 光谱灯
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            // This group uses green, red, blue and the "+PRGB=A405" prefix. getColor_Value also
            // lifts very dim channels for this group.
            color_rgb = color_g + color_r + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "+PRGB=A405" + string;

        } else {
            // Every other mode gets the default frame and records "33FFFF" as color_data. The
            // on/off handler later reuses color_data as the frame prefix.
            result = "AA" + send_str + s + "BB";
            editor.putString("color_data", "33FFFF");
        }

        Log.d(TAG, "result===" + result + " " + pixel);
        // For the text-command modes the saved color_rgb is the already reordered string. The
        // brightness handlers read it back and pass it on unchanged.
        editor.putString("color_rgb", color_rgb);
        editor.putInt("color_liangdu", mSeekbar_color.getProgress());
        editor.putFloat("jiaodu", (float) atan);
        editor.putString("light_text_mode", getString(R.string.lights_solid));
        // commit writes synchronously, so the stored values are in place before the command is
        // sent and before any later handler reads them.
        editor.commit();

        if (isLightOpen) {


            // These modes take text commands through sendString; all others take hex frames
            // through sendHexString.
            if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                    MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40") ||
                    MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21") ||
                    MainActivity.blue_mode.equals("28") ||
                    MainActivity.blue_mode.equals("42") ||
                    MainActivity.blue_mode.equals("grpk12") ||
                    MainActivity.blue_mode.equals("grpk13") ||
                    MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                    MainActivity.blue_mode.equals("60")) {
                LFBluetootService.getInstent().sendString(result);
                if (MainActivity.blue_mode.equals("grpk12") ||
                        MainActivity.blue_mode.equals("grpk13") ||
                        MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                        MainActivity.blue_mode.equals("60")) {
                    // The grpk12, grpk13, 51, 52 and 60 group gets a second call,
                    // BytesUtils.sendSound(), SET_NOTIFICATION_TIME_INTERVAL ms after the command.
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BytesUtils.sendSound();
                        }
                    }, SET_NOTIFICATION_TIME_INTERVAL);
                }
            } else {
                LFBluetootService.getInstent().sendHexString(result);
            }
        }
        // The label switches to solid even when the light is off and nothing was sent.
        mTextview_mode.setText(R.string.lights_solid);
    }

    /**
     * Wires listeners onto the views found in initView and loads the music animation. light_edit,
     * light_music and light_input_color_iv are attached here as well.
     */
    private void initEvent() {
        light_edit.setOnClickListener(this);
        mSeekbar_color.setOnSeekBarChangeListener(this);
        mLight_button1.setOnClickListener(this);
        mLight_button2.setOnClickListener(this);
        mLight_button3.setOnClickListener(this);
        mLight_button4.setOnClickListener(this);
        mImage_open_close.setOnClickListener(this);
        mLin_color_choose.setOnClickListener(this);
        mImage_bg.setOnTouchListener(this);
        mTextview_solid.setOnClickListener(this);
        mTextview_random.setOnClickListener(this);
        mTextview_stealth.setOnClickListener(this);
        mTextview_mode.setText(light_text_mode);
        mImage_setting.setOnClickListener(this);
        mImage_liangdu_small.setOnClickListener(this);
        mImage_liangdu_lager.setOnClickListener(this);
        light_music.setOnClickListener(this);

        // A linear interpolator keeps the loaded animation at constant speed; musicSet starts it.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.bluetooth_jiazai);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        // The light-input wheel shares onTouch with the main wheel, and the view id selects the
        // branch.
        light_input_color_iv.setOnTouchListener(this);
    }


    /**
     * Shows a warning dialog whose message is the connection error text. The speed text and the
     * cancel button are hidden, so only the OK button, which dismisses, is reachable. A touch
     * outside does not close it.
     */
    private void isConnectBlue() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);
        String speedText = getResources().getString(R.string.main_speed_unit);
        dialog.findViewById(R.id.tv_speed_text).setVisibility(View.GONE);
        dialog.findViewById(R.id.blt_set_cancle_fix).setVisibility(View.GONE);
        final TextView valueText = (TextView) dialog.findViewById(R.id.tv_speed_value);
        valueText.setText(R.string.bluetooth_alert_connect_error3_message);
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Without this, a tap outside the dialog would dismiss it without OK.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each time the screen becomes visible, these four modes query the light-input state.
        // Modes 64 and 65 are queried in onResume and set_ui instead.
        if (MainActivity.blue_mode.equals("54") || MainActivity.blue_mode.equals("55") ||
                MainActivity.blue_mode.equals("57") || MainActivity.blue_mode.equals("58")) {
            LFBluetootService.getInstent().sendString("+ICLT=?");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("lightajsjsjasj", "onresume");
        // On resume the switch image follows the connection state, not the stored light state.
        if (MainActivity.isConnect) {
            mImage_open_close.setSelected(true);
        } else {
            mImage_open_close.setSelected(false);
        }
        // Restores the pointer angle saved as "jiaodu" and the bar position saved as
        // "color_liangdu".
        setSpeedValue(preferences.getFloat("jiaodu", 0));//拾色器
        int liangdu = preferences.getInt("color_liangdu", 0);
        mSeekbar_color.setProgress(liangdu);

        // When nothing is stored, the preset names and colors default to green, blue, red and
        // yellow.
        name1 = preferences.getString("light_name1", "Green");
        name2 = preferences.getString("light_name2", "Blue");
        name3 = preferences.getString("light_name3", "Red");
        name4 = preferences.getString("light_name4", "Yellow");

        rgb1 = preferences.getInt("light_rgb1", Color.rgb(0, 255, 0));
        rgb2 = preferences.getInt("light_rgb2", Color.rgb(0, 0, 255));
        rgb3 = preferences.getInt("light_rgb3", Color.rgb(255, 0, 0));
        rgb4 = preferences.getInt("light_rgb4", Color.rgb(255, 255, 0));
        /*
         * 设置按钮颜色
         */
        gradientDrawable1.setColor(rgb1);
        // Each preset button and its label take the preset color, so a preset edited elsewhere
        // shows its new color here on resume.
        gradientDrawable2.setColor(rgb2);
        gradientDrawable3.setColor(rgb3);
        gradientDrawable4.setColor(rgb4);
        mText_name1.setText(name1);
        mText_name2.setText(name2);
        mText_name3.setText(name3);
        mText_name4.setText(name4);
        mText_name1.setTextColor(rgb1);
        mText_name2.setTextColor(rgb2);
        mText_name3.setTextColor(rgb3);
        mText_name4.setTextColor(rgb4);

        // set_ui shows the panel for the current blue_mode. For 64 and 65 it already sends one
        // "+ICLT=?", and the sends below follow immediately, after 250 ms and after 500 ms, so the
        // query goes out four times.
        set_ui();//滑板车 灯光模式选择
        if (MainActivity.blue_mode.equals("64") || MainActivity.blue_mode.equals("65")) {
            LFBluetootService.getInstent().sendString("+ICLT=?");
            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LFBluetootService.getInstent().sendString("+ICLT=?");
                }
            }, 250);

            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LFBluetootService.getInstent().sendString("+ICLT=?");
                }
            }, 500);
        }
    }

    /**
     * Index 4 swaps in the music panel and hides the wheel, the switch and the picker. Any other
     * index shows the picker and the color wheel again and hides the music panel. Both branches
     * hide the settings icon and the edit text; the else branch does not touch the switch's
     * visibility.
     */
    private void isMusicUiDiffrence(int index) {
        if (index == 4) {  //音乐
            mImage_setting.setVisibility(View.GONE);
            light_edit.setVisibility(View.GONE);
            mImage_open_close.setVisibility(View.GONE);
            relate_route_color.setVisibility(View.GONE);
            fragment_color_select_yuan.setVisibility(View.GONE);
            view_pick.setVisibility(View.GONE);
            fragment_light_music.setVisibility(View.VISIBLE);
        } else {
            view_pick.setVisibility(View.VISIBLE);
            fragment_light_music.setVisibility(View.GONE);
            mImage_setting.setVisibility(View.GONE);
            light_edit.setVisibility(View.GONE);
            relate_route_color.setVisibility(View.GONE);//选择器下拉隐藏
            fragment_color_select_yuan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ten note frames; the note thread picks indices 1 to 9 from this array.
     */
    private int[] musicImg = {
            R.mipmap.music_dong_1,
            R.mipmap.music_dong_2,
            R.mipmap.music_dong_3,
            R.mipmap.music_dong_4,
            R.mipmap.music_dong_5,
            R.mipmap.music_dong_6,
            R.mipmap.music_dong_7,
            R.mipmap.music_dong_8,
            R.mipmap.music_dong_9,
            R.mipmap.music_dong_10,
    };

    /**
     * 灯光模式选择：0：关  1：固定  2：渐变  3：跑马
     */
    private void setModeText(int i) {
        // Case 0 greys all three labels and shows both off animations, leaving view visibility
        // unchanged. Case 1 highlights solid and shows the color row and the wheel. Cases 2 and 3
        // highlight their label, show the all-colors image and pick the on or off animation
        // according to lightInputOn.
        switch (i) {
            case 0:
                light_input_solid.setTextColor(getResources().getColor(R.color.text_gray));
                light_input_stealth.setTextColor(getResources().getColor(R.color.text_gray));
                light_input_flow.setTextColor(getResources().getColor(R.color.text_gray));
                light_input_stealth_on.setMovieResource(R.mipmap.light_input_stealth_off);
                light_input_flow_on.setMovieResource(R.mipmap.light_input_horse_off);
                break;
            case 1:
                light_input_solid.setTextColor(getResources().getColor(R.color.black));
                light_input_stealth.setTextColor(getResources().getColor(R.color.text_gray));
                light_input_flow.setTextColor(getResources().getColor(R.color.text_gray));
                light_input_color_ll.setVisibility(View.VISIBLE);
                light_input_color_iv.setVisibility(View.VISIBLE);
                light_input_color_all.setVisibility(View.GONE);
                light_input_stealth_on.setVisibility(View.GONE);
                light_input_flow_on.setVisibility(View.GONE);
                break;
            case 2:
                light_input_solid.setTextColor(getResources().getColor(R.color.text_gray));
                light_input_stealth.setTextColor(getResources().getColor(R.color.black));
                light_input_flow.setTextColor(getResources().getColor(R.color.text_gray));
                light_input_color_ll.setVisibility(View.GONE);
                light_input_color_iv.setVisibility(View.GONE);
                light_input_color_all.setVisibility(View.VISIBLE);
                light_input_stealth_on.setVisibility(View.VISIBLE);
                light_input_flow_on.setVisibility(View.GONE);
                // The animation follows lightInputOn at the moment of the call, so showBeamType
                // sets the flag before calling this.
                if (lightInputOn) {
                    light_input_stealth_on.setMovieResource(R.mipmap.light_input_stealth_on);
                } else {
                    light_input_stealth_on.setMovieResource(R.mipmap.light_input_stealth_off);
                }
                break;
            case 3:
                light_input_solid.setTextColor(getResources().getColor(R.color.text_gray));
                light_input_stealth.setTextColor(getResources().getColor(R.color.text_gray));
                light_input_flow.setTextColor(getResources().getColor(R.color.black));
                light_input_color_ll.setVisibility(View.GONE);
                light_input_color_iv.setVisibility(View.GONE);
                light_input_color_all.setVisibility(View.VISIBLE);
                light_input_stealth_on.setVisibility(View.GONE);
                light_input_flow_on.setVisibility(View.VISIBLE);
                if (lightInputOn) {
                    light_input_flow_on.setMovieResource(R.mipmap.light_input_horse_on);
                } else {
                    light_input_flow_on.setMovieResource(R.mipmap.light_input_horse_off);
                }
                break;
        }
    }

    /**
     * 根据车型切换灯光界面
     */

    private void set_ui() {
        // Chooses the visible panel from blue_mode: hoverboard_light with the color wheel,
        // liner_input_light for the light-input controls, or neither. Modes 4, 7, 12, 20, 30 and
        // 43 hide both. Mode 11 hides both but loads the head and beam flags. Any unlisted mode
        // falls to the color-wheel branch.
        Log.w("set_ui12312313==", MainActivity.blue_mode);
        if (MainActivity.blue_mode.equals("4")) {
            hoverboard_light.setVisibility(View.GONE);
            liner_input_light.setVisibility(View.GONE);
        } else if (MainActivity.blue_mode.equals("7")) {
            hoverboard_light.setVisibility(View.GONE);
            liner_input_light.setVisibility(View.GONE);
        } else if (MainActivity.blue_mode.equals("12")) {
            hoverboard_light.setVisibility(View.GONE);
            liner_input_light.setVisibility(View.GONE);
        } else if (!MainActivity.blue_mode.equals("20") && !MainActivity.blue_mode.equals("30") && !MainActivity.blue_mode.equals("43")) {
            if (MainActivity.blue_mode.equals("11")) {
                hoverboard_light.setVisibility(View.GONE); //灯光无背景设置
                liner_input_light.setVisibility(View.GONE);
                headLightOn = preferences.getBoolean("head_light", false);
                beamLightOn = preferences.getBoolean("beam_light", true);
            } else if (MainActivity.blue_mode.equals("54") || MainActivity.blue_mode.equals("55") ||
                    MainActivity.blue_mode.equals("57") || MainActivity.blue_mode.equals("58")) {
                hoverboard_light.setVisibility(View.GONE);
                liner_input_light.setVisibility(View.VISIBLE);
                // getBGXY runs whenever a wheel is shown, so onTouch has the center of the right
                // image.
                getBGXY(light_input_color_iv);
            } else if (MainActivity.blue_mode.equals("64") || MainActivity.blue_mode.equals("65")) {
                hoverboard_light.setVisibility(View.GONE);
                liner_input_light.setVisibility(View.VISIBLE);
                // Modes 64 and 65 also query the device state here.
                LFBluetootService.getInstent().sendString("+ICLT=?");
                getBGXY(light_input_color_iv);
            } else {
                hoverboard_light.setVisibility(View.VISIBLE);
                liner_input_light.setVisibility(View.GONE);
                // In the color-wheel panel, the music option and the brightness bar depend on the
                // mode.
                getBGXY(mImage_bg);   //取xy
                // Modes 5, 6, 14, 16 and 18 show the music option and hide the brightness bar.
                if (MainActivity.blue_mode.equals("5") || MainActivity.blue_mode.equals("18") ||
                        MainActivity.blue_mode.equals("6") || MainActivity.blue_mode.equals("14") ||
                        MainActivity.blue_mode.equals("16")) {
                    fragment_light_seekbar.setVisibility(View.INVISIBLE);
                    light_music.setVisibility(View.VISIBLE);
                    light_music_view.setVisibility(View.VISIBLE);
                } else {
                    // These modes hide the music option and the bar. For the grpk group the bar
                    // returns when an "+PRGB=A4" reply arrives or light_solid is tapped. The group
                    // is also asked for its state with "+PRGB=?".
                    if (MainActivity.blue_mode.equals("42") ||
                            MainActivity.blue_mode.equals("grpk12") ||
                            MainActivity.blue_mode.equals("grpk13") ||
                            MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                            MainActivity.blue_mode.equals("60")) {
                        light_music.setVisibility(View.GONE);
                        light_music_view.setVisibility(View.GONE);
                        fragment_light_seekbar.setVisibility(View.INVISIBLE);
                        if (MainActivity.blue_mode.equals("grpk12") ||
                                MainActivity.blue_mode.equals("grpk13") ||
                                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                                MainActivity.blue_mode.equals("60")) {
                            LFBluetootService.getInstent().sendString("+PRGB=?");
                        }
                    } else {
                        light_music.setVisibility(View.GONE);
                        light_music_view.setVisibility(View.GONE);
                        fragment_light_seekbar.setVisibility(View.VISIBLE);
                    }
                }
                // Mode 37 hides the on/off switch; every other color-wheel mode shows it.
                if (MainActivity.blue_mode.equals("37")) {
                    mImage_open_close.setVisibility(View.INVISIBLE);
                } else {
                    mImage_open_close.setVisibility(View.VISIBLE);
                }
            }
        } else {
            hoverboard_light.setVisibility(View.GONE);
            liner_input_light.setVisibility(View.GONE);
        }
    }

    /*
     * 取背景色中心点位置及宽高
     */
    public void getBGXY(ImageView light_image_bg) {
        // Measuring with UNSPECIFIED gives the image its wanted size regardless of layout, so the
        // result exists before the view is laid out.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        Log.d(TAG, "view_width=" + width + "view_height=" + height);
        light_image_bg.measure(width, height);
        mImage_bgheight = light_image_bg.getMeasuredHeight();
        mImage_bgwidth = light_image_bg.getMeasuredWidth();
        // Integer division happens before the float conversion, so a width of 301 gives 150.0.
        yuan_x = mImage_bgwidth / 2;
        yuan_y = mImage_bgheight / 2;
        Log.d(TAG, "yuan_x=" + yuan_x + "yuan_y=" + yuan_y);
    }

    /*
     * 指针旋转动画
     */
    public void setSpeedValue(float value) {
        // Animates rotation from the view's current angle to the given value in degrees, so the
        // pointer sweeps rather than jumps.
        indicatorAnimator = ObjectAnimator.ofFloat(mImage_zhizhen, "rotation", value);
        indicatorAnimator.start();   //旋转动画
    }

    /**
     * onTouch returns true for every event so the view keeps receiving the gesture, including
     * ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.light_color_bg:
                switch (event.getAction()) {
                    // Pressing the wheel closes the mode list.
                    case MotionEvent.ACTION_DOWN:
                        setColorUnchoose();//颜色选择框隐藏
                        break;
                    // During a move the angle is only computed and logged. Nothing is sent until
                    // ACTION_UP.
                    case MotionEvent.ACTION_MOVE:
                        atan = 0;
                        angleRatio = 0;
                        eventX = event.getX();
                        eventY = event.getY();
                        absEventY = Math.abs(eventY);
                        absEventX = Math.abs(eventX);
                        absCenterX = Math.abs(yuan_x);
                        absCenterY = Math.abs(yuan_y);
                        // The offsets are distances from the center. The absolute values change
                        // only negative coordinates, which can occur when the finger leaves the
                        // view.
                        offsetX = Math.abs(absEventX - absCenterX);
                        offsetY = Math.abs(absEventY - absCenterY);
                        Log.d(TAG, "eventX=" + eventX + "eventY=" + eventY);
                        /**分区原则：一整圈为360度，以x、y轴为界分成4个象限，逐个象限求得对应角
                         *1和3象限  如：    y/absCenterY小于1
                         * 3
                         4     *2
                         *1
                         */
                        if (absEventY <= absCenterY && absEventX >= absCenterX) {
                            // The four branches measure the angle clockwise from straight up. With
                            // the center at (100,100), a touch at (150,50) gives offsets 50 and
                            // 50, ratio 1 and 45 degrees. A touch level with the center on the
                            // right divides by 0, giving Infinity and 90. A touch exactly on the
                            // center gives 0/0, which is NaN.
                            angleRatio = offsetX / offsetY;
                            atan = Math.atan(angleRatio) * 180 / Math.PI + 0;

                        } else if (absEventY > absCenterY && absEventX > absCenterX) {
                            // Below right: the ratio is flipped so the arctangent counts from the
                            // three o'clock direction, then 90 is added. A touch at (150,150)
                            // gives 135.
                            angleRatio = offsetY / offsetX;
                            atan = Math.atan(angleRatio) * 180 / Math.PI + 90;

                        } else if (absEventY > absCenterY && absEventX < absCenterX) {
                            // Below left: counted from straight down, then 180 is added. A touch
                            // at (50,150) gives 225.
                            angleRatio = offsetX / offsetY;
                            atan = Math.atan(angleRatio) * 180 / Math.PI + 180;

                        } else if (absEventY <= absCenterY && absEventX <= absCenterX) {
                            // Above left: counted from nine o'clock, then 270 is added. A touch at
                            // (50,50) gives 315, and (50,100) gives 270.
                            angleRatio = offsetY / offsetX;
                            atan = Math.atan(angleRatio) * 180 / Math.PI + 270;

                        }
                        Log.d(TAG, "v1==" + angleRatio);
                        Log.d(TAG, "ey==" + absEventY);
                        Log.d(TAG, "yy==" + absCenterY);
                        Log.d(TAG, "ex==" + absEventX);
                        Log.d(TAG, "yx==" + absCenterX);
                        Log.d(TAG, "atan111==" + atan);
                        Log.d(TAG, "------------------------------------------------------------");
                        break;
                    // On release the angle is recomputed the same way, then the color under the
                    // finger is read and sent.
                    case MotionEvent.ACTION_UP:
                        atan = 0;
                        angleRatio = 0;
                        eventX = event.getX();
                        eventY = event.getY();
                        absEventY = Math.abs(eventY);
                        absEventX = Math.abs(eventX);
                        absCenterX = Math.abs(yuan_x);
                        absCenterY = Math.abs(yuan_y);
                        offsetX = Math.abs(absEventX - absCenterX);
                        offsetY = Math.abs(absEventY - absCenterY);
                        Log.d(TAG, "eventX=" + eventX + "eventY=" + eventY);
                        /**分区原则：一整圈为360度，以x、y轴为界分成4个象限，逐个象限求得对应角
                         *1和3象限  如：    y/absCenterY小于1
                         * 3
                         4     *2
                         *1
                         */
                        if (absEventY <= absCenterY && absEventX >= absCenterX) {
                            angleRatio = offsetX / offsetY;
                            atan = Math.atan(angleRatio) * 180 / Math.PI + 0;

                        } else if (absEventY > absCenterY && absEventX > absCenterX) {
                            angleRatio = offsetY / offsetX;
                            atan = Math.atan(angleRatio) * 180 / Math.PI + 90;

                        } else if (absEventY > absCenterY && absEventX < absCenterX) {
                            angleRatio = offsetX / offsetY;
                            atan = Math.atan(angleRatio) * 180 / Math.PI + 180;

                        } else if (absEventY <= absCenterY && absEventX <= absCenterX) {
                            angleRatio = offsetY / offsetX;
                            atan = Math.atan(angleRatio) * 180 / Math.PI + 270;

                        }
                        Log.d(TAG, "v1==" + angleRatio + "ey==" + absEventY + "yy==" + absCenterY + "ex==" + absEventX + "yx==" + absCenterX + "atan==" + atan);
                        Log.d(TAG, "------------------------------------------------------------");
                        // The wheel drawable must be a BitmapDrawable for this cast.
                        bitmap = ((BitmapDrawable) mImage_bg.getDrawable()).getBitmap();
                        // Only touches inside the measured image size are sampled; coordinates of
                        // 0 or less are skipped.
                        if (eventX <= mImage_bgwidth && eventX > 0 && eventY <= mImage_bgheight && eventY > 0) {
                            pixel = bitmap.getPixel((int) eventX, (int) eventY);    //  获取背景图片当前XY色值
                            pickRed = Color.red(pixel);
                            pickGreen = Color.green(pixel);
                            pickBlue = Color.blue(pixel);
                            // A pixel whose three channels are all 0 is ignored. Such areas send
                            // nothing and leave the pointer where it was.
                            if (pickRed != 0 || pickGreen != 0 || pickBlue != 0) { //取色非全0方下一步
                                // The pointer rotates only when a nonzero color was found.
                                setSpeedValue((float) atan);
                                color_r = Integer.toHexString(pickRed);
                                if (color_r.length() < 2) {
                                    color_r = "0" + color_r;
                                }
                                color_g = Integer.toHexString(pickGreen);
                                if (color_g.length() < 2) {
                                    color_g = "0" + color_g;
                                }
                                color_b = Integer.toHexString(pickBlue);
                                if (color_b.length() < 2) {
                                    color_b = "0" + color_b;
                                }
                                color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
                                if (color_liangdu.length() < 2) {
                                    color_liangdu = "0" + color_liangdu;
                                }

                                // The checksum and frame choice match pickview_send, except that
                                // here only mode 33 uses the per-byte A1 form. Modes 35, 45 and 48
                                // fall through to the default "AA33FFFF" frame.
                                zero = getZeroOfTime("33") + getZeroOfTime("FF") * 2 +
                                        getZeroOfTime(color_r) + getZeroOfTime(color_g) +
                                        getZeroOfTime(color_b) + getZeroOfTime(color_liangdu);
                                String s = Integer.toHexString(zero);
                                if (s.length() < 2) {
                                    s = "0" + s;
                                }
                                String send_str = "33FFFF" + color_r + color_g + color_b + color_liangdu;
                                color_rgb = color_r + color_g + color_b;
                                if (MainActivity.blue_mode.equals("5") || MainActivity.blue_mode.equals("6") ||
                                        MainActivity.blue_mode.equals("14") || MainActivity.blue_mode.equals("16") ||
                                        MainActivity.blue_mode.equals("18")) {
                                    result = "aa33a1" + s + color_r + color_g + color_b + color_liangdu + s + "bb";
                                    Log.d(TAG, "result==1" + result + "color_liangdu=" + color_liangdu + "s=" + s);
                                } else if (MainActivity.blue_mode.equals("33")) {
                                    // For "33A105" + "00ff00" + "80" the sum is 4 + 5 + 6 + 8 + 0
                                    // + 8 + 7 = 38, giving checksum "26".
                                    String sss = "33A105" + color_rgb + color_liangdu;
                                    int s4 = 0;
                                    for (int i = 0; i < sss.length() / 2; i++) {
                                        int four = getZeroOfTime(sss.substring(i * 2, i * 2 + 2));
                                        s4 = s4 + four;
                                    }
                                    String s_1 = Integer.toHexString(s4);
                                    if (s_1.length() < 2) {
                                        s_1 = "0" + s_1;
                                    }

                                    result = "AA33A105" + color_rgb + color_liangdu + s_1 + "BB";
                                } else if (MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21")) {
                                    int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                                    // Here too 19 and 21 reorder to green, red, blue before
                                    // scaling by "liangdu_beam".
                                    color_rgb = color_g + color_r + color_b;
                                    String string = getColor_Value(color_rgb, liangdu_beam);
                                    result = "LGHT+A40A" + string;
                                } else if (MainActivity.blue_mode.equals("42")) {
                                    int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                                    color_rgb = color_r + color_b + color_g;
                                    String string = getColor_Value(color_rgb, liangdu_beam);
                                    result = "LGHT+A40A" + string;
                                } else if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                                        MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40")) {
                                    int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                                    color_rgb = color_g + color_r + color_b;
                                    String string = getColor_Value(color_rgb, liangdu_beam);
                                    result = "AT#M1" + string;
                                } else if (MainActivity.blue_mode.equals("28")) {
                                    int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                                    color_rgb = color_r + color_g + color_b;
                                    String string = getColor_Value(color_rgb, liangdu_beam);
                                    result = "LGHT+A40A" + string;
                                } else if (MainActivity.blue_mode.equals("grpk12") ||
                                        MainActivity.blue_mode.equals("grpk13") ||
                                        MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                                        MainActivity.blue_mode.equals("60")) {// 光谱灯
                                    int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                                    color_rgb = color_g + color_r + color_b;
                                    String string = getColor_Value(color_rgb, liangdu_beam);
                                    result = "+PRGB=A405" + string;
                                } else {
                                    result = "AA" + send_str + s + "BB";
                                    editor.putString("color_data", "33FFFF");
                                }
                                Log.d(TAG, "result===" + result + " " + pixel);
                                // The same preferences as pickview_send are written, including the
                                // angle, so onResume restores this pointer position.
                                editor.putString("color_rgb", color_rgb);
                                editor.putInt("color_liangdu", mSeekbar_color.getProgress());
                                editor.putFloat("jiaodu", (float) atan);
                                editor.putString("light_text_mode", getString(R.string.lights_solid));
                                editor.commit();
                                if (isLightOpen) {
                                    if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                                            MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40") ||
                                            MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21") ||
                                            MainActivity.blue_mode.equals("28") ||
                                            MainActivity.blue_mode.equals("42") ||
                                            MainActivity.blue_mode.equals("grpk12") ||
                                            MainActivity.blue_mode.equals("grpk13") ||
                                            MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                                            MainActivity.blue_mode.equals("60")) {
                                        LFBluetootService.getInstent().sendString(result);
                                        if (MainActivity.blue_mode.equals("grpk12") ||
                                                MainActivity.blue_mode.equals("grpk13") ||
                                                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                                                MainActivity.blue_mode.equals("60")) {
                                            mTimerHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BytesUtils.sendSound();
                                                }
                                            }, SET_NOTIFICATION_TIME_INTERVAL);
                                        }
                                    } else {
                                        LFBluetootService.getInstent().sendHexString(result);
                                    }
                                }
                                // Reached only when a nonzero pixel was sampled, so a tap on an
                                // empty area keeps the old label.
                                mTextview_mode.setText(R.string.lights_solid);
                            }
                        }
                        break;
                }
                break;
            // The light-input wheel reacts only to the first touch of a gesture and maps the angle
            // onto three sectors.
            case R.id.light_input_color_iv:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    atan = 0;
                    angleRatio = 0;
                    eventX = event.getX();
                    eventY = event.getY();
                    absEventY = Math.abs(eventY);
                    absEventX = Math.abs(eventX);
                    absCenterX = Math.abs(yuan_x);
                    absCenterY = Math.abs(yuan_y);
                    offsetX = Math.abs(absEventX - absCenterX);
                    offsetY = Math.abs(absEventY - absCenterY);
                    Log.w(TAG, "eventX=" + eventX + "eventY=" + eventY);
                    /**分区原则：一整圈为360度，以x、y轴为界分成4个象限，逐个象限求得对应角
                     *1和3象限  如：    y/absCenterY小于1
                     * 3
                     4     *2
                     *1
                     */
                    if (absEventY <= absCenterY && absEventX >= absCenterX) {
                        angleRatio = offsetX / offsetY;
                        atan = Math.atan(angleRatio) * 180 / Math.PI + 0;

                    } else if (absEventY > absCenterY && absEventX > absCenterX) {
                        angleRatio = offsetY / offsetX;
                        atan = Math.atan(angleRatio) * 180 / Math.PI + 90;

                    } else if (absEventY > absCenterY && absEventX < absCenterX) {
                        angleRatio = offsetX / offsetY;
                        atan = Math.atan(angleRatio) * 180 / Math.PI + 180;

                    } else if (absEventY <= absCenterY && absEventX <= absCenterX) {
                        angleRatio = offsetY / offsetX;
                        atan = Math.atan(angleRatio) * 180 / Math.PI + 270;
                    }
                    Log.w(TAG, "eventX_v1==" + eventX + "atan==" + atan);
                    // 0 to 120 degrees selects violet, up to 240 red, and above that green.
                    // setSolidColorBtn with s = 1 then sends the choice if the light is on. For
                    // example, a touch at 200 degrees selects red, "ff0000".
                    if (atan <= 120) {
                        setSolidColorBtn(3, 1);
                    } else if (atan <= 240) {
                        setSolidColorBtn(2, 1);
                    } else {
                        setSolidColorBtn(1, 1);
                    }
                }
                break;
        }

        return true;
    }

    // 统计十六进制字符串对应二进制位中0的个数
    public static int getZeroOfTime(String str) {
        // Counts the 0 bits in the string's own width: str.length() * 4 bits minus the set bits.
        // Each pass of `time & (time - 1)` clears the lowest set bit, so the loop runs once per 1
        // bit. "33" gives 4, "A1" 5, "05" 6, "FF" 0 and "00" 8.
        int i = 0;
        // parseInt throws NumberFormatException for non-hex text and for values above 7FFFFFFF.
        // The callers pass two- and six-digit strings.
        int time = Integer.parseInt(str, 16);    //十六进制字符串转换为整数
        while (time != 0) {
            i++;
            time = time & (time - 1);
        }
        // Leading zero digits count because the width comes from the string length: "0f" gives 4,
        // and "f" alone gives 0.
        return str.length() * 4 - i;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Brightness is sent only when the user lets go of the bar; onProgressChanged is empty, so
        // dragging sends nothing. Before this switch, selectProgress clamps the progress to at
        // least 2 for the grpk group.
        switch (seekBar.getId()) {
            case R.id.color_seekbar:
                //载具亮度设置
                selectProgress = mSeekbar_color.getProgress() < 2 ? 2 : mSeekbar_color.getProgress();

                // Uses the stored color, default "FF0000", not a color read from the screen.
                color_rgb = preferences.getString("color_rgb", "FF0000");
                // Maps the progress onto the step used by the +/- buttons. 0 to 50 is step 0, 51
                // to 101 step 1, 102 to 152 step 2, 153 to 203 step 3, 204 to 254 step 4, and 255
                // or more step 5. Each step value n * 51 falls back into step n.
                if (mSeekbar_color.getProgress() <= 50) {
                    liangduCount = 0;
                } else if (mSeekbar_color.getProgress() <= 101) {
                    liangduCount = 1;
                } else if (mSeekbar_color.getProgress() <= 152) {
                    liangduCount = 2;
                } else if (mSeekbar_color.getProgress() <= 203) {
                    liangduCount = 3;
                } else if (mSeekbar_color.getProgress() <= 254) {
                    liangduCount = 4;
                } else if (mSeekbar_color.getProgress() >= 255) {
                    liangduCount = 5;
                }
                // After padding, a progress from 0 to 255 gives two hex digits, for example 128
                // gives "80".
                color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
                Log.d(TAG, "progress" + mSeekbar_color.getProgress());
                Log.d(TAG, "color_liangdu" + color_liangdu);
                if (color_liangdu.length() < 2) {
                    color_liangdu = "0" + color_liangdu;
                }
                // The constant 4 is the 0-bit count of the 33FFFF prefix (4 + 0 + 0). For "FF0000"
                // at progress 128 the sum is 16 + 7 + 4 = 27, written "1b", and the default frame
                // is "AA33FFFFFF0000801bBB".
                zero = getZeroOfTime(color_rgb) +
                        getZeroOfTime(color_liangdu) + 4;
                String s = Integer.toHexString(zero);
                if (s.length() < 2) {
                    s = "0" + s;
                }

                if (MainActivity.blue_mode.equals("5") || MainActivity.blue_mode.equals("6") ||
                        MainActivity.blue_mode.equals("14") || MainActivity.blue_mode.equals("16") ||
                        MainActivity.blue_mode.equals("18")) {
                    // Modes 5, 6, 14, 16 and 18 end with the fixed "05BB" instead of a computed
                    // checksum.
                    result = "AA33A105" + color_rgb + color_liangdu + "05BB";

                } else if (MainActivity.blue_mode.equals("33") || MainActivity.blue_mode.equals("35") ||
                        MainActivity.blue_mode.equals("45") || MainActivity.blue_mode.equals("48")) {
                    // Same per-byte checksum as pickview_send for the 33, 35, 45 and 48 group.
                    String sss = "33A105" + color_rgb + color_liangdu;
                    int s4 = 0;
                    for (int i = 0; i < sss.length() / 2; i++) {
                        int four = getZeroOfTime(sss.substring(i * 2, i * 2 + 2));
                        s4 = s4 + four;
                    }

                    String s_1 = Integer.toHexString(s4);
                    if (s_1.length() < 2) {
                        s_1 = "0" + s_1;
                    }

                    result = "AA33A105" + color_rgb + color_liangdu + s_1 + "BB";
                } else if (MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21")
                        || MainActivity.blue_mode.equals("28") ||
                        MainActivity.blue_mode.equals("42")) {
                    // The text-command modes store the brightness as "liangdu_beam", which the
                    // color handlers later use when scaling.
                    editor.putInt("liangdu_beam", mSeekbar_color.getProgress());
                    String string = getColor_Value(color_rgb, mSeekbar_color.getProgress());
                    result = "LGHT+A40A" + string;
                } else if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                        MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40")) {
                    editor.putInt("liangdu_beam", mSeekbar_color.getProgress());
                    String string = getColor_Value(color_rgb, mSeekbar_color.getProgress());
                    result = "AT#M1" + string;
                } else if (MainActivity.blue_mode.equals("grpk12") ||
                        MainActivity.blue_mode.equals("grpk13") ||
                        MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                        MainActivity.blue_mode.equals("60")) {// 光谱灯
                    // The grpk group uses the clamped selectProgress, so a brightness of 0 or 1 is
                    // sent as 2.
                    editor.putInt("liangdu_beam", selectProgress);
                    String string = getColor_Value(color_rgb, selectProgress);
                    result = "+PRGB=A405" + string;
                } else {
                    // The default frame carries the raw progress as its brightness byte, and the
                    // color_data prefix becomes "33FFFF".
                    result = "AA33FFFF" + color_rgb + color_liangdu + s + "BB";
                    editor.putString("color_data", "33FFFF");
                }

                // Both the bar position and the step are stored, so the +/- buttons continue from
                // this value.
                editor.putInt("color_liangdu", mSeekbar_color.getProgress());
                editor.putInt("liangdu_count", liangduCount);
                editor.commit();
                if (isLightOpen) {
                    // A brightness send also highlights solid mode in the mode list.
                    hoverboard_text_select(1);
                    Log.d(TAG, "result2=" + result);
                    if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                            MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40") ||
                            MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21") ||
                            MainActivity.blue_mode.equals("28") ||
                            MainActivity.blue_mode.equals("42") ||
                            MainActivity.blue_mode.equals("grpk12") ||
                            MainActivity.blue_mode.equals("grpk13") ||
                            MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                            MainActivity.blue_mode.equals("60")) {
                        LFBluetootService.getInstent().sendString(result);
                        if (MainActivity.blue_mode.equals("grpk12") ||
                                MainActivity.blue_mode.equals("grpk13") ||
                                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                                MainActivity.blue_mode.equals("60")) {
                            mTimerHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BytesUtils.sendSound();
                                }
                            }, SET_NOTIFICATION_TIME_INTERVAL);
                        }
                    }else {
                        LFBluetootService.getInstent().sendHexString(result);
                    }
                }
                break;
        }
    }

    /**
     * Handles the clicks wired in initEvent. Every command follows the same order: read the stored
     * values, build the frame for blue_mode, commit preferences, then send only if isLightOpen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guangzhao_lager:
                // The step is read from preferences rather than the field, raised by one and
                // capped at 5.
                liangduCount = preferences.getInt("liangdu_count", 0);
                liangduCount = liangduCount + 1;
                if (liangduCount >= 5) {
                    liangduCount = 5;
                }
                color_rgb = preferences.getString("color_rgb", "FF0000");
                // setProgress does not call onStopTrackingTouch, so the command is built and sent
                // here. For example, a stored step of 2 becomes 3, progress 153, hex "99".
                mSeekbar_color.setProgress(liangduCount * 51);
                color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
                Log.d(TAG, "progress" + mSeekbar_color.getProgress());
                Log.d(TAG, "color_liangdu" + color_liangdu);
                if (color_liangdu.length() < 2) {
                    color_liangdu = "0" + color_liangdu;
                }
                // Same checksum as onStopTrackingTouch; the default frame takes it from
                // zero_liangdu.
                zero = getZeroOfTime(color_rgb) +
                        getZeroOfTime(color_liangdu) + 4;
                zero_liangdu = Integer.toHexString(zero);
                if (zero_liangdu.length() < 2) {
                    zero_liangdu = "0" + zero_liangdu;
                }

                if (MainActivity.blue_mode.equals("5") || MainActivity.blue_mode.equals("6") ||
                        MainActivity.blue_mode.equals("14") || MainActivity.blue_mode.equals("16") ||
                        MainActivity.blue_mode.equals("18")) {
                    // For example, "FF0000" at step 3 gives "AA33A105FF00009905BB".
                    result = "AA33A105" + color_rgb + color_liangdu + "05BB";

                } else if (MainActivity.blue_mode.equals("33")) {
                    String sss = "33A105" + color_rgb + color_liangdu;
                    int s4 = 0;
                    for (int i = 0; i < sss.length() / 2; i++) {
                        int four = getZeroOfTime(sss.substring(i * 2, i * 2 + 2));
                        s4 = s4 + four;
                    }

                    String s_1 = Integer.toHexString(s4);
                    if (s_1.length() < 2) {
                        s_1 = "0" + s_1;
                    }

                    result = "AA33A105" + color_rgb + color_liangdu + s_1 + "BB";
                } else if (MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21")
                        || MainActivity.blue_mode.equals("28") ||
                        MainActivity.blue_mode.equals("42")) {
                    // The text-command modes store the stepped brightness as "liangdu_beam" and
                    // scale the stored color by it.
                    editor.putInt("liangdu_beam", liangduCount * 51);
                    String string = getColor_Value(color_rgb, liangduCount * 51);
                    result = "LGHT+A40A" + string;
                } else if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                        MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40")) {
                    editor.putInt("liangdu_beam", liangduCount * 51);
                    String string = getColor_Value(color_rgb, liangduCount * 51);
                    result = "AT#M1" + string;
                } else if (MainActivity.blue_mode.equals("grpk12") ||
                        MainActivity.blue_mode.equals("grpk13") ||
                        MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                        MainActivity.blue_mode.equals("60")) { // 光谱灯
                    editor.putInt("liangdu_beam", liangduCount * 51);
                    String string = getColor_Value(color_rgb, liangduCount * 51);
                    result = "+PRGB=A405" + string;
                } else {
                    result = "AA33FFFF" + color_rgb + color_liangdu + zero_liangdu + "BB";
                    editor.putString("color_data", "33FFFF");
                }

                // Storing both the bar position and the step keeps the next +/- press and onResume
                // in agreement.
                editor.putInt("color_liangdu", mSeekbar_color.getProgress());
                editor.putInt("liangdu_count", liangduCount);
                editor.commit();
                if (isLightOpen) {
                    Log.d(TAG, "result2=" + result);
                    if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                            MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40") ||
                            MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21") ||
                            MainActivity.blue_mode.equals("28") ||
                            MainActivity.blue_mode.equals("42") ||
                            MainActivity.blue_mode.equals("grpk12") ||
                            MainActivity.blue_mode.equals("grpk13") ||
                            MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                            MainActivity.blue_mode.equals("60")) {
                        LFBluetootService.getInstent().sendString(result);
                        if (MainActivity.blue_mode.equals("grpk12") ||
                                MainActivity.blue_mode.equals("grpk13") ||
                                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                                MainActivity.blue_mode.equals("60")) {
                            mTimerHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BytesUtils.sendSound();
                                }
                            }, SET_NOTIFICATION_TIME_INTERVAL);
                        }
                    } else {
                        LFBluetootService.getInstent().sendHexString(result);
                    }
                }
                break;
            // Mirror of the + button: the step drops by one with a floor of 0. At step 0 the
            // progress is 0, and the text-command modes scale the color to 000000.
            case R.id.guangzhao_small:
                liangduCount = preferences.getInt("liangdu_count", 0);
                liangduCount = liangduCount - 1;
                if (liangduCount <= 0) {
                    liangduCount = 0;
                }
                color_rgb = preferences.getString("color_rgb", "FF0000");
                // As with the + button, the programmatic setProgress does not reach
                // onStopTrackingTouch.
                mSeekbar_color.setProgress(liangduCount * 51);
                color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
                Log.d(TAG, "progress" + mSeekbar_color.getProgress());
                Log.d(TAG, "color_liangdu" + color_liangdu);
                if (color_liangdu.length() < 2) {
                    color_liangdu = "0" + color_liangdu;
                }
                zero = getZeroOfTime(color_rgb) +
                        getZeroOfTime(color_liangdu) + 4;
                zero_liangdu = Integer.toHexString(zero);
                if (zero_liangdu.length() < 2) {
                    zero_liangdu = "0" + zero_liangdu;
                }
                if (MainActivity.blue_mode.equals("5") || MainActivity.blue_mode.equals("6") ||
                        MainActivity.blue_mode.equals("14") || MainActivity.blue_mode.equals("16") ||
                        MainActivity.blue_mode.equals("18")) {
                    result = "AA33A105" + color_rgb + color_liangdu + "05BB";

                } else if (MainActivity.blue_mode.equals("33")) {
                    String sss = "33A105" + color_rgb + color_liangdu;
                    int s4 = 0;
                    for (int i = 0; i < sss.length() / 2; i++) {
                        int four = getZeroOfTime(sss.substring(i * 2, i * 2 + 2));
                        s4 = s4 + four;
                    }

                    String s_1 = Integer.toHexString(s4);
                    if (s_1.length() < 2) {
                        s_1 = "0" + s_1;
                    }

                    result = "AA33A105" + color_rgb + color_liangdu + s_1 + "BB";
                } else if (MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21")
                        || MainActivity.blue_mode.equals("28") ||
                        MainActivity.blue_mode.equals("42")) {
                    editor.putInt("liangdu_beam", liangduCount * 51);
                    String string = getColor_Value(color_rgb, liangduCount * 51);
                    result = "LGHT+A40A" + string;
                } else if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                        MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40")) {
                    editor.putInt("liangdu_beam", liangduCount * 51);
                    String string = getColor_Value(color_rgb, liangduCount * 51);
                    result = "AT#M1" + string;
                } else if (MainActivity.blue_mode.equals("grpk12") ||
                        MainActivity.blue_mode.equals("grpk13") ||
                        MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                        MainActivity.blue_mode.equals("60")) {// 光谱灯
                    editor.putInt("liangdu_beam", liangduCount * 51);
                    String string = getColor_Value(color_rgb, liangduCount * 51);
                    result = "+PRGB=A405" + string;
                } else {
                    result = "AA33FFFF" + color_rgb + color_liangdu + zero_liangdu + "BB";
                    editor.putString("color_data", "33FFFF");
                }

                editor.putInt("color_liangdu", mSeekbar_color.getProgress());
                editor.putInt("liangdu_count", liangduCount);
                editor.commit();
                if (isLightOpen) {
                    Log.d(TAG, "result2=" + result);
                    if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                            MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40") ||
                            MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21") ||
                            MainActivity.blue_mode.equals("28") ||
                            MainActivity.blue_mode.equals("42") ||
                            MainActivity.blue_mode.equals("grpk12") ||
                            MainActivity.blue_mode.equals("grpk13") ||
                            MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                            MainActivity.blue_mode.equals("60")) {
                        LFBluetootService.getInstent().sendString(result);
                        if (MainActivity.blue_mode.equals("grpk12") ||
                                MainActivity.blue_mode.equals("grpk13") ||
                                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                                MainActivity.blue_mode.equals("60")) {
                            mTimerHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BytesUtils.sendSound();
                                }
                            }, SET_NOTIFICATION_TIME_INTERVAL);
                        }
                    } else {
                        LFBluetootService.getInstent().sendHexString(result);
                    }
                }
                break;
            // Each preset button highlights solid mode, marks itself and sends its stored color.
            case R.id.light_button1:
                hoverboard_text_select(1);
                hoverboard_color_select(1);
                setLightButton1();
                break;
            case R.id.light_button2:
                hoverboard_color_select(2);
                hoverboard_text_select(1);
                setLightButton2();
                break;
            case R.id.light_button3:
                hoverboard_color_select(3);
                hoverboard_text_select(1);
                setLightButton3();
                break;
            case R.id.light_button4:
                hoverboard_color_select(4);
                hoverboard_text_select(1);
                setLightButton4();
                break;
            // Toggles the mode list between shown and hidden.
            case R.id.light_color_choose:
                if (isColorSelect) {
                    setColorUnchoose();//颜色选择框隐藏
                } else {
                    setColorChoose();  //颜色选择框显示
                }
                break;
            // Works only while connected; otherwise the warning dialog is shown.
            case R.id.light_open_close:
                if (MainActivity.isConnect) {
                    if (isLightOpen) {
                        // Switching off sends a per-mode off command. The stored color, brightness
                        // and prefix stay in place for switching on again.
                        isLightOpen = false;
                        mImage_open_close.setSelected(false);
                        if (MainActivity.blue_mode.equals("5") || MainActivity.blue_mode.equals("6") ||
                                MainActivity.blue_mode.equals("14") || MainActivity.blue_mode.equals("16") ||
                                MainActivity.blue_mode.equals("18")) {
                            // Fixed off frame for modes 5, 6, 14, 16 and 18, using the same "05BB"
                            // ending as their other frames.
                            result = "AA33A1050000000005BB";
                        } else if (MainActivity.blue_mode.equals("33") || MainActivity.blue_mode.equals("35") ||
                                MainActivity.blue_mode.equals("45") || MainActivity.blue_mode.equals("48")) {
                            // The 0 bits of "33A10500000000" sum to 4 + 5 + 6 + 8 * 4 = 47, so the
                            // frame ends "2fBB".
                            String s1 = "33A10500000000";
                            int s4 = 0;
                            for (int i = 0; i < s1.length() / 2; i++) {
                                int four = getZeroOfTime(s1.substring(i * 2, i * 2 + 2));
                                s4 = s4 + four;
                            }
                            String s_1 = Integer.toHexString(s4);
                            if (s_1.length() < 2) {
                                s_1 = "0" + s_1;
                            }
                            result = "AA33A105" + "000000" + "00" + s_1 + "BB";
                        } else if (MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21")
                                || MainActivity.blue_mode.equals("28") ||
                                MainActivity.blue_mode.equals("42")) {
                            // The stored mode letters from "color_data" (default "A4"), then "0A"
                            // and a black color.
                            result = "LGHT+" + preferences.getString("color_data", "A4") + "0A" + "000000";
                        } else if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                                MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40")) {
                            // Modes 37 to 40 use the fixed "AT#V9" off command, paired with
                            // "AT#V8" for on below.
                            result = "AT#V9";
                        } else if (MainActivity.blue_mode.equals("grpk12") ||
                                MainActivity.blue_mode.equals("grpk13") ||
                                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                                MainActivity.blue_mode.equals("60")) {// 光谱灯
                            // The grpk group's off command carries AE, which the receiver reads as
                            // lights off.
                            result = "+PRGB=AE00000000";
                        } else {
                            // The default off frame is 33FFFF with a black color and brightness
                            // 00. Its checksum 24 is hex for 36 zero bits: 4 + 0 + 0 + 8 + 8 + 8 +
                            // 8.
                            result = "AA33FFFF0000000024BB";
                        }

                        Log.d(TAG, "result------=====" + result);
                        if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                                MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40") ||
                                MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21") ||
                                MainActivity.blue_mode.equals("28") ||
                                MainActivity.blue_mode.equals("42") ||
                                MainActivity.blue_mode.equals("grpk12") ||
                                MainActivity.blue_mode.equals("grpk13") ||
                                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                                MainActivity.blue_mode.equals("60")) {
                            LFBluetootService.getInstent().sendString(result);
                            if (MainActivity.blue_mode.equals("grpk12") ||
                                    MainActivity.blue_mode.equals("grpk13") ||
                                    MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                                    MainActivity.blue_mode.equals("60")) {
                                mTimerHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        BytesUtils.sendSound();
                                    }
                                }, SET_NOTIFICATION_TIME_INTERVAL);
                            }
                        }else {
                            LFBluetootService.getInstent().sendHexString(result);
                        }
                    } else {
                        // Switching on rebuilds the command from the stored prefix, color and
                        // brightness.
                        isLightOpen = true;
                        mImage_open_close.setSelected(true);

                        // Mode 4 first resends the saved "scooter_send" hex string when one
                        // exists.
                        if (MainActivity.blue_mode.equals("4")) {
                            preferences.getInt("scooter_pro", 0);
                            if (!TextUtils.isEmpty(preferences.getString("scooter_send", ""))) {
                                LFBluetootService.getInstent().sendHexString(preferences.getString("scooter_send", ""));
                            }
                        }
                        color_rgb = preferences.getString("color_rgb", "FF0000");
                        String color_data = preferences.getString("color_data", "33FFFF");
                        color_liangdu = Integer.toHexString(preferences.getInt("color_liangdu", 0));
                        if (color_liangdu.length() < 2) {
                            color_liangdu = "0" + color_liangdu;
                        }
                        // The checksum covers the stored prefix, color and brightness. Prefix
                        // "33A205", color "FF0000" and brightness ff give 15 + 16 + 0 = 31,
                        // written "1f".
                        int z = getZeroOfTime(color_liangdu);
                        zero = getZeroOfTime(color_rgb) +
                                getZeroOfTime(color_data) + z;
                        zero_liangdu = Integer.toHexString(zero);
                        if (zero_liangdu.length() < 2) {
                            zero_liangdu = "0" + zero_liangdu;
                        }
                        if (MainActivity.blue_mode.equals("5") || MainActivity.blue_mode.equals("6") ||
                                MainActivity.blue_mode.equals("14") || MainActivity.blue_mode.equals("16") ||
                                MainActivity.blue_mode.equals("18")) {
                            result = "AA33A105" + color_rgb + color_liangdu + "05BB";
                        } else if (MainActivity.blue_mode.equals("33") || MainActivity.blue_mode.equals("35") ||
                                MainActivity.blue_mode.equals("45") || MainActivity.blue_mode.equals("48")) {
                            String sss = "33A105" + color_rgb + color_liangdu;
                            int s4 = 0;
                            for (int i = 0; i < sss.length() / 2; i++) {
                                int four = getZeroOfTime(sss.substring(i * 2, i * 2 + 2));
                                s4 = s4 + four;
                            }
                            String s_1 = Integer.toHexString(s4);
                            if (s_1.length() < 2) {
                                s_1 = "0" + s_1;
                            }

                            result = "AA33A105" + color_rgb + color_liangdu + s_1 + "BB";
                        } else if (MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21")
                                || MainActivity.blue_mode.equals("28") ||
                                MainActivity.blue_mode.equals("42")) {
                            // Restores the stored mode letters rather than always solid mode.
                            String num = preferences.getString("color_data", "A4");
                            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                            String string = getColor_Value(color_rgb, liangdu_beam);
                            result = "LGHT+" + num + "0A" + string;
                        } else if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                                MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40")) {
                            result = "AT#V8";
                        } else if (MainActivity.blue_mode.equals("grpk12") ||
                                MainActivity.blue_mode.equals("grpk13") ||
                                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                                MainActivity.blue_mode.equals("60")) {// 光谱灯
                            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                            String string = getColor_Value(color_rgb, liangdu_beam);
                            // The grpk group's on command uses AF, which the receiver treats as on
                            // without changing the bar.
                            result = "+PRGB=AF00" + string;
                        } else {
                            // The default frame reuses the stored prefix, such as "330005",
                            // "33A205", "33A305" or "33FFFF", so the last selected mode is
                            // restored.
                            result = "AA" + color_data + color_rgb + color_liangdu + zero_liangdu + "BB";
                        }

                        Log.d(TAG, "result------=====" + result);
                        if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                                MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40") ||
                                MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21") ||
                                MainActivity.blue_mode.equals("28") ||
                                MainActivity.blue_mode.equals("42") ||
                                MainActivity.blue_mode.equals("grpk12") ||
                                MainActivity.blue_mode.equals("grpk13") ||
                                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                                MainActivity.blue_mode.equals("60")) {
                            LFBluetootService.getInstent().sendString(result);
                            if (MainActivity.blue_mode.equals("grpk12") ||
                                    MainActivity.blue_mode.equals("grpk13") ||
                                    MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                                    MainActivity.blue_mode.equals("60")) {
                                mTimerHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        BytesUtils.sendSound();
                                    }
                                }, SET_NOTIFICATION_TIME_INTERVAL);
                            }
                        }else {
                            LFBluetootService.getInstent().sendHexString(result);
                        }
                    }
                } else {
                    // Without a connection nothing changes except the warning dialog.
                    isConnectBlue();
                }
                break;
            // Solid mode sends the stored color at full brightness, and afterwards "color_liangdu"
            // is saved as 255.
            case R.id.light_solid:
                hoverboard_text_select(1);
                isMusicUiDiffrence(1);
                color_rgb = preferences.getString("color_rgb", "FF0000");
                // 18 is the 0-bit count of 330005 (4 + 8 + 6) plus FF (0). Since zero is at least
                // 18, hex "12", it always has two digits, so no padding is needed.
                zero = getZeroOfTime(color_rgb) + 18;
                zero_liangdu = Integer.toHexString(zero);
                if (MainActivity.blue_mode.equals("5") || MainActivity.blue_mode.equals("6") ||
                        MainActivity.blue_mode.equals("14") || MainActivity.blue_mode.equals("16") ||
                        MainActivity.blue_mode.equals("18")) {
                    // The 5, 6, 14, 16, 18 group and the 33, 35, 45, 48 group use color_liangdu as
                    // another handler last set it.
                    result = "AA33A105" + color_rgb + color_liangdu + "05BB";
                } else if (MainActivity.blue_mode.equals("33") || MainActivity.blue_mode.equals("35") ||
                        MainActivity.blue_mode.equals("45") || MainActivity.blue_mode.equals("48")) {
                    String sss = "33A105" + color_rgb + color_liangdu;
                    int s4 = 0;
                    for (int i = 0; i < sss.length() / 2; i++) {
                        int four = getZeroOfTime(sss.substring(i * 2, i * 2 + 2));
                        s4 = s4 + four;
                    }
                    String s_1 = Integer.toHexString(s4);
                    if (s_1.length() < 2) {
                        s_1 = "0" + s_1;
                    }

                    result = "AA33A105" + color_rgb + color_liangdu + s_1 + "BB";
                } else if (MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21")
                        || MainActivity.blue_mode.equals("28") ||

                        MainActivity.blue_mode.equals("42")) {
                    int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                    String string = getColor_Value(color_rgb, liangdu_beam);
                    result = "LGHT+A40A" + string;
                    // "A4" is stored as color_data, so the on command restores solid mode.
                    editor.putString("color_data", "A4");
                } else if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                        MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40")) {
                    int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                    String string = getColor_Value(color_rgb, liangdu_beam);
                    result = "AT#M1" + string;
                } else if (MainActivity.blue_mode.equals("grpk12") ||
                        MainActivity.blue_mode.equals("grpk13") ||
                        MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                        MainActivity.blue_mode.equals("60")) {// 光谱灯
                    // The grpk group shows the brightness bar only in solid mode.
                    fragment_light_seekbar.setVisibility(View.VISIBLE);
                    int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                    String string = getColor_Value(color_rgb, liangdu_beam);
                    result = "+PRGB=A405" + string;
                } else {
                    // The default solid frame has a fixed brightness of FF and records its prefix
                    // "330005".
                    result = "AA330005" + color_rgb + "FF" + zero_liangdu + "BB";
                    editor.putString("color_data", "330005");
                }

                if (isLightOpen) {
                    if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                            MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40") ||
                            MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21") ||
                            MainActivity.blue_mode.equals("28") ||
                            MainActivity.blue_mode.equals("42") ||
                            MainActivity.blue_mode.equals("grpk12") ||
                            MainActivity.blue_mode.equals("grpk13") ||
                            MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                            MainActivity.blue_mode.equals("60")) {
                        LFBluetootService.getInstent().sendString(result);
                        if (MainActivity.blue_mode.equals("grpk12") ||
                                MainActivity.blue_mode.equals("grpk13") ||
                                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                                MainActivity.blue_mode.equals("60")) {
                            mTimerHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BytesUtils.sendSound();
                                }
                            }, SET_NOTIFICATION_TIME_INTERVAL);
                        }
                    }else {
                        LFBluetootService.getInstent().sendHexString(result);
                    }
                }
                // Written after the send, so the bar shows full brightness the next time onResume
                // runs.
                editor.putInt("color_liangdu", 255);
                editor.putString("light_text_mode", getString(R.string.lights_solid));
                editor.commit();
                mTextview_mode.setText(R.string.lights_solid);
                setColorUnchoose();//颜色选择框隐藏
                break;
            // Random mode. Its frames use A2 in the default case, A3 for modes 5 and 33, and A0
            // for 35, 45 and 48.
            case R.id.light_random:
                hoverboard_text_select(2);
                isMusicUiDiffrence(1);
                color_rgb = preferences.getString("color_rgb", "FF0000");

                // 15 is the 0 bits of 33A205 (4 + 5 + 6) plus FF. Unlike solid mode the result can
                // be one digit, "f" for white FFFFFF, so it is padded.
                zero = getZeroOfTime(color_rgb) + 15;
                zero_liangdu = Integer.toHexString(zero);
                if (zero_liangdu.length() < 2) {
                    zero_liangdu = "0" + zero_liangdu;
                }

                if (MainActivity.blue_mode.equals("5") || MainActivity.blue_mode.equals("6") ||
                        MainActivity.blue_mode.equals("14") || MainActivity.blue_mode.equals("16") ||
                        MainActivity.blue_mode.equals("18")) {
                    // Modes 5, 6, 14, 16 and 18 use A3 with brightness 00 and the fixed "05BB"
                    // ending.
                    result = "AA33A305" + color_rgb + "0005BB";

                } else if (MainActivity.blue_mode.equals("33")) {
                    // Mode 33 uses A3 here, while 35, 45 and 48 use A0, each with its own per-byte
                    // checksum.
                    String sss = "33A305" + color_rgb + "00";
                    int s4 = 0;
                    for (int i = 0; i < sss.length() / 2; i++) {
                        int four = getZeroOfTime(sss.substring(i * 2, i * 2 + 2));
                        s4 = s4 + four;
                    }

                    String s_1 = Integer.toHexString(s4);
                    if (s_1.length() < 2) {
                        s_1 = "0" + s_1;
                    }

                    result = "AA33A305" + color_rgb + "00" + s_1 + "BB";
                } else if (MainActivity.blue_mode.equals("35") || MainActivity.blue_mode.equals("45") || MainActivity.blue_mode.equals("48")) {
                    String sss = "33A005" + color_rgb + "00";
                    int s4 = 0;
                    for (int i = 0; i < sss.length() / 2; i++) {
                        int four = getZeroOfTime(sss.substring(i * 2, i * 2 + 2));
                        s4 = s4 + four;
                    }

                    String s_1 = Integer.toHexString(s4);
                    if (s_1.length() < 2) {
                        s_1 = "0" + s_1;
                    }

                    result = "AA33A005" + color_rgb + "00" + s_1 + "BB";
                } else if (MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21")
                        || MainActivity.blue_mode.equals("28")) {
                    // Modes 19, 21 and 28 send A0 with 0A, and 42 sends A7 with 03. Each stores
                    // its letters as color_data for the on command.
                    int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                    String string = getColor_Value(color_rgb, liangdu_beam);
                    result = "LGHT+A00A" + string;
                    editor.putString("color_data", "A0");
                } else if (MainActivity.blue_mode.equals("42")) {
                    int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                    String string = getColor_Value(color_rgb, liangdu_beam);
                    result = "LGHT+A703" + string;
                    editor.putString("color_data", "A7");
                } else if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                        MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40")) {
                    int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                    String string = getColor_Value(color_rgb, liangdu_beam);
                    result = "AT#M3" + string;
                } else if (MainActivity.blue_mode.equals("grpk12") ||
                        MainActivity.blue_mode.equals("grpk13") ||
                        MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                        MainActivity.blue_mode.equals("60")) {// 光谱灯
                    // The grpk group hides the bar and scales the color by 255, so the stored
                    // color is sent at full scale.
                    fragment_light_seekbar.setVisibility(View.INVISIBLE);
                    int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                    String string = getColor_Value(color_rgb, 255);
                    result = "+PRGB=A205" + string;
                } else {
                    // The default random frame uses prefix 33A205 and a fixed brightness of FF.
                    result = "AA33A205" + color_rgb + "FF" + zero_liangdu + "BB";
                    editor.putString("color_data", "33A205");
                }

                if (isLightOpen) {
                    if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                            MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40") ||
                            MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21") ||
                            MainActivity.blue_mode.equals("28") ||
                            MainActivity.blue_mode.equals("42") ||
                            MainActivity.blue_mode.equals("grpk12") ||
                            MainActivity.blue_mode.equals("grpk13") ||
                            MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                            MainActivity.blue_mode.equals("60")) {
                        LFBluetootService.getInstent().sendString(result);
                        if (MainActivity.blue_mode.equals("grpk12") ||
                                MainActivity.blue_mode.equals("grpk13") ||
                                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                                MainActivity.blue_mode.equals("60")) {
                            mTimerHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BytesUtils.sendSound();
                                }
                            }, SET_NOTIFICATION_TIME_INTERVAL);
                        }
                    }else {
                        LFBluetootService.getInstent().sendHexString(result);
                    }
                }
                editor.putInt("color_liangdu", 255);
                editor.putString("light_text_mode", getString(R.string.lights_random));
                editor.commit();
                mTextview_mode.setText(R.string.lights_random);
                setColorUnchoose();

                break;
            // Stealth mode. The label is set first; the frame is chosen by mode as in random.
            case R.id.light_stealth:
                hoverboard_text_select(3);
                isMusicUiDiffrence(1);
                color_rgb = preferences.getString("color_rgb", "FF0000");  //取首页颜色设置

                mTextview_mode.setText(R.string.lights_stealth);

                // 14 is the 0 bits of 33A305 (4 + 4 + 6) plus FF. White gives "0e" after padding.
                zero = 14 + getZeroOfTime(color_rgb);
                String s = Integer.toHexString(zero);
                if (s.length() < 2) {
                    s = "0" + s;
                }

                if (MainActivity.blue_mode.equals("5") || MainActivity.blue_mode.equals("6") ||
                        MainActivity.blue_mode.equals("14") || MainActivity.blue_mode.equals("16") ||
                        MainActivity.blue_mode.equals("18")) {
                    // Modes 5, 6, 14, 16 and 18 use A4 here.
                    result = "AA33A405" + color_rgb + "0005BB";
                } else if (MainActivity.blue_mode.equals("33")) {
                    String sss = "33A405" + color_rgb + "00";
                    int s4 = 0;
                    for (int i = 0; i < sss.length() / 2; i++) {
                        int four = getZeroOfTime(sss.substring(i * 2, i * 2 + 2));
                        s4 = s4 + four;
                    }

                    String s_1 = Integer.toHexString(s4);
                    if (s_1.length() < 2) {
                        s_1 = "0" + s_1;
                    }

                    result = "AA33A405" + color_rgb + "00" + s_1 + "BB";
                } else if (MainActivity.blue_mode.equals("35") || MainActivity.blue_mode.equals("45") || MainActivity.blue_mode.equals("48")) {
                    // In this handler mode 33 uses A4 and modes 35, 45 and 48 use A3.
                    String sss = "33A305" + color_rgb + "00";
                    int s4 = 0;
                    for (int i = 0; i < sss.length() / 2; i++) {
                        int four = getZeroOfTime(sss.substring(i * 2, i * 2 + 2));
                        s4 = s4 + four;
                    }
                    String s_1 = Integer.toHexString(s4);
                    if (s_1.length() < 2) {
                        s_1 = "0" + s_1;
                    }

                    result = "AA33A305" + color_rgb + "00" + s_1 + "BB";
                } else if (MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21")
                        || MainActivity.blue_mode.equals("28")) {
                    int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                    String string = getColor_Value(color_rgb, liangdu_beam);
                    // Modes 19, 21 and 28 send A6 with 0A, and 42 sends A3 with 00; each stores
                    // its letters.
                    result = "LGHT+A60A" + string;
                    editor.putString("color_data", "A6");
                } else if (MainActivity.blue_mode.equals("42")) {
                    int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                    String string = getColor_Value(color_rgb, liangdu_beam);
                    result = "LGHT+A300" + string;
                    editor.putString("color_data", "A3");
                } else if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                        MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40")) {
                    int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                    String string = getColor_Value(color_rgb, liangdu_beam);
                    result = "AT#M4" + string;
                } else if (MainActivity.blue_mode.equals("grpk12") ||
                        MainActivity.blue_mode.equals("grpk13") ||
                        MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                        MainActivity.blue_mode.equals("60")) {// 光谱灯
                    // Like random for the grpk group, with the "+PRGB=A300" prefix and full-scale
                    // color.
                    fragment_light_seekbar.setVisibility(View.INVISIBLE);
                    int liangdu_beam = preferences.getInt("liangdu_beam", 128);
                    String string = getColor_Value(color_rgb, 255);
                    result = "+PRGB=A300" + string;
                } else {
                    // The default stealth frame uses prefix 33A305 and a fixed brightness of FF.
                    result = "AA33A305" + color_rgb + "FF" + s + "BB";
                    editor.putString("color_data", "33A305");
                }

                if (isLightOpen) {
                    if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                            MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40") ||
                            MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21") ||
                            MainActivity.blue_mode.equals("28") ||
                            MainActivity.blue_mode.equals("42") ||
                            MainActivity.blue_mode.equals("grpk12") ||
                            MainActivity.blue_mode.equals("grpk13") ||
                            MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                            MainActivity.blue_mode.equals("60")) {
                        LFBluetootService.getInstent().sendString(result);
                        if (MainActivity.blue_mode.equals("grpk12") ||
                                MainActivity.blue_mode.equals("grpk13") ||
                                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                                MainActivity.blue_mode.equals("60")) {
                            mTimerHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BytesUtils.sendSound();
                                }
                            }, SET_NOTIFICATION_TIME_INTERVAL);
                        }
                    }else {
                        LFBluetootService.getInstent().sendHexString(result);
                    }
                }
                // Brightness 255 and the stealth label are stored for onResume and initEvent.
                editor.putInt("color_liangdu", 255);
                editor.putString("light_text_mode", getString(R.string.lights_stealth));
                editor.commit();
                setColorUnchoose();
                break;

            // Music mode. It switches the layout and highlights the music label. While connected,
            // it sends an A5 frame built from the current color_rgb and color_liangdu fields with
            // the fixed "05BB" ending (only if the light is on) and starts the note animation.
            case R.id.light_music:
                hoverboard_text_select(4);
                isMusicUiDiffrence(4);
                mTextview_mode.setText(R.string.text_music);
                setColorUnchoose();
                result = "AA33A505" + color_rgb + color_liangdu + "05BB";
                if (MainActivity.isConnect) {
                    if (isLightOpen) {
                        LFBluetootService.getInstent().sendHexString(result);
                    }
                    // The animation starts whether the light is on or off, as long as the device
                    // is connected.
                    musicSet();
                }
                break;

        }
    }

    /**
     * Handles the back button and the light-input panel: power, the three color presets and the
     * three modes. Every action except back needs a connection; otherwise the warning dialog
     * appears.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.input_light_btn:
                if (MainActivity.isConnect) {
                    // Turning off saves the current color for later restoring, sends C0, and 200
                    // ms later sends a fixed hex frame.
                    if (lightInputOn) {
                        lightInputOn = false;
                        editor.putString(Constants.PREFERENCES_SELECTED_RGB, lightInputRgb).apply();
                        LFBluetootService.getInstent().sendString("+ICLT=C0" + lightInputTime + lightInputRgb);
                        mTimerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LFBluetootService.getInstent().sendHexString("AA0B000DBB");
                            }
                        }, 200);
                    } else {
                        lightInputOn = true;
                        // Turning on sends CF with the current color. sendColorHex(true) then
                        // reloads the saved color and sends its matching hex frame 200 ms later.
                        LFBluetootService.getInstent().sendString("+ICLT=CF" + lightInputTime + lightInputRgb);
                        sendColorHex(true);
                    }
                    // The power image follows lightInputOn after the commands have been queued.
                    input_light_btn.setSelected(lightInputOn);
                } else {
                    isConnectBlue();
                }

                break;
            // The presets have no effect while the light is off, because setSolidColorBtn changes
            // nothing in that state.
            case R.id.light_input_green:
                if (MainActivity.isConnect) {
                    setSolidColorBtn(1, 1);
                } else {
                    isConnectBlue();
                }
                break;
            case R.id.light_input_red:
                if (MainActivity.isConnect) {
                    setSolidColorBtn(2, 1);
                } else {
                    isConnectBlue();
                }
                break;
            case R.id.light_input_violet:
                if (MainActivity.isConnect) {
                    setSolidColorBtn(3, 1);
                } else {
                    isConnectBlue();
                }

                break;
            case R.id.light_input_solid:
                if (MainActivity.isConnect) {
                    // Mode buttons work only while the light is on. Modes 64 and 65 use C7, C8 and
                    // C9, each followed by a hex frame 200 ms later; other modes use C1, C2 and
                    // C3.
                    if (lightInputOn) {
                        setModeText(1);
                        if (MainActivity.blue_mode.equals("64") || MainActivity.blue_mode.equals("65")) {
                            LFBluetootService.getInstent().sendString("+ICLT=C7" + lightInputTime + lightInputRgb);
                            // Solid mode sends the hex frame for the current color rather than a
                            // fixed frame.
                            sendColorHex(false);
                        } else {
                            LFBluetootService.getInstent().sendString("+ICLT=C1" + lightInputTime + lightInputRgb);
                        }
                    }
                } else {
                    isConnectBlue();
                }
                break;
            case R.id.light_input_stealth:
                if (MainActivity.isConnect) {
                    if (lightInputOn) {
                        setModeText(2);
                        if (MainActivity.blue_mode.equals("64") || MainActivity.blue_mode.equals("65")) {
                            LFBluetootService.getInstent().sendString("+ICLT=C8" + lightInputTime + lightInputRgb);
                            mTimerHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LFBluetootService.getInstent().sendHexString("AA0B020CBB");
                                }
                            }, 200);
                        } else {
                            LFBluetootService.getInstent().sendString("+ICLT=C2" + lightInputTime + lightInputRgb);
                        }

                    }
                } else {
                    isConnectBlue();
                }
                break;
            case R.id.light_input_flow:
                if (MainActivity.isConnect) {
                    if (lightInputOn) {
                        setModeText(3);
                        if (MainActivity.blue_mode.equals("64") || MainActivity.blue_mode.equals("65")) {
                            LFBluetootService.getInstent().sendString("+ICLT=C9" + lightInputTime + lightInputRgb);
                            mTimerHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LFBluetootService.getInstent().sendHexString("AA0B010CBB");
                                }
                            }, 200);
                        } else {
                            LFBluetootService.getInstent().sendString("+ICLT=C3" + lightInputTime + lightInputRgb);
                        }
                    }
                } else {
                    isConnectBlue();
                }
                break;
        }
    }

    /**
     * `i` picks the highlighted preset. 0 greys all of them and resets the wheel image. 1, 2 and 3
     * select green, red and violet and set lightInputRgb, but only while the light is on. `s == 1`
     * also sends the choice; showBeamType passes 0 so device replies are not echoed back.
     */
    private void setSolidColorBtn(int i, int s) {
        switch (i) {
            case 0:
                light_input_green.setImageResource(R.mipmap.light_input_green_off);
                light_input_red.setImageResource(R.mipmap.light_input_red_off);
                light_input_violet.setImageResource(R.mipmap.light_input_violet_off);
                light_input_color_iv.setImageResource(R.mipmap.light_input_color);
                break;
            case 1:
                if (lightInputOn) {
                    light_input_green.setImageResource(R.mipmap.light_input_green_on);
                    light_input_red.setImageResource(R.mipmap.light_input_red_off);
                    light_input_violet.setImageResource(R.mipmap.light_input_violet_off);
                    // lightInputRgb changes only here and in the receiver, so it is the color the
                    // next "+ICLT=" command carries.
                    lightInputRgb = "00ff00";
                    light_input_color_iv.setImageResource(R.mipmap.light_input_color_green);
                }
                break;
            case 2:
                if (lightInputOn) {
                    light_input_green.setImageResource(R.mipmap.light_input_green_off);
                    light_input_red.setImageResource(R.mipmap.light_input_red_on);
                    light_input_violet.setImageResource(R.mipmap.light_input_violet_off);
                    lightInputRgb = "ff0000";
                    light_input_color_iv.setImageResource(R.mipmap.light_input_color_red);
                }
                break;
            case 3:
                if (lightInputOn) {
                    light_input_green.setImageResource(R.mipmap.light_input_green_off);
                    light_input_red.setImageResource(R.mipmap.light_input_red_off);
                    light_input_violet.setImageResource(R.mipmap.light_input_violet_on);
                    lightInputRgb = "ff00ff";
                    light_input_color_iv.setImageResource(R.mipmap.light_input_color_violet);
                }
                break;
        }
        // Sending happens only when the light is on and `s` is 1. Modes 64 and 65 use C7 plus the
        // color's hex frame; the others use C1.
        if (lightInputOn && s == 1) {
            if (MainActivity.blue_mode.equals("64") || MainActivity.blue_mode.equals("65")) {
                LFBluetootService.getInstent().sendString("+ICLT=C7" + lightInputTime + lightInputRgb);
                sendColorHex(false);
                Log.i("LightTest", "Send Command==+ICLT=C7" + lightInputTime + lightInputRgb);
            } else {
                LFBluetootService.getInstent().sendString("+ICLT=C1" + lightInputTime + lightInputRgb);
                Log.i("LightTest", "Send Command==+ICLT=C1" + lightInputTime + lightInputRgb);
            }
        }
    }

    /**
     * Sends one of three fixed hex frames, 200 ms later, matching lightInputRgb for green, violet
     * or red; any other color sends nothing. When `b` is true the color is first reloaded from the
     * preference saved when the light was turned off, default green.
     */
    private void sendColorHex(boolean b) {
        // The empty check runs before the reload, so it tests the field's current value.
        if (TextUtils.isEmpty(lightInputRgb)) {
            return;
        }
        if (b) {
            lightInputRgb = preferences.getString(Constants.PREFERENCES_SELECTED_RGB, "00ff00");
        }
        // toLowerCase makes the comparison ignore case.
        if (lightInputRgb.toLowerCase().equals("00ff00")) {
            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LFBluetootService.getInstent().sendHexString("AA0B030BBB");
                }
            }, 200);
        } else if (lightInputRgb.toLowerCase().equals("ff00ff")) {
            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LFBluetootService.getInstent().sendHexString("AA0B040CBB");
                }
            }, 200);
        } else if (lightInputRgb.toLowerCase().equals("ff0000")) {
            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LFBluetootService.getInstent().sendHexString("AA0B050BBB");
                }
            }, 200);
        }
    }

    /**
     * Highlights one of the four mode labels in black and greys the rest. Any index other than 1
     * to 3 highlights music, the same as 4.
     */
    private void hoverboard_text_select(int index) {
        switch (index) {
            case 1:
                mTextview_solid.setTextColor(getResources().getColor(R.color.black));
                mTextview_random.setTextColor(getResources().getColor(R.color.text_gray));
                mTextview_stealth.setTextColor(getResources().getColor(R.color.text_gray));
                light_music.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case 2:
                mTextview_solid.setTextColor(getResources().getColor(R.color.text_gray));
                mTextview_random.setTextColor(getResources().getColor(R.color.black));
                mTextview_stealth.setTextColor(getResources().getColor(R.color.text_gray));
                light_music.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case 3:
                mTextview_solid.setTextColor(getResources().getColor(R.color.text_gray));
                mTextview_random.setTextColor(getResources().getColor(R.color.text_gray));
                mTextview_stealth.setTextColor(getResources().getColor(R.color.black));
                light_music.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case 4:
                mTextview_solid.setTextColor(getResources().getColor(R.color.text_gray));
                mTextview_random.setTextColor(getResources().getColor(R.color.text_gray));
                mTextview_stealth.setTextColor(getResources().getColor(R.color.text_gray));
                light_music.setTextColor(getResources().getColor(R.color.black));
                break;
            default:
                mTextview_solid.setTextColor(getResources().getColor(R.color.text_gray));
                mTextview_random.setTextColor(getResources().getColor(R.color.text_gray));
                mTextview_stealth.setTextColor(getResources().getColor(R.color.text_gray));
                light_music.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    /**
     * Shows the marker image over one preset. 1, 2 and 3 mark that button; any other value marks
     * the fourth.
     */
    private void hoverboard_color_select(int select) {
        if (select == 1) {
            light_button1_image.setVisibility(View.VISIBLE);
            light_button2_image.setVisibility(View.INVISIBLE);
            light_button3_image.setVisibility(View.INVISIBLE);
            light_button4_image.setVisibility(View.INVISIBLE);
        } else if (select == 2) {
            light_button1_image.setVisibility(View.INVISIBLE);
            light_button2_image.setVisibility(View.VISIBLE);
            light_button3_image.setVisibility(View.INVISIBLE);
            light_button4_image.setVisibility(View.INVISIBLE);
        } else if (select == 3) {
            light_button1_image.setVisibility(View.INVISIBLE);
            light_button2_image.setVisibility(View.INVISIBLE);
            light_button3_image.setVisibility(View.VISIBLE);
            light_button4_image.setVisibility(View.INVISIBLE);
        } else {
            light_button1_image.setVisibility(View.INVISIBLE);
            light_button2_image.setVisibility(View.INVISIBLE);
            light_button3_image.setVisibility(View.INVISIBLE);
            light_button4_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On a select_gone click, shows the picker again and hides the drop-down and the button
     * itself.
     */
    public void on_Click(View view) {
        switch (view.getId()) {
            case R.id.select_gone:
                view_pick.setVisibility(View.VISIBLE);
                relate_route_color.setVisibility(View.GONE);
                select_gone.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Scales each channel of a six-digit color by i/255 with integer division and returns it with
     * the "LGHT+FF05" prefix. For example, "ff8000" with i = 128 gives 128, 64 and 0, so the
     * result is "LGHT+FF05804000".
     */
    private String getColorValue(String rgb, int i) {
        int r = 0, gg = 0, b = 0;
        String color_r1, color_g1, color_b1;
        r = Integer.parseInt(rgb.substring(0, 2), 16);
        r = r * i / 255;
        color_r1 = Integer.toHexString(r);
        if (color_r1.length() < 2) {
            color_r1 = "0" + color_r1;
        }
        gg = Integer.parseInt(rgb.substring(2, 4), 16);
        gg = gg * i / 255;
        color_g1 = Integer.toHexString(gg);
        if (color_g1.length() < 2) {
            color_g1 = "0" + color_g1;
        }
        b = Integer.parseInt(rgb.substring(4, 6), 16);
        b = b * i / 255;
        color_b1 = Integer.toHexString(b);
        if (color_b1.length() < 2) {
            color_b1 = "0" + color_b1;
        }
        String res = "LGHT+FF05" + color_r1 + color_g1 + color_b1;
        Log.w("colorRgb", "colorRgb=" + color_r1 + "  " + color_g1 + "  " + color_b1 + "  " + i);
        return res;
    }

    /**
     * Scales each two-digit channel of rgb by j/255 with integer division, lifts very dim colors
     * for the grpk group, and returns six lowercase hex digits. "ff8000" at 128 gives 255*128/255
     * = 128 and 128*128/255 = 64, so "804000". rgb needs at least six hex digits, and its channel
     * order passes through unchanged.
     */
    private String getColor_Value(String rgb, int j) {

        // The results go into the shared colorInt fields, overwriting the previous call's values.
        colorIntR = Integer.parseInt(rgb.substring(0, 2), 16);
        colorIntR = colorIntR * j / 255;
        colorIntG = Integer.parseInt(rgb.substring(2, 4), 16);
        colorIntG = colorIntG * j / 255;
        colorIntB = Integer.parseInt(rgb.substring(4, 6), 16);
        colorIntB = colorIntB * j / 255;

        // The lift applies only to the grpk12, grpk13, 51, 52 and 60 group.
        if (MainActivity.blue_mode.equals("grpk12") ||
                MainActivity.blue_mode.equals("grpk13") ||
                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                MainActivity.blue_mode.equals("60")) {
            // It applies only when every channel is 5 or less after scaling.
            if (colorIntR <= 5 && colorIntG <= 5 && colorIntB <= 5) {
                // With two nonzero channels, the smaller becomes 5 and the larger is multiplied by
                // the same factor, keeping the ratio. For example, red 2 and green 4 give red 5
                // and green 4*5/2 = 10, so "050a00".
                if (colorIntR != 0 && colorIntG != 0 && colorIntB == 0) {  // yellow
                    if (colorIntR <= colorIntG) {
                        colorIntG = colorIntG * 5 / colorIntR;
                        colorIntR = 5;
                    } else {
                        colorIntR = colorIntR * 5 / colorIntG;
                        colorIntG = 5;
                    }
                } else if (colorIntR != 0 && colorIntG == 0 && colorIntB != 0) {  // violet
                    if (colorIntR <= colorIntB) {
                        colorIntB = colorIntB * 5 / colorIntR;
                        colorIntR = 5;
                    } else {
                        colorIntR = colorIntR * 5 / colorIntB;
                        colorIntB = 5;
                    }
                } else if (colorIntR == 0 && colorIntG != 0 && colorIntB != 0) {  // cyan
                    if (colorIntB <= colorIntG) {
                        colorIntG = colorIntG * 5 / colorIntB;
                        colorIntB = 5;
                    } else {
                        colorIntB = colorIntB * 5 / colorIntG;
                        colorIntG = 5;
                    }
                }
                // A single nonzero channel is raised to 5. An all-zero color matches no branch and
                // stays 000000.
                if (colorIntR != 0 && colorIntG == 0 && colorIntB == 0) {  // red
                    colorIntR = 5;
                } else if (colorIntR == 0 && colorIntG != 0 && colorIntB == 0) { // green
                    colorIntG = 5;
                } else if (colorIntR == 0 && colorIntG == 0 && colorIntB != 0) {  // blue
                    colorIntB = 5;
                }
            }
        }

        // Each value is padded to two digits, so the result is always six characters for values up
        // to 255.
        String color_r_1 = Integer.toHexString(colorIntR);
        if (color_r_1.length() < 2) {
            color_r_1 = "0" + color_r_1;
        }
        String color_g_1 = Integer.toHexString(colorIntG);
        if (color_g_1.length() < 2) {
            color_g_1 = "0" + color_g_1;
        }
        String color_b_1 = Integer.toHexString(colorIntB);
        if (color_b_1.length() < 2) {
            color_b_1 = "0" + color_b_1;
        }
        String cc = color_r_1 + color_g_1 + color_b_1;
        Log.w("colorRgb", "colorRgb=" + color_r_1 + "  " + color_g_1 + "  " + color_b_1 + "  " + j);
        return cc;
    }

    /**
     * Starts the rotation animation on every call, but the note thread only once. A thread can
     * start only from the NEW state, so later calls skip start, and once the thread has ended the
     * notes stay still.
     */
    private void musicSet() {
        music_3_fa_guan.startAnimation(operatingAnim);   //动画开启
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        }
    }

    /**
     * Hides the mode list and keeps isColorSelect in step.
     */
    private void setColorUnchoose() {
        mLin_color_select.setVisibility(View.GONE);
        isColorSelect = false;
    }

    /**
     * Shows the mode list and keeps isColorSelect in step.
     */
    private void setColorChoose() {
        isColorSelect = true;
        mLin_color_select.setVisibility(View.VISIBLE);
    }

    /**
     * Sends preset 2 as a solid color at the current seek bar brightness. It reads the stored
     * color, moves the picker marker to the stored x2/y2 (default 620, 586), builds the frame for
     * blue_mode and stores color_rgb. Modes 19, 21, 28 and 37 to 40 keep red, green, blue; 42 uses
     * red, blue, green; the grpk group uses green, red, blue.
     */
    private void setLightButton2() {
        mTextview_mode.setText(R.string.lights_solid);
        color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
        if (color_liangdu.length() < 2) {
            color_liangdu = "0" + color_liangdu;
        }
        int cc = getZeroOfTime(color_liangdu);
        rgb2 = preferences.getInt("light_rgb2", Color.rgb(0, 0, 255));
        red = Color.red(rgb2);
        green = Color.green(rgb2);
        blue = Color.blue(rgb2);
        view_pick.DrawW(preferences.getInt("x2", 620), preferences.getInt("y2", 586));
        color_r = Integer.toHexString(red);
        color_g = Integer.toHexString(green);
        color_b = Integer.toHexString(blue);
        if (color_r.length() < 2) {
            color_r = "0" + color_r;
        }
        if (color_g.length() < 2) {
            color_g = "0" + color_g;
        }
        if (color_b.length() < 2) {
            color_b = "0" + color_b;
        }
        // 4 is the 0-bit count of 33FFFF. Blue 0000ff at brightness 80 gives 4 + 8 + 8 + 0 + 7 =
        // 27, written "1b".
        zero = 4 + getZeroOfTime(color_r) +
                getZeroOfTime(color_g) + getZeroOfTime(color_b) + cc;
        String s = Integer.toHexString(zero);
        if (s.length() < 2) {
            s = "0" + s;
        }
        color_rgb = color_r + color_g + color_b;
        if (MainActivity.blue_mode.equals("5") || MainActivity.blue_mode.equals("6") ||
                MainActivity.blue_mode.equals("14") || MainActivity.blue_mode.equals("16") ||
                MainActivity.blue_mode.equals("18")) {
            result = "AA33A105" + color_r + color_g + color_b + color_liangdu + "05BB";

        } else if (MainActivity.blue_mode.equals("33") || MainActivity.blue_mode.equals("35") ||
                MainActivity.blue_mode.equals("45") || MainActivity.blue_mode.equals("48")) {
            String sss = "33A105" + color_rgb + color_liangdu;
            int s4 = 0;
            for (int i = 0; i < sss.length() / 2; i++) {
                int four = getZeroOfTime(sss.substring(i * 2, i * 2 + 2));
                s4 = s4 + four;
            }

            String s_1 = Integer.toHexString(s4);
            if (s_1.length() < 2) {
                s_1 = "0" + s_1;
            }
            result = "AA33A105" + color_rgb + color_liangdu + s_1 + "BB";
        } else if (MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21")
                || MainActivity.blue_mode.equals("28")) {
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_r + color_g + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "LGHT+A40A" + string;
        } else if (MainActivity.blue_mode.equals("42")) {
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_r + color_b + color_g;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "LGHT+A40A" + string;
        } else if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40")) {
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_r + color_g + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "AT#M1" + string;
        } else if (MainActivity.blue_mode.equals("grpk12") ||
                MainActivity.blue_mode.equals("grpk13") ||
                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                MainActivity.blue_mode.equals("60")) {// 光谱灯
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "+PRGB=A405" + string;
        } else {
            // In the default frame, unlike pickview_send, color_data is not updated.
            result = "AA33FFFF" + color_r + color_g + color_b + color_liangdu + s + "BB";
        }

        // The stored color_rgb is the reordered string, and the brightness handlers scale it as
        // is.
        editor.putString("color_rgb", color_rgb);
        editor.putString("light_text_mode", getString(R.string.lights_solid));
        editor.commit();

        // Sent through the same text-or-hex split as the other color paths.
        if (isLightOpen) {
            if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                    MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40") ||
                    MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21") ||
                    MainActivity.blue_mode.equals("28") ||
                    MainActivity.blue_mode.equals("42") ||
                    MainActivity.blue_mode.equals("grpk12") ||
                    MainActivity.blue_mode.equals("grpk13") ||
                    MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                    MainActivity.blue_mode.equals("60")) {
                LFBluetootService.getInstent().sendString(result);
                if (MainActivity.blue_mode.equals("grpk12") ||
                        MainActivity.blue_mode.equals("grpk13") ||
                        MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                        MainActivity.blue_mode.equals("60")) {
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BytesUtils.sendSound();
                        }
                    }, SET_NOTIFICATION_TIME_INTERVAL);
                }
            }else {
                LFBluetootService.getInstent().sendHexString(result);
            }
        }
    }

    /**
     * Same steps as setLightButton2 for preset 3 (default red, marker default 103, 486). Here 19,
     * 21, 37 to 40 and the grpk group use green, red, blue. 28 and 42 are handled in a later
     * branch with red, green, blue.
     */
    private void setLightButton3() {
        mTextview_mode.setText(R.string.lights_solid);
        color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
        if (color_liangdu.length() < 2) {
            color_liangdu = "0" + color_liangdu;
        }
        int cc = getZeroOfTime(color_liangdu);
        rgb3 = preferences.getInt("light_rgb3", Color.rgb(255, 0, 0));
        red = Color.red(rgb3);
        green = Color.green(rgb3);
        blue = Color.blue(rgb3);
        // The marker position is read from preferences, so the picker shows where this preset was
        // chosen.
        view_pick.DrawW(preferences.getInt("x3", 103), preferences.getInt("y3", 486));
        color_r = Integer.toHexString(red);
        color_g = Integer.toHexString(green);
        color_b = Integer.toHexString(blue);
        if (color_r.length() < 2) {
            color_r = "0" + color_r;
        }
        if (color_g.length() < 2) {
            color_g = "0" + color_g;
        }
        if (color_b.length() < 2) {
            color_b = "0" + color_b;
        }
        // Same checksum layout as the other presets: 4 for the prefix plus the zero bits of each
        // value byte.
        zero = 4 + getZeroOfTime(color_r) +
                getZeroOfTime(color_g) + getZeroOfTime(color_b) + cc;
        String s = Integer.toHexString(zero);
        if (s.length() < 2) {
            s = "0" + s;
        }
        color_rgb = color_r + color_g + color_b;
        if (MainActivity.blue_mode.equals("5") || MainActivity.blue_mode.equals("6") ||
                MainActivity.blue_mode.equals("14") || MainActivity.blue_mode.equals("16") ||
                MainActivity.blue_mode.equals("18")) {
            result = "AA33A105" + color_r + color_g + color_b + color_liangdu + "05BB";

        } else if (MainActivity.blue_mode.equals("33") || MainActivity.blue_mode.equals("35") ||
                MainActivity.blue_mode.equals("45") || MainActivity.blue_mode.equals("48")) {
            String sss = "33A105" + color_rgb + color_liangdu;
            int s4 = 0;
            for (int i = 0; i < sss.length() / 2; i++) {
                int four = getZeroOfTime(sss.substring(i * 2, i * 2 + 2));
                s4 = s4 + four;
            }

            String s_1 = Integer.toHexString(s4);
            if (s_1.length() < 2) {
                s_1 = "0" + s_1;
            }

            result = "AA33A105" + color_rgb + color_liangdu + s_1 + "BB";
        } else if (MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21")) {
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "LGHT+A40A" + string;
        } else if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40")) {
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "AT#M1" + string;
        } else if (MainActivity.blue_mode.equals("grpk12") ||
                MainActivity.blue_mode.equals("grpk13") ||
                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                MainActivity.blue_mode.equals("60")) {// 光谱灯
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "+PRGB=A405" + string;
        } else if (MainActivity.blue_mode.equals("28") || MainActivity.blue_mode.equals("42")) {
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_r + color_g + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "LGHT+A40A" + string;
        } else {
            result = "AA33FFFF" + color_r + color_g + color_b + color_liangdu + s + "BB";
        }

        editor.putString("color_rgb", color_rgb);
        editor.putString("light_text_mode", getString(R.string.lights_solid));
        editor.commit();
        if (isLightOpen) {
            if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                    MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40") ||
                    MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21") ||
                    MainActivity.blue_mode.equals("28") ||
                    MainActivity.blue_mode.equals("42") ||
                    MainActivity.blue_mode.equals("grpk12") ||
                    MainActivity.blue_mode.equals("grpk13") ||
                    MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                    MainActivity.blue_mode.equals("60")) {
                LFBluetootService.getInstent().sendString(result);
                if (MainActivity.blue_mode.equals("grpk12") ||
                        MainActivity.blue_mode.equals("grpk13") ||
                        MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                        MainActivity.blue_mode.equals("60")) {
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BytesUtils.sendSound();
                        }
                    }, SET_NOTIFICATION_TIME_INTERVAL);
                }
            }else {
                LFBluetootService.getInstent().sendHexString(result);
            }
        }
    }

    /**
     * Same steps for preset 4 (default yellow, marker default 149, 207). 19, 21, 28, 42 and 37 to
     * 40 use red, green, blue, and the grpk group uses green, red, blue.
     */
    private void setLightButton4() {
        mTextview_mode.setText(R.string.lights_solid);
        color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
        if (color_liangdu.length() < 2) {
            color_liangdu = "0" + color_liangdu;
        }
        int cc = getZeroOfTime(color_liangdu);
        rgb4 = preferences.getInt("light_rgb4", Color.rgb(255, 255, 0));
        red = Color.red(rgb4);
        green = Color.green(rgb4);
        blue = Color.blue(rgb4);
        view_pick.DrawW(preferences.getInt("x4", 149), preferences.getInt("y4", 207));
        color_r = Integer.toHexString(red);
        color_g = Integer.toHexString(green);
        color_b = Integer.toHexString(blue);
        if (color_r.length() < 2) {
            color_r = "0" + color_r;
        }
        if (color_g.length() < 2) {
            color_g = "0" + color_g;
        }
        if (color_b.length() < 2) {
            color_b = "0" + color_b;
        }
        zero = 4 + getZeroOfTime(color_r) +
                getZeroOfTime(color_g) + getZeroOfTime(color_b) + cc;
        String s = Integer.toHexString(zero);
        if (s.length() < 2) {
            s = "0" + s;
        }
        color_rgb = color_r + color_g + color_b;
        if (MainActivity.blue_mode.equals("5") || MainActivity.blue_mode.equals("6") ||
                MainActivity.blue_mode.equals("14") || MainActivity.blue_mode.equals("16") ||
                MainActivity.blue_mode.equals("18")) {
            result = "AA33A105" + color_r + color_g + color_b + color_liangdu + "05BB";

        } else if (MainActivity.blue_mode.equals("33") || MainActivity.blue_mode.equals("35") ||
                MainActivity.blue_mode.equals("45") || MainActivity.blue_mode.equals("48")) {
            String sss = "33A105" + color_rgb + color_liangdu;
            int s4 = 0;
            for (int i = 0; i < sss.length() / 2; i++) {
                int four = getZeroOfTime(sss.substring(i * 2, i * 2 + 2));
                s4 = s4 + four;
            }

            String s_1 = Integer.toHexString(s4);
            if (s_1.length() < 2) {
                s_1 = "0" + s_1;
            }

            result = "AA33A105" + color_rgb + color_liangdu + s_1 + "BB";
        } else if (MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21")
                || MainActivity.blue_mode.equals("28") ||
                MainActivity.blue_mode.equals("42")) {
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_r + color_g + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "LGHT+A40A" + string;
        } else if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40")) {
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_r + color_g + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "AT#M1" + string;
        } else if (MainActivity.blue_mode.equals("grpk12") ||
                MainActivity.blue_mode.equals("grpk13") ||
                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                MainActivity.blue_mode.equals("60")) {// 光谱灯
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "+PRGB=A405" + string;
        } else {
            result = "AA33FFFF" + color_r + color_g + color_b + color_liangdu + s + "BB";
        }

        // The stored color_rgb is rebuilt here: green, red, blue for the grpk group and red,
        // green, blue for every other mode.
        if (MainActivity.blue_mode.equals("grpk12") ||
                MainActivity.blue_mode.equals("grpk13") ||
                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                MainActivity.blue_mode.equals("60")) {
            editor.putString("color_rgb", color_g + color_r + color_b);
        } else {
            editor.putString("color_rgb", color_r + color_g + color_b);
        }

        editor.putString("light_text_mode", getString(R.string.lights_solid));
        editor.commit();
        if (isLightOpen) {
            if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                    MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40") ||
                    MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21") ||
                    MainActivity.blue_mode.equals("28") ||
                    MainActivity.blue_mode.equals("42") ||
                    MainActivity.blue_mode.equals("grpk12") ||
                    MainActivity.blue_mode.equals("grpk13") ||
                    MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                    MainActivity.blue_mode.equals("60")) {
                LFBluetootService.getInstent().sendString(result);
                if (MainActivity.blue_mode.equals("grpk12") ||
                        MainActivity.blue_mode.equals("grpk13") ||
                        MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                        MainActivity.blue_mode.equals("60")) {
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BytesUtils.sendSound();
                        }
                    }, SET_NOTIFICATION_TIME_INTERVAL);
                }
            }else {
                LFBluetootService.getInstent().sendHexString(result);
            }
        }
    }

    /**
     * Same steps for preset 1 (default green, marker default 365, 89). 19, 21 and 37 to 40 use
     * green, red, blue; 28 uses red, green, blue; 42 uses red, blue, green; the grpk group uses
     * green, red, blue.
     */
    private void setLightButton1() {
        mTextview_mode.setText(R.string.lights_solid);
        color_liangdu = Integer.toHexString(mSeekbar_color.getProgress());
        if (color_liangdu.length() < 2) {
            color_liangdu = "0" + color_liangdu;
        }
        rgb1 = preferences.getInt("light_rgb1", Color.rgb(0, 255, 0));
        red = Color.red(rgb1);
        green = Color.green(rgb1);
        blue = Color.blue(rgb1);
        Log.d(TAG, "red=" + red);
        Log.d(TAG, "green=" + green);
        Log.d(TAG, "blue=" + blue);
        Log.d(TAG, "--------------------------------------");
        Log.d(TAG, "r=" + pickRed);
        Log.d(TAG, "g=" + pickGreen);
        Log.d(TAG, "b=" + pickBlue);
        view_pick.DrawW(preferences.getInt("x1", 365), preferences.getInt("y1", 89));
        color_r = Integer.toHexString(red);
        color_g = Integer.toHexString(green);
        color_b = Integer.toHexString(blue);
        if (color_r.length() < 2) {
            color_r = "0" + color_r;
        }
        if (color_g.length() < 2) {
            color_g = "0" + color_g;
        }
        if (color_b.length() < 2) {
            color_b = "0" + color_b;
        }
        // The brightness byte's zero bits join the checksum after the three channels are padded.
        int cc = getZeroOfTime(color_liangdu);
        zero = 4 + getZeroOfTime(color_r) +
                getZeroOfTime(color_g) + getZeroOfTime(color_b) + cc;
        String s = Integer.toHexString(zero);
        if (s.length() < 2) {
            s = "0" + s;
        }
        color_rgb = color_r + color_g + color_b;
        if (MainActivity.blue_mode.equals("5") || MainActivity.blue_mode.equals("6") ||
                MainActivity.blue_mode.equals("14") || MainActivity.blue_mode.equals("16") ||
                MainActivity.blue_mode.equals("18")) {
            result = "AA33A105" + color_r + color_g + color_b + color_liangdu + "05BB";

        } else if (MainActivity.blue_mode.equals("33") || MainActivity.blue_mode.equals("35") ||
                MainActivity.blue_mode.equals("45") || MainActivity.blue_mode.equals("48")) {
            String sss = "33A105" + color_rgb + color_liangdu;
            int s4 = 0;
            for (int i = 0; i < sss.length() / 2; i++) {
                int four = getZeroOfTime(sss.substring(i * 2, i * 2 + 2));
                s4 = s4 + four;
            }

            String s_1 = Integer.toHexString(s4);
            if (s_1.length() < 2) {
                s_1 = "0" + s_1;
            }

            result = "AA33A105" + color_rgb + color_liangdu + s_1 + "BB";
        } else if (MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21")) {
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "LGHT+A40A" + string;
        } else if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40")) {
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "AT#M1" + string;
        } else if (MainActivity.blue_mode.equals("28")) {
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_r + color_g + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "LGHT+A40A" + string;
        } else if (MainActivity.blue_mode.equals("42")) {
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_r + color_b + color_g;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "LGHT+A40A" + string;
        } else if (MainActivity.blue_mode.equals("grpk12") ||
                MainActivity.blue_mode.equals("grpk13") ||
                MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                MainActivity.blue_mode.equals("60")) {// 光谱灯
            int liangdu_beam = preferences.getInt("liangdu_beam", 128);
            color_rgb = color_g + color_r + color_b;
            String string = getColor_Value(color_rgb, liangdu_beam);
            result = "+PRGB=A405" + string;
        } else {
            result = "AA33FFFF" + color_r + color_g + color_b + color_liangdu + s + "BB";
        }
        // Each mode's reordered string is stored, matching what was sent.
        editor.putString("color_rgb", color_rgb);
        editor.putString("light_text_mode", getString(R.string.lights_solid));
        editor.commit();
        if (isLightOpen) {
            if (MainActivity.blue_mode.equals("37") || MainActivity.blue_mode.equals("38") ||
                    MainActivity.blue_mode.equals("39") || MainActivity.blue_mode.equals("40") ||
                    MainActivity.blue_mode.equals("19") || MainActivity.blue_mode.equals("21") ||
                    MainActivity.blue_mode.equals("28") ||
                    MainActivity.blue_mode.equals("42") ||
                    MainActivity.blue_mode.equals("grpk12") ||
                    MainActivity.blue_mode.equals("grpk13") ||
                    MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                    MainActivity.blue_mode.equals("60")) {
                LFBluetootService.getInstent().sendString(result);
                if (MainActivity.blue_mode.equals("grpk12") ||
                        MainActivity.blue_mode.equals("grpk13") ||
                        MainActivity.blue_mode.equals("51") || MainActivity.blue_mode.equals("52") ||
                        MainActivity.blue_mode.equals("60")) {
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BytesUtils.sendSound();
                        }
                    }, SET_NOTIFICATION_TIME_INTERVAL);
                }
            } else {
                LFBluetootService.getInstent().sendHexString(result);
            }
        }
    }

    /**
     * Only passes the result through to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Progress changes are ignored while dragging; sending happens in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Nothing happens when a drag starts; only the release sends a command.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
}
