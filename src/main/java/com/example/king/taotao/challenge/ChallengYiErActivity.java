/*
 * Runs a riding challenge in one of two modes, chosen by the challengeString carried in the "Smg"
 * extra: "challenge time" adds up speed once a second for 30 seconds, and "challenge distance"
 * times how long it takes to cover 100 m. The broadcast receiver parses Bluetooth speed packets
 * into speed_s, and in 100 m mode it also integrates distance between packets. It sets isConnect
 * from GATT and data broadcasts. A Handler loop drives the 30 s count, and in 100 m mode a polling
 * thread aborts the run on disconnect. A finished run opens a save dialog whose confirm button
 * posts the score with Volley.
 */
package com.example.king.taotao.challenge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.example.king.taotao.bean.ChallengeCanShu;
import com.example.king.taotao.bluetooth.BytesUtils;
import com.example.king.taotao.bluetooth.LFBluetootService;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挑战 30s / 100m，按挑战类型分别进行30s距离判定或100m计时判定
 */

public class ChallengYiErActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so they are null until that
     * call has run.
     */
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.challenge_view_rank)
    Button challenge_view_rank;
    @BindView(R.id.daohang)
    ImageView daoHang;

    @BindView(R.id.bar_image)
    ImageView barImage;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.challenge_6_per_time)
    TextView challenge6Time;
    @BindView(R.id.challenge_6_per_distance)
    TextView challenge6Distance;

    @BindView(R.id.challenge_6_start)
    Button challenge6Start;

    /**
     * Kept from getIntent() in initView and reused by click() to launch ChatActivity with the
     * updated Smg extra.
     */
    private Intent intent;
 private static final String TAG = "ChallengYiErActivity";
    /**
     * True while no run is in progress; the start button, the tick handler and the watcher thread
     * all read it, and each stop path sets it back to true.
     */
    private boolean isFlag = true;
    /**
     * Seconds elapsed in the 30 s mode, from 0 to 30; reaching 30 ends the tick chain because both
     * handler cases require i < 30.
     */
    private int i = 0;
    private String url;
    private String id;
    private ChallengeCanShu smg;
    private String challengeString;

    private int challengeId;
    /**
     * In 100 m mode endTime holds the arrival time of the previous speed packet, and 0 means no
     * packet has arrived yet in this run.
     */
    private long startTime = 0;
    private long endTime = 0;
    private long timeSum = 0;
    /**
     * Metres covered in the current 100 m run, summed from speed multiplied by the gap between
     * packets.
     */
    private double dis_100m;
    /**
     * Whole metres still to go, clamped at 0 for display.
     */
    private int xian_shi_100;
    /**
     * Set only by the start button in 100 m mode; while it is false, incoming packets update
     * speed_s but add no distance.
     */
    private boolean isChallenge = false;
    private int distance;
    private int speed;
    private String token;
    private Dialog dialog;
    private String score;
    /**
     * Starts false and is changed only by the receiver, so the start button shows a connect prompt
     * until a GATT_CONNECTED or data broadcast arrives.
     */
    private boolean isConnect = false;
    // 连接检测线程是否继续运行
    private boolean testConnect = true;

    @SuppressLint("SetTextI18n")
    private Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (testConnect) {
                Log.w("testConnect", "testConnect=testConnect");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Both conditions are required: a disconnect while idle (isFlag true) is ignored.
                if (!isConnect && !isFlag) {
                    ChallengYiErActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            challenge6Start.setText(R.string.instant_try_again_text);
                            isChallenge = false;
                            isFlag = true;
                            Toast.makeText(ChallengYiErActivity.this, R.string.toast_Disconnected, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    });

    private int preTime;
    /**
     * Latest speed divided by 36; the 30 s mode adds it once per tick. A raw value of 180 gives
     * 5.0.
     */
    private float speed_s;
    private float dis_30s;
    private float sum_30 = 0;
    /**
     * Drives the 30 s mode as a two-step loop. Message 2 checks the link and schedules message 1
     * one second later, and message 1 records a second and posts message 2 again. Returning false
     * lets no further handling be skipped.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Adds the current speed_s as one second's worth of distance. For example, 30
                    // ticks at speed_s 5.0 give sum_30 = 150.0, shown as "150.0m".
                    if (!isFlag && i < 30) {
                        i++;
                        challenge6Time.setText(i + "s");
                        sum_30 += speed_s;
                        Log.i("speed_s==", speed_s + "");
                        challenge6Distance.setText(String.format("%.1f", sum_30) + "m");
                        if (i == 30) {
                            // Multiplies by 0.001 to give the saved score, so sum_30 = 1234.5
                            // becomes 1.2345.
                            dis_30s = (float) (0.001 * sum_30); //30s行走的距离, km
                            if (dis_30s > 0) {
                                showPersonPwd(dis_30s + "");
                            } else {
                                Toast.makeText(ChallengYiErActivity.this, R.string.update_score_toast, Toast.LENGTH_SHORT).show();
                                goBack.setVisibility(View.VISIBLE);
                            }
                            // Setting isFlag to true here makes the message 2 sent just below do
                            // nothing, which ends the loop.
                            sum_30 = 0;
                            challenge6Start.setText(R.string.instant_try_again_text);
                            isFlag = true;
                        }
                        mHandler.sendEmptyMessage(2);
                    }
                    break;
                case 2:// 1s
                    // If the link is down, the run stops here instead of scheduling another tick;
                    // i is left as it was until the next start resets it.
                    if (!isFlag && i < 30) {
                        if (isConnect) {
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                        } else {
                            challenge6Start.setText(R.string.instant_try_again_text);
                            isFlag = true;
                            Toast.makeText(ChallengYiErActivity.this, R.string.toast_Disconnected, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            return false;
        }
    });
    @SuppressLint("SetTextI18n")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                }
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
                isConnect = true;
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                isConnect = false;
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                // Any arriving data counts as proof of a live link, even if its frame matches
                // neither layout.
                isConnect = true;
                final byte[] txValue = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                Log.i(TAG + ":", BytesUtils.BytesToString(txValue));
                String text = new String(txValue);
                int result;
                if ((txValue.length == 10) && ((txValue[0] & 0xff) == 0xAA) && ((txValue[9] & 0xff) == 0xBB)) {
                    int cmd = txValue[1] & 0xff;
                    byte[] bytes = new byte[]{txValue[4], txValue[5]};
                    // Bytes 4 and 5 form a big-endian 16-bit value; for example 0x01, 0x2C gives
                    // 300.
                    result = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
                    if (cmd == 0xA1) {
                        // Readings above 300 are capped, so 400 becomes 300 and speed_s 8.33.
                        if (result >= 300) {
                            result = 300;
                        }
                        speed_s = (float) (result / 36.0);
                        if (isChallenge) {
                            // The first packet of a run only stamps endTime. Distance starts
                            // building from the second packet, using the newly received speed over
                            // the whole gap since the previous one.
                            if (endTime != 0) {
                                startTime = System.currentTimeMillis();
                                timeSum += (startTime - endTime);
                                Log.i(TAG, "startTime - endTime" + (startTime - endTime) + "----" + result);
                                // A gap of 500 ms at result 180 adds 0.5 × 5.0 = 2.5 m.
                                dis_100m += (startTime - endTime) / 1000.0 * (result / 36.0);
                                endTime = startTime;
                                Log.i(TAG, "dis_100m=" + dis_100m);
                                // Truncated to int, so 97.6 m covered shows "2m"; overshoot such
                                // as 101 m would give -1, which is clamped to 0.
                                xian_shi_100 = (int) (100 - dis_100m);
                                if (xian_shi_100 <= 0) {
                                    xian_shi_100 = 0;
                                }
                                challenge6Distance.setText(xian_shi_100 + "m");
                                challenge6Time.setText((int) (timeSum / 1000.0) + "s");
                                // Finishing resets every 100 m accumulator so the next start
                                // begins from zero. The save dialog appears only if some time was
                                // measured.
                                if (dis_100m >= 100) {
                                    if (timeSum > 0) {
                                        showPersonPwd(timeSum / 1000.0 + ""); //在此处弹框保存成绩
                                        Log.v("s==zw", "s=" + timeSum / 1000.0);
                                    }
                                    isChallenge = false;
                                    startTime = 0;
                                    endTime = 0;
                                    timeSum = 0;
                                    dis_100m = 0;
                                    xian_shi_100 = 0;
                                    isFlag = true;
                                    challenge6Start.setText(R.string.instant_try_again_text);
                                }
                            } else {
                                // No elapsed time or distance is counted for this packet.
                                endTime = System.currentTimeMillis();
                            }
                        }

                    }
                }
                // 车速回传协议
                if ((txValue.length == 6) && ((txValue[0] & 0xff) == 0xAA) && ((txValue[5] & 0xff) == 0xBB)) {
                    int cmd = txValue[1] & 0xff;
                    int valueGao = txValue[2] & 0xff; //高字节 码表显示的车速 km/h
                    int valueLi = txValue[3] & 0xff; // 低字节  码表显示的车速 km/h
                    String strGao = Integer.toHexString(valueGao);
                    if (strGao.length() < 2) {
                        strGao = "0" + strGao;
                    }
                    String strLi = Integer.toHexString(valueLi);
                    if (strLi.length() < 2) {
                        strLi = "0" + strLi;
                    }
                    Log.i(TAG, "valueLi=" + strLi);


                    if (cmd == 0xF1) {
                        // Only the low byte (index 3) is used for the speed; it goes through a
                        // two-digit hex string and back, so 0x5A becomes "5a" and then 90, giving
                        // speed_s 2.5. The high byte is only formatted, not used.
                        speed = Integer.parseInt(strLi, 16);
                        speed_s = (float) (speed / 36.0);
                        Log.i("speed==", speed + "");

                        if (isChallenge) {
                            if (endTime != 0) {
                                startTime = System.currentTimeMillis();
                                timeSum += (startTime - endTime);
                                Log.i(TAG, "startTime - endTime" + (startTime - endTime) + "----" + valueLi);
                                // Same integration as the 10-byte branch, but with no cap on
                                // speed.
                                dis_100m += (startTime - endTime) / 1000.0 * (speed / 36.0);
                                endTime = startTime;
                                Log.i(TAG, "dis_100m=" + dis_100m);
                                xian_shi_100 = (int) (100 - dis_100m);
                                if (xian_shi_100 <= 0) {
                                    xian_shi_100 = 0;
                                }
                                challenge6Distance.setText(xian_shi_100 + "m");
                                challenge6Time.setText((int) (timeSum / 1000.0) + "s");
                                if (dis_100m >= 100) {
                                    if (timeSum > 0) {
                                        showPersonPwd(timeSum / 1000.0 + ""); //在此处弹框保存成绩
                                        Log.v("s==zw", "s=" + timeSum / 1000.0);
                                    }
                                    isChallenge = false;
                                    startTime = 0;
                                    endTime = 0;
                                    timeSum = 0;
                                    dis_100m = 0;
                                    isFlag = true;
                                    xian_shi_100 = 0;
                                    challenge6Start.setText(R.string.instant_try_again_text);
                                }
                            } else {
                                endTime = System.currentTimeMillis();
                            }
                        }

                    }
                }
            }
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge_6);
        //设置布局上的view 与该对象绑定
        ButterKnife.bind(this);
        //将该 Activity 添加到集合中
        MyApplication.addActivity(this);

        // initView must run after ButterKnife.bind because it writes to the bound views.
        initView();
        initEven();
    }

    /**
     * Reads the Smg extra for the challenge id, type and token. It sets the title by mode and
     * starts the watcher thread only in 100 m mode. Starting the thread again would throw, so this
     * must run only once.
     */
    private void initView() {
        // 挑战开始界面隐藏该按钮
        daoHang.setVisibility(View.INVISIBLE);
        challenge_view_rank.setVisibility(View.INVISIBLE);
        intent = getIntent();
        if (intent != null) {
            smg = (ChallengeCanShu) intent.getSerializableExtra("Smg");
            id = smg.getId();
            challengeId = smg.getChallengeId();
            challengeString = smg.getChallengeString();
            token = smg.getToken();
        }
        if ("challenge time".equals(challengeString)) {
            barTitle.setText(R.string.text_11);
        } else if ("challenge distance".equals(challengeString)) {
            barTitle.setText(R.string.text_12);
            thread.start();
        }
    }

    /**
     * Subscribes the receiver to bond-state changes and the four GATT and data actions sent by
     * LFBluetootService.
     */
    private void initEven() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, intentFilter);

    }

    /**
     * Handles the back, rank and start buttons. Start does nothing but show a toast until
     * isConnect is true. After that, in each mode it acts as a toggle between starting a run and
     * stopping one.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.challenge_view_rank:
                smg.setId(this.id);
                smg.setChallengeId(challengeId);
                smg.setToken(token);
                smg.setChallengeString(challengeString);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Smg", smg);
                intent.putExtras(bundle);
                intent.setClass(this, ChatActivity.class)
                        .putExtra("fragment_type", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.challenge_6_start:
                // 当前的蓝牙是否连接，如果没连接，开始挑战或再次挑战等一些操作要隐藏，并提示去连接蓝牙
                if (isConnect) {
                    if (challengeString.equals("challenge time")) {
                        if (isFlag) {
                            goBack.setVisibility(View.INVISIBLE);
                            challenge6Start.setBackgroundResource(R.mipmap.btn2);
                            challenge6Start.setTextColor(getResources().getColor(R.color.bag));
                            challenge6Start.setText(R.string.challenge_start30_100_stop);
                            // Resets the counter and the sum before the first tick so a repeat run
                            // starts from zero.
                            i = 0;
                            sum_30 = 0;
                            challenge6Time.setText("0s");
                            challenge6Distance.setText("0.0m");
                            isFlag = false;
                            // Removes any tick still pending from an earlier run, so only one
                            // chain of messages is running.
                            mHandler.removeMessages(1);
                            mHandler.sendEmptyMessage(2);
                        } else {
                            // 在此处 showdialog，提示继续点击？再次挑战：退出再取速度
                            showDialog();

                        }
                    } else {
                        // In 100 m mode, starting only arms isChallenge; timing begins with the
                        // next speed packet.
                        if (isFlag) {
                            goBack.setVisibility(View.INVISIBLE);
                            challenge6Start.setBackgroundResource(R.mipmap.btn2);
                            challenge6Start.setTextColor(getResources().getColor(R.color.bag));
                            challenge6Start.setText(R.string.challenge_start30_100_stop);
                            isFlag = false;
                            startTime = 0;
                            endTime = 0;
                            timeSum = 0;
                            dis_100m = 0;
                            challenge6Distance.setText("0.0m");
                            challenge6Time.setText("0s");
                            isChallenge = true;
                        } else {
                            // A second press stops the run early without saving. The accumulators
                            // are left as they are until the next start clears them.
                            isChallenge = false;
                            isFlag = true;
                            challenge6Start.setText(R.string.instant_try_again_text);
                            goBack.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Toast.makeText(ChallengYiErActivity.this, R.string.bluetooth_alert_connect_error3_message, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销蓝牙广播监听
        unregisterReceiver(mReceiver);
        mHandler.removeCallbacksAndMessages(null);
        // Stops the watcher loop. Removing the handler messages above halts the 30 s ticks after
        // the receiver is gone.
        testConnect = false;
    }

    private HashMap<String, String> map;

    /**
     * Posts the score as form fields to challenge.php. The response's "status" string decides the
     * toast, and a status of "0" also reveals the rank button.
     */
    private void deleteChallenge(final String token, final
    String cid, final String challengeType, final String challengeScore) {
        url = Constants.MY_BASE_URL + "challenge.php";
        map = new HashMap<>();
        map.put("token", token);
        map.put("cid", cid);
        map.put("challengeType", challengeType);
        map.put("challengeScore", challengeScore);
        // The same method value is sent for both challenge types; challengeType is what separates
        // them.
        map.put("method", "saveChallengeTime");

        StringRequest request = new StringRequest(Request
                .Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("s==zw", "s=" + response);
                try {
                    // 应该得到什么类型的数据，就取什么类型
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    // Status "0" means saved, and only then does the rank button reappear.
                    // Network and parse errors show a message and restore the back button.
                    if (status.equals("0")) {
                        goBack.setVisibility(View.VISIBLE);
                        challenge_view_rank.setVisibility(View.VISIBLE);
                        Toast.makeText(ChallengYiErActivity.this,
                                R.string.text_224, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(ChallengYiErActivity.this,
                                R.string.text_225, Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    goBack.setVisibility(View.VISIBLE);
                    Toast.makeText(ChallengYiErActivity.this,
                            R.string.text_225, Toast.LENGTH_SHORT)
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("volleyerror", "erro2");
                goBack.setVisibility(View.VISIBLE);
                Toast.makeText(ChallengYiErActivity.this,
                        R.string.text_225, Toast.LENGTH_SHORT)
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws
                    AuthFailureError {
                // Volley calls this when it builds the request body, so it sends whatever map
                // holds at that moment; here that is the map filled just above.
                return ChallengYiErActivity.this.map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue
                (request);
    }


    /**
     * Stores the score for onClick and resets i. It opens a full-width save dialog that a tap
     * outside does not close, and routes its two buttons to this activity's onClick.
     */
    private void showPersonPwd(String score) {
        // 在此保存成绩 score
        this.score = score;
        i = 0;
        dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.save_score);
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow()
                .getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // Blocking outside taps means one of the two buttons has to be pressed, so the back-button
        // visibility is always restored one way or another.
        dialog.setCanceledOnTouchOutside(false);
        dialog.onWindowAttributesChanged(layoutParams);
        dialog.findViewById(R.id.save_no).setOnClickListener(this);
        dialog.findViewById(R.id.save_ok).setOnClickListener(this);
    }

    /**
     * Confirm dialog shown when start is pressed during a 30 s run. Its button ends the run by
     * setting isFlag, which stops the pending tick from doing anything.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.instant_dialog_confirm);
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.onWindowAttributesChanged(layoutParams);
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack.setVisibility(View.VISIBLE);
                        challenge6Start.setText(R.string.instant_try_again_text);
                        isFlag = true;
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Handles only the two save-dialog buttons; it relies on the dialog field set by
     * showPersonPwd.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_no:
                goBack.setVisibility(View.VISIBLE);
                dialog.dismiss();
                break;
            case R.id.save_ok:
                // Both known modes send the same request. Any other challengeString sends nothing,
                // but the dialog is still dismissed.
                if (challengeString.equals("challenge time")) {
                    Log.v("s==zw", "s=" + score);
                    deleteChallenge(token, "" + challengeId,
                            challengeString, score);
                } else if (challengeString.equals("challenge distance")) {
                    Log.v("s==zw", "s=" + score);
                    deleteChallenge(token, "" + challengeId,
                            challengeString, score);
                }
                dialog.dismiss();
                break;
        }
    }
}
