/*
 * Runs the login screen, which offers three routes to a session: phone or email plus password, QQ
 * through the Tencent SDK, and Facebook through the Facebook SDK. The device language picks which
 * controls are shown. Each route ends in a POST to user.php through the shared Volley queue. On a
 * success status the route writes the account fields and an "islogin" flag through the shared
 * preferences editor, opens MainActivity with return_main set to 2, and finishes this screen. The
 * SDK logins only report back because onActivityResult forwards every result to both SDKs. The url
 * and map fields are rebuilt by whichever request method runs last, and each request's getParams
 * returns the map field.
 */
package com.example.king.taotao.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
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
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.DisplayUtils;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.VolleySingleton;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*******************登录界面*******************************/
public class LoginActivity extends AppCompatActivity {
    private static final String TAG ="LoginActivity" ;
    private static String type;
    /**
     * Form body for the POST now being built; every request's getParams returns this field, not a
     * copy.
     */
    private HashMap<String, String> map;
    private String url;
    /**
     * Created in login() and used later by BaseUiListener; onDestroy logs out only when it is
     * non-null, meaning a QQ login was attempted.
     */
    private Tencent mTencent;
    /**
     * Set only when the QQ token response has ret 0; the nested user-info listener later reads it
     * to send as the QQ key.
     */
    private String openID;

    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    /**
     * Mirrored into loginAgreeBtn's selected state and into preferences under
     * PREFERENCES_IS_AGREE; only the phone ("zh") path requires it to be true.
     */
    private boolean isAgree;//登录同意用户协议
    private SharedPreferences preferences;
    private SharedPreferences.Editor edit;
    /**
     * Two-letter language code of the current locale; "zh" selects the phone layout, phone
     * validation and the phone field in loginCh.
     */
    private String language;


    /********************Facebook相关***************************/

    private Animation operatingAnim;
    /**
     * Created by showDialog and dismissed only after a successful Facebook server reply.
     */
    private Dialog dialog;
    private ImageView load_image;
    private String name;
    private LoginManager loginManager;
    private CallbackManager callbackManager;
    /**
     * Filled from the Facebook Profile; while it is null the Facebook result is not posted to the
     * server.
     */
    private String facebookId;
    private String ListName;
    private String FirstName;
    private Bitmap bitmap;
    private String phone;
    private String email;
    private String pwd;//验证密码符合规则与否

    /*****************butterKnife*****************************/
    @BindView(R.id.daH_btu)
    ImageView daoHang;
    @BindView(R.id.right_btn)
    TextView barTitle;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;
    @BindView(R.id.login_qq_weixin)
    LinearLayout loginQqWeixin;
    @BindView(R.id.login_facebook_twif)
    LinearLayout loginFaceTwif;
    @BindView(R.id.login_first)
    LinearLayout login_first;
    @BindView(R.id.login_qq)
    ImageView loginQq;
    @BindView(R.id.login_weixin)
    ImageView loginWeiXin;
    @BindView(R.id.login_facebook)
    ImageView loginFacebook;
    @BindView(R.id.login_twitter)
    ImageView loginTwif;

