/*
 * Registers a new account in one of two ways, chosen by the device language: a "zh" locale uses a
 * phone number confirmed by an SMS code, and any other language uses an e-mail address. onCreate
 * binds the views, picks which fields to show, starts the Mob SMS SDK and registers an event
 * handler that forwards each SDK callback to mHandler as a Message. mHandler runs the resend
 * countdown and reacts to SDK results; a confirmed code leads to registerCh, which posts the form
 * to user.php through the shared Volley queue. When the server returns status "0", the credentials
 * are saved to shared preferences and the user is sent to LoginActivity. onDestroy drops pending
 * handler messages and unregisters the SDK handlers.
 */
package com.example.king.taotao.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.gui.RegisterPage;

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
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity {

    private static final String TAG = "SignUpActivity";
    RelativeLayout goBack;
    TextView barTitle;
    ImageView daoHang;
    EditText sign_up_username;
    EditText sign_up_email;
    EditText signUpNumber;
    EditText signUpPassword;
    EditText signUpConfirmPassword;
    EditText signUpAge;
    TextView signUpBoy;
    TextView signUpGirl;
    EditText signUpInputCode;
    TextView signUpSendCode;
    TextView signUp;
    TextView signUpSkip;
    LinearLayout sign_up_code;
    private String phone;
    private String username;
    private String email;
    private String pwd;
    private String conPwd;
    private String age;
    private String code;
    private boolean sexSelect = true;
    /**
     * Sent as the "sex" form parameter; it starts at "1" and the girl option sets it to "2".
     */
    private String sexNum = "1";
    /**
     * Two-letter language code, read once in initView; later branches test it for "zh" to choose
     * between the phone and e-mail flows, and to choose parameter and preference keys.
     */
    private String language;
    private SharedPreferences.Editor editor;
    /**
     * Rebuilt by each registerCh call; the Volley request returns it from getParams as its POST
     * form body.
     */
    Map<String, String> map;
    /**
     * True while the resend countdown runs, so another getVerificationCode is blocked until the
     * countdown resets it.
     */
    private boolean is_send = false;
    /**
     * Seconds shown on the send-code button during the countdown; it is reset to 60 once it drops
     * below zero.
     */
    private int i = 60;
    /**
     * Cleared when any SMS SDK result reaches mHandler, whether it succeeded or failed.
     */
    private boolean is_sign = false;//防止连续点击注册发起多次短信
    /**
     * Created on the main thread, so handleMessage runs there. Countdown ticks use what == 1;
     * messages built in onCreate keep the default what of 0 and go to the else branch.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                // The count is shown before it is decremented, so the button reads 60s, 59s … 0s
                // over 61 one-second ticks, and each tick schedules the next.
                signUpSendCode.setText(i + "s");
                i--;

                if (i >= 0) {
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // Countdown finished: restore the start value and the button label, and let
                    // the send-code click through again.
                    i = 60;
                    is_send = false;
                    signUpSendCode.setText("获取验证码");

                }

            } else {
                // arg1, arg2 and obj carry the event, result and data that afterEvent packed in
                // onCreate.
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                System.out.println("result:" + result + ",,event:" + event);
                // Any SDK result ends the pending submission, so the sign-up button can start
                // another.
                is_sign = false;
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // The code matched, so the account is created on the server using the
                        // phone and the form values that onClick stored before submitting.
                        registerCh(phone, username, pwd, age, sexNum, "register");
                        Log.d("zzzzzzzzzzz02", "EVENT_SUBMIT_VERIFICATION_CODE");

                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Toast.makeText(SignUpActivity.this, R.string.text_220, Toast.LENGTH_SHORT).show();
                        Log.d("zzzzzzzzzzz02", "EVENT_GET_VERIFICATION_CODE");

                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        Log.d("zzzzzzzzzzz02", "EVENT_GET_SUPPORTED_COUNTRIES");

                    }
                } else {
                    // On failure the code treats data as a Throwable and parses its message as
                    // JSON to show the "detail" text; if the message is not JSON, the exception is
                    // only printed.
                    Throwable throwable = (Throwable) data;
                    String msg2 = throwable.getMessage();
                    Log.d("zzzzzzzzzzz02", "phoneCode=" + throwable.getMessage());
                    try {
                        JSONObject obj = new JSONObject(msg2);
                        int status = obj.getInt("status");
                        Toast.makeText(SignUpActivity.this, obj.getString("detail"), Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        ;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        initView();
        // Mob is initialised and the policy grant reported here, before onClick can issue any SMS
        // request.
        MobSDK.init(this);
        MobSDK.submitPolicyGrantResult(true, null);
        SMSSDK.registerEventHandler(new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                // afterEvent会在子线程被调用，因此如果后续有UI相关操作，需要将数据发送到UI线程
                Log.d("zzzzzzzzzzz", "phoneCode=" + result);
                // A new Message has what == 0, which routes it to mHandler's SDK-result branch
                // rather than to the countdown.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        });
    }

    public void sendCode(Context context) {
        // 创建手机号注册页面
        RegisterPage registerPage = new RegisterPage();
        // 设置监听器
        registerPage.setTempCode(null);
        registerPage.setRegisterCallback(new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                Log.d("zzzzzsendCode", "phoneCode=" + result + "   "
                        + (data instanceof Throwable ? ((Throwable) data).getMessage() : null));
                if (result == SMSSDK.RESULT_COMPLETE) {
                    // 获取国家代码和手机号
                    HashMap<String, Object> phoneMap = (HashMap<String, Object>) data;
                    String country = (String) phoneMap.get("country");
                    String phone = (String) phoneMap.get("phone");
                }
            }
        });
        // 显示手机号注册页面

        registerPage.show(context);
    }

    /**
     * Chooses the form once per creation. A "zh" locale shows the phone and code rows and hides
     * e-mail; any other language does the reverse.
     */
    private void initView() {
        barTitle.setText(R.string.text_99);
        daoHang.setVisibility(View.INVISIBLE);
        Locale locale = getResources().getConfiguration().locale;
        language = locale.getLanguage();
        if (language.equals("zh")) {
            signUpNumber.setVisibility(View.VISIBLE);
            sign_up_code.setVisibility(View.VISIBLE);
            sign_up_email.setVisibility(View.GONE);

        } else {
            signUpNumber.setVisibility(View.GONE);
            sign_up_code.setVisibility(View.GONE);
            sign_up_email.setVisibility(View.VISIBLE);
        }

    }

    /**
     * One click handler for back, sign-up, both sex options, skip and send-code. The sign-up case
     * reads every field fresh on each click before validating.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.sign_up:
                phone = signUpNumber.getText().toString().trim();
                Log.i("sign_up_phone==", phone);
                username = sign_up_username.getText().toString().trim();
                email = sign_up_email.getText().toString().trim();
                pwd = signUpPassword.getText().toString().trim();
                conPwd = signUpConfirmPassword.getText().toString().trim();
                age = signUpAge.getText().toString().trim();
                code = signUpInputCode.getText().toString().trim();
                if (language.equals("zh")) {
                    // Returns while a code submission is still waiting for its SDK result.
                    if (is_sign) {
                        return;
                    }
                    // A phone entry must be exactly 11 characters long and start with "1"; for
                    // example, a 10-character entry or one starting with "2" shows the error
                    // toast.
                    if (phone.isEmpty() || phone.length() != 11 || !phone.substring(0, 1).equals("1")) {
                        Toast.makeText(this, R.string.text_184, Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        if (username.isEmpty() || pwd.isEmpty()) {
                            Toast.makeText(this, R.string.text_185, Toast.LENGTH_SHORT).show();
                        } else {
                            if (!pwd.equals(conPwd)) {
                                Toast.makeText(this, R.string.text_183, Toast.LENGTH_SHORT).show();
                                break;
                            }
                            // is_sign is set before submitting, so further taps return early.
                            // Registration runs only after the SDK confirms the code through the
                            // handler registered in onCreate.
                            is_sign = true;
                            Log.w("SMSSDK_CODE", phone);
                            SMSSDK.submitVerificationCode("86", phone, code);

                            break;
                        }

                    }
                } else {
                    if (email.isEmpty() || !(email.contains("@") || email.contains("com"))) {
                        Toast.makeText(this, R.string.text_181, Toast.LENGTH_SHORT).show();
                    } else {
                        if (username.isEmpty() || pwd.isEmpty()) {
                            Toast.makeText(this, R.string.text_182, Toast.LENGTH_SHORT).show();
                        } else {
                            if (!pwd.equals(conPwd)) {
                                Toast.makeText(this, R.string.text_183, Toast.LENGTH_SHORT).show();
                                break;
                            }
                            // E-mail accounts skip SMS verification and post straight to the
                            // server with method "Eregister"; the e-mail travels in registerCh's
                            // phone argument.
                            registerCh(email, username, pwd, age, sexNum, "Eregister");
                            break;

                        }
                    }
                }
                break;


            case R.id.sign_up_boy:
                sexNum = "1";
                signUpBoy.setSelected(false);
                signUpGirl.setSelected(false);
                break;
            case R.id.sign_up_girl:
                sexNum = "2";
                signUpBoy.setSelected(true);
                signUpGirl.setSelected(true);
                break;
            case R.id.sign_up_skip:
                // Skip hands off to MainActivity with return_main = 2 and closes this screen.
                startActivity(new Intent(this, MainActivity.class).putExtra("return_main", 2));
                finish();
                break;
            case R.id.sign_up_send_code:
                // Ignored while a countdown is running.
                if (is_send) {
                    return;
                }
                phone = signUpNumber.getText().toString().trim();
                if (phone.isEmpty() || phone.length() != 11 || !phone.substring(0, 1).equals("1")) {
                    Toast.makeText(this, R.string.text_184, Toast.LENGTH_SHORT).show();

                } else {
                    // Requests the SMS and starts the countdown at once with a what == 1 message.
                    // Setting is_send in the same step makes a second tap return early.
                    SMSSDK.getVerificationCode("86", phone);
                    mHandler.sendEmptyMessage(1);
                    is_send = true;
                }

                break;
        }
    }


    /**
     * Posts the registration form to Constants.MY_BASE_URL + "user.php". The first argument is a
     * phone number or an e-mail, and language decides which parameter name it is sent under;
     * method is "register" for the phone flow and "Eregister" for e-mail.
     */
    private void registerCh(final String phone, final String nickName, final String password, final String age, final String sex, String method) {
        String url = Constants.MY_BASE_URL + "user.php";
        map = new HashMap<>();
        if (language.equals("zh")) {
            map.put("phone", phone);
        } else {
            map.put("email", phone);
        }
        map.put("nickName", nickName);
        map.put("password", password);
        map.put("age", age);
        map.put("sex", sex);
        map.put("method", method);
        Log.d("zzzzzzzzzzz02", "registerCh");
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("zzzzzzzzzzz02", "onResponse==" + s);
                Log.d(TAG, "s=" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Status "0" means success. Any other status shows the server's "error" text;
                    // a body that is not JSON or lacks these keys ends in the generic
                    // network-error toast.
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        Log.i(TAG, "emai--" + email);
                        editor = MyApplication.preferences.edit();
                        editor.putString(language.equals("zh") ? "phone" : "email", phone);//the keys LoginActivity pre-fills from (phone holds the phone or the e-mail)
                        // The password key also depends on the language, so the two flows keep
                        // separate stored passwords.
                        editor.putString(language.equals("zh") ? "ch_password" : "en_password", pwd);
                        editor.putString("firstName", username);
                        // commit writes synchronously, so the values are stored before
                        // LoginActivity starts.
                        editor.commit();

                        Toast.makeText(SignUpActivity.this, R.string.text_186, Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
                        finish();
                    } else {

                        Toast.makeText(SignUpActivity.this, jsonObject.getString("error"), Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SignUpActivity.this, R.string.net_service_error_toast, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("zzzzzzzzzzz02", "onErrorResponse==" + volleyError.getMessage());
                // Transport and HTTP errors get the same generic toast as an unparsable reply.
                Toast.makeText(SignUpActivity.this, R.string.net_service_error_toast, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley encodes this map as the form-encoded POST body.
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued countdown tick so the handler stops touching this activity's views,
        // then unregisters every SMS event handler, including the one added in onCreate.
        mHandler.removeCallbacksAndMessages(null);
        SMSSDK.unregisterAllEventHandler();
    }
}
