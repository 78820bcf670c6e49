/*
 * Shows a screen of six challenge entries plus a back button. After the layout is inflated,
 * ButterKnife fills the view fields, and then initView sets the bar title and hides the dao_hang
 * icon. Taps reach onClick through listeners the binding installs. The back button closes the
 * screen. Each row opens ChallengeTypeActivity with an integer extra "challengeType" from 1 to 6,
 * matching the row tapped.
 */
package com.example.king.taotao.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.MyApplication;

public class AllChallengeActivity extends AppCompatActivity {
    /**
     * These fields are not private because the binding class in the same package assigns and
     * clears them directly; they stay null until ButterKnife.bind runs.
     */
    ImageView barImage;
    RelativeLayout goBack;
    TextView barTitle;
    ImageView daoHang;
    ImageView iv111;
    TextView tvT;
    RelativeLayout challengeAll1;
    ImageView iv112;
    RelativeLayout challengeAll2;
    ImageView iv113;
    TextView tv;
    RelativeLayout challengeAll3;
    ImageView iv114;
    RelativeLayout challengeAll4;
    ImageView iv115;
    RelativeLayout challengeAll5;
    ImageView iv116;
    TextView tvTv;
    RelativeLayout challengeAll6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_challenge_1);
        MyApplication.addActivity(this);
        // Binding has to come after setContentView, since it looks the views up in the inflated
        // layout, and before initView, which dereferences barTitle and daoHang.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        barTitle.setText(R.string.text_2);
        daoHang.setVisibility(View.GONE);
    }


    /**
     * There is no annotation here; the binding's listeners on go_back and challenge_all_1 to
     * challenge_all_6 call this method. Example: tapping challenge_all_3 starts
     * ChallengeTypeActivity with challengeType 3. Any other id matches no case and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.challenge_all_1:
                startActivity(new Intent(this,ChallengeTypeActivity.class).putExtra("challengeType",1));
                break;
            case R.id.challenge_all_2:
                startActivity(new Intent(this,ChallengeTypeActivity.class).putExtra("challengeType",2));
                break;
            case R.id.challenge_all_3:
                startActivity(new Intent(this,ChallengeTypeActivity.class).putExtra("challengeType",3));
                break;
            case R.id.challenge_all_4:
                startActivity(new Intent(this,ChallengeTypeActivity.class).putExtra("challengeType",4));
                break;
            case R.id.challenge_all_5:
                startActivity(new Intent(this,ChallengeTypeActivity.class).putExtra("challengeType",5));
                break;
            case R.id.challenge_all_6:
                startActivity(new Intent(this,ChallengeTypeActivity.class).putExtra("challengeType",6));
                break;

        }
    }
}
