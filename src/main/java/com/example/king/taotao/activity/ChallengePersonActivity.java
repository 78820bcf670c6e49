/*
 * Shows a friend's honor profile: nickname, age, sex icon, portrait, top speed, total mileage and
 * six count lines. onCreate binds the views and reads the friendId extra, then initView picks the
 * unit factor from the stored per preference and starts personRonYu. That request runs through
 * Retrofit, and only a non-null body with status "0" reaches initEven, which scales speed and
 * mileage by num and fills the views. A failed call is only logged, and the screen keeps its
 * layout values.
 */
package com.example.king.taotao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.bean.PersonRonYu;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChallengePersonActivity extends AppCompatActivity {

    /**
     * These view fields are filled from the challenge_5 layout when ButterKnife.bind runs in
     * onCreate.
     */
    ImageView barImage;
    RelativeLayout goBack;
    ImageView daoHang;
    TextView barTitle;
    TextView challenge5Name;
    CircleImageView challenge5Image;
    TextView challenge5Age;
    ImageView age_image;
    TextView haoYouSpeed;
    TextView ronYuNum1;
    View view1;
    RelativeLayout ronYuRl1;
    TextView ronYuNum2;
    View view2;
    RelativeLayout ronYuRl2;
    TextView ronYuNum3;
    View view3;
    RelativeLayout ronYuRl3;
    TextView ronYuNum4;
    View view4;
    RelativeLayout ronYuRl4;
    TextView ronYuNum5;
    View view5;
    RelativeLayout ronYuRl5;
    TextView ronYuNum6;
    View view6;
    RelativeLayout ronYuRl6;
    TextView ronYuName1;
    TextView ronYuName2;
    TextView ronYuName3;
    CircleImageView ronYuImage1;
    CircleImageView ronYuImage2;
    CircleImageView ronYuImage3;
    TextView haoYouDistance;
    TextView ronYuName4;
    TextView ronYuName5;
    TextView ronYuName6;
    CircleImageView ronYuImage4;
    CircleImageView ronYuImage5;
    CircleImageView ronYuImage6;

    private static final String TAG = "ChallengePersonActivity";


    private Intent intent;
    private String friendId;

    /**
     * When per is true the mile strings are shown and num is 0.62; otherwise num is 1 and the km
     * strings are shown.
     */
    private boolean per_km_mile;
    private double num;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge_5);
        ButterKnife.bind(this);
        intent = getIntent();
        if (intent != null) {
            // friendId stays null if the extra is missing, and it is still passed to the request.
            friendId = intent.getStringExtra("friendId");
        }
        initView();

    }

    private void initView() {

        // The preference is read each time the screen is created, so a change takes effect the
        // next time it opens.
        per_km_mile = MyApplication.preferences.getBoolean("per",false);
        if (per_km_mile){
            num = 0.62;
        }else {
            num = 1;
        }
        daoHang.setVisibility(View.INVISIBLE);
        barTitle.setText(R.string.text_165);
        // Until initEven runs on the response, the views keep their layout values.
        personRonYu(friendId, "userHonor");
    }

    public void onClick() {
        finish();
    }

    private void initEven(PersonRonYu bean) {
        String age = bean.getAge();
        String nickName = bean.getNickName();
        String portraitUrl = (String) bean.getPortraitUrl();
        String temptopSpeed = bean.getTopSpeed();
        // A missing speed counts as 0. In mile mode, "25" becomes 25 × 0.62 = 15.5, shown as 15.5.
        double topSpeed;
        if (temptopSpeed == null) {
            topSpeed = Double.valueOf("0")*num;
        } else {
            topSpeed = Double.valueOf(temptopSpeed)*num;
        }

        String temptotalMileage = bean.getTotalMileage();
        // In mile mode a stored "100" becomes 62, shown with two decimals as 62.00; a null value
        // shows 0.00.
        double totalMileage;
        if (temptotalMileage == null) {
            totalMileage = Double.valueOf("0")*num;
        } else {
            totalMileage = Double.valueOf(temptotalMileage)*num;
        }

        String countDailyDistance = bean.getCountDailyDistance();
        String countDailySpeed = bean.getCountDailySpeed();
        String countDistance = bean.getCountDistance();
        String countTime = bean.getCountTime();
        String countWeeklyDistance = bean.getCountWeeklyDistance();
        String countWeeklySpeed = bean.getCountWeeklySpeed();
        String sex = bean.getSex();
        Log.v("sex==", "sex=" + sex);
        // "2" picks the girl icon and "1" the boy icon; any other value, null included, leaves
        // age_image as the layout set it.
        if ("2".equals(sex)) {
            age_image.setImageResource(R.mipmap.person_girl);
            age_image.setVisibility(View.VISIBLE);
        } else if ("1".equals(sex)) {
            age_image.setImageResource(R.mipmap.person_boy);
            age_image.setVisibility(View.VISIBLE);
        }


        challenge5Name.setText(nickName);
        challenge5Age.setText(age);
        String imagePath = Constants.MY_BASE_PIC_URL + portraitUrl;
        // Picasso loads only when a portrait path is set, joined to the base URL, and shows the
        // placeholder until the image arrives.
        if (!TextUtils.isEmpty(portraitUrl)) {
            Picasso.with(this).load(imagePath).placeholder(R.mipmap.tou_xiang).into(challenge5Image);
        }
        // The unit strings follow the same preference as num, so the values and their labels
        // agree.
        if (per_km_mile) {
            haoYouSpeed.setText(getResources().getText(R.string.text_54) +
                    String.format("%.1f", topSpeed) + getResources().getText(R.string.per_mile_h));
            haoYouDistance.setText(getResources().getText(R.string.text_204) +
                    String.format("%.2f", totalMileage) + getResources().getText(R.string.per_mile));
        } else {
            haoYouSpeed.setText(getResources().getText(R.string.text_54) +
                    String.format("%.1f", topSpeed) + getResources().getText(R.string.per_km_h));
            haoYouDistance.setText(getResources().getText(R.string.text_204) +
                    String.format("%.2f", totalMileage) + getResources().getText(R.string.per_km));
        }

        // Each count line shows its value when it is above zero and ":0" otherwise, so negative
        // values also show as 0. Integer.valueOf needs a whole-number string, and a null or
        // decimal value throws NumberFormatException.
        if (Integer.valueOf(countTime) > 0) {
            ronYuNum1.setText(getResources().getText(R.string.text_11) + ":" + countTime);
        } else {
            ronYuNum1.setText(getResources().getText(R.string.text_11) + ":0");
        }
        if (Integer.valueOf(countDistance) > 0) {
            ronYuNum2.setText(getResources().getText(R.string.text_12) + ":" + countDistance);
        } else {
            ronYuNum2.setText(getResources().getText(R.string.text_12) + ":0");
        }
        if (Integer.valueOf(countDailyDistance) > 0) {
            ronYuNum3.setText(getResources().getText(R.string.text_13) + ":" + countDailyDistance);
        } else {
            ronYuNum3.setText(getResources().getText(R.string.text_13) + ":0");
        }
        if (Integer.valueOf(countDailySpeed) > 0) {
            ronYuNum4.setText(getResources().getText(R.string.text_14) + ":" + countDailySpeed);
        } else {
            ronYuNum4.setText(getResources().getText(R.string.text_14) + ":0");
        }
        if (Integer.valueOf(countWeeklyDistance) > 0) {
            ronYuNum5.setText(getResources().getText(R.string.text_15) + ":" + countWeeklyDistance);
        } else {
            ronYuNum5.setText(getResources().getText(R.string.text_15) + ":0");
        }
        if (Integer.valueOf(countWeeklySpeed) > 0) {
            ronYuNum6.setText(getResources().getText(R.string.text_16) + ":" + countWeeklySpeed);
        } else {
            ronYuNum6.setText(getResources().getText(R.string.text_16) + ":0");
        }

    }

    //获取好友的荣誉
    private void personRonYu(String friendId, String active) {

        // enqueue runs the request off the main thread, and on Android Retrofit delivers the
        // callbacks on the main thread, where initEven updates the views.
        Call<PersonRonYu> call = MyApplication.getNetLink().getFeiendRonYu(friendId, active);
        call.enqueue(new Callback<PersonRonYu>() {
            @Override
            public void onResponse(Call<PersonRonYu> call, Response<PersonRonYu> response) {
                // An empty body stops here, and a body whose status is not "0" is ignored.
                if (response.body() == null) return;
                String status = response.body().getStatus();
                if (status.equals("0")) {
                    PersonRonYu bean = response.body();
                    initEven(bean);
                }
            }

            @Override
            public void onFailure(Call<PersonRonYu> call, Throwable t) {
                // A failure is only logged, and the screen keeps its layout values.
                Log.i(TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

}
