/*
 * Shows the ranking of one challenge. onCreate reads a ChallengeCanShu from the starting intent
 * and sets the title and the again button from its challenge string. initEven then picks the km or
 * mile factor and getChallengeRank asks the server for the ranking. On status "0" the response is
 * stored in body, message 1 on mHandler fills the current user's header row and may start the
 * countdown, and MyListAapter shows the getUserArr entries held in mlistData. Messages 2 and 3
 * form a one-second loop that draws rest_time as hh:mm:ss and counts it down, and onDestroy drops
 * pending messages.
 */
package com.example.king.taotao.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.activity.ChallengePersonActivity;
import com.example.king.taotao.activity.MainActivity;
import com.example.king.taotao.bean.ChallengeCanShu;
import com.example.king.taotao.bean.ChallengeRank;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.ScrollViewListViewTogether;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ChallengQiTaActivity extends AppCompatActivity {
    private static final String TAG = "ChallengQiTaActivity";
    ImageView barImage;
    RelativeLayout goBack;
    TextView barTitle;
    ImageView daoHang;
    TextView biSaiState4;
    TextView biSaiStateTime;
    CircleImageView item4Image;
    TextView item4Name;
    TextView item4PaiMing;
    TextView item4Distance;
    ListView listView;
    Button again_challenge;
    private String id;
    private Intent intent;
    private int challengeId;
    private String challengeString;
    private String token;
    private ChallengeCanShu smg;
    private String url;
    private HashMap<String, String> map;
    private ChallengeRank body;
    /**
     * Seconds left in the challenge, parsed from getSurplusTime in message 1 and lowered by one on
     * each message 3 until it reaches 0.
     */
    private Integer rest_time;
    /**
     * Read from the "per" preference in initEven; true selects mile labels and the 0.62 factor in
     * num.
     */
    private boolean per_km_mile;
    /**
     * Multiplier applied to distance and speed scores before formatting: 0.62 in mile mode and 1.0
     * otherwise, so a score of 10 shows as 6.20 in miles.
     */
    private double num;
    /**
     * Raw list shared with MyListAapter. getChallengeRank clears and refills it, and getView casts
     * each item back to ChallengeRank.UserArrBean.
     */
    private List mlistData;
    private MyListAapter myListAapter;
    /**
     * Message 1 renders body, message 2 draws rest_time and queues message 3 one second later, and
     * message 3 decrements rest_time and sends message 2 again while time remains. Message 1 is
     * sent from getChallengeRank's callback only after body is set.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    //----切换布局--
                    String times = body.getSurplusTime();
                    // "-1" and "0" are special states that hide the countdown. Any other value
                    // must parse as an integer count of seconds, or Integer.valueOf throws.
                    if (times.equals("-1")) {
                        biSaiState4.setText(R.string.text_175);
                        biSaiStateTime.setVisibility(View.GONE);

                    } else if (times.equals("0")) {
                        biSaiState4.setText(R.string.text_176);
                        biSaiStateTime.setVisibility(View.GONE);
                        // isEnd is cleared here and when the countdown reaches zero, so a "0" from
                        // the server or an ended countdown blocks the invite and again buttons.
                        isEnd = false;
                    } else {
                        rest_time = Integer.valueOf(times);
                        biSaiState4.setText(R.string.text_35);
                        // Starts the countdown loop; message 2 draws the first value at once,
                        // without a one-second delay.
                        mHandler.sendEmptyMessage(2);
                    }
                    String nickName1 = body.getNickName();

                    String portraitUrl1 = body.getPortraitUrl();
                    String ranking1 = body.getRanking();
                    String score = body.getScore();

                    String _url1 = Constants.MY_BASE_PIC_URL + portraitUrl1;
                    // 用户头像
                    if (!_url1.isEmpty()) {
                        Picasso.with(ChallengQiTaActivity.this).load(_url1).placeholder(R.mipmap.mode_1).into(item4Image);
                    }
                    item4Name.setText(nickName1);
                    // 用户排名
                    if (Integer.valueOf(ranking1) == 1) {
                        item4PaiMing.setBackgroundResource(R.mipmap.paiming1);
                    } else if (Integer.valueOf(ranking1) == 2) {
                        item4PaiMing.setBackgroundResource(R.mipmap.paiming2);
                    } else if (Integer.valueOf(ranking1) == 3) {
                        item4PaiMing.setBackgroundResource(R.mipmap.paiming3);
                    } else {
                        item4PaiMing.setBackgroundResource(R.mipmap.paiming);
                        item4PaiMing.setText("" + ranking1);
                    }

                    // 英里 / 公里
                    if (challengeString.equals("daily distance") || challengeString.equals("weekly distance") || challengeString.equals("challenge time")) {

                        if (per_km_mile == true) {
                            // A null score is treated as "0", so it shows as 0.00.
                            String format = String.format("%.2f", Double.valueOf(score != null ? score : "0") * num);
                            item4Distance.setText(format + getResources().getText(R.string.per_mile));
                        } else {
                            String format = String.format("%.2f", Double.valueOf(score != null ? score : "0") * num);
                            item4Distance.setText(format + getResources().getText(R.string.per_km));
                        }

                    } else if (challengeString.equals("daily speed") || challengeString.equals("weekly speed")) {
                        if (per_km_mile == true) {
                            String format = String.format("%.1f", Double.valueOf(score != null ? score : "0") * num);
                            item4Distance.setText(format + getResources().getText(R.string.per_mile_h));
                        } else {
                            String format = String.format("%.1f", Double.valueOf(score != null ? score : "0") * num);
                            item4Distance.setText(format + getResources().getText(R.string.per_km_h));
                        }

                    } else if (challengeString.equals("challenge distance")) {

                        item4Distance.setText(score + "s");
                    }

                    break;
                case 2:

                    // Splits rest_time into hours, minutes and the leftover seconds in miao. For
                    // example, 3725 gives h=1, min=2, miao=5 and is shown as 01:02:05.
                    if (rest_time >= 0) {

                        int h = rest_time / 3600;
                        int min = (rest_time % 3600) / 60;
                        int miao = (rest_time % 3600) % 60;

                        Log.v("num==", "h= " + h + "  min =" + min + "  miao=" + miao);
                        // Each branch zero-pads only the fields below 10. Hours are not capped, so
                        // 90000 seconds shows as 25:00:00.
                        if (h >= 10) {
                            if (min >= 10) {
                                if (miao >= 10) {
                                    biSaiStateTime.setText(h + ":" + min + ":" + miao);

                                } else {
                                    biSaiStateTime.setText(h + ":" + min + ":0" + miao);

                                }
                            } else {
                                if (miao >= 10) {
                                    biSaiStateTime.setText(h + ":0" + min + ":" + miao);

                                } else {
                                    biSaiStateTime.setText(h + ":0" + min + ":0" + miao);

                                }
                            }
                        } else {
                            if (min >= 10) {
                                if (miao >= 10) {
                                    biSaiStateTime.setText("0" + h + ":" + min + ":" + miao);

                                } else {
                                    biSaiStateTime.setText("0" + h + ":" + min + ":0" + miao);

                                }
                            } else {
                                if (miao >= 10) {
                                    biSaiStateTime.setText("0" + h + ":0" + min + ":" + miao);

                                } else {
                                    biSaiStateTime.setText("0" + h + ":0" + min + ":0" + miao);

                                }
                            }
                        }


                    }
                    // At zero the state text switches to the ended string and isEnd is cleared, so
                    // onClick refuses the invite and again buttons from then on.
                    if (rest_time == 0) {
                        isEnd = false;
                        biSaiState4.setText(R.string.text_176);
                        biSaiStateTime.setText("00:00:00");
                    }
                    // Message 3 is queued even at zero, but it then does nothing, so the loop
                    // stops after the 00:00:00 tick.
                    mHandler.sendEmptyMessageDelayed(3, 1000);
                    break;
                case 3:
                    // The > 0 guard keeps rest_time from going negative and ends the loop.
                    if (rest_time > 0) {
                        rest_time--;
                        mHandler.sendEmptyMessage(2);
                    }


                    break;


            }


            return false;
        }
    });
    /**
     * Starts true, so both buttons work unless message 1 sees "0" or the countdown reaches zero.
     */
    private boolean isEnd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge_4);
        // Must follow setContentView so the bound views exist; it fills the view fields and wires
        // onClick.
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        intent = getIntent();
        if (intent != null) {
            // The Smg extra carries the id, challenge id, challenge string and token used for the
            // rank request. onClick forwards the same object to the next screens.
            smg = (ChallengeCanShu) intent.getSerializableExtra("Smg");
            id = smg.getId();
            challengeId = smg.getChallengeId();
            challengeString = smg.getChallengeString();
            token = smg.getToken();
            Log.i(TAG, "id=" + id + "challengeId=" + challengeId + "challengeString=" + challengeString);
        }

        // Only "challenge time" and "challenge distance" keep the again button visible; the daily
        // and weekly types hide it.
        if (challengeString.equals("daily distance")) {
            barTitle.setText(R.string.text_13);
            again_challenge.setVisibility(View.GONE);
        } else if (challengeString.equals("daily speed")) {
            barTitle.setText(R.string.text_14);
            again_challenge.setVisibility(View.GONE);
        } else if (challengeString.equals("weekly distance")) {
            barTitle.setText(R.string.text_15);
            again_challenge.setVisibility(View.GONE);
        } else if (challengeString.equals("weekly speed")) {
            barTitle.setText(R.string.text_16);
            again_challenge.setVisibility(View.GONE);
        } else if (challengeString.equals("challenge time")) {
            barTitle.setText(R.string.text_11);
            again_challenge.setVisibility(View.VISIBLE);

        } else if (challengeString.equals("challenge distance")) {
            barTitle.setText(R.string.text_12);
            again_challenge.setVisibility(View.VISIBLE);

        }
        smg.setChallengeString(challengeString);
        smg.setToken(token);
        smg.setId(id);
        smg.setChallengeId(challengeId);
        initEven();

    }

    @Override
    protected void onDestroy() {
        // Removes queued countdown messages so the one-second loop stops posting to a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initEven() {
        // Defaults to false, which means kilometres when the preference was never set.
        per_km_mile = MyApplication.preferences.getBoolean("per", false);
        if (per_km_mile == true) {
            num = 0.62;
        } else {
            num = 1.0;
        }

        mlistData = new ArrayList<>();

        // The query type is fixed as "challengeScore", and the numeric challenge id is sent as a
        // string.
        getChallengeRank("" + challengeId, id, "challengeScore");


    }

    /**
     * Click target for the three bound views. The Smg bundle is put into the starting intent
     * before the switch, so the invite and again screens receive it. Go back instead opens
     * MainActivity with fragment 3 and finishes this screen.
     */
    public void onClick(View view) {
        Bundle b = new Bundle();
        b.putSerializable("Smg", smg);
        intent.putExtras(b);
        switch (view.getId()) {
            case R.id.go_back:
                Intent i = new Intent(ChallengQiTaActivity.this, MainActivity.class).putExtra("fragment", 3);
                startActivity(i);
                finish();
                break;

            case R.id.dao_hang:
                // Allowed only while isEnd is true; otherwise the ended string is shown as a
                // toast.
                if (isEnd) {
                    intent.setClass(this, AgainYaoFriendActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, R.string.text_176, Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.again_challenge:
                // 再次挑战
                if (isEnd) {
                    intent.setClass(this, ChallengYiErActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, R.string.text_176, Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    /**
     * 获取挑战排名
     *
     * @param t1     challengeId
     * @param t2     id
     * @param params challengeScore
     */
    private void getChallengeRank(String t1, String t2, String params) {
        // Asynchronous request; the result arrives in onResponse or onFailure.
        Call<ChallengeRank> call = MyApplication.getNetLink().getChallengeRank(t1, t2, params);
        call.enqueue(new retrofit2.Callback<ChallengeRank>() {
            @Override
            public void onResponse(Call<ChallengeRank> call, Response<ChallengeRank> response) {
                Log.i(TAG, "response.body()=" + response.body());
                // An empty body, or a status other than "0", leaves the screen unchanged.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getStatus().equals("0")) {
                    body = response.body();
                    // body must be assigned before this message is sent, because message 1 reads
                    // it.
                    mHandler.sendEmptyMessage(1);
                    List<ChallengeRank.UserArrBean> mData = response.body().getUserArr();

                    // Clearing first makes each response replace the previous list instead of
                    // adding to it.
                    mlistData.clear();

                    mlistData.addAll(mData);
                    // A new adapter is made and set on the list for each response.
                    // setListViewHeightBasedOnChildren is then called on the list that holds it.
                    myListAapter = new MyListAapter();
                    myListAapter.notifyDataSetChanged();

                    listView.setAdapter(myListAapter);
                    ScrollViewListViewTogether.setListViewHeightBasedOnChildren(listView);
                }
            }

            @Override
            public void onFailure(Call<ChallengeRank> call, Throwable t) {
                // A failed request is only logged, so the header and list stay as they were.
                Log.i(TAG, "response-------failure---" + t.getMessage());

            }
        });

    }


    /**
     * Each row shows a rank badge, the name, the formatted score and the avatar. Tapping a row's
     * person_per area opens ChallengePersonActivity with that row's id as friendId.
     */
    class MyListAapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mlistData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns 0 instead of a bean when mlistData is null.
            return mlistData == null ? 0 : mlistData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // Rows are inflated only when no recycled view is offered. A recycled view reuses the
            // holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChallengQiTaActivity.this).inflate(R.layout.challenge_4_item, null);
                holder = new ViewHolder();
                holder.item_4_image = (CircleImageView) convertView.findViewById(R.id.item_4_image);
                holder.person_per = (LinearLayout) convertView.findViewById(R.id.person_per);

                holder.item_4_pai_ming = (TextView) convertView.findViewById(R.id.item_4_pai_ming);
                holder.item_4_name = (TextView) convertView.findViewById(R.id.item_4_name);
                holder.item_4_distance = (TextView) convertView.findViewById(R.id.item_4_distance);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ChallengeRank.UserArrBean userArrBean = (ChallengeRank.UserArrBean) mlistData.get(position);


            String nickName = userArrBean.getNickName();
            String ranking = userArrBean.getRanking();
            String portraitUrl = userArrBean.getPortraitUrl();
            String score = userArrBean.getScore();
            final String friend_id = userArrBean.getId();
            holder.item_4_name.setText(nickName);


            // 用户排名
            holder.item_4_pai_ming.setText("");
            // The badge text is cleared above because a recycled row from rank 4 or lower would
            // otherwise keep its old number on a top-3 badge.
            if (Integer.valueOf(ranking) == 1) {
                holder.item_4_pai_ming.setBackgroundResource(R.mipmap.paiming1);
            } else if (Integer.valueOf(ranking) == 2) {
                holder.item_4_pai_ming.setBackgroundResource(R.mipmap.paiming2);
            } else if (Integer.valueOf(ranking) == 3) {
                holder.item_4_pai_ming.setBackgroundResource(R.mipmap.paiming3);
            } else {
                holder.item_4_pai_ming.setBackgroundResource(R.mipmap.paiming);
                holder.item_4_pai_ming.setText("" + ranking);
            }

            // 英里 / 公里
            if (challengeString.equals("daily distance") || challengeString.equals("weekly distance") || challengeString.equals("challenge time")) {

                if (per_km_mile == true) {
                    String format = String.format("%.2f", Double.valueOf(score == null ? "0" : score) * num);
                    holder.item_4_distance.setText(format + getResources().getText(R.string.per_mile));
                } else {
                    String format = String.format("%.2f", Double.valueOf(score == null ? "0" : score) * num);
                    holder.item_4_distance.setText(format + getResources().getText(R.string.per_km));
                }

            } else if (challengeString.equals("daily speed") || challengeString.equals("weekly speed")) {
                if (per_km_mile == true) {
                    String format = String.format("%.1f", Double.valueOf(score == null ? "0" : score) * num);
                    holder.item_4_distance.setText(format + getResources().getText(R.string.per_mile_h));
                } else {
                    String format = String.format("%.1f", Double.valueOf(score == null ? "0" : score) * num);
                    holder.item_4_distance.setText(format + getResources().getText(R.string.per_km_h));
                }

            } else if (challengeString.equals("challenge distance")) {

                holder.item_4_distance.setText(score + "s");
            }
            // 用户头像
            String _url = Constants.MY_BASE_PIC_URL + portraitUrl;
            if (!_url.isEmpty()) {
                Picasso.with(ChallengQiTaActivity.this).load(_url).placeholder(R.mipmap.tou_xiang).into(holder.item_4_image);
            }
            // A new listener is set on every bind so it captures this row's friend_id and replaces
            // the one left from a recycled row.
            holder.person_per.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ChallengQiTaActivity.this, ChallengePersonActivity.class).putExtra("friendId", friend_id);
                    startActivity(i);
                }
            });

            return convertView;
        }
    }

    /**
     * Holds a row's subviews in the convertView tag so recycled rows skip findViewById.
     */
    public static class ViewHolder {

        LinearLayout person_per;
        CircleImageView item_4_image;
        TextView item_4_pai_ming, item_4_name, item_4_distance;


    }
}
