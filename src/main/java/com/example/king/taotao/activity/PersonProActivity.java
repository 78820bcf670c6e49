/*
 * Shows and edits the signed-in user's profile: avatar, sex, age and password, plus logout.
 * onCreate fills the views from the shared preferences held by MyApplication, and taps on the page
 * rows reach click(), which opens one of four full-width dialogs whose buttons report back through
 * onClick(). Sex, age and password changes pass through mHandler messages into personXinXi, which
 * posts a form to user.php with Volley and, on status "0", updates the preferences and labels and
 * closes the dialog. Avatar changes go camera or gallery, then onActivityResult, getPic and
 * UploadTask, which posts a multipart body to upload.php and stores the returned picture URL.
 * Storage permission results resume the camera or gallery step that was waiting for them.
 */
package com.example.king.taotao.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.king.taotao.bean.PickerView;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MultipartEntity;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.VolleySingleton;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the View.OnClickListener given to every button inside the dialogs built by the show*
 * methods; the page rows themselves are handled by click().
 */
public class PersonProActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * log标志
     */
    private static final String TAG = "PersonProActivity";
    /**
     * ButterKnife fills these fields during the bind call in onCreate; they stay null until then,
     * which is why initView runs only after that call.
     */
    @BindView(R.id.person_pro_image)
    CircleImageView personProImage;
    @BindView(R.id.person_pro_sex)
    TextView personProSex;
    @BindView(R.id.person_pro_age)
    TextView personProAge;
    @BindView(R.id.person_image)
    RelativeLayout personImage;
    @BindView(R.id.person_sex)
    RelativeLayout personSex;
    @BindView(R.id.person_age)
    RelativeLayout personAge;
    @BindView(R.id.person_pro_btn)
    Button person_pro_btn;
    @BindView(R.id.person_sex_boy)
    ImageView person_sex;
    @BindView(R.id.person_sex_age)
    ImageView person_age;
    @BindView(R.id.person_pro_bar)
    TextView barTitle;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.dao_hang_image)
    ImageView daoHang;
    @BindView(R.id.activity_person_pro)
    LinearLayout activityPersonPro;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.image_image)
    ImageView image_image;
    /**
     * Hidden in onCreate when the "yes" preference is true, the same flag setExit checks before
     * the Facebook logout.
     */
    @BindView(R.id.person_pwd)
    RelativeLayout personPwd;
    /**
     * 头像、性别、年龄、密码的修改对话框
     */
    private Dialog dialog1, dialog2, dialog3,dialog4;
    /**
     * 更换用户性别的选中imageView
     */
    private ImageView sex_boy, sex_girl;
    /**
     * Eye icons beside the three password inputs of dialog4; each icon's selected state follows
     * its isJiu, isXin or isQueRen flag.
     */
    private ImageView pwd_jiu_visi,pwd_xin_visi,pwd_que_ren_visi;
    /**
     * Read by message 6: pwd_jiu's text is sent as oldPassword, pwd_xin's as password, and
     * pwd_que_ren must equal pwd_xin before anything is sent.
     */
    private EditText pwd_jiu,pwd_xin,pwd_que_ren;
    /**
     * 用来存sharedpreferences中的值
     */
    private String phone, password,sex,age, sexNum;
    /**
     * token identifies the user in sex and age updates and in avatar uploads, while id is sent for
     * password resets; both fall back to an empty string when the preference is missing.
     */
    private String token, id;
    /**
     * 选择图片时的返回值
     */
    private static final int CROP_PHOTO = 2;    //拍照时候的标识
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: CROP_PHOTO
     * (2) tags the camera intent and this one (3) the gallery pick, so they must stay distinct.
     */
    private final static int REQUEST_CODE_PICK_IMAGE = 3; //取照片的标识
    /**
     * The timestamped file that takePhoto creates under the yy folder; imageUri is built from it.
     */
    private File output;
    private Uri imageUri;
    private Intent intent;
    /**
     * Holds the bitmap last obtained from a camera result.
     */
    private Bitmap bitmap;

    private PickerView age_num;
    /**
     * Keeps the last picker selection across openings of the age dialog and starts as "30";
     * message 4 sends whatever it holds, so confirming without scrolling sends that value.
     */
    private String age_t = "30";
    /**
     * Overwritten by each personXinXi call; UploadTask builds its own URL locally.
     */
    private String url;
    /**
     * Assigned from MyApplication.preferences in onCreate; every profile read and write in this
     * class goes through it.
     */
    private SharedPreferences preferences;
    //6.0运行时权限请求
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    /**
     * Two codes let onRequestPermissionsResult tell whether to resume the camera (6) or the
     * gallery (7) once storage access is granted.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;

    //更改用户信息
    private void personXinXi(final String id, final String old, final String pwd, final String method, final int type) {
        // Builds and queues one POST to user.php. type selects the form: 1 (sex) and 2 (age) both
        // send token, sex and age, so each update resends the other field's current value; 3 sends
        // id, oldPassword and password. The old and pwd parameters change meaning per type, e.g.
        // message 4 with age_t "25" calls personXinXi(token, "2", "25", "updateUserInfo", 2),
        // posting token, sex=2, age=25 and method=updateUserInfo.
        url = Constants.MY_BASE_URL + "user.php";
        // Final so the anonymous getParams override below can return it when Volley builds the
        // request body.
        final HashMap<String, String> map=new HashMap<String, String>();
        // A type outside 1 to 3 adds only the method field.
        switch (type){
            case 1:
            case 2:
                map.put("token", id);
                map.put("sex",old);
                map.put("age",pwd);
                break;
            case 3:
                map.put("id", id);
                map.put("oldPassword", old);
                map.put("password", pwd);
                break;
        }
        map.put("method", method);
        // Volley delivers both callbacks on the main thread, so the listeners can touch dialogs,
        // views and toasts directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "0" counts as success; any other value, or a missing key whose
                    // getString throws JSONException, leaves preferences, labels and dialogs
                    // unchanged.
                    if (jsonObject.getString("status").equals("0")) {
                        if (type==1) {
                            // For type 1, old carries the sex code "1" or "2"; the label changes
                            // through mHandler message 7 or 8, then the dialog closes and the code
                            // is saved under "sex", which onCreate reads on the next visit.
                            if (old.equals("1")) {
                                mHandler.sendEmptyMessage(7);
                            } else if (old.equals("2")) {
                                mHandler.sendEmptyMessage(8);
                            }
                            dialog2.dismiss();
                            preferences.edit().putString("sex", old).commit();
                        }else if (type==2){
                            mHandler.sendEmptyMessage(9);
                            // For type 2, pwd carries the age; it is saved under "age" and message
                            // 9 puts the current age field on the label.
                            preferences.edit().putString("age", pwd).commit();
                            dialog3.dismiss();
                        }else if (type==3){
                            if (getResources().getConfiguration().locale.getLanguage().equals("zh")){//the key LoginActivity reads for this locale
                                // For type 3, pwd is the new password, stored under a key chosen
                                // by the device language.
                                preferences.edit().putString("ch_password",pwd).commit();
                            } else {
                                preferences.edit().putString("en_password",pwd).commit();
                            }
                            Toast.makeText(PersonProActivity.this, R.string.text_206, Toast.LENGTH_SHORT).show();
                            dialog4.dismiss();
                        }
                    } else {
                        // On failure only the password form shows the server's "error" text; sex
                        // and age failures end silently, the default label sharing case 1's empty
                        // branch.
                        switch (type){
                            default:
                            case 1:
                                break;
                            case 3:
                                Toast.makeText(PersonProActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                                break;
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
                Log.e("volleyerror", "erro2");
                // Network and HTTP errors for any type show one generic toast, and the open dialog
                // stays up so the user can try again.
                Toast.makeText(PersonProActivity.this, R.string.modity_fail_service_toast, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // Queued on the shared queue from VolleySingleton; the method returns at once and the
        // outcome arrives later in the listeners above.
        VolleySingleton.getVolleySingleton(PersonProActivity.this).addToRequestQueue(stringRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_pro);
        ButterKnife.bind(this);
        // The Facebook SDK is initialised here so that AccessToken and LoginManager are usable
        // when setExit runs.
        FacebookSdk.sdkInitialize(this);
        initView();
        // preferences becomes available only from this line, so initView above and anything before
        // it must not read it.
        preferences = MyApplication.preferences;
        id = preferences.getString("id", "");
        token = preferences.getString("token", "");
        // A missing "sex" preference falls back to "1".
        sex = preferences.getString("sex", "1");
        Log.i("sex====", "sex="+sex);
        phone = preferences.getString("phone", "");
        age = preferences.getString("age", "");
        password = preferences.getString("password", "");
        String pictureUrl = preferences.getString("picture path internet", "");
        if (!TextUtils.isEmpty(pictureUrl)) {
            Picasso.with(PersonProActivity.this).load(pictureUrl).placeholder(R.mipmap.tou_xiang).into(personProImage);
        }

        // Only the codes "1" and "2" set a label and sexNum; sexNum is the value later sex and age
        // requests send.
        if (sex.equals("1")) {
            personProSex.setText(R.string.text_81);
            sexNum = "1";
        } else if (sex.equals("2")) {
            personProSex.setText(R.string.text_82);
            sexNum = "2";
        }
        personProAge.setText(age);
        // Accounts flagged "yes" do not get the password row.
        if (preferences.getBoolean("yes", false)){
            personPwd.setVisibility(View.GONE);
        }else {
            personPwd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the bar title and hides the navigation icon; it relies only on ButterKnife-bound views.
     */
    private void initView() {
        barTitle.setText(R.string.text_148);
        daoHang.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Public with a single View parameter, the shape a layout onClick attribute needs; it routes
     * page rows to the dialog builders, logout and finishing the screen.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.person_image:
                showPersonImage();
                break;
            case R.id.person_sex:
                showPersonSex();
                break;
            case R.id.person_age:
                showPersonAge();
                break;
            case R.id.person_pro_btn:
                setExit();
                break;
            case R.id.person_pwd:
                showPersonPwd();
                break;
            case R.id.go_back:
                finish();
                break;
            default:
                break;
        }
    }
    //退出登录
    private void setExit(){
        // Facebook logout runs only when the "yes" flag is set and an access token still exists;
        // the flag is then cleared.
        if (preferences.getBoolean("yes",false)&&AccessToken.getCurrentAccessToken()!=null){
            LoginManager.getInstance().logOut();
            preferences.edit().putBoolean("yes",false).commit();
        }
        // islogin is cleared before LoginRegisterActivity starts, and finish() removes this screen
        // so Back does not return to the profile.
        preferences.edit().putBoolean("islogin", false).commit();
        startActivity(new Intent(this, LoginRegisterActivity.class));
        finish();
    }
    ///更换头像的提示框（照相机、相册）
    private void showPersonImage() {
        // A fresh Dialog is built on every tap; the field keeps only the newest so onClick can
        // dismiss it.
        dialog1 = new Dialog(PersonProActivity.this, R.style.myStyle);
        dialog1.setContentView(R.layout.person_image);
        dialog1.show();
        Window window = dialog1.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // x and y of 0 add no offset to the dialog's position, and MATCH_PARENT width with
        // WRAP_CONTENT height makes it span the screen width at its content's height.
        attributes.x = 0;
        attributes.y = 0;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.onWindowAttributesChanged(attributes);
        window.setAttributes(attributes);

        // Both choices go to onClick, which checks storage permission before starting the camera
        // or the gallery.
        dialog1.findViewById(R.id.person_pai_zhao).setOnClickListener(this);
        dialog1.findViewById(R.id.person_xiang_ce).setOnClickListener(this);
    }

    //点击更改性别
    private void showPersonSex() {
        dialog2 = new Dialog(PersonProActivity.this, R.style.myStyle);
        dialog2.setContentView(R.layout.person_sex);
        dialog2.show();

        Window window = dialog2.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.onWindowAttributesChanged(attributes);
        window.setAttributes(attributes);

        sex_boy = (ImageView) dialog2.findViewById(R.id.sex_boy);
        sex_boy.setOnClickListener(this);
        sex_girl = (ImageView) dialog2.findViewById(R.id.sex_girl);
        sex_girl.setOnClickListener(this);
        // Both icons get the same selected state: unselected for "1" and selected for "2",
        // matching what messages 1 and 2 set when an icon is tapped.
        if (sexNum.equals("1")) {
            sex_boy.setSelected(false);
            sex_girl.setSelected(false);
        } else if (sexNum.equals("2")) {
            sex_boy.setSelected(true);
            sex_girl.setSelected(true);
        }
    }

    //点击更改年龄
    private void showPersonAge() {
        dialog3 = new Dialog(PersonProActivity.this, R.style.myStyle);
        dialog3.setContentView(R.layout.person_age);
        dialog3.show();

        Window window = dialog3.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog3.setCanceledOnTouchOutside(true);
        window.setAttributes(attributes);
        dialog3.findViewById(R.id.age_no).setOnClickListener(this);
        dialog3.findViewById(R.id.age_ok).setOnClickListener(this);
        // The picker is filled with the strings "0" through "60", 61 entries; onSelect only copies
        // the choice into age_t, and nothing is sent until age_ok.
        age_num = (PickerView) dialog3.findViewById(R.id.age_num);
        List<String> data = new ArrayList<>();
        for (int i = 0; i <= 60; i++) {
            data.add(i + "");
        }
        age_num.setData(data);
        age_num.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                age_t = text;
            }
        });
    }
    //更改密码
    private void showPersonPwd(){
        dialog4 = new Dialog(PersonProActivity.this, R.style.myStyle);
        dialog4.setContentView(R.layout.person_pwd);
        dialog4.show();

        Window window = dialog4.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog4.setCanceledOnTouchOutside(true);
        window.setAttributes(attributes);
        // The inputs and eye icons are looked up again on each new dialog, so the fields always
        // point at the views of the latest dialog4.
        pwd_jiu=(EditText) dialog4.findViewById(R.id.pwd_jiu);
        pwd_xin=(EditText) dialog4.findViewById(R.id.pwd_xin);
        pwd_que_ren=(EditText) dialog4.findViewById(R.id.pwd_que_ren);
        pwd_jiu_visi=(ImageView) dialog4.findViewById(R.id.pwd_jiu_visi);
        pwd_xin_visi=(ImageView) dialog4.findViewById(R.id.pwd_xin_visi);
        pwd_que_ren_visi=(ImageView) dialog4.findViewById(R.id.pwd_que_ren_visi);

        // Cancel, OK and the three eye icons all route to onClick.
        dialog4.findViewById(R.id.pwd_no).setOnClickListener(this);
        dialog4.findViewById(R.id.pwd_ok).setOnClickListener(this);
        dialog4.findViewById(R.id.pwd_jiu_visi).setOnClickListener(this);
        dialog4.findViewById(R.id.pwd_xin_visi).setOnClickListener(this);
        dialog4.findViewById(R.id.pwd_que_ren_visi).setOnClickListener(this);
    }

    /**
     * The field initialiser runs on the main thread, so this Handler uses the main looper;
     * messages sent from onClick or the Volley listener run afterwards on that thread, once the
     * current click or response has finished.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Messages 1 and 2 record the chosen sex locally and send a type 1 update with the
                // current age; the label changes only later, through 7 or 8, when the server
                // answers status "0".
                case 1:
                    sexNum = "1";
                    sex_boy.setSelected(false);
                    sex_girl.setSelected(false);
                    personXinXi(token,sexNum,age,"updateUserInfo",1);
                    break;
                case 2:
                    sexNum = "2";
                    sex_boy.setSelected(true);
                    sex_girl.setSelected(true);
                    personXinXi(token,sexNum,age,"updateUserInfo",1);
                    break;
                case 3:
                    dialog3.dismiss();
                    break;
                case 4:
                    // An empty age_t shows text_201; otherwise age takes the new value before the
                    // request, and message 9 later displays it once the server answers "0".
                    if (age_t.isEmpty()){
                        Toast.makeText(PersonProActivity.this, R.string.text_201, Toast.LENGTH_SHORT).show();
                    }else {
                        age=age_t;
                        personXinXi(token,sexNum,age,"updateUserInfo",2);
                    }
                    break;
                case 5:
                    dialog4.dismiss();
                    break;
                case 6:
                    // Inputs are trimmed, so surrounding spaces are neither compared nor sent; an
                    // empty field shows text_188, a mismatch between pwd_xin and pwd_que_ren shows
                    // text_183, and only then is a type 3 reset sent with id.
                    String jiu=pwd_jiu.getText().toString().trim();
                    String xin=pwd_xin.getText().toString().trim();
                    String queRen=pwd_que_ren.getText().toString().trim();
                    if (jiu.isEmpty()||xin.isEmpty()||queRen.isEmpty()){
                        Toast.makeText(PersonProActivity.this, R.string.text_188, Toast.LENGTH_SHORT).show();
                    }else {
                        if (!xin.equals(queRen)){
                            Toast.makeText(PersonProActivity.this, R.string.text_183, Toast.LENGTH_SHORT).show();
                        }else {
                            personXinXi(id,jiu,xin,"resetPassword",3);
                        }
                    }
                    break;
                // Messages 7 to 9 come only from the success branch of personXinXi and update the
                // visible labels.
                case 7:
                    personProSex.setText(R.string.text_81);
                    break;
                case 8:
                    personProSex.setText(R.string.text_82);
                    break;
                case 9:
                    personProAge.setText(age);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // in the base class.
            return false;
        }
    });
    /**
     * Each flag is true while its input masks the text; a tap flips it together with the icon's
     * selected state.
     */
    private boolean isJiu=true,isXin=true,isQueRen=true;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_pai_zhao:
                /**
                 * 申请权限
                 */
                if (ContextCompat.checkSelfPermission(PersonProActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Without permission the request goes out with code 6 and
                    // onRequestPermissionsResult resumes takePhoto; dialog1 is dismissed in both
                    // branches.
                    ActivityCompat.requestPermissions(PersonProActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                } else {
                    takePhoto();
                }
                //去照相馆

                dialog1.dismiss();
                break;
            case R.id.person_xiang_ce:
                /**
                 * 申请权限
                 */
                if (ContextCompat.checkSelfPermission(PersonProActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Here dialog1 stays open while the permission prompt is shown and closes only
                    // when the gallery starts directly.
                    ActivityCompat.requestPermissions(PersonProActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CALL_PHONE2);
                } else {
                    //去相册
                    choosePhoto();
                    dialog1.dismiss();
                }
                break;
            case R.id.sex_boy:
                // Dialog buttons do not act directly; each posts a message so the work runs in
                // mHandler after this click returns.
                mHandler.sendEmptyMessage(1);
                break;
            case R.id.sex_girl:
                mHandler.sendEmptyMessage(2);
                break;
            case R.id.age_no:
                mHandler.sendEmptyMessage(3);
                break;
            case R.id.age_ok:
                mHandler.sendEmptyMessage(4);
                break;
            case R.id.pwd_no:
                mHandler.sendEmptyMessage(5);
                // dialog4 closes here at once, before message 5 runs.
                dialog4.dismiss();
                break;
            case R.id.pwd_ok:
                mHandler.sendEmptyMessage(6);
                break;
            case R.id.pwd_jiu_visi:
                if (isJiu) {
                    isJiu = false;
                    pwd_jiu_visi.setSelected(true);
                    // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD shows the characters; the cursor is
                    // then placed at the end of the text.
                    pwd_jiu.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable text = pwd_jiu.getText();
                    Selection.setSelection(text, text.length());
                } else {
                    isJiu = true;
                    pwd_jiu_visi.setSelected(false);
                    // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD masks the
                    // characters again, and the cursor again goes to the end.
                    pwd_jiu.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable text = pwd_jiu.getText();
                    Selection.setSelection(text, text.length());
                }
                break;
            case R.id.pwd_xin_visi:
                if (isXin) {
                    isXin = false;
                    pwd_xin_visi.setSelected(true);
                    pwd_xin.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable text = pwd_xin.getText();
                    Selection.setSelection(text, text.length());
                } else {
                    isXin = true;
                    pwd_xin_visi.setSelected(false);
                    pwd_xin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable text = pwd_xin.getText();
                    Selection.setSelection(text, text.length());
                }
                break;
            case R.id.pwd_que_ren_visi:
                if (isQueRen) {
                    isQueRen = false;
                    pwd_que_ren_visi.setSelected(true);
                    pwd_que_ren.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable text = pwd_que_ren.getText();
                    Selection.setSelection(text, text.length());
                } else {
                    isQueRen = true;
                    pwd_que_ren_visi.setSelected(false);
                    pwd_que_ren.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable text = pwd_que_ren.getText();
                    Selection.setSelection(text, text.length());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 以下是修改头像的方法
     */

    void takePhoto() {
        // Creates the yy folder on external storage when absent, then a new .jpg named by the
        // current time in milliseconds; creation errors are only printed.
        File file2 = new File(Environment.getExternalStorageDirectory(), "yy");
        if (!file2.exists()) {
            file2.mkdir();

        }
        output = new File(file2, System.currentTimeMillis() + ".jpg");
        try {
            if (output.exists()) {
                output.delete();
            }
            output.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageUri = Uri.fromFile(output);
        // The capture intent is started with its action alone, so onActivityResult reads the image
        // from the returned Intent's data URI or its "data" extra.
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent1, CROP_PHOTO);
    }

    void choosePhoto() {
        Intent intent1 = new Intent(Intent.ACTION_PICK);
        intent1.setType("image/*");
        startActivityForResult(intent1, REQUEST_CODE_PICK_IMAGE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case CROP_PHOTO://系统相机拍照返回标志
                if (resultCode == RESULT_OK) {
                    try {
                        Bundle extras = intent.getExtras();
                        Uri uri = intent.getData();//没有uri时从extras中取缩略图
                        if (uri != null) {
                            // A returned URI is resolved to a file path and decoded through
                            // getPic, scaled toward 320×480.
                            String path = getPath(PersonProActivity.this, uri);
                            Log.i("xuanzezhaopian", "path=" + extras);
                            bitmap = getPic(path);
                        } else {
                            bitmap = (Bitmap) extras.get("data");
                        }
                        if (bitmap != null) {
                            personProImage.setImageBitmap(bitmap);
                            new UploadTask().execute(bitmap);

                        }
                    } catch (Exception e) {
                        // Any exception here, such as from a null result Intent, shows text_202
                        // instead of crashing the screen.
                        Toast.makeText(PersonProActivity.this,R.string.text_202, Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Log.i("tag", "失败");
                }
                break;
            case REQUEST_CODE_PICK_IMAGE://在系统相册中选择照片返回的标志

                if (resultCode == RESULT_OK) {
                    try {
                        // A null path from getPath makes getPic return null, so nothing is shown
                        // or uploaded.
                        String path = getPath(PersonProActivity.this, intent.getData());
                        Log.i("xuanzezhaopian", "path=" + path);
                        Bitmap picture = getPic(path);
                        if (picture != null) {
                            personProImage.setImageBitmap(picture);
                            new UploadTask().execute(picture);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("tag", e.getMessage());
                        Toast.makeText(PersonProActivity.this, R.string.text_202, Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Log.i("liang", "失败");
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    private class UploadTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected String doInBackground(Bitmap... params) {
            // Runs off the main thread and returns the server's response text, or null when the
            // bitmap is null, the request throws, or the body cannot be read.
            if (params[0] == null) {
                return null;
            }
            Bitmap bitmap = params[0];
            ByteArrayInputStream inputStream = null;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Encodes first as PNG at quality 100; the loop re-encodes as JPEG, lowering quality
            // by 10 each pass, while the size in whole megabytes exceeds 150, so a 200 MB result
            // would retry at 90, then 80, and so on.
            int size = 100;
            bitmap.compress(Bitmap.CompressFormat.PNG, size, outputStream);
            while (outputStream.size() / 1024 / 1024 > 150) {
                size -= 10;
                outputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, size, outputStream);
            }
            // The encoded bytes are wrapped in a stream for MultipartEntity to read.
            inputStream = new ByteArrayInputStream(outputStream.toByteArray());

            //进行网络请求
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // A new DefaultHttpClient is created per upload; its connection manager is shut down
            // in the finally below once a response has arrived.
            HttpPost post = new HttpPost(Constants.MY_BASE_URL + "upload.php");
            // The boundary named in this header has to match the one MultipartEntity writes
            // between parts, or the server cannot split the body.
            post.setHeader(
                    "Content-Type",
                    "multipart/form-data; boundary=" + "AaB03x");
            MultipartEntity entity = new MultipartEntity();
            // The part is sent under the form field upfile with a .png file name built from the
            // current time in milliseconds; token is passed to addPart as its first argument.
            entity.addPart(token, "upfile", System.currentTimeMillis() + ".png", inputStream);
            post.setEntity(entity);
            Log.i(TAG, "request " + post.getRequestLine());
            HttpResponse response = null;
            try {
                response = httpClient.execute(post);
            } catch (ClientProtocolException e) {
                //首先执行ClientProtocolException，再执行IOException
                e.printStackTrace();//协议的错误的异常
            } catch (IOException e) {
                e.printStackTrace();//I/O流错误的异常
            }
            if (response != null) {
                Log.i(TAG, "response " + response.getStatusLine().toString());
                //获取返回的json的数据

                try {
                    // Reads the body in 4 KB chunks, turning each chunk into a String with the
                    // default charset and appending it to the buffer.
                    InputStream inputStream1 = response.getEntity().getContent();//输入流
                    StringBuffer buffer = new StringBuffer();
                    byte b[] = new byte[4096];//4K的缓冲区
                    int temp = 0;
                    while ((temp = inputStream1.read(b)) != -1) {
                        buffer.append(new String(b, 0, temp));
                    }
                    Log.d(TAG, "------" + buffer.toString());
                    inputStream1.close();
                    return buffer.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether reading succeeded or threw, releasing the client's connections.
                    httpClient.getConnectionManager().shutdown();
                }
            }
            // Reached when no response arrived or reading it failed; the method then returns null.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, "result===" + s);
            if (s == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getString("status").equals("0")) {
                    String url = jsonObject.getString("url");
                    preferences.edit().putString("picture path internet", Constants.MY_BASE_PIC_URL + url).commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 筛选出内存卡中图像的绝对路径
     *
     * @param activity 用来查询内容的activity
     * @return 图像的绝对路径
     */

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPath(final Activity activity, Uri uri) {
        // Turns an image URI into a filesystem path: no scheme or a file scheme yields the URI
        // path directly, a content scheme is resolved through the MediaStore DATA column, and any
        // other scheme yields null.
        if (uri == null) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Document URIs whose id contains a colon, such as "image:42", have the part after the
            // colon looked up as the _ID in external MediaStore images.
            if ((Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT)
                    && (DocumentsContract.isDocumentUri(activity, uri))
                    && DocumentsContract.getDocumentId(uri).contains(":")) {
                String wholeID = DocumentsContract.getDocumentId(uri);
                String id = wholeID.split(":")[1];
                String[] column = {MediaStore.Images.Media.DATA};
                String sel = MediaStore.Images.Media._ID + "=?";
                Cursor cursor = activity.getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{id}, null);
                // No matching row leaves data null, which getPic turns into a null bitmap.
                int columnIndex = cursor.getColumnIndex(column[0]);
                if (cursor.moveToFirst()) {
                    data = cursor.getString(columnIndex);
                }
                cursor.close();
            } else {
                String[] projection = {MediaStore.Images.Media.DATA};
                // Other content URIs are queried directly for DATA; getColumnIndexOrThrow throws
                // when the provider lacks that column, and the caller's catch turns this into the
                // text_202 toast.
                Cursor cursor = activity.getContentResolver().
                        query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    data = cursor.getString(column_index);
                }
                if ((cursor != null) && (!cursor.isClosed())) {
                    cursor.close();
                }
            }
        }
        return data;
    }

    /**
     * 压缩图片
     *
     * @param picPath 图片文件路径
     * @return 制定规格的图片
     */
    public Bitmap getPic(String picPath) {
        // The first decode with inJustDecodeBounds reads only the size; the second decodes with
        // inSampleSize = max(width/320, height/480). For 3000×4000 that is max(9, 8) = 9, which
        // BitmapFactory rounds down to 8, giving 375×500; a 200×300 image yields 0, treated as 1.
        if (TextUtils.isEmpty(picPath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, options);
        int actualH = options.outHeight;
        int actualW = options.outWidth;
        //inSampleSize的作用就是可以把图片的长短， 宽度缩小inSampleSize倍，结果就是原来的1/inSampleSize * 1/inSampleSize
        options.inSampleSize = 1;
        options.inSampleSize = Math.max(options.outWidth / 320, options.outHeight / 480);
        options.inJustDecodeBounds = false;
        // Returns null if the file cannot be decoded, which callers treat as nothing to show or
        // upload.
        return BitmapFactory.decodeFile(picPath, options);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Resumes the step that waited for storage access: code 6 runs takePhoto and code 7
        // choosePhoto; an empty result array, as when the request is interrupted, counts as
        // denied.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
