package com.example.king.taotao.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.ShiPinUrl;

/**
 * Plays a training video page in a WebView. Extra "shiping" (1..4, from TrainFragment) picks the
 * ShiPinUrl link: the Youku one when the locale language is zh, the YouTube one elsewhere.
 */
public class ShiPinActivity extends AppCompatActivity {

    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.shi_pin_webview)
    WebView shiPinWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_pin);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);

        boolean zh = getResources().getConfiguration().locale.getLanguage().equals("zh");
        String url;
        switch (getIntent().getIntExtra("shiping", 1)) {
            case 2:
                url = zh ? ShiPinUrl.YOUKU_2 : ShiPinUrl.YOUTOBE_2;
                break;
            case 3:
                url = zh ? ShiPinUrl.YOUKU_3 : ShiPinUrl.YOUTOBE_3;
                break;
            case 4:
                url = zh ? ShiPinUrl.YOUKU_4 : ShiPinUrl.YOUTOBE_4;
                break;
            default:
                url = zh ? ShiPinUrl.YOUKU_1 : ShiPinUrl.YOUTOBE_1;
                break;
        }
        // Video pages need JavaScript; links stay inside this WebView.
        shiPinWebview.getSettings().setJavaScriptEnabled(true);
        shiPinWebview.setWebViewClient(new WebViewClient());
        shiPinWebview.loadUrl(url);
    }

    @OnClick(R.id.go_back)
    public void onViewClicked() {
        finish();
    }
}
