/*
 * A screen that shows the user's profile and today's speed and mileage rankings when logged in, or
 * a login prompt when not, plus buttons leading to other screens. `onCreateView` inflates and
 * binds the layout, and `initView` takes the preferences shared through `MyApplication`.
 * `onResume` reads the "islogin" flag to choose a header, and when logged in it starts
 * `loadUserTodayRank`. That call hands a successful response to `initEven`, which fills the views.
 * `onHiddenChanged` repeats the load when the fragment is shown again, and `onClick` routes taps,
 * with the exit button clearing the login flag.
 */
package com.example.king.taotao.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.king.taotao.R;
import com.example.king.taotao.activity.LoginRegisterActivity;
import com.example.king.taotao.activity.PersonProActivity;
import com.example.king.taotao.activity.SecurityActivity;
import com.example.king.taotao.activity.SignUpActivity;
import com.example.king.taotao.activity.TodayRankActivity;
import com.example.king.taotao.activity.VersionActivity;
import com.example.king.taotao.bean.UserTodayRank;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreFragment extends Fragment {
    private static final String TAG = "MoreFragment";


    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.dao_hang)
    ImageView daoHang;

    @BindView(R.id.more_name)
    TextView moreName;

    @BindView(R.id.more_age_image)
    ImageView moreAgeImage;
    @BindView(R.id.more_age)
    TextView moreAge;
    @BindView(R.id.more_tv)
    TextView moreTv;
    @BindView(R.id.more_ll)
    LinearLayout moreLl;
    @BindView(R.id.more_Div_1)
    TextView moreDiv1;
    @BindView(R.id.more_tv_1)
    TextView moreTv1;
    @BindView(R.id.more_image)
    CircleImageView moreImage;
    @BindView(R.id.more_rl)
    RelativeLayout moreRl;
    @BindView(R.id.more_tv_2)
    TextView moreTv2;
    @BindView(R.id.more_speed_num)
    TextView moreSpeedNum;
    @BindView(R.id.more_distance_num)
    TextView moreDistanceNum;
    @BindView(R.id.more_speed)
    LinearLayout moreSpeed;
    @BindView(R.id.more_distance)
    LinearLayout moreDistance;
    @BindView(R.id.more_rl_1)
    RelativeLayout moreRl1;
    @BindView(R.id.more_vesion)
    RelativeLayout moreVesion;
    @BindView(R.id.more_security)
    RelativeLayout more_security;
    @BindView(R.id.more_share)
    RelativeLayout moreShare;
    @BindView(R.id.more_rl_2)
    RelativeLayout moreRl2;

    @BindView(R.id.more_exit)
    TextView moreExit;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.more_title)
    RelativeLayout more_title;

    @BindView(R.id.more_login)
    TextView more_login;
    @BindView(R.id.vesion_iamge)
    ImageView vesionIamge;
    @BindView(R.id.share_iamge)
    ImageView shareIamge;
    @BindView(R.id.more_title1)
    RelativeLayout more_title1;
    @BindView(R.id.more_sign_up)
    TextView moreSignUp;
    @BindView(R.id.exit_sign_up)
    RelativeLayout exitSignUp;

    /**
     * Set only by `shareDialog`, from the device locale each time the dialog opens.
     */
    private String language;
    private SharedPreferences preferences;
    /**
     * `isLogin` and `id` are refreshed in `onResume` and reused by `onHiddenChanged`, so a show
     * after hiding reloads with the values from the last resume.
     */
    private boolean isLogin;
    private String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.more, container, false);
        // Binding must come before `initView`, which touches `goBack` and `daoHang`.
        ButterKnife.bind(this, inflate);

        initView();
        return inflate;
    }

    /**
     * Fills the header from one ranking record. Fields that fail the checks below keep whatever
     * the views showed before, except the title, age and the two daily lines, which are always
     * set.
     */
    private void initEven(UserTodayRank data) {
        String age = (String) data.getAge();
        String dayMileage = data.getDayMileage();
        String daySpeed = data.getDaySpeed();
        String nickName = (String) data.getNickName();
        int mileageRanking = data.getMileageRanking();
        int speedRanking = data.getSpeedRanking();
        // Concatenation turns the value into text for the comparisons below: 2 becomes "2" and
        // picks the girl image, 1 picks the boy image, and anything else leaves the current image.
        String sex = data.getSex() + "";
        String portraitUrl = (String) data.getPortraitUrl();
        // Built before the check, but used only when the portrait path is non-empty;
        // `TextUtils.isEmpty` is true for both null and "".
        String picture = Constants.MY_BASE_PIC_URL + portraitUrl;
        if (!TextUtils.isEmpty(portraitUrl)) {
            // `commit` writes synchronously, so the stored URL is readable by other screens as
            // soon as this returns.
            preferences.edit().putString("picture path internet", picture).commit();
            Picasso.with(getActivity()).load(picture).placeholder(R.mipmap.tou_xiang).into(moreImage);
        } else {
            moreImage.setImageResource(R.mipmap.tou_xiang);
        }
        if ("2".equals(sex)) {
            moreAgeImage.setImageResource(R.mipmap.girl_2);
        } else if ("1".equals(sex)) {
            moreAgeImage.setImageResource(R.mipmap.boy_1);
        }
        // A ranking of 3 shows "No.3"; a negative value leaves the earlier text in place.
        if (speedRanking >= 0) {
            moreTv.setText("No." + speedRanking);
        }
        if (mileageRanking >= 0) {
            moreTv1.setText("No." + mileageRanking);
        }
        barTitle.setText(nickName);
        // An empty or null age shows "-- " followed by the age label instead of a number.
        if (TextUtils.isEmpty(age)) {
            moreAge.setText("-- " + getActivity().getResources().getString(R.string.text_221));
        } else {
            moreAge.setText(age + " " + getActivity().getResources().getString(R.string.text_221));
        }
        // Values are inserted as received, with no formatting: a speed of "12.5" shows the label,
        // then "12.5km/h".
        moreSpeedNum.setText(getString(R.string.text_54) + daySpeed + "km/h");
        moreDistanceNum.setText(getString(R.string.text_55) + dayMileage + "km");
    }


    /**
     * `preferences` must be set here, because `onResume`, `onClick` and `initEven` use it.
     */
    private void initView() {
        preferences = MyApplication.preferences;
        // `INVISIBLE` hides the back button but keeps its space in the title bar.
        goBack.setVisibility(View.INVISIBLE);
        daoHang.setImageResource(R.mipmap.more1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so that a login or logout done in another activity is reflected;
        // `id` defaults to "" when missing.
        isLogin = preferences.getBoolean("islogin", false);
        if (isLogin) {
            id = preferences.getString("id", "");
            // Exactly one of the two headers is visible at a time; `INVISIBLE` keeps both in the
            // layout.
            more_title.setVisibility(View.VISIBLE);
            more_title1.setVisibility(View.INVISIBLE);
            loadUserTodayRank(id, "dailyRanking");
        } else {
            more_title.setVisibility(View.INVISIBLE);
            more_title1.setVisibility(View.VISIBLE);
            barTitle.setText(R.string.my_app_name);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers switches that show the fragment without a resume; it uses the `isLogin` and `id`
        // from the last `onResume` instead of re-reading the preferences.
        if (!hidden) {
            if (isLogin) {
                loadUserTodayRank(id, "dailyRanking");
            }
            Log.i(TAG, "onResume=moreFragment");
        }
    }


    /**
     * Only these ids reach this method; each case starts a screen or opens the share dialog.
     */
    @OnClick({R.id.more_sign_up, R.id.more_login, R.id.more_vesion, R.id.more_security, R.id.more_share, R.id.dao_hang, R.id.more_speed, R.id.more_distance, R.id.more_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_vesion:
                Intent intent = new Intent(getContext(), VersionActivity.class);
                startActivity(intent);


                break;
            case R.id.more_login:
                Intent intent1 = new Intent(getActivity(), LoginRegisterActivity.class);
                startActivity(intent1);
                break;
            case R.id.more_security:
                Intent intent2 = new Intent(getActivity(), SecurityActivity.class);
                startActivity(intent2);
                break;
            case R.id.more_share:
                shareDialog();
                break;
            case R.id.dao_hang:
                // Reads the flag fresh rather than using `isLogin`, so a tap after a logout made
                // elsewhere goes to the login screen.
                boolean islogin = preferences.getBoolean("islogin", false);
                if (islogin) {
                    startActivity(new Intent(getActivity(), PersonProActivity.class));
                } else {
                    Intent intent3 = new Intent(getActivity(), LoginRegisterActivity.class);
                    startActivity(intent3);
                }
                break;
            case R.id.more_speed:
                Intent intent4 = new Intent(getActivity(), TodayRankActivity.class);
                // The "rank" extra selects the list for the next screen: 0 for the speed button
                // here, 1 for the distance button below.
                intent4.putExtra("rank", 0);
                startActivity(intent4);
                break;
            case R.id.more_distance:
                Intent intent5 = new Intent(getActivity(), TodayRankActivity.class);
                intent5.putExtra("rank", 1);
                startActivity(intent5);
                break;
            case R.id.more_exit:
                setExit();
                break;

            case R.id.more_sign_up:
                startActivity(new Intent(getContext(), SignUpActivity.class));
                break;
        }
    }

    /**
     * Builds and shows a share dialog whose visible options depend on the current locale's
     * language code.
     */
    private void shareDialog() {
        language = getResources().getConfiguration().locale.getLanguage();
        View inflate = View.inflate(getContext(), R.layout.activity_share, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.myStyle);
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        //设置dialog的位置，宽高等
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.x = 0;
        // `attr.y` is set to the display height and `attr.x` to 0, and `onWindowAttributesChanged`
        // below applies these values together with the content-sized width and height.
        attr.y = window.getWindowManager().getDefaultDisplay().getHeight();
        attr.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(attr);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // For "zh", the two row containers and the QQ button are shown and the other three buttons
        // are hidden; for any other language, all six are hidden.
        if (language.equals("zh")) {
            inflate.findViewById(R.id.qq_twitter).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.weichat_facebook).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.share_qq).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.share_wei_chat).setVisibility(View.GONE);
            inflate.findViewById(R.id.share_twif).setVisibility(View.GONE);
            inflate.findViewById(R.id.share_facebook).setVisibility(View.GONE);
        } else {
            inflate.findViewById(R.id.qq_twitter).setVisibility(View.GONE);
            inflate.findViewById(R.id.weichat_facebook).setVisibility(View.GONE);
            inflate.findViewById(R.id.share_facebook).setVisibility(View.GONE);
            inflate.findViewById(R.id.share_qq).setVisibility(View.GONE);
            inflate.findViewById(R.id.share_wei_chat).setVisibility(View.GONE);
            inflate.findViewById(R.id.share_twif).setVisibility(View.GONE);
        }

        // Only the cancel button gets a listener here; touching outside the dialog also closes it.
        inflate.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    private void setExit() {
        // `commit` writes the false flag before the login screen opens, so the next `onResume`
        // here shows the logged-out header; the stored "id" is left as is.
        preferences.edit().putBoolean("islogin", false).commit();
        startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
    }

    private void loadUserTodayRank(String id, String type) {
        // Asynchronous. The UI changes only when the body is non-null, its status is "0" and the
        // fragment is still attached. Other statuses and failures keep the values already shown,
        // and failures are only logged.
        Call<UserTodayRank> userTodayRank = MyApplication.getNetLink().getUserTodayRank(id, type);
        // `enqueue` returns at once; the callbacks run later, after the network call completes.
        userTodayRank.enqueue(new Callback<UserTodayRank>() {
            @Override
            public void onResponse(Call<UserTodayRank> call, Response<UserTodayRank> response) {
                // `isAdded` guards `initEven`, which needs `getActivity` and resources that a
                // detached fragment no longer has.
                if (response.body() != null && response.body().getStatus().equals("0") && isAdded()) {
                    UserTodayRank data = response.body();
                    initEven(data);
                }
            }

            @Override
            public void onFailure(Call<UserTodayRank> call, Throwable t) {
                Log.i(TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

}
