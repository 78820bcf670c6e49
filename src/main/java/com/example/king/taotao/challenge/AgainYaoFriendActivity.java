/*
 * Shows one challenge's ranking list and its live countdown, and lets the user invite more friends
 * or quit the challenge. onCreate binds the views, then initEven reads the ChallengeCanShu passed
 * in the intent and starts an asynchronous ranking request, and initView sets the unit factor and
 * the titles for the challenge mode. When the ranking arrives it is kept in body, the list is
 * filled, and message 1 is posted to mHandler. The handler turns the remaining seconds into an
 * hh:mm:ss countdown that ticks once a second. Both buttons check the time the handler has stored
 * and refuse to act once the challenge has ended.
 */
package com.example.king.taotao.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.activity.ChallengePersonActivity;
import com.example.king.taotao.activity.MainActivity;
import com.example.king.taotao.bean.ChallengeCanShu;
import com.example.king.taotao.bean.ChallengeRank;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.ScrollViewListViewTogether;
import com.example.king.taotao.utils.VolleySingleton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*好友邀请界面*/

public class AgainYaoFriendActivity extends AppCompatActivity {

    /**
     * The invite row, go_back and btn_ok all deliver their clicks to onClick.
     */
    @BindView(R.id.yao_qing)
    RelativeLayout yaoQing;

