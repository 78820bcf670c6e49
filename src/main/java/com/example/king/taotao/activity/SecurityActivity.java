/*
 * Shows the security screen with the shared title bar, hiding its navigation icon and setting the
 * title from a string resource. ButterKnife fills the view fields and routes go_back clicks to
 * onViewClicked, which closes the activity.
 */
package com.example.king.taotao.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.MyApplication;

public class SecurityActivity extends AppCompatActivity {

    ImageView barImage;
    RelativeLayout goBack;
    ImageView daoHang;
    TextView barTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        MyApplication.addActivity(this);//当前activity加入堆栈
        // bind must come before initView, which uses daoHang and barTitle.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        daoHang.setVisibility(View.GONE);
        barTitle.setText(R.string.security_text);
    }

    public void onViewClicked() {
        finish();
    }
}
