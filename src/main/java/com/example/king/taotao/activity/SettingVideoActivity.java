package com.example.king.taotao.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.MyApplication;

/**
 * Shows the settings screen's "learn more" video page in a WebView. The page address comes in the
 * String extra "videoUrl" (the name SettingActivity gives the systemPictureLink video link).
 */
public class SettingVideoActivity extends AppCompatActivity {

    @BindView(R.id.setting_webview)
    WebView settingWebview;
    @BindView(R.id.activity_setting_video)
    RelativeLayout activitySettingVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_video);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        settingWebview.getSettings().setJavaScriptEnabled(true);
        settingWebview.setWebViewClient(new WebViewClient());
        settingWebview.loadUrl(getIntent().getStringExtra("videoUrl"));
    }
}