    @BindView(R.id.add_listview)
    ListView addListview;

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.go_back)
    RelativeLayout goBack;

    @BindView(R.id.state_image)
    ImageView stateImage;
    @BindView(R.id.fill_tv)
    TextView fillTv;

    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.bar_image)
    ImageView barImage;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.tv_time_num)
    TextView tvTimeNum;
    @BindView(R.id.bi_sai_state)
    TextView biSaiState;
    @BindView(R.id.state_challenge_title)
    TextView state_challenge_title;
    @BindView(R.id.state_challenge_gz)
    TextView state_challenge_gz;

    /**
     * Raw list of ChallengeRank.UserArrBean rows, shared with MyListAapter; it is refilled in
     * place on each successful ranking response.
     */
    private List mlistData;
    private MyListAapter myListAapter;
    private String url;
    private HashMap<String, String> map;
    private final static String TAG = "AgainYaoFriendActivity";
    /**
     * -1 means no countdown has started yet, so it does not trip the rest_time == 0 checks in
     * onClick; the handler sets it to seconds and counts it down to 0.
     */
    private Integer rest_time = -1;

    /**
     * Ranking response kept for the handler, which reads its remaining time when message 1
     * arrives.
     */
    private ChallengeRank body;
    /**
     * Stays null until message 1 is handled, so clicks made before the ranking arrives pass the
     * "0" check.
     */
    private String surplusTime;
    /**
     * Multiplier applied to server speeds and distances: 0.62 when the "per" preference selects
     * miles, 1 otherwise.
     */
    private double num;
    private boolean per_km_mile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge_3);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        // initEven must run first, because initView reads challengeString, which initEven copies
        // from the intent.
        initEven();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending tick messages so the once-a-second countdown chain stops with the
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private ChallengeCanShu smg;
    private String id;
    private int challengeId;
    private String challengeString;
    private String token;
    private Intent intent;

    /*初始化数据*/
    private void initEven() {
        mlistData = new ArrayList();
        intent = getIntent();
        if (intent != null) {
            // Every id, token and mode string below comes from this "Smg" extra; smg is also
            // reused and sent on when inviting.
            smg = (ChallengeCanShu) intent.getSerializableExtra("Smg");
            id = smg.getId();
            challengeId = smg.getChallengeId();
            challengeString = smg.getChallengeString();
            token = smg.getToken();

            Log.i(TAG, "id=" + id + " challengeId=" + challengeId + " challengeString=" + challengeString + " token=" + token);
        }
        // The challenge id is sent as a string together with the "challengeScore" ranking kind;
        // the answer arrives later in the callback.
        getChallengeRank(challengeId + "", id, "challengeScore");

    }

    private void initView() {

        per_km_mile = MyApplication.preferences.getBoolean("per", false);
        if (per_km_mile) {
            // For example, a distance of 10 from the server is shown as 6.20 when miles are
            // chosen.
            num = 0.62;
        } else {
            num = 1;
        }

        // The bottom button is restyled and relabelled here, and its clicks run the quit path in
        // onClick.
        btnOk.setBackgroundResource(R.mipmap.btn3);
        btnOk.setText(R.string.text_177);
        daoHang.setVisibility(View.GONE);
        // Picks the title, rule text and image for one of six mode strings; any other string
        // leaves the layout's defaults.
        if (challengeString.equals("daily distance")) {
            stateImage.setImageResource(R.mipmap.mode_1_3);
            barTitle.setText(R.string.text_13);
            state_challenge_title.setText(R.string.text_13);
            state_challenge_gz.setText(R.string.text_19);

        } else if (challengeString.equals("daily speed")) {
            barTitle.setText(R.string.text_14);
            state_challenge_title.setText(R.string.text_14);
            stateImage.setImageResource(R.mipmap.mode_1_4);
            state_challenge_gz.setText(R.string.text_20);

        } else if (challengeString.equals("weekly distance")) {
            barTitle.setText(R.string.text_15);
            state_challenge_title.setText(R.string.text_15);
            stateImage.setImageResource(R.mipmap.mode_1_5);
            state_challenge_gz.setText(R.string.text_21);


        } else if (challengeString.equals("weekly speed")) {
            barTitle.setText(R.string.text_16);
            state_challenge_title.setText(R.string.text_16);
            stateImage.setImageResource(R.mipmap.mode_1_6);

            state_challenge_gz.setText(R.string.text_22);
        } else if (challengeString.equals("challenge time")) {
            barTitle.setText(R.string.text_11);
            state_challenge_title.setText(R.string.text_11);
            stateImage.setImageResource(R.mipmap.mode_1_1);

            state_challenge_gz.setText(R.string.text_17);
        } else if (challengeString.equals("challenge distance")) {
            barTitle.setText(R.string.text_12);
            state_challenge_title.setText(R.string.text_12);
            stateImage.setImageResource(R.mipmap.mode_1_2);

            state_challenge_gz.setText(R.string.text_18);
        }
    }


    @OnClick({R.id.yao_qing, R.id.go_back, R.id.btn_ok})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.yao_qing:
                // The challenge counts as ended when the server said "0" or the local countdown
                // has reached 0; the toast then replaces the action.
                if ("0".equals(surplusTime) || rest_time == 0) {
                    Toast.makeText(AgainYaoFriendActivity.this, R.string.text_176, Toast.LENGTH_SHORT).show();
                } else {
                    // The incoming intent object is reused: its extras get the start flag and the
                    // challenge id, and it is then redirected to AddChallengeFriendActivity.
                    smg.setChallengeType(100);
                    smg.setToken(token);
                    smg.setId(id);
                    smg.setChallengeString(challengeString);
                    intent.putExtra("challengIsStart", true);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Smg", smg);
                    intent.putExtra("challengeId", challengeId);
                    intent.setClass(AgainYaoFriendActivity.this, AddChallengeFriendActivity.class);

                    startActivity(intent);
                }
                break;

            //挑战未结束时退出挑战
            case R.id.btn_ok:
                if ("0".equals(surplusTime) || rest_time == 0) {
                    Toast.makeText(AgainYaoFriendActivity.this, R.string.text_176, Toast.LENGTH_SHORT).show();
                } else {
                    // Quitting sends the challenge id and token; the screen changes only after the
                    // server confirms.
                    outChallenge(challengeId + "", token);
                }

                break;

        }
    }

    /*挑战排行列表数据*/

    private void getChallengeRank(String _challengeId, String _id, String whatRank) {
        // Retrofit call from MyApplication's network interface, queued so the response comes back
        // on a callback.
        retrofit2.Call<ChallengeRank> call = MyApplication.getNetLink().getChallengeRank(_challengeId, _id, whatRank);
        call.enqueue(new retrofit2.Callback<ChallengeRank>() {
            @Override
            public void onResponse(retrofit2.Call<ChallengeRank> call, retrofit2.Response<ChallengeRank> response) {
                Log.i("ChallengQiTaActivity", "response.body()=" + response.body());
                // Only a non-null body with status "0" is used; any other answer leaves the list
                // and the countdown untouched.
                if (response.body() != null && response.body().getStatus().equals("0")) {

                    body = response.body();
                    // body is assigned before the message is sent because handling message 1 reads
                    // body.getSurplusTime().
                    mHandler.sendEmptyMessage(1);

                    List<ChallengeRank.UserArrBean> userArr = response.body().getUserArr();
                    mlistData.clear();
                    mlistData.addAll(userArr);
                    // A fresh adapter is built on each response and attached to the list view
                    // after the rows have been copied in.
                    myListAapter = new MyListAapter();
                    myListAapter.notifyDataSetChanged();
                    addListview.setAdapter(myListAapter);
                    // Called after setAdapter, so it works on the rows of the new adapter.
                    ScrollViewListViewTogether.setListViewHeightBasedOnChildren(addListview);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ChallengeRank> call, Throwable t) {
                Log.i(TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    /**
     * Adapter over mlistData: each row shows a ranked user's avatar, name, top speed and total
     * mileage, and opens that user's page when tapped.
     */
    class MyListAapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mlistData.size();
        }

        @Override
        public Object getItem(int position) {
            return mlistData == null ? 0 : mlistData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so every position reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated and its child views looked up only when no recycled view is
            // offered; recycled rows reuse the holder stored in the tag.
            if (view == null) {
                view = LayoutInflater.from(AgainYaoFriendActivity.this).inflate(R.layout.challenge_2_item, null);
                viewHolder = new ViewHolder();
                viewHolder.haoYouImage = (CircleImageView) view.findViewById(R.id.hao_you_image);
                viewHolder.relative_item = (RelativeLayout) view.findViewById(R.id.relative_item);
                viewHolder.selectorItemBtn = (ImageView) view.findViewById(R.id.selector_item_btn);
                viewHolder.haoYouName = (TextView) view.findViewById(R.id.hao_you_name);
                viewHolder.haoYouSpeed = (TextView) view.findViewById(R.id.hao_you_speed);
                viewHolder.haoYouDistance = (TextView) view.findViewById(R.id.hao_you_distance);
                viewHolder.arrowNext = (ImageView) view.findViewById(R.id.arrow_next);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The selection button in the shared row layout is hidden on this screen.
            viewHolder.selectorItemBtn.setVisibility(View.GONE);

            final ChallengeRank.UserArrBean entity = (ChallengeRank.UserArrBean) mlistData.get(position);
            entity.getId();
            final String nick_name = entity.getNickName();
            String portrait_url = entity.getPortraitUrl();
            final String friend_id = entity.getId();
            // A missing value is read as "0"; for example, a top speed of "25" in mile mode
            // becomes 25 × 0.62 = 15.5 and is shown with one decimal.
            double topSpeed = Double.valueOf(entity.getTopSpeed() == null ? "0" : entity.getTopSpeed()) * num;
            double totalMileage = Double.valueOf(entity.getTotalMileage() == null ? "0" : entity.getTotalMileage()) * num;

            viewHolder.haoYouName.setText(nick_name);

            // Labels and units follow the same preference that chose num, so the converted numbers
            // match the unit text.
            if (per_km_mile) {
                viewHolder.haoYouSpeed.setText(getResources().getText(R.string.text_54) + String.format("%.1f", topSpeed) + getResources().getText(R.string.per_mile_h));
                viewHolder.haoYouDistance.setText(getResources().getText(R.string.text_204) + String.format("%.2f", totalMileage) + getResources().getText(R.string.per_mile));

            } else {
                viewHolder.haoYouSpeed.setText(getResources().getText(R.string.text_54) + String.format("%.1f", topSpeed) + getResources().getText(R.string.per_km_h));
                viewHolder.haoYouDistance.setText(getResources().getText(R.string.text_204) + String.format("%.2f", totalMileage) + getResources().getText(R.string.per_km));
            }


            // The avatar path from the server is appended to the picture base URL; the placeholder
            // shows until Picasso finishes loading.
            String imgUrl = Constants.MY_BASE_PIC_URL + portrait_url;

            if (!TextUtils.isEmpty(imgUrl)) {
                Picasso.with(AgainYaoFriendActivity.this).load(imgUrl).placeholder(R.mipmap.tou_xiang).into(viewHolder.haoYouImage);
            }

            // The listener is set again on every bind so that a recycled row opens the friend now
            // shown in it, not the one it showed before.
            viewHolder.relative_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    startActivity(new Intent(AgainYaoFriendActivity.this, ChallengePersonActivity.class).putExtra("friendId", friend_id));

                }
            });
            return view;
        }
    }

    /**
     * Holds one row's child views so getView does not look them up again when a row is recycled.
     */
    public static class ViewHolder {
        /**
         * 头像
         */
        CircleImageView haoYouImage;
        /**
         * 姓名
         */
        TextView haoYouName;
        /**
         * 速度
         */
        TextView haoYouSpeed;
        /**
         * 距离
         */
        TextView haoYouDistance;
        /**选择按钮*/
        ImageView selectorItemBtn;
        /**含有item*/
        RelativeLayout relative_item;
        /**跳转图标*/
        ImageView arrowNext;
    }

    //剩余时间倒计时
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 reads the remaining time from body, message 2 draws rest_time, and message
            // 3 ticks it down one second and posts 2 again, so 2 and 3 keep alternating until
            // rest_time reaches 0.
            switch (msg.what) {

                case 1:
                    surplusTime = body.getSurplusTime();
                    // "0" is shown as ended and "-1" as the other state text; in both cases no
                    // countdown is started.
                    if (surplusTime.equals("0")) {

                        biSaiState.setText(R.string.text_176);
                        tvTimeNum.setText("00:00:00");
                    } else if (surplusTime.equals("-1")) {

                        biSaiState.setText(R.string.text_175);
                        tvTimeNum.setText("00:00:00");
                    } else {
                        // Any other value is taken as whole seconds left and starts the tick loop.
                        rest_time = Integer.valueOf(surplusTime);
                        biSaiState.setText(R.string.text_35);
                        mHandler.sendEmptyMessage(2);
                    }
                    break;
                case 2:
                    if (rest_time >= 0) {
                        // For example, rest_time 3725 gives h = 1, min = 125 / 60 = 2 and miao =
                        // 125 % 60 = 5.
                        int h = rest_time / 3600;
                        int min = (rest_time % 3600) / 60;
                        int miao = (rest_time % 3600) % 60;
                        Log.v("num==", "h= " + h + "  min =" + min + "  miao=" + miao);
                        // Each part below 10 gets a leading zero, so the example 3725 is shown as
                        // "01:02:05"; hours of 100 or more are shown in full.
                        if (h >= 10) {
                            if (min >= 10) {
                                if (miao >= 10) {
                                    ((TextView) AgainYaoFriendActivity.this.findViewById(R.id.tv_time_num)).setText(h + ":" + min + ":" + miao);

                                } else {
                                    ((TextView) AgainYaoFriendActivity.this.findViewById(R.id.tv_time_num)).setText(h + ":" + min + ":0" + miao);
                                }

                            } else {
                                if (miao >= 10) {

                                    ((TextView) AgainYaoFriendActivity.this.findViewById(R.id.tv_time_num)).setText(h + ":0" + min + ":" + miao);
                                } else {

                                    ((TextView) AgainYaoFriendActivity.this.findViewById(R.id.tv_time_num)).setText(h + ":0" + min + ":0" + miao);

                                }
                            }
                        } else {
                            if (min >= 10) {
                                if (miao >= 10) {
                                    ((TextView) AgainYaoFriendActivity.this.findViewById(R.id.tv_time_num)).setText("0" + h + ":" + min + ":" + miao);

                                } else {

                                    ((TextView) AgainYaoFriendActivity.this.findViewById(R.id.tv_time_num)).setText("0" + h + ":" + min + ":0" + miao);
                                }
                            } else {
                                if (miao >= 10) {

                                    ((TextView) AgainYaoFriendActivity.this.findViewById(R.id.tv_time_num)).setText("0" + h + ":0" + min + ":" + miao);
                                } else {

                                    ((TextView) AgainYaoFriendActivity.this.findViewById(R.id.tv_time_num)).setText("0" + h + ":0" + min + ":0" + miao);

                                }
                            }
                        }
                    }


                    // At 0 the state text switches to ended and the clock is shown as all zeros.
                    if (rest_time == 0) {

                        biSaiState.setText(R.string.text_176);
                        tvTimeNum.setText("00:00:00");
                    }

                    // The next tick is always scheduled one second later; case 3 decrements only
                    // while the time is above 0, so the chain stops after reaching 0.
                    mHandler.sendEmptyMessageDelayed(3, 1 * 1000);
                    break;

                case 3:
                    if (rest_time > 0) {
                        rest_time--;
                        mHandler.sendEmptyMessage(2);
                    }

                    break;

            }
            // Returning false lets the Handler fall back to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    /*主动退出挑战*/
    private void outChallenge(final String cid, final String to) {

        // The request body is made of the fields in map; the server method name is sent as a form
        // field next to cid and token.
        url = Constants.MY_BASE_URL + "challenge.php";
        map = new HashMap<>();
        map.put("cid", cid);
        map.put("token", to);
        map.put("method", "outChallenge");
        StringRequest outChallengeRequest = new StringRequest(
                Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String string) {
                Log.i("createChallenge", "createChallenge=" + string.toString());
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    // Only status "0" leaves this screen, opening MainActivity with fragment 3;
                    // other statuses and JSON errors leave the user where they are.
                    if (status.equals("0")) {
                        startActivity(new Intent(AgainYaoFriendActivity.this, MainActivity.class).putExtra("fragment", 3));

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is only logged, and nothing changes on screen.
                Log.e("volleyerror", "erro2");
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                // Volley sends these pairs as the POST form; this returns the map field as it
                // stands when the request is sent.
                return map;
            }
        };
        // The request goes on the app's shared Volley queue, and its callbacks arrive later.
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(outChallengeRequest);
    }
}
