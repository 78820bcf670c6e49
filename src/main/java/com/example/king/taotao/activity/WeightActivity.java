/*
 * Displays the activity_weight layout under the setting_set_weight title, hides dao_hang and
 * closes on go_back; none of the other bound views is changed here.
 */
package com.example.king.taotao.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.MyApplication;

public class WeightActivity extends AppCompatActivity {


    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.weight_num)
    TextView weightNum;
    @BindView(R.id.bar_image)
    ImageView barImage;
    @BindView(R.id.tip_title_text)
    TextView tipTitleText;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.activity_weight)
    LinearLayout activityWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight);
        MyApplication.addActivity(this);
        // Views are bound after setContentView and before initView, which needs barTitle and
        // daoHang.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // INVISIBLE, unlike GONE, keeps dao_hang's space in the layout.
        daoHang.setVisibility(View.INVISIBLE);
        barTitle.setText(R.string.setting_set_weight);
    }

    /**
     * The binding calls onViewClicked by name for go_back taps.
     */
    @OnClick(R.id.go_back)
    public void onViewClicked() {
        finish();
    }
}
