/*
 * Shows a notice screen with its toolbar title set and its navigation icon hidden. ButterKnife
 * fills the view fields and routes go_back clicks to onClick, which closes the screen.
 */
package com.example.king.taotao.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.MyApplication;

public class NoticeActivity extends AppCompatActivity {

    ImageView barImage;
    RelativeLayout goBack;
    TextView barTitle;
    ImageView daoHang;
    RecyclerView noticeRecycerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Must run after setContentView and before initView, because initView uses barTitle and
        // daoHang, which stay null until bound.
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        initView();
    }

    private void initView() {
        barTitle.setText(R.string.text_164);
        // INVISIBLE hides the icon but keeps its space in the layout.
        daoHang.setVisibility(View.INVISIBLE);
    }

    public void onClick() {
        finish();
    }
}