    @BindView(R.id.login_email)
    EditText loginEmail;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_forget_pwd)
    TextView loginForgetPwd;
    @BindView(R.id.phoneNumber)
    EditText loginPhone;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.login_now)
    TextView loginNow;
    @BindView(R.id.login_skip)
    TextView loginSkip;
    @BindView(R.id.login_agree_btn)
    TextView loginAgreeBtn;

    /**
     * Binding must happen before initView, because initView reads and changes the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // MyApplication.addActivity records this screen with the application; what it does with
        // the list is handled there.
        ButterKnife.bind(this); //绑定
        MyApplication.addActivity(this);
        initView();//初始化
        //FaceBook
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(LoginActivity.this);
        // The Facebook SDK is initialised on the line above, before the login manager and callback
        // manager are obtained from it.
        loginManager=LoginManager.getInstance();
        callbackManager = CallbackManager.Factory.create();
        // The spinner animation is loaded once here and reused by each showDialog call; the linear
        // interpolator keeps the rotation at an even speed.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.check_jiazai);//动画加载
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }
    //登录界面初始化
    private void initView() {
        // MyApplication.preferences must already be set up, since edit() is called on it right
        // away.
        preferences = MyApplication.preferences;//Preferences获取值
        edit=preferences.edit();
        barTitle.setText(R.string.text_74);//设置barTitle文本
        daoHang.setVisibility(View.INVISIBLE);//隐藏导航按钮
        // Only the language part is compared, so every locale whose language is "zh", whatever its
        // country, takes the phone branch.
        language = getResources().getConfiguration().locale.getLanguage();//获取当前地区语言
        if(language.equals("zh")){//中国大陆提供手机号码登录
            login_first.setVisibility(View.GONE);
            loginPhone.setVisibility(View.VISIBLE);
            loginEmail.setVisibility(View.GONE);
            loginQqWeixin.setVisibility(View.INVISIBLE);
            loginFaceTwif.setVisibility(View.GONE);
            loginAgreeBtn.setVisibility(View.VISIBLE);
            isAgree = preferences.getBoolean(Constants.PREFERENCES_IS_AGREE, false);//是否同意协议
            loginAgreeBtn.setSelected(isAgree);
            // Prefills the form from values that loginCh saved after an earlier success on the
            // same branch ("phone"/"ch_password" here, "email"/"en_password" below).
            loginPhone.setText(preferences.getString("phone",""));
            loginPassword.setText(preferences.getString("ch_password",""));
            initAgreeTips();//用户登录协议同意相关
        }else{//海外提供邮箱登录
            login_first.setVisibility(View.VISIBLE);
            loginPhone.setVisibility(View.GONE);
            loginEmail.setVisibility(View.VISIBLE);
            loginQqWeixin.setVisibility(View.GONE);
            loginFaceTwif.setVisibility(View.VISIBLE);
            loginAgreeBtn.setVisibility(View.INVISIBLE);
            // Overseas branch: the email and en_password saved by an earlier email login are shown
            // again.
            loginEmail.setText(preferences.getString("email",""));
            loginPassword.setText(preferences.getString("en_password",""));
        }
    }
    //同意用户登录协议相关
    private void initAgreeTips() {
        // Builds the agreement sentence with two tappable parts that open
        // DisplayUtils.dialogAgreeType with type 0 or 1.
        TextView textView=(TextView) findViewById(R.id.login_agree_tip);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DisplayUtils.dialogAgreeType(LoginActivity.this, 0);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DisplayUtils.dialogAgreeType(LoginActivity.this, 1);
            }
        };

        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        spanStr.append(getText(R.string.login_agree_tip));
        // The spans use fixed character ranges 24 to 30 and 31 to 37 of the login_agree_tip
        // string. If that text is reworded, different characters become links, and text shorter
        // than 37 characters makes setSpan throw.
        spanStr.setSpan(clickableSpan, 24, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(clickableSpan2, 31, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 24, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 31, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanStr);
    }
    /**
     * Every bound click lands here. Back, skip, forgot-password and sign-up simply navigate, and
     * all but back also finish this screen. The other ids start a login or toggle agreement.
     */
    @OnClick({R.id.go_back,R.id.login_skip, R.id.login_forget_pwd, R.id.login_qq,
            R.id.login_facebook, R.id.login_now, R.id.login_agree_tip,R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                LoginActivity.this.finish();
                break;
            case R.id.login_forget_pwd:
                Intent intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.login_skip:
                Intent intentSkip = new Intent(LoginActivity.this, MainActivity.class).putExtra("return_main",2);
                startActivity(intentSkip);
                finish();
                break;
            case R.id.login_qq:
                login();
                break;
            case R.id.login_now:
                Intent intent1 = new Intent(LoginActivity.this, SignUpActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.login_agree_tip:
                // Flips agreement, updates the button's look and persists it with apply(), so the
                // next visit restores it in initView.
                if (isAgree) {
                    isAgree = false;
                } else {
                    isAgree = true;
                }
                loginAgreeBtn.setSelected(isAgree);
                edit.putBoolean(Constants.PREFERENCES_IS_AGREE, isAgree).apply();
                break;
            case R.id.login:
                //登录
                email=loginEmail.getText().toString().trim();
                phone =loginPhone.getText().toString().trim();
                pwd=loginPassword.getText().toString().trim();
                // All three fields are read whatever the language; the hidden field's text is
                // still passed on to loginCh.
                int length = phone.length();
                if(language.equals("zh")){//中国大陆提供手机号码登录
                    // Phone rule: exactly 11 characters and first character "1". For example, a
                    // "1" followed by ten digits passes, while a 10-character value or one
                    // starting with "2" shows text_184 and stops.
                    if(phone.isEmpty()||(length!=11)||(!phone.substring(0,1).equals("1"))){
                        Toast.makeText(LoginActivity.this,R.string.text_184,Toast.LENGTH_SHORT).show();
                        break;
                    }else if(pwd.isEmpty()){
                        Toast.makeText(LoginActivity.this,R.string.text_188,Toast.LENGTH_SHORT).show();
                    }else{
                        // Agreement is checked only after the phone and password pass, so the
                        // agreement toast appears only for otherwise valid input.
                        if (isAgree) {
                            loginCh(phone,email,pwd,"login");
                        } else {
                            Toast.makeText(LoginActivity.this, getText(R.string.login_disagree_tips).toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{//海外提供邮箱登录
                    if(email.isEmpty()||(!email.contains("@")&&!email.contains("com"))){
                        Toast.makeText(LoginActivity.this,R.string.text_181,Toast.LENGTH_SHORT).show();
                    }else if (pwd.isEmpty()){
                        Toast.makeText(LoginActivity.this,R.string.text_188,Toast.LENGTH_SHORT).show();
                    }else{
                        loginCh(phone,email,pwd,"Elogin");
                    }
                }
                break;
            case R.id.login_facebook:
                AccessToken acToken=AccessToken.getCurrentAccessToken();
                //判断当前是否已经登录过
                if(acToken!=null&&(!acToken.isExpired())){
                    // With a live, unexpired token, login is requested without changing the
                    // behaviour. LoginManager is a singleton, so once WEB_ONLY is set in the other
                    // branch it stays in effect for later calls too.
                    Log.d(TAG,"userId="+acToken.getUserId());
                    loginManager.logInWithReadPermissions(LoginActivity.this,
                            Arrays.asList("public_profile", "user_friends", "email", "user_birthday"));
                }else{
                    //没登录过
                    loginManager.setLoginBehavior(LoginBehavior.WEB_ONLY);//只通过网页界面进行登陆
                    // No token or an expired one: the login is forced through the web dialog with
                    // the same four read permissions.
                    loginManager.logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "user_friends", "email", "user_birthday"));
                }

                // The callback is registered after the login call; its result arrives later
                // through onActivityResult and callbackManager.
                facebookLogin();
                break;
            default:
                break;
        }
    }

    //QQ登录
    public void login() {
        // Gets a Tencent instance for this app id; if its session is already valid, nothing is
        // sent and no login follows from this tap.
        mTencent=Tencent.createInstance("222222",this);
        if(!mTencent.isSessionValid()){
            mTencent.login(this,"all",new BaseUiListener());
        }
    }
    //qq登录成功后的处理事件
    private class BaseUiListener implements IUiListener {
        /**
         * QQ login in two stages: first the token response is stored on mTencent, then user info
         * is fetched with that token and sent to the server.
         */
        @Override
        public void onComplete(Object response) {
            // A null response ends the flow silently; any exception in this stage is also
            // swallowed by the outer catch.
            if (null == response) {
                return;
            }
            try {
                JSONObject jsonResponse = (JSONObject) response;
                int ret = jsonResponse.getInt("ret");
                System.out.println("ret="+ret);
                // Token fields are stored only for ret 0, but getQQToken and the user-info request
                // below still run for other codes.
                if(ret == 0){
                    openID = jsonResponse.getString("openid");
                    String accessToken = jsonResponse.getString("access_token");
                    String expires = jsonResponse.getString("expires_in");
                    edit.putString("qqID", openID).commit();
                    mTencent.setOpenId(openID);
                    mTencent.setAccessToken(accessToken, expires);
                }
                QQToken qqToken = mTencent.getQQToken();
                UserInfo info = new UserInfo(LoginActivity.this,qqToken);
                info.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        Log.i("BaseUiListener","doComplete="+response.toString());
                        try {
                            JSONObject object=(JSONObject) response;
                            int ret = object.getInt("ret");//操作返回码
                            // Only ret 0 from the user-info call shows success and continues to
                            // the server; other codes do nothing.
                            if(ret==0){
                                Toast.makeText(LoginActivity.this,"登录成功",Toast.LENGTH_LONG).show();
                                String nickname = object.getString("nickname");//用户在QQ空间的昵称
                                String gender = object.getString("gender");//性别
                                // Gender maps "男" to "1" and "女" to "2"; any other value leaves
                                // the stored "sex" unchanged.
                                if(gender.equals("男")){
                                    edit.putString("sex", "1").commit();
                                } else if(gender.equals("女")){
                                    edit.putString("sex", "2").commit();
                                }
                                // The argument 1 makes loginQqWithWeiXin send the id under the
                                // "QQ" key and set the "qq" flag.
                                loginQqWithWeiXin(1,openID,nickname,"loginQQ");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }catch (Exception e){

            }
        }

        protected void doComplete(JSONObject values) {
            doComplete(values);
            Log.i("BaseUiListener","doComplete="+values.toString());
        }

        @Override
        public void onError(UiError uiError) {
            Log.i("BaseUiListener","onError="+uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            Log.i("BaseUiListener","onCancel=");
        }
    }
    //联网获取数据
    private void loginQqWithWeiXin(int i, String openID, String nickname, String method) {
        // i selects the key for the openID: 1 sends "QQ", 2 sends "WeiXin", and any other value
        // sends neither key.
        url=Constants.MY_BASE_URL+"user.php";
        map=new HashMap<String, String>();
        if(i==1){
            map.put("QQ",openID);
        }else if(i==2){
            map.put("WeiXin",openID);
        }
        map.put("platform", "Android");
        map.put("nickName",nickname);
        map.put("method",method);
        StringRequest loginRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                //解析返回的JSON 数据
                Log.d(TAG,"s===="+s);
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    String status=jsonObject.getString("status");
                    // Status "0" means success; any other status shows the server's "error" text
                    // and stays on this screen.
                    if(status.equals("0")){
                        //解析json数据
                        String pictureJson = jsonObject.getString("portraitUrl");
                        // The portrait path is stored as a full URL only when non-empty; otherwise
                        // the previous "picture path internet" value is kept.
                        if(!TextUtils.isEmpty(pictureJson)){
                            String pictureURl =Constants.MY_BASE_PIC_URL+pictureJson;
                            edit.putString("picture path internet",pictureURl).commit();
                            Log.d(TAG,"picture_path"+pictureURl);
                        }
                        String idJson = jsonObject.getString("id");
                        String passwordJson = jsonObject.getString("password");
                        String tokenJson = jsonObject.getString("token");
                        String sex = jsonObject.getString("sex");
                        String ageJson = jsonObject.getString("age");

                        // The "qq" flag is set only for i == 1; there is no equivalent flag for
                        // WeiXin.
                        if(i==1) {
                            edit.putBoolean("qq", true).commit();
                        }
                        // Putting null for "email" removes that key, and the server's password is
                        // stored as "en_password" even though this is a social login.
                        edit.putString("email",null).commit();
                        edit.putString("en_password",passwordJson).commit();;
                        edit.putString("id",idJson).commit();;
                        edit.putString("token",tokenJson).commit();;
                        edit.putString("age",ageJson).commit();;
                        edit.putBoolean("islogin",true).commit();
                        //登陆成功
                        Intent intent1 = new Intent(LoginActivity.this,MainActivity.class).putExtra("return_main",2);
                        startActivity(intent1);
                        finish();
                    }else{
                        Toast.makeText(LoginActivity.this,jsonObject.getString("error"),Toast.LENGTH_SHORT).show();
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
                return map;
            }
        };
        VolleySingleton volley=VolleySingleton.getVolleySingleton(this);
        volley.addToRequestQueue(loginRequest);
    }
    //实现facebook登录的
    private void facebookLogin() {
        // The Graph /me request asks for several fields, but onCompleted takes the names and id
        // from Profile.getCurrentProfile(), not from the returned JSON.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e("onSuccess", "--------" + loginResult.getAccessToken());
                //打印权限
                Log.e("Permision", "--------" + loginResult.getRecentlyGrantedPermissions());
                // executeAsync runs the Graph request in the background, and its callback below
                // then switches to the UI thread.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                Profile profile = Profile.getCurrentProfile();
                                if (profile != null) {
                                    FirstName = profile.getFirstName();
                                    facebookId = profile.getId();
                                    ListName = profile.getLastName();
                                    name = profile.getName();
                                    Log.e("ProfileDataNameF", "--" + profile.getFirstName());
                                    Log.e("ProfileDataNameL", "--" + profile.getLastName());
                                    Log.e("ProfileDataNameL", "--" + profile.getName());
                                    Log.e("facebookId", "--" + profile.getId());
                                }

                                // The name is saved, then the loading dialog is shown and the
                                // server request started on the UI thread, where the dialog has to
                                // be created.
                                if (facebookId != null) {
                                    edit.putString("name", name).commit();
                                    //回调不在主线程，切换到主线程显示对话框
                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog();
                                            postFacebook(name, facebookId);//提交用户查询信息
                                        }
                                    });

                                }
                            }
                        });


                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,link,gender,birthday,email");
                request.setParameters(parameters);
                request.executeAsync();
                Log.e("gggggggggg", "ggggggggg: "+loginResult.getAccessToken().toString() );
            }

            @Override
            public void onCancel() {
                Toast.makeText(LoginActivity.this, "facebook_account_oauth_Cancel", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {

                // On an authorization error with a token still present, the login manager is
                // logged out so the next tap starts fresh.
                if (error instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        loginManager.logOut();//清空当前授权信息并且恢复LoginMananger默认状态
                    }
                }
                Toast.makeText(LoginActivity.this, "facebook_account_oauth_Error", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //加载dialog，loading的意思
    /*Facebook*/
    private void showDialog() {
        // Uses the myStyle theme and the login_dialog_load layout, whose login_jia_zai image
        // carries the spinner.
        dialog = new Dialog(LoginActivity.this, R.style.myStyle);
        //用自定义的布局显示一个等待（ProgressBar）
        dialog.setContentView(R.layout.login_dialog_load);
        dialog.show();
        Window window = dialog.getWindow();
        // Pins the dialog at offset 0,0 with full screen width and the height of its content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A tap outside closes the dialog but does not cancel the Facebook request already queued.
        dialog.setCanceledOnTouchOutside(true);
        window.setAttributes(lp);
        //加载风火轮，JIA_ZAI的意思
        load_image = (ImageView) dialog.findViewById(R.id.login_jia_zai);
        load_image.startAnimation(operatingAnim);
    }

    //和服务器连接  得到数据
    private void postFacebook(String name, String facebookId) {
        // The body carries the Facebook id, the display name (null or empty becomes ""), the
        // platform and method "loginWithFB".
        url = Constants.MY_BASE_URL + "user.php";
        map = new HashMap<>();
        if(!TextUtils.isEmpty(name)){
            map.put("nickName", name);
        }else{
            map.put("nickName", "");
        }
        map.put("platform", "Android");
        map.put("facebookId", facebookId);
        map.put("method", "loginWithFB");
        StringRequest strngRequest = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG,"s==fb="+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        //保存数据，跳转登陆成功，返回主界面
                        String pictureJson = jsonObject.getString("portraitUrl");

                        Log.d(TAG,"picture_path=="+pictureJson);
                        // The URL is always built, but it is saved only when portraitUrl is
                        // non-empty; otherwise both picture keys are cleared to "".
                        String pictureURl =Constants.MY_BASE_PIC_URL+pictureJson;

                        if (!TextUtils.isEmpty(pictureJson)) {
                            edit.putString("picture path internet", pictureURl).commit();
                        } else {
                            edit.putString("picture path internet", "").commit();
                            edit.putString("picture path", "").commit();
                        }
                        String email = jsonObject.getString("email");
                        String id = jsonObject.getString("id");
                        String token = jsonObject.getString("token");
                        // These puts are batched and written by the single commit below. The local
                        // email comes from the server, while facebookID comes from the activity
                        // field.
                        edit.putString("email", email);
                        edit.putBoolean("yes", true);
                        edit.putString("facebookID", LoginActivity.this.facebookId);
                        edit.putString("id", id);
                        edit.putString("token", token);
                        edit.putBoolean("islogin", true);
                        // Putting null removes "sex" and "age", and "phone" is set to "", so
                        // values from an earlier account don't carry over.
                        edit.putString("sex", null);
                        edit.putString("age", null);
                        edit.putString("phone", "");
                        edit.commit();
                        //进入主界面
                        Intent intentFB = new Intent(LoginActivity.this, MainActivity.class).putExtra("return_main", 2);
                        startActivity(intentFB);
                        dialog.dismiss();
                        load_image.clearAnimation();
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;

            }
        };

        VolleySingleton singleton = VolleySingleton.getVolleySingleton(this);
        singleton.addToRequestQueue(strngRequest);
    }

    //联网获取数据

    /**
     * 用户名密码登录
     * @param phone  手机登录时用手机号登录
     * @param email  国内或国外 邮箱登录
     * @param password 密码登录
     * @param method 登录接口方法名
     */
    private void loginCh(String phone,String email,String password,String method){
        // Email is always sent; in the "zh" layout the phone is added too, while otherwise email
        // is put a second time with the same value.
        url=Constants.MY_BASE_URL+"user.php";
        map = new HashMap<>();
        map.put("email", email);
        if(language.equals("zh")){
            map.put("phone", phone);
        }else{
            map.put("email",email);
        }
        map.put("platform", "Android");
        map.put("password",password);
        map.put("method",method);
        StringRequest loginRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                //解析返回的JSON 数据
                Log.d(TAG,"s===="+s);
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    String status=jsonObject.getString("status");
                    // status "0" means success; any other status shows the server's "error" text.
                    if(status.equals("0")){
                        //登录成功
                        String Json = jsonObject.getString("portraitUrl");
                        String id = jsonObject.getString("id");
                        String pwd = jsonObject.getString("password");
                        String token = jsonObject.getString("token");
                        String sex = jsonObject.getString("sex");
                        String age = jsonObject.getString("age");
                        // Profile fields are rewritten only when the returned id differs from the
                        // stored "id". For example, stored "17" and returned "17" skips the block
                        // and only islogin is set, whereas returned "18" replaces picture,
                        // credentials, token, sex, age and firstName.
                        if(!id.equals(preferences.getString("id",""))){
                            String pictureURl =Constants.MY_BASE_PIC_URL+Json;

                            edit.putString("picture path internet",pictureURl);
                            // In the "zh" layout the phone and ch_password keys are saved,
                            // otherwise email and en_password, matching the keys initView prefills
                            // from.
                            if(language.equals("zh")){
                                String phone= jsonObject.getString("phone");
                                edit.putString("phone",phone);
                                edit.putString("ch_password",pwd);
                            }else{
                                String email = jsonObject.getString("email");
                                edit.putString("email",email);
                                edit.putString("en_password",pwd);
                            }
                            edit.putString("id",id);
                            edit.putString("token",token);
                            edit.putString("sex",sex);
                            String firAge = age;
                            edit.putString("age",firAge);
                            String nickName = jsonObject.getString("nickName");
                            edit.putString("firstName",nickName);
                        }
                        // One commit writes both the optional profile block and the login flag
                        // before MainActivity starts.
                        edit.putBoolean("islogin",true);
                        edit.commit();
                        //登陆成功
                        Intent intent1 = new Intent(LoginActivity.this,MainActivity.class).putExtra("return_main",2);
                        startActivity(intent1);
                        finish();
                    }else{
                        Toast.makeText(LoginActivity.this,jsonObject.getString("error"),Toast.LENGTH_SHORT).show();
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
                Log.d(TAG,"s===="+volleyError);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton volley=VolleySingleton.getVolleySingleton(this);
        volley.addToRequestQueue(loginRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the Tencent session only if a QQ login was started on this screen.
        if(mTencent!=null){
            mTencent.logout(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to both SDKs: callbackManager completes the Facebook callback, and
        // Tencent is given a new BaseUiListener for its own flow.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
    }

    /**
     * 隐藏键盘的点击事件*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹球或者实体按键会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is checked. A touch outside the focused EditText hides the
            // keyboard, and the event is still dispatched normally.
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // Other actions go to the window first and fall back to onTouchEvent only when no view
            // consumes them.
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its box.
     * For example, with a field at (40,200) sized 600x120, a touch at (300,250) is inside and
     * returns false, while (300,400) returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside; a null or
            // non-EditText view always returns false.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
