/*
 * Shows a screen whose title bar reads "facebook" with its right-hand image hidden, registers
 * itself with MyApplication, reads the stored token and id, and finishes when the binding calls
 * onClick() for the back button.
 */
package com.example.king.taotao.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.MyApplication;

public class FacebookAddFriActivity extends AppCompatActivity{
	private String token;//储存用户标示
	private String id;
	ImageView barImage;
	RelativeLayout goBack;
	TextView barTitle;
	ImageView daoHang;
	ListView searchListview;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebook_add_fri);
		//添加activitiy到容器里面
		MyApplication.addActivity(FacebookAddFriActivity.this);
		// Must follow setContentView so the binding can find the views, and precede initView,
		// which dereferences daoHang and barTitle.
		ButterKnife.bind(this);
		//得到token信息
		token = MyApplication.preferences.getString("token", "");
		id = MyApplication.preferences.getString("id", "");
		initView();
		initEven();
	}


	private void initView() {
		daoHang.setVisibility(View.INVISIBLE);
		barTitle.setText("facebook");
	}
	public void onClick() {
		finish();
	}
	private void initEven() {
		
	}
	
}
