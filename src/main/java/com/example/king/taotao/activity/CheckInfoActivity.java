/*
 * Runs a self-test on the connected vehicle over Bluetooth and shows a pass or fail icon for each
 * tested item. For the taotao, grpk12, grpk13, karting and karting09 modes, pressing the check
 * button sends a command. The broadcast receiver gathers the reply bytes into `split`, and handler
 * messages 1 to 11 then reveal one item per second and record each failure. Other modes run a
 * four-tick timer (message 12), after which later 0xA3 status packets paint four icons. When an
 * eleven-item run ends and the user is logged in, the failed item names go to the server as an
 * afterSales request, and any failure also sends a carStatus report.
 */
package com.example.king.taotao.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the check state in fields that are shared by the click handler, the broadcast receiver and
 * the `mHandler` message chain, all of which run on the main thread.
 */
public class CheckInfoActivity extends AppCompatActivity {

    /**
     * Views are injected by `ButterKnife.bind` in `onCreate`, so none of them can be used before
     * that call.
     */
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.check_text_1)
    TextView check_text_1;
    @BindView(R.id.check_text_2)
    TextView check_text_2;
    @BindView(R.id.check_text_3)
    TextView check_text_3;
    @BindView(R.id.check_text_4)
    TextView check_text_4;
    @BindView(R.id.check_text_5)
    TextView check_text_5;
    @BindView(R.id.check_text_6)
    TextView check_text_6;
    @BindView(R.id.check_text_7)
    TextView check_text_7;
    @BindView(R.id.check_text_8)
    TextView check_text_8;
    @BindView(R.id.check_text_9)
    TextView check_text_9;
    @BindView(R.id.check_text_10)
    TextView check_text_10;
    @BindView(R.id.check_text_11)
    TextView check_text_11;
    /**
     * One result icon for each of the eleven items. `initView` puts them into `resultList` in
     * numeric order, so icon n is read at index n-1 by handler message n.
     */
    @BindView(R.id.resul1)
    ImageView resul1;
    @BindView(R.id.resul2)
    ImageView resul2;
    @BindView(R.id.resul3)
    ImageView resul3;
    @BindView(R.id.resul4)
    ImageView resul4;
    @BindView(R.id.resul5)
    ImageView resul5;
    @BindView(R.id.resul6)
    ImageView resul6;
    @BindView(R.id.resul7)
    ImageView resul7;
    @BindView(R.id.resul8)
    ImageView resul8;
    @BindView(R.id.resul9)
    ImageView resul9;
    @BindView(R.id.resul10)
    ImageView resul10;
    @BindView(R.id.resul11)
    ImageView resul11;
    /**
     * Row containers and their divider views. `yincanView` hides them when a run starts, and
     * handler message n makes row n visible again as its result is shown.
     */
    @BindView(R.id.check_rl1)
    RelativeLayout checkRl1;
    @BindView(R.id.check_view_1)
    View checkView1;
    @BindView(R.id.check_rl2)
    RelativeLayout checkRl2;
    @BindView(R.id.check_view2)
    View checkView2;
    @BindView(R.id.check_rl_3)
    RelativeLayout checkRl3;
    @BindView(R.id.check_view3)
    View checkView3;
    @BindView(R.id.check_rl4)
    RelativeLayout checkRl4;
    @BindView(R.id.check_view4)
    View checkView4;
    @BindView(R.id.check_rl5)
    RelativeLayout checkRl5;
    @BindView(R.id.check_view5)
    View checkView5;
    @BindView(R.id.check_rl6)
    RelativeLayout checkRl6;
    @BindView(R.id.check_view6)
    View checkView6;
    @BindView(R.id.check_rl7)
    RelativeLayout checkRl7;
    @BindView(R.id.check_view7)
    View checkView7;
    @BindView(R.id.check_rl8)
    RelativeLayout checkRl8;
    @BindView(R.id.check_view8)
    View checkView8;
    @BindView(R.id.check_rl9)
    RelativeLayout checkRl9;
    @BindView(R.id.check_view_9)
    View checkView9;
    @BindView(R.id.check_rl10)
    RelativeLayout checkRl10;
    @BindView(R.id.check_view10)
    View checkView10;
    @BindView(R.id.check_rl11)
    RelativeLayout checkRl11;
    @BindView(R.id.check_result)
    TextView check_result;
    /**
     * Four-item panel used in e-bike and scooter modes. Its icons are painted from status-packet
     * bits in `mReceiver`.
     */
    @BindView(R.id.ebike_check)
    LinearLayout ebike_check;
    @BindView(R.id.ebike_result1)
    ImageView ebike_result1;
    @BindView(R.id.ebike_result2)
    ImageView ebike_result2;
    @BindView(R.id.ebike_result3)
    ImageView ebike_result3;
    @BindView(R.id.ebike_result4)
    ImageView ebike_result4;
    @BindView(R.id.check_btn)
    TextView check_btn;
    /**
     * Eleven-item panel, shown in every mode except e-bike and scooter.
     */
    @BindView(R.id.taotao_check)
    ScrollView taotao_check;
    /**
     * Image that plays `operatingAnim` while a run is in progress.
     */
    @BindView(R.id.check_biao_ban)
    ImageView check_biao_ban;
    @BindView(R.id.check_result_text)
    TextView check_result_text;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.check_item)
    LinearLayout check_item;

    private static final String TAG = "CheckInfoActivity";
    /**
     * Hex text of the last byte appended by the receiver. It is used only in log output.
     */
    private String lastHexByte = "";
    private int receivedByte;
    /**
     * Comma-separated hex text of every byte after the first in each result packet received since
     * the last press. For example, the bytes 0x10 and 0x01 are appended as "10,1,".
     */
    private String receivedHexString = "";
    /**
     * `receivedHexString` split on commas and rebuilt after every result packet. Handler message n
     * reads entry n-1, so later steps can see entries from packets that arrived after the run
     * started.
     */
    private String[] split;
    private LFBluetootService lfBluetootService;
    /**
     * True while no run is active. It blocks a second press from starting an overlapping run until
     * message 11 or the last tick of message 12 sets it back.
     */
    private boolean isCheck = true;
    /**
     * True from a press in the eleven-item modes until the first result packet arrives. It ensures
     * that only that packet starts the handler chain.
     */
    private boolean isChecking = false;
    /**
     * Starts from `MainActivity.isConnect` when the activity is created. It is cleared on a GATT
     * disconnect and set again by any incoming data packet.
     */
    private boolean isConnect = MainActivity.isConnect;
    private Animation operatingAnim;
    /**
     * Number of steps done in the current run, used to work out the progress percentage. It is
     * reset to 0 on each press.
     */
    private int checkStep = 0;
    private List<TextView> textList;
    private List<ImageView> resultList;
    private ArrayList<ImageView> ebikeList;
    /**
     * Label texts of the items that failed in this run. It is replaced on each press and sent as
     * `problemType`.
     */
    private JSONArray jsonArray;
    private SharedPreferences preferences;
    private HashMap<String, String> map;
    /**
     * Lets handler message 1 act only once per run. It is set back to true only at the end of
     * message 11.
     */
    private boolean isReciverNumber = true;
    private String id;
    private String age;
    private String latitude;
    private String longitude;
    /**
     * Shared by `stateCar` and `shangChuangProblem`. Each one overwrites it with the current
     * device address only when its own connection test passes, and otherwise it keeps the last
     * value.
     */
    private String mac;
    private JSONObject jsonObject;
    /**
     * Count of items that failed in the current run. If it is above zero at the end of message 11,
     * a carStatus report goes out and the count is reset to 0.
     */
    private int failureCount = 0;
    private String[] textPro;
    /**
     * Set when a result packet has been parsed into `split`. Steps run while it is false mark
     * their item as failed without reading `split`. It is cleared at the end of message 11.
     */
    private boolean isFlag;
    /**
     * False until a four-item run has ticked to its end. While it is false, each 0xA3 packet marks
     * all four icons as failed.
     */
    private boolean isShowResult = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_info);
        // Binding has to come before `initView`, which reads the injected views.
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        // `initView` fills the icon lists before `initEven` registers the receiver, because a data
        // packet handled by the receiver can index `ebikeList` straight away.
        initView();
        initEven();
        initCheck();
    }

    /**
     * Returns an object that holds the two coordinate strings under the keys "latitude" and
     * "longitude". Its string form becomes the afterSales `area` field. On an exception the object
     * is returned with whatever it holds so far.
     */
    private JSONObject arrJson(String olatitude, String olongitude) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("latitude", olatitude);
            obj.put("longitude", olongitude);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Loads the animation played on `check_biao_ban`. The linear interpolator keeps its rate
     * steady, and the animation is started on a press and cleared when a run ends.
     */
    private void initCheck() {
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.bluetooth_jiazai);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    /**
     * Subscribes `mReceiver` to bond changes and to the service's GATT connect, disconnect,
     * services-discovered and data actions. Result packets reach the check only through the data
     * action.
     */
    private void initEven() {
        lfBluetootService = LFBluetootService.getInstent();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, intentFilter);
    }

    private void initView() {
        // Chooses the panel by Bluetooth mode. Only e-bike and scooter get the four-item panel.
        if (MainActivity.blue_mode.equals("e-bike") || MainActivity.blue_mode.equals("scooter")) {
            taotao_check.setVisibility(View.GONE);
            ebike_check.setVisibility(View.VISIBLE);
        } else {
            taotao_check.setVisibility(View.VISIBLE);
            ebike_check.setVisibility(View.GONE);
        }
        preferences = MyApplication.preferences;
        barTitle.setText(R.string.text_124);
        daoHang.setVisibility(View.INVISIBLE);
        textList = new ArrayList<>();
        resultList = new ArrayList<>();
        ebikeList = new ArrayList<>();
        jsonArray = new JSONArray();

        // The list order is the mapping used elsewhere. `ebikeList` indexes 0 to 3 follow the bit
        // positions read in `mReceiver`, and `resultList` and `textList` index n-1 belong to
        // handler message n.
        ebikeList.add(ebike_result1);
        ebikeList.add(ebike_result2);
        ebikeList.add(ebike_result3);
        ebikeList.add(ebike_result4);

        resultList.add(resul1);
        resultList.add(resul2);
        resultList.add(resul3);
        resultList.add(resul4);
        resultList.add(resul5);
        resultList.add(resul6);
        resultList.add(resul7);
        resultList.add(resul8);
        resultList.add(resul9);
        resultList.add(resul10);
        resultList.add(resul11);

        textList.add(check_text_1);
        textList.add(check_text_2);
        textList.add(check_text_3);
        textList.add(check_text_4);
        textList.add(check_text_5);
        textList.add(check_text_6);
        textList.add(check_text_7);
        textList.add(check_text_8);
        textList.add(check_text_9);
        textList.add(check_text_10);
        textList.add(check_text_11);
    }

    /**
     * Back closes the screen. The check button starts a run only when connected and when no run is
     * active.
     */
    @OnClick({R.id.go_back, R.id.check_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.check_btn:
                // Uses this activity's own connection flag, which `mReceiver` keeps up to date,
                // rather than asking the service.
                if (isConnect) {
                    if (isCheck) {
                        isCheck = false;
                        isChecking = true;
                        check_biao_ban.startAnimation(operatingAnim); // 开始动画
                        check_result_text.setText(R.string.text_191);
                        // The percentage is worked out from `checkStep`, so it has to start again
                        // from zero on each run.
                        checkStep = 0;
                        // Each run reads only the packets and failures that come after its press.
                        receivedHexString = "";
                        jsonArray = new JSONArray();
                        // Eleven-item modes hide all rows and send the check command. The result
                        // then arrives as a data broadcast, and the handler chain starts from
                        // there instead of from a timer.
                        if (MainActivity.blue_mode.equals("taotao") || MainActivity.blue_mode.equals("grpk12") || MainActivity.blue_mode.equals("grpk13") || MainActivity.blue_mode.equals("karting") || MainActivity.blue_mode.equals("karting09")) {
                            yincanView();
                            lfBluetootService.sendHexString("AA8F010ABB");
                        } else {
                            // Other modes do not send a command. They restart the four-tick timer,
                            // and `isShowResult` stays false until the timer ends, so status
                            // packets show all four items as failed in the meantime.
                            isShowResult = false;
                            mHandler.sendEmptyMessageDelayed(12, 1000);
                        }
                    }
                } else {
                    Toast.makeText(this, R.string.bluetooth_alert_connect_error3_message, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Hides the eleven rows and the ten dividers between them, so each one can be revealed again
     * by its own step.
     */
    private void yincanView() {
        checkRl1.setVisibility(View.INVISIBLE);
        checkView1.setVisibility(View.INVISIBLE);
        checkRl2.setVisibility(View.INVISIBLE);
        checkView2.setVisibility(View.INVISIBLE);
        checkRl3.setVisibility(View.INVISIBLE);
        checkView3.setVisibility(View.INVISIBLE);
        checkRl4.setVisibility(View.INVISIBLE);
        checkView4.setVisibility(View.INVISIBLE);
        checkRl5.setVisibility(View.INVISIBLE);
        checkView5.setVisibility(View.INVISIBLE);
        checkRl6.setVisibility(View.INVISIBLE);
        checkView6.setVisibility(View.INVISIBLE);
        checkRl7.setVisibility(View.INVISIBLE);
        checkView7.setVisibility(View.INVISIBLE);
        checkRl8.setVisibility(View.INVISIBLE);
        checkView8.setVisibility(View.INVISIBLE);
        checkRl9.setVisibility(View.INVISIBLE);
        checkView9.setVisibility(View.INVISIBLE);
        checkRl10.setVisibility(View.INVISIBLE);
        checkView10.setVisibility(View.INVISIBLE);
        checkRl11.setVisibility(View.INVISIBLE);

    }

    /**
     * Sends a carStatus report only when the saved login flag is set. The id and coordinates come
     * from preferences and take a local scope here, and `mac` is refreshed only while the service
     * reports `STATE_CONNECTED`.
     */
    private void stateCar(String str) {
        if (preferences.getBoolean("islogin", false)) {
            String id = preferences.getString("id", "");
            String latitude = preferences.getString("latitude", "");
            String longitude = preferences.getString("longitude", "");
            if (lfBluetootService.connectionState == BluetoothProfile.STATE_CONNECTED) {
                mac = lfBluetootService.getCurrentDevice().getAddress();
            }
            carState(id, latitude, longitude, mac, str);

        }
    }

    /**
     * Queues a form POST to `user.php` on the shared Volley queue with `method` set to carStatus.
     * It returns at once, and the reply is handled later on Volley's callback.
     */
    private void carState(String id, String lat, String lng, String mac, String carState) {
        final String url = Constants.MY_BASE_URL + "user.php";
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", id);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("mac", mac);
        map.put("carStatus", carState);
        map.put("method", "carStatus");
        // Reads the `status` field of the JSON reply but takes no action on either value. A body
        // that is not JSON, or that lacks `status`, is only printed.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s==s===s" + s);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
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
                Log.e("volleyerror", "erro2=" + volleyError.getMessage());
            }
        }) {
            // getParams returns this request's own map, so the afterSales request queued just
            // before keeps its fields.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);
    }

    /**
     * Runs the check as a chain of delayed messages, one per second. Messages 1 to 11 each mark
     * one item and post the next; message 12 repeats itself for the four-item modes. Returning
     * false lets the handler's default handling run after the callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 is posted by the receiver for the first result packet after a
                    // press, and this flag drops any repeat before the run ends.
                    if (isReciverNumber) {/// 过滤响应两次
                        isReciverNumber = false;
                        if (isFlag) {
                            // An entry that ends in "0" passes and one that ends in "1" fails. For
                            // example, "10" passes, while "1" and "21" fail. Any other ending,
                            // such as "a2", leaves the icon unchanged and adds no failure.
                            if (split[0].endsWith("0")) {
                                resultList.get(0).setImageResource(R.mipmap.ok);
                            } else if (split[0].endsWith("1")) {
                                resultList.get(0).setImageResource(R.mipmap.no);
                                jsonArray.put(textList.get(0).getText().toString());
                                failureCount++;
                            }
                        } else {
                            // No parsed packet exists, so the item is marked failed but is not
                            // added to `jsonArray` or `failureCount`.
                            resultList.get(0).setImageResource(R.mipmap.no);
                        }
                        // Each of the first ten steps shows `checkStep * 9` percent, so step 1
                        // shows 9% and step 10 shows 90%.
                        checkStep++;
                        checkRl1.setVisibility(View.VISIBLE);
                        checkView1.setVisibility(View.VISIBLE);
                        check_result.setText((checkStep * 9) + "%");
                        // Posting the next message from inside this one keeps the steps in order
                        // and one second apart.
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                        Log.d("aaaaaaaaaaa", "111111111111");
                    }
                    break;
                case 2:
                    // Steps 2 to 11 repeat step 1's pattern for their own index, with no duplicate
                    // guard. Step n reads `split[n-1]`, so at least n entries must have arrived by
                    // then.
                    if (isFlag) {
                        if (split[1].endsWith("0")) {
                            resultList.get(1).setImageResource(R.mipmap.ok);
                            Log.d(TAG, "aaaaaaaaaaa" + lastHexByte);
                        } else if (split[1].endsWith("1")) {
                            resultList.get(1).setImageResource(R.mipmap.no);
                            jsonArray.put(textList.get(1).getText().toString());
                            failureCount++;
                        }
                    } else {
                        resultList.get(1).setImageResource(R.mipmap.no);
                    }
                    checkStep++;
                    checkRl2.setVisibility(View.VISIBLE);
                    checkView2.setVisibility(View.VISIBLE);
                    check_result.setText((checkStep * 9) + "%");
                    mHandler.sendEmptyMessageDelayed(3, 1000);
                    Log.d("aaaaaaaaaaa", "2222222222");
                    break;
                case 3:
                    if (isFlag) {
                        if (split[2].endsWith("0")) {
                            resultList.get(2).setImageResource(R.mipmap.ok);
                            Log.d(TAG, "aaaaaaaaaaa" + lastHexByte);
                        } else if (split[2].endsWith("1")) {
                            resultList.get(2).setImageResource(R.mipmap.no);
                            jsonArray.put(textList.get(2).getText().toString());
                            failureCount++;
                        }
                    } else {
                        resultList.get(2).setImageResource(R.mipmap.no);
                    }
                    checkStep++;
                    checkRl3.setVisibility(View.VISIBLE);
                    checkView3.setVisibility(View.VISIBLE);
                    check_result.setText((checkStep * 9) + "%");
                    mHandler.sendEmptyMessageDelayed(4, 1000);
                    Log.d("aaaaaaaaaaa", "33333333333");
                    break;
                case 4:
                    if (isFlag) {
                        if (split[3].endsWith("0")) {
                            resultList.get(3).setImageResource(R.mipmap.ok);
                            Log.d(TAG, "aaaaaaaaaaa" + lastHexByte);
                        } else if (split[3].endsWith("1")) {
                            resultList.get(3).setImageResource(R.mipmap.no);
                            jsonArray.put(textList.get(3).getText().toString());
                            failureCount++;
                        }
                    } else {
                        resultList.get(3).setImageResource(R.mipmap.no);
                    }
                    checkStep++;
                    checkRl4.setVisibility(View.VISIBLE);
                    checkView4.setVisibility(View.VISIBLE);
                    check_result.setText((checkStep * 9) + "%");
                    mHandler.sendEmptyMessageDelayed(5, 1000);
                    Log.d("aaaaaaaaaaa", "44444444444");
                    break;
                case 5:
                    if (isFlag) {
                        if (split[4].endsWith("0")) {
                            resultList.get(4).setImageResource(R.mipmap.ok);
                            Log.d(TAG, "aaaaaaaaaaa" + lastHexByte);
                        } else if (split[4].endsWith("1")) {
                            resultList.get(4).setImageResource(R.mipmap.no);
                            jsonArray.put(textList.get(4).getText().toString());
                            failureCount++;
                        }
                    } else {
                        resultList.get(4).setImageResource(R.mipmap.no);
                    }
                    checkStep++;
                    checkRl5.setVisibility(View.VISIBLE);
                    checkView5.setVisibility(View.VISIBLE);
                    check_result.setText((checkStep * 9) + "%");
                    mHandler.sendEmptyMessageDelayed(6, 1000);
                    Log.d("aaaaaaaaaaa", "555555555555");
                    break;
                case 6:
                    if (isFlag) {
                        if (split[5].endsWith("0")) {
                            resultList.get(5).setImageResource(R.mipmap.ok);
                            Log.d(TAG, "aaaaaaaaaaa" + lastHexByte);
                        } else if (split[5].endsWith("1")) {
                            resultList.get(5).setImageResource(R.mipmap.no);
                            jsonArray.put(textList.get(5).getText().toString());
                            failureCount++;
                        }
                    } else {
                        resultList.get(5).setImageResource(R.mipmap.no);
                    }
                    checkStep++;
                    checkRl6.setVisibility(View.VISIBLE);
                    checkView6.setVisibility(View.VISIBLE);
                    check_result.setText((checkStep * 9) + "%");
                    mHandler.sendEmptyMessageDelayed(7, 1000);
                    Log.d("aaaaaaaaaaa", "666666666");
                    break;
                case 7:
                    if (isFlag) {
                        if (split[6].endsWith("0")) {
                            resultList.get(6).setImageResource(R.mipmap.ok);
                            Log.d(TAG, "aaaaaaaaaaa" + lastHexByte);
                        } else if (split[6].endsWith("1")) {
                            resultList.get(6).setImageResource(R.mipmap.no);
                            jsonArray.put(textList.get(6).getText().toString());
                            failureCount++;
                        }
                    } else {
                        resultList.get(6).setImageResource(R.mipmap.no);
                    }
                    checkStep++;
                    checkRl7.setVisibility(View.VISIBLE);
                    checkView7.setVisibility(View.VISIBLE);
                    check_result.setText((checkStep * 9) + "%");
                    mHandler.sendEmptyMessageDelayed(8, 1000);
                    Log.d("aaaaaaaaaaa", "777777777777");
                    break;
                case 8:
                    if (isFlag) {
                        if (split[7].endsWith("0")) {
                            resultList.get(7).setImageResource(R.mipmap.ok);
                            Log.d(TAG, "aaaaaaaaaaa" + lastHexByte);
                        } else if (split[7].endsWith("1")) {
                            resultList.get(7).setImageResource(R.mipmap.no);
                            jsonArray.put(textList.get(7).getText().toString());
                            failureCount++;
                        }
                    } else {
                        resultList.get(7).setImageResource(R.mipmap.no);
                    }
                    checkStep++;
                    checkRl8.setVisibility(View.VISIBLE);
                    checkView8.setVisibility(View.VISIBLE);
                    check_result.setText((checkStep * 9) + "%");
                    mHandler.sendEmptyMessageDelayed(9, 1000);
                    Log.d("aaaaaaaaaaa", "8888888888");
                    break;
                case 9:
                    if (isFlag) {
                        if (split[8].endsWith("0")) {
                            resultList.get(8).setImageResource(R.mipmap.ok);
                            Log.d(TAG, "aaaaaaaaaaa" + lastHexByte);
                        } else if (split[8].endsWith("1")) {
                            resultList.get(8).setImageResource(R.mipmap.no);
                            jsonArray.put(textList.get(8).getText().toString());
                            failureCount++;
                        }
                    } else {
                        resultList.get(8).setImageResource(R.mipmap.no);
                    }
                    checkStep++;
                    checkRl9.setVisibility(View.VISIBLE);
                    checkView9.setVisibility(View.VISIBLE);
                    check_result.setText((checkStep * 9) + "%");
                    mHandler.sendEmptyMessageDelayed(10, 1000);
                    Log.d("aaaaaaaaaaa", "99999999999");

                    break;
                case 10:
                    if (isFlag) {
                        if (split[9].endsWith("0")) {
                            resultList.get(9).setImageResource(R.mipmap.ok);
                            Log.d(TAG, "aaaaaaaaaaa" + lastHexByte);
                        } else if (split[9].endsWith("1")) {
                            resultList.get(9).setImageResource(R.mipmap.no);
                            jsonArray.put(textList.get(9).getText().toString());
                            failureCount++;
                        }
                    } else {
                        resultList.get(9).setImageResource(R.mipmap.no);
                    }
                    checkStep++;
                    checkRl10.setVisibility(View.VISIBLE);
                    checkView10.setVisibility(View.VISIBLE);
                    check_result.setText((checkStep * 9) + "%");
                    mHandler.sendEmptyMessageDelayed(11, 1000);
                    Log.d("aaaaaaaaaaa", "99999999999");
                    break;
                case 11:
                    if (isFlag) {
                        if (split[10].endsWith("0")) {
                            resultList.get(10).setImageResource(R.mipmap.ok);
                            Log.d(TAG, "aaaaaaaaaaa" + lastHexByte);
                        } else if (split[10].endsWith("1")) {
                            resultList.get(10).setImageResource(R.mipmap.no);
                            jsonArray.put(textList.get(10).getText().toString());
                            failureCount++;
                        }
                    } else {
                        resultList.get(10).setImageResource(R.mipmap.no);
                    }
                    checkStep++;
                    checkRl11.setVisibility(View.VISIBLE);
                    // After the eleventh step, 11 * 9 + 1 gives 100%.
                    check_result.setText((checkStep * 9 + 1) + "%");
                    Log.d("aaaaaaaaaaa", "1000000000000   " + checkStep);
                    check_biao_ban.clearAnimation();// 结束动画
                    check_result_text.setText(R.string.text_192);
                    // Clears the run flags so the next press can start a new run and message 1 is
                    // accepted again.
                    isCheck = true;
                    isFlag = false;
                    isReciverNumber = true;
                    // A JSONArray's string form is at least "[]", so an upload is attempted on
                    // every completed run, including one with no failures.
                    if (!TextUtils.isEmpty("" + jsonArray)) {
                        shangChuangProblem();
                    }

                    // The afterSales upload above is queued before this carStatus report. The
                    // count goes back to zero only here.
                    if (failureCount > 0) {
                        stateCar("4");
                        failureCount = 0;
                    }
                    break;
                case 12:
                    // Four-item timer. Ticks 1 to 4 show 25%, 50%, 75% and 100%, and tick 5
                    // (`checkStep` of 5) ends the run and lets status packets show real bits.
                    checkStep++;
                    if (checkStep > 4) {
                        isCheck = true;
                        isShowResult = true;
                        check_biao_ban.clearAnimation();// 结束动画
                        check_result_text.setText(R.string.text_192);
                    } else {
                        check_result.setText((checkStep * 25) + "%");
                        mHandler.sendEmptyMessageDelayed(12, 1000);
                    }

                    break;
            }
            // Returns false so the message is not marked as consumed by this callback.
            return false;
        }
    });

    // 上传检测出的故障项
    private void shangChuangProblem() {
        // Uploads the failed item names only for a logged-in user with `isConnect` set. The
        // identity and location fields come from preferences.
        if (preferences.getBoolean("islogin", false)) {
            id = preferences.getString("id", "");
            age = preferences.getString("age", "");
            latitude = preferences.getString("latitude", "");
            longitude = preferences.getString("longitude", "");
            if (isConnect) {
                mac = lfBluetootService.getCurrentDevice().getAddress();
                // `area` carries the coordinate object only when both latitude and longitude are
                // non-empty; otherwise it is sent as an empty string.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    jsonObject = arrJson(latitude, longitude);
                    carProblem(id, mac, "" + jsonObject, "" + jsonArray, "", age);
                } else {
                    carProblem(id, mac, "", "" + jsonArray, "", age);
                }

            }

        }

    }

    /**
     * Queues a form POST to `user.php` with `method` set to afterSales and `platform` set to
     * Android. `device` is passed as an empty string by its only caller here.
     */
    private void carProblem(String id, String mac, String area, String problemType, String device, String age) {

        final String url = Constants.MY_BASE_URL + "user.php";
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("mac", mac);
        map.put("area", area);
        map.put("problemType", problemType);
        map.put("device", device);
        map.put("age", age);
        map.put("platform", "Android");
        map.put("method", "afterSales");
        // The reply is parsed the same way as in `carState`: `status` is read and neither outcome
        // changes any state.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s=====" + s);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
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
                Log.e("volleyerror", "erro2=" + volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);

    }

    /**
     * Receives Bluetooth broadcasts on the main thread. Bond and GATT events are only logged,
     * apart from the connection flag; data packets drive both check modes.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");// 对方设备正处于配对状态
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");// 配对成功
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");// 配对失败
                        break;
                }
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                // 断开连接
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                // Only this flag changes on disconnect. A run already in progress keeps stepping
                // through the handler chain.
                isConnect = false;
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                // 可以发送数据
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                // 收到数据
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                // Any incoming data is treated as proof of a live connection.
                isConnect = true;
                final byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String strValue = BytesUtils.BytesToString(data);
                Log.i("CheckInfoActivity:", strValue);
                // A status frame is exactly 10 bytes long, starts with 0xAA and ends with 0xBB.
                // The byte at index 1 gives the frame type, and the byte at index 3 holds the
                // flags.
                if (data.length == 10 && (data[0] & 0xff) == 0xAA && (data[9] & 0xff) == 0xbb) {
                    int type = data[1] & 0xff;
                    // `Integer.toHexString` drops leading zeros, so 0x05 gives "5". Padding it to
                    // "05" gives the converter a full byte of two hex digits.
                    String binarystring = Integer.toHexString(data[3] & 0xff);
                    if (binarystring.length() < 2) {
                        binarystring = "0" + binarystring;
                    }
                    // Only 0xA3 frames update the four-item panel. Such a frame is also longer
                    // than 6 bytes, so outside e-bike and scooter it is added to the eleven-item
                    // data as well.
                    if (type == 0xa3) {
                        String readMessage = BytesUtils.hexString2binaryString(binarystring);
                        Log.i("readMessage", "=binaryString=" + readMessage);
                        if (isShowResult) {
                            // The four icons read characters 7, 5, 4 and 3 of the converted
                            // string, and character 6 is not used. The string needs at least eight
                            // characters, and "0" means pass.
                            if (readMessage.substring(7, 8).equals("0")) {
                                ebikeList.get(0).setImageResource(R.mipmap.ok);
                            } else {
                                ebikeList.get(0).setImageResource(R.mipmap.no);
                            }
                            if (readMessage.substring(5, 6).equals("0")) {
                                ebikeList.get(1).setImageResource(R.mipmap.ok);
                            } else {
                                ebikeList.get(1).setImageResource(R.mipmap.no);
                            }
                            if (readMessage.substring(4, 5).equals("0")) {
                                ebikeList.get(2).setImageResource(R.mipmap.ok);
                            } else {
                                ebikeList.get(2).setImageResource(R.mipmap.no);
                            }
                            if (readMessage.substring(3, 4).equals("0")) {
                                ebikeList.get(3).setImageResource(R.mipmap.ok);
                            } else {
                                ebikeList.get(3).setImageResource(R.mipmap.no);
                            }
                        } else {
                            // Until a four-item run has ended, every status frame paints all four
                            // items as failed.
                            ebikeList.get(0).setImageResource(R.mipmap.no);
                            ebikeList.get(1).setImageResource(R.mipmap.no);
                            ebikeList.get(2).setImageResource(R.mipmap.no);
                            ebikeList.get(3).setImageResource(R.mipmap.no);
                        }
                    }
                }
                // Every packet longer than 6 bytes outside the four-item modes (e-bike, scooter) is
                // taken as an 11-item result.
                if (data.length > 6&&!MainActivity.blue_mode.equals("e-bike")&&!MainActivity.blue_mode.equals("scooter")) {
                    // Packets of 7 bytes or more count as result data here, whether or not a run
                    // is active. Anything they add before a press is cleared by that press.
                    Log.d(TAG, "strValue" + strValue);
                    // Starts at index 1, so the packet's first byte is skipped. Every later byte,
                    // including any trailing byte, becomes one entry in `split`.
                    for (int i = 1; i < data.length; i++) {
                        receivedByte = data[i] & 0xff;
                        // Written without zero padding, so 0x00 is stored as "0" and 0x01 as "1",
                        // which matches the `endsWith` tests in the handler.
                        lastHexByte = Integer.toHexString(receivedByte);
                        Log.d(TAG, "a-------------" + lastHexByte);
                        // The string is cleared when a run starts, so split indexes count
                        // from the first packet after the press.
                        receivedHexString += lastHexByte + ",";
                    }
                    // Re-split after every packet, so `split` always holds everything received
                    // since the last press.
                    split = receivedHexString.split(",");
                    isFlag = true;
                    // Only the first result packet of a run starts the chain. Later packets only
                    // extend `split` for the steps still to come.
                    if (isChecking) {
                        isChecking = false;
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }
        }
    };
}
