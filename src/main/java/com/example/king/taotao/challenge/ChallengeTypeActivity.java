/*
 * Shows the description of one challenge mode chosen by the caller and, for a logged-in user,
 * forwards to AddChallengeFriendActivity with a ChallengeCanShu that carries the mode, user id,
 * token and a start choice. onCreate reads the mode from the launching intent, posts it to a
 * handler that fills in the title, logo, name and rule text, and builds the ChallengeCanShu from
 * stored preferences. onClick then stamps the start time, attaches the object to the same intent
 * and starts the next screen, or shows a message when the user is not logged in.
 */
package com.example.king.taotao.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.bean.ChallengeCanShu;
import com.example.king.taotao.utils.MyApplication;

public class ChallengeTypeActivity extends AppCompatActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate, and the handler and onClick rely on
     * that having happened.
     */
    ImageView barImage;
    RelativeLayout goBack;
    TextView barTitle;
    ImageView daoHang;
    ImageView modeLogoImage;
    TextView modeChallengeName;
    TextView modeChallengeGz;
    Button btn1;
    Button btn2;

    /**
     * Built once in onCreate, changed afterwards only through setTime, then serialized into the
     * outgoing intent.
     */
    private ChallengeCanShu smg;
    /**
     * The launching intent itself is reused to start the next activity, so its existing extras,
     * such as challengeType, go along with it.
     */
    private Intent intent;
    private Bundle bundle;
    private boolean isLogin;
    private int challengeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge_1);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);

        daoHang.setVisibility(View.GONE);

        intent = getIntent();

        if (intent != null) {
            //int 型要注意赋默认值
            challengeType = intent.getIntExtra("challengeType", 0);
            // The mode number is sent as the message code; handleMessage runs on a later turn of
            // the main loop, after onCreate has returned and the views are bound.
            mHandler.sendEmptyMessage(challengeType);
        }
        // Login state is read once here, so logging in while this screen is open does not change
        // it.
        isLogin = MyApplication.preferences.getBoolean("islogin", false);

        String id = MyApplication.preferences.getString("id", "");
        String token=MyApplication.preferences.getString("token","");
        //封装传输数据的bean对象
        bundle = new Bundle();
        smg = new ChallengeCanShu();
        // challengeType is still 0 here when the intent was null.
        smg.setChallengeType(challengeType);
        smg.setId(id);
        smg.setToken(token);


    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Both buttons take the same path and differ only in the time string, "now" or
            // "tomorrow"; finish removes this screen so Back from the next one skips it.
            case R.id.btn1:
                if(isLogin){
                    smg.setTime("now");
                    bundle.putSerializable("Smg", smg);
                    intent.putExtras(bundle);
                    intent.setClass(this, AddChallengeFriendActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    Toast.makeText(this,R.string.text_226,Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn2:
                if(isLogin){
                    smg.setTime("tomorrow");
                    bundle.putSerializable("Smg", smg);
                    intent.putExtras(bundle);
                    intent.setClass(this, AddChallengeFriendActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    Toast.makeText(this,R.string.text_226,Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.go_back:
                finish();
                break;
        }
    }

    /**
     * Maps the mode code to resources: for example, code 2 sets the title and name to text_12, the
     * logo to mode_logo_2 and the rules to text_18. Codes 1 and 2 also hide btn2 so only the first
     * start option remains, while codes 3 to 6 keep both buttons.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    barTitle.setText(R.string.text_11);
                    btn2.setVisibility(View.INVISIBLE);
                    modeLogoImage.setImageResource(R.mipmap.mode_logo_1);
                    modeChallengeName.setText(R.string.text_11);
                    modeChallengeGz.setText(R.string.text_17);
                    break;
                case 2:
                    barTitle.setText(R.string.text_12);
                    btn2.setVisibility(View.INVISIBLE);
                    modeLogoImage.setImageResource(R.mipmap.mode_logo_2);
                    modeChallengeName.setText(R.string.text_12);
                    modeChallengeGz.setText(R.string.text_18);
                    break;
                case 3:
                    barTitle.setText(R.string.text_13);
                    modeLogoImage.setImageResource(R.mipmap.mode_logo_3);
                    modeChallengeName.setText(R.string.text_13);
                    modeChallengeGz.setText(R.string.text_19);
                    break;
                case 4:
                    barTitle.setText(R.string.text_14);
                    modeLogoImage.setImageResource(R.mipmap.mode_logo_4);
                    modeChallengeName.setText(R.string.text_14);
                    modeChallengeGz.setText(R.string.text_20);
                    break;
                case 5:
                    barTitle.setText(R.string.text_15);
                    modeLogoImage.setImageResource(R.mipmap.mode_logo_5);
                    modeChallengeName.setText(R.string.text_15);
                    modeChallengeGz.setText(R.string.text_21);
                    break;
                case 6:
                    barTitle.setText(R.string.text_16);
                    modeLogoImage.setImageResource(R.mipmap.mode_logo_6);
                    modeChallengeName.setText(R.string.text_16);
                    modeChallengeGz.setText(R.string.text_22);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, and that method
            // does nothing for a plain Handler.
            return false;
        }
    });
}
