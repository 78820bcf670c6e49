/*
 * Shows the app's version. onCreate sets the layout, binds the views, fills the title bar and
 * writes the installed package's versionName into share_vesion; a tap on go_back finishes the
 * activity.
 */
package com.example.king.taotao.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.MyApplication;

public class VersionActivity extends AppCompatActivity {


    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.share_vesion)
    TextView share_vesion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        initView();
        // initEven runs after binding because it writes to share_vesion.
        initEven();
    }

    private void initEven() {
        PackageManager pm=getPackageManager();
        try {
            // On NameNotFoundException the stack trace is printed and share_vesion keeps its text
            // from the layout.
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            String share_vesion1=pi.versionName;
            // The label is "TaoTao V" plus a tab character plus versionName.
            share_vesion.setText("TaoTao V\t"+share_vesion1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        barTitle.setText(R.string.text_141);
        // INVISIBLE, unlike GONE, keeps dao_hang's space in the title bar.
        daoHang.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.go_back)
    public void onClick() {
        finish();
    }
}
