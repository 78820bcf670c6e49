/*
 * Resets a password by one of two paths, picked from the device language once in initView and
 * again on every submit tap. SMSSDK reports on another thread through the EventHandler registered
 * in onCreate, which forwards each result to mHandler as a Message. mHandler also runs the resend
 * countdown as what == 1 messages, while SDK results arrive with what left at 0. In the phone path
 * a successful code check is what triggers the POST, so the order is: send code, submit code, then
 * forgetPassword.
 */
package com.example.king.taotao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.VolleySingleton;
import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forgotten password, opened from LoginActivity. In zh the phone number is verified with an SMS
 * code (as SignUpActivity does); elsewhere the e-mail address is given. The new password is then
 * set with user.php method forgetPassword, and on success LoginActivity opens again.
 */
public class ForgetPwdActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ForgetPwdActivity";
    private ImageView daoHang;
    private EditText forgetPhone;
    private LinearLayout forgetCodeLl;
    private EditText forgetCode;
    private TextView forgetSendCode;
    private EditText forgetEmail;
    private EditText forgetPassword;
    private EditText forgetConfirmPassword;
    private String language;
    private String phone;
    private String pwd;
    /**
     * Form fields of the latest forgetPassword call; getParams of that call's request returns this
     * map.
     */
    private Map<String, String> map;
    /**
     * True while the countdown runs; send-code taps are ignored until it ends.
     */
    private boolean is_send = false;
    /**
     * Seconds left on the countdown: shown, then decremented once a second, and reset to 60 after
     * it passes 0.
     */
    private int i = 60;
    private boolean is_submit = false;//防止连续点击发起多次校验

    /**
     * Created on the main thread with the activity, so both the countdown ticks and the forwarded
     * SDK results run where views may be touched.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Trace from 60: successive ticks show 60s, 59s and so on down to 0s. Then i
                // becomes -1, the countdown stops and the button gets its first label back, about
                // 61 seconds after the tap.
                forgetSendCode.setText(i + "s");
                i--;
                if (i >= 0) {
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    i = 60;
                    is_send = false;
                    forgetSendCode.setText("获取验证码");
                }
            } else {
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                // Any SDK result, success or failure, re-enables submit, including the result of a
                // send-code request.
                is_submit = false;
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // phone and pwd hold the values saved at the submit tap; the POST goes out
                        // only once the code is accepted.
                        forgetPassword("phone", phone, pwd);
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Toast.makeText(ForgetPwdActivity.this, R.string.text_220, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // On failure the SDK's Throwable message is parsed as JSON and its "detail"
                    // text is shown; if that parse fails, no toast appears and only the stack
                    // trace is printed.
                    Throwable throwable = (Throwable) data;
                    try {
                        JSONObject obj = new JSONObject(throwable.getMessage());
                        Toast.makeText(ForgetPwdActivity.this, obj.getString("detail"), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        MyApplication.addActivity(this);
        initView();
        // MobSDK is initialised and the privacy-policy grant reported before the event handler is
        // registered and before any SMSSDK call from the buttons.
        MobSDK.init(this);
        MobSDK.submitPolicyGrantResult(true, null);
        SMSSDK.registerEventHandler(new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                // afterEvent会在子线程被调用，结果交给UI线程处理
                Message msg = new Message();
                // what stays 0 here, which is how handleMessage tells SDK results from countdown
                // ticks.
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        });
    }

    private void initView() {
        daoHang = (ImageView) findViewById(R.id.dao_hang);
        forgetPhone = (EditText) findViewById(R.id.forget_phone);
        forgetCodeLl = (LinearLayout) findViewById(R.id.forget_code_ll);
        forgetCode = (EditText) findViewById(R.id.forget_code);
        forgetSendCode = (TextView) findViewById(R.id.forget_send_code);
        forgetEmail = (EditText) findViewById(R.id.forget_email);
        forgetPassword = (EditText) findViewById(R.id.forget_password);
        forgetConfirmPassword = (EditText) findViewById(R.id.forget_confirm_password);
        findViewById(R.id.go_back).setOnClickListener(this);
        forgetSendCode.setOnClickListener(this);
        findViewById(R.id.forget_submit).setOnClickListener(this);

        daoHang.setVisibility(View.INVISIBLE);
        // Only the language code is compared, so any Chinese locale, whatever its region, takes
        // the phone path.
        language = getResources().getConfiguration().locale.getLanguage();
        if (language.equals("zh")) {//中国大陆用手机号和短信验证码
            forgetPhone.setVisibility(View.VISIBLE);
            forgetCodeLl.setVisibility(View.VISIBLE);
            forgetEmail.setVisibility(View.GONE);
        } else {//海外用邮箱
            forgetPhone.setVisibility(View.GONE);
            forgetCodeLl.setVisibility(View.GONE);
            forgetEmail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.forget_send_code:
                // Ignored until the running countdown ends, so the SDK is not asked for another
                // code in the meantime.
                if (is_send) {
                    return;
                }
                phone = forgetPhone.getText().toString().trim();
                // Accepted only if it is 11 characters long and starts with "1"; the other
                // characters are not checked here.
                if (phone.length() != 11 || !phone.startsWith("1")) {
                    Toast.makeText(this, R.string.text_184, Toast.LENGTH_SHORT).show();
                } else {
                    // "86" is the country calling code; the countdown starts at once, without
                    // waiting for the SDK to confirm the send.
                    SMSSDK.getVerificationCode("86", phone);
                    mHandler.sendEmptyMessage(1);
                    is_send = true;
                }
                break;
            case R.id.forget_submit:
                // Both passwords are trimmed before comparing, so leading or trailing spaces never
                // become part of the new password.
                pwd = forgetPassword.getText().toString().trim();
                String conPwd = forgetConfirmPassword.getText().toString().trim();
                if (language.equals("zh")) {
                    if (is_submit) {
                        return;
                    }
                    phone = forgetPhone.getText().toString().trim();
                    if (phone.length() != 11 || !phone.startsWith("1")) {
                        Toast.makeText(this, R.string.text_184, Toast.LENGTH_SHORT).show();
                    } else if (pwd.isEmpty()) {
                        Toast.makeText(this, R.string.text_188, Toast.LENGTH_SHORT).show();
                    } else if (!pwd.equals(conPwd)) {
                        Toast.makeText(this, R.string.text_183, Toast.LENGTH_SHORT).show();
                    } else {
                        is_submit = true;
                        // Only starts the code check; the password is sent from mHandler when the
                        // SDK reports success.
                        SMSSDK.submitVerificationCode("86", phone, forgetCode.getText().toString().trim());
                    }
                } else {
                    String email = forgetEmail.getText().toString().trim();
                    // The only e-mail check is the presence of "@".
                    if (!email.contains("@")) {
                        Toast.makeText(this, R.string.text_181, Toast.LENGTH_SHORT).show();
                    } else if (pwd.isEmpty()) {
                        Toast.makeText(this, R.string.text_188, Toast.LENGTH_SHORT).show();
                    } else if (!pwd.equals(conPwd)) {
                        Toast.makeText(this, R.string.text_183, Toast.LENGTH_SHORT).show();
                    } else {
                        // The e-mail path posts immediately, with no code and no busy flag, so
                        // each valid tap sends its own request.
                        forgetPassword("email", email, pwd);
                    }
                }
                break;
        }
    }

    /**
     * 设置新密码
     * @param key      "phone" (zh) or "email"
     * @param account  the phone number or e-mail address
     * @param password the new password
     */
    private void forgetPassword(String key, String account, String password) {
        // Sent as form fields: the key chosen by the caller, the password and the method name.
        String url = Constants.MY_BASE_URL + "user.php";
        map = new HashMap<>();
        map.put(key, account);
        map.put("password", password);
        map.put("method", "forgetPassword");
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s=" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Status "0" means success, and any other status shows the server's error
                    // text. A missing key or a non-JSON reply throws JSONException and falls back
                    // to the generic network toast.
                    if (jsonObject.getString("status").equals("0")) {
                        Toast.makeText(ForgetPwdActivity.this, R.string.text_206, Toast.LENGTH_SHORT).show();
                        // A fresh LoginActivity is started and this screen is finished, so Back
                        // does not return to the form.
                        startActivity(new Intent(ForgetPwdActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        Toast.makeText(ForgetPwdActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ForgetPwdActivity.this, R.string.net_service_error_toast, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(ForgetPwdActivity.this, R.string.net_service_error_toast, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // Queued on the shared Volley queue; Volley delivers both listeners on the main thread, so
        // they may show toasts and start activities.
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks and SDK results so none reach this destroyed activity's
        // views; unregisterAllEventHandler also detaches the handler registered in onCreate.
        mHandler.removeCallbacksAndMessages(null);
        SMSSDK.unregisterAllEventHandler();
    }
}
