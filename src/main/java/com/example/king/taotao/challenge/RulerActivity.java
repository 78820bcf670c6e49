/*
 * Shows a fixed rules screen. onCreate binds the views, sets the bar title to text_23 and hides
 * the navigation icon, and onClick, reached from the back area, closes the screen.
 */
package com.example.king.taotao.challenge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.MyApplication;

public class RulerActivity extends AppCompatActivity {

    ImageView barImage;
    RelativeLayout goBack;
    TextView barTitle;
    ImageView daoHang;
    RelativeLayout activityRuler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);

        barTitle.setText(R.string.text_23);
        daoHang.setVisibility(View.GONE);

    }

    /**
     * Takes no view because the back area is the only view wired to it.
     */
    public void onClick() {
        finish();
    }

}
