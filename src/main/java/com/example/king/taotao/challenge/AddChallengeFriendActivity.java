/*
 * Lets the user pick friends for a challenge, then either creates a new challenge with them or
 * adds them to a running one. onCreate reads the challenge parameters from the launching intent,
 * and loadFriendList fetches friends through Retrofit into mlistData, which MyListAapter draws.
 * Tapping a row adds or removes that friend's id in uidString, the comma-joined selection that
 * starts with the user's own id. The search box narrows the shown list in place through
 * onQueryTextSubmit and onQueryTextChange, depending on the tab recorded in searchType. Pressing
 * OK sends uidString as a bracketed list in a Volley POST, to createChallenge or
 * againcYaoQingFriend as the challengIsStart extra decides.
 */
package com.example.king.taotao.challenge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.bean.ChallengeCanShu;
import com.example.king.taotao.bean.FriendList;
import com.example.king.taotao.bean.PhoneFriend;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own SearchView query listener, registered in initEven, so typing and
 * submitting in the search box call back into onQueryTextChange and onQueryTextSubmit below.
 */
public class AddChallengeFriendActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.bar_image)
    ImageView barImage;
    @BindView(R.id.fill_tv)
    TextView fillTv;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.yao_qing)
    RelativeLayout yaoQing;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.search_hao_you)
    SearchView searchHaoYou;
    @BindView(R.id.add_challeng_listview)
    ListView add_challeng_listview;
    @BindView(R.id.haoyou_1)
    TextView haoyou1;
    @BindView(R.id.haoyou2)
    TextView haoyou2;
    @BindView(R.id.haoyou3)
    TextView haoyou3;
    @BindView(R.id.haoyou4)
    TextView haoyou4;
    @BindView(R.id.btn_ok)
    Button btnOk;
    ImageView iv;
    private String time;
    private MyContactListAapter myListAapter11;
    /**
     * Rows for the second tab, cast to PhoneFriend by MyContactListAapter and by the tab-2
     * branches of the query handlers.
     */
    private List nlistData;
    private boolean challengIsStart;
    /**
     * Factor applied to every speed and distance before display: 1 normally, 0.62 when the mile
     * preference is set.
     */
    private double num;
    private boolean per_km_mile;
    private static final int TAG_PERMISSION = 100;
    private static final String TAG = "AddChallengeFriendActivity";

    private int challengeType;

    /**
     * Rows for the first tab, cast to FriendList.FriendsBean; filled by loadFriendList and shrunk
     * in place by searching.
     */
    private List mlistData;
    /**
     * Form parameters of the latest POST; the request's getParams returns this field when Volley
     * builds the body.
     */
    private HashMap<String, String> map;
    private String url;
    private boolean isChoose = false;
    private MyListAapter myListAapter;
    /**
     * Id of the most recently tapped row, set inside the row click handlers.
     */
    private String uid = "";
    private Intent intent;
    private int challengeId;
    private String challengeString;
    private ChallengeCanShu smg;
    /**
     * Comma-joined ids sent to the server, seeded with the user's own id in initView, for example
     * "5,7,12".
     */
    private String uidString;
    /**
     * Active tab, 1 to 4; only 1 and 2 have filtering branches in the query handlers.
     */
    private int searchType = 1;
    /**
     * Counter used only inside the tab-2 branch of onQueryTextSubmit.
     */
    private int t = 0;
    private String id;
    private int length;
    private int length1;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge_2);
        // Binding must run right after setContentView, because initView and initEven read the
        // injected views.
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        searchHaoYou.setFocusable(false);
        initView();
        initEven();
    }

    private void initEven() {
        searchHaoYou.setOnQueryTextListener(this);
        searchHaoYou.setSubmitButtonEnabled(true);
        add_challeng_listview.setTextFilterEnabled(true);
    }

    private void initView() {

        //判断英里或英里每小时
        per_km_mile = MyApplication.preferences.getBoolean("per", false);
        if (per_km_mile) {
            // With the mile preference on, a stored speed of 20 is shown as 20 × 0.62 = 12.4 with
            // the per_mile_h label.
            num = 0.62;
        } else {
            num = 1;
        }
        yaoQing.setVisibility(View.GONE);
        daoHang.setVisibility(View.GONE);
        barTitle.setText(R.string.text_172);
        haoyou1.setSelected(true);
        intent = getIntent();
        if (intent != null) {
            // The Smg extra is required here: its getters are called without a null check and
            // supply the type, own id, start time and token.
            smg = (ChallengeCanShu) intent.getSerializableExtra("Smg");
            challengeType = smg.getChallengeType();
            id = smg.getId();
            time = smg.getTime();
            token = smg.getToken();
            challengIsStart = intent.getBooleanExtra("challengIsStart", false);
            // Defaults to -1 when the extra is absent; it is only used when adding friends to a
            // running challenge.
            challengeId = intent.getIntExtra("challengeId", -1);
            Log.i("AgainYaoFriendActivity", "challengIsStart=" + challengIsStart + "  id=" + id + " challengeId=" + challengeId + " challengeString=" + challengeString);
        }
        // Turns the numeric type into the text sent as challengeType by createChallenge; a type
        // outside 1 to 6 leaves challengeString null.
        if (challengeType == 1) {
            challengeString = "challenge time";
        } else if (challengeType == 2) {
            challengeString = "challenge distance";
        } else if (challengeType == 3) {
            challengeString = "daily distance";
        } else if (challengeType == 4) {
            challengeString = "daily speed";
        } else if (challengeType == 5) {
            challengeString = "weekly distance";
        } else if (challengeType == 6) {
            challengeString = "weekly speed";
        }
        mlistData = new ArrayList();
        nlistData = new ArrayList();
        // Seeding with the own id means the selection always includes the caller, and a comma
        // appears only once a friend is picked: "5" becomes "5,7" after picking friend 7.
        uidString = this.id;
        // Starts the asynchronous fetch for the first tab, which is already highlighted above.
        loadFriendList(id, 0, 100, "search");
    }


    @OnClick({R.id.go_back, R.id.haoyou_1, R.id.haoyou2, R.id.haoyou3, R.id.haoyou4, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.haoyou_1:
                haoyou1.setSelected(true);
                haoyou2.setSelected(false);
                haoyou3.setSelected(false);
                haoyou4.setSelected(false);
                // Both lists are emptied and the adapter refreshed so old rows disappear at once,
                // before the asynchronous reload refills mlistData.
                nlistData.clear();
                mlistData.clear();
                if (myListAapter != null) {
                    myListAapter.notifyDataSetChanged();
                }
                // Reloading also brings back rows that earlier search filtering removed from
                // mlistData.
                loadFriendList(id, 0, 100, "search");
                searchType = 1;
                break;
            case R.id.haoyou2:
                haoyou1.setSelected(false);
                haoyou2.setSelected(true);
                haoyou3.setSelected(false);
                haoyou4.setSelected(false);
                // The second tab only empties the rows and switches searching to nlistData; this
                // click starts no fetch.
                mlistData.clear();
                nlistData.clear();
                if (myListAapter != null) {
                    myListAapter.notifyDataSetChanged();
                }
                searchType = 2;
                break;
            case R.id.haoyou3:
                haoyou1.setSelected(false);
                haoyou2.setSelected(false);
                haoyou3.setSelected(true);
                haoyou4.setSelected(false);
                // Tabs 3 and 4 change only the highlight and searchType; the query handlers have
                // no branch for them, so searching on these tabs changes nothing.
                searchType = 3;
                break;
            case R.id.haoyou4:
                haoyou1.setSelected(false);
                haoyou2.setSelected(false);
                haoyou3.setSelected(false);
                haoyou4.setSelected(true);
                searchType = 4;
                break;
            case R.id.btn_ok:
                // Both paths need a comma in uidString, meaning at least one friend besides the
                // caller; with none, the text_205 toast is shown and no request is made.
                if (challengIsStart) {
                    if (uidString.contains(",")) {
                        uidString = uidString.substring(0, uidString.length());
                        // Wraps the ids as a bracketed list, for example "[7,12,30]". The request
                        // gets this bracketed copy as an argument, so uidString keeps the
                        // selection.
                        againcYaoQingFriend(challengeId + "", token, "[" + uidString + "]");
                    } else {
                        Toast.makeText(this, R.string.text_205, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (!uidString.contains(",")) {
                        Toast.makeText(this, R.string.text_205, Toast.LENGTH_SHORT).show();
                    } else {
                        uidString = uidString.substring(0, uidString.length());
                        // New challenge: the token and start time come from the Smg extra, the
                        // type text from initView, and "5,7" is sent as "[5,7]".
                        createChallenge(token, "[" + uidString + "]", challengeString, time);
                    }
                }
                break;
        }
    }

    //一起运动的好友列表获取
    private void loadFriendList(final String id, int nextId, int i, String s) {
        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers the
        // callbacks on the main thread, which lets onResponse update the list views.
        Call<FriendList> call = MyApplication.getNetLink().getFriends(id, nextId, i, s);
        call.enqueue(new Callback<FriendList>() {

            @Override
            public void onResponse(Call<FriendList> call, Response<FriendList> response) {
                // Rows change only when a body arrives with status "0" and a non-empty friends
                // list; any other reply leaves the current rows as they are.
                if (response.body() != null && response.body().getStatus().equals("0")) {
                    List<FriendList.FriendsBean> list = response.body().getFriends();
                    if (list != null && list.size() > 0) {
                        mlistData.clear();
                        mlistData.addAll(list);
                        // A fresh adapter is attached on each successful load, so the field always
                        // refers to the adapter currently shown.
                        myListAapter = new MyListAapter();
                        add_challeng_listview.setAdapter(myListAapter);
                        myListAapter.notifyDataSetChanged();
                        Log.i(TAG, "loadContractData--" + response.body().toString());
                        // Runs after the adapter is attached so the helper works from the new
                        // rows.
                        ScrollViewListViewTogether.setListViewHeightBasedOnChildren(add_challeng_listview);
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendList> call, Throwable t) {
                // A failed request is only logged; the user sees no message and the list keeps its
                // previous rows.
                Log.i(TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    /**
     * Draws mlistData rows with name, top speed, total distance, avatar and a tick that mirrors
     * uidString.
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // Each row layout is inflated once and its child views are cached in a ViewHolder on
            // the view's tag; recycled rows reuse the cached views.
            if (convertView == null) {
                view = LayoutInflater.from(AddChallengeFriendActivity.this).inflate(R.layout.challenge_2_item, null);
                holder = new ViewHolder();
                holder.haoYouImage = (CircleImageView) view.findViewById(R.id.hao_you_image);
                holder.selectorItemBtn = (ImageView) view.findViewById(R.id.selector_item_btn);
                holder.haoYouName = (TextView) view.findViewById(R.id.hao_you_name);
                holder.haoYouSpeed = (TextView) view.findViewById(R.id.hao_you_speed);
                holder.haoYouDistance = (TextView) view.findViewById(R.id.hao_you_distance);
                holder.arrowNext = (ImageView) view.findViewById(R.id.arrow_next);
                holder.relative_item = (RelativeLayout) view.findViewById(R.id.relative_item);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            final FriendList.FriendsBean friendsBean = (FriendList.FriendsBean) mlistData.get(position);
            Log.i(TAG, "uid---------------" + uid);
            String haoYouName = (String) friendsBean.getNickName();
            final String str_url = (String) friendsBean.getPortraitUrl();
            holder.haoYouName.setText(haoYouName);

            //适配英里和英里每小时
            String str1 = friendsBean.getTopSpeed() == null ? "0" : friendsBean.getTopSpeed();
            // A missing value counts as "0"; text that is not a number makes Double.valueOf throw.
            // A top speed of "25" with the mile factor becomes 15.5 and prints as "15.5".
            double topSpeed = Double.valueOf(str1);
            topSpeed = topSpeed * num;
            String str2 = friendsBean.getTotalMileage() != null ? friendsBean.getTotalMileage() : "0";
            // Distance gets two decimals: "100" with the mile factor prints as "62.00".
            double totalMileage = Double.valueOf(str2);
            totalMileage = totalMileage * num;
            // The unit labels follow the same preference that chose num, so numbers and labels
            // always agree.
            if (per_km_mile) {
                holder.haoYouSpeed.setText(getResources().getText(R.string.text_54) + String.format("%.1f", topSpeed) + getResources().getText(R.string.per_mile_h));
                holder.haoYouDistance.setText(getResources().getText(R.string.text_204) + String.format("%.2f", totalMileage) + getResources().getText(R.string.per_mile));
            } else {
                holder.haoYouSpeed.setText(getResources().getText(R.string.text_54) + String.format("%.1f", topSpeed) + getResources().getText(R.string.per_km_h));
                holder.haoYouDistance.setText(getResources().getText(R.string.text_204) + String.format("%.2f", totalMileage) + getResources().getText(R.string.per_km));
            }
            String url = Constants.MY_BASE_PIC_URL + str_url;
            // Cleared first because a recycled row may still show the tick of the friend it held
            // before.
            holder.selectorItemBtn.setSelected(false);
            if (!TextUtils.isEmpty(uidString)) {
                // Exact string comparison of each comma-separated id against this friend's id; the
                // first entry is the caller's own id.
                String[] strings = uidString.split(",");
                Log.i(TAG, "uidString===" + strings.toString());
                for (int i = 0; i < strings.length; i++) {
                    if (strings[i].equals(friendsBean.getId())) {
                        holder.selectorItemBtn.setSelected(true);
                    }
                }
            }
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(AddChallengeFriendActivity.this).load(url).placeholder(R.mipmap.tou_xiang)
                        .into(holder.haoYouImage);
            }
            // A final copy is needed so the anonymous click listener can reach this row's views.
            final ViewHolder finalHolder = holder;
            holder.relative_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uid = friendsBean.getId();
                    Log.i(TAG, "uidString---------------" + uid);
                    // The row's own tick decides whether a tap selects or deselects it, so any
                    // picked row can be deselected later.
                    if (finalHolder.selectorItemBtn.isSelected()) {
                        String str2 = "," + uid.trim();
                        finalHolder.selectorItemBtn.setSelected(false);
                        // Removes only the whole ",<id>" entry; the added trailing comma keeps
                        // longer ids that start with the same digits intact.
                        uidString = (uidString + ",").replace(str2 + ",", ",");
                        // Drops the comma appended above: "5,7,12" becomes "5,7,12,", removing
                        // ",7," leaves "5,12," and this step gives "5,12".
                        uidString = uidString.substring(0, uidString.length() - 1);
                    } else {
                        finalHolder.selectorItemBtn.setSelected(true);
                        // Appends at the end, so "5,7" becomes "5,7,12"; the trim keeps spaces out
                        // of the ids sent to the server.
                        uidString += "," + uid.trim();
                    }
                    Log.i(TAG, "uidString2--" + uidString);
                }
            });
            return view;
        }
    }

    /**
     * Returning true marks the submit as handled, so SearchView takes no default action of its
     * own.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (searchType == 1) {
            if (!query.isEmpty()) {
                // Filters in place: on removal, i is stepped back so the row that shifted into
                // slot i is checked next. With "Ann", "Bob", "Anna" and query "An", "Bob" goes and
                // both others stay; the match is case-sensitive.
                for (int i = 0; i < mlistData.size(); i++) {
                    if (!((FriendList.FriendsBean) mlistData.get(i)).getNickName().toString().contains(query)) {
                        mlistData.remove(i);
                        i--;
                        myListAapter.notifyDataSetChanged();
                    }
                }
                // When no nickname contains the query the list is now empty, and text_222 is
                // shown.
                if (mlistData.isEmpty()) {
                    Toast.makeText(AddChallengeFriendActivity.this, R.string.text_222, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (searchType == 2) {
            if (!query.isEmpty()) {
                // t is reset after every row, so it is 1 only right after a removal; the toast
                // fires when a removal leaves nlistData empty, since then t - 1 equals the size 0.
                for (int i = 0; i < nlistData.size(); i++) {
                    if (!((PhoneFriend) nlistData.get(i)).getNickName().toString().contains(query)) {
                        nlistData.remove(i);
                        i--;
                        t++;
                        myListAapter11.notifyDataSetChanged();
                    }
                    if (t - 1 == nlistData.size()) {
                        Toast.makeText(AddChallengeFriendActivity.this, R.string.text_222, Toast.LENGTH_SHORT).show();
                    }
                    t = 0;
                }
            }
        }
        return true;
    }

    /**
     * Child views of one MyListAapter row, kept on the row view's tag.
     */
    public static class ViewHolder {
        CircleImageView haoYouImage;
        ImageView selectorItemBtn;
        TextView haoYouName;
        TextView haoYouSpeed;
        TextView haoYouDistance;
        ImageView arrowNext;
        RelativeLayout relative_item;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke narrows the current rows further; rows removed by earlier text stay gone
        // until the box is empty, which on tab 1 reloads the full list from the server.
        if (searchType == 1) {
            if (!newText.isEmpty()) {
                for (int i = 0; i < mlistData.size(); i++) {
                    if (!((FriendList.FriendsBean) mlistData.get(i)).getNickName().toString().contains(newText)) {
                        mlistData.remove(i);
                        i--;
                        myListAapter.notifyDataSetChanged();
                    }
                }
            } else {
                loadFriendList(id, 0, 100, "search");
            }

        } else if (searchType == 2) {
            // Tab 2 has no reload branch, so its rows removed by filtering are not restored when
            // the text is cleared.
            if (!newText.isEmpty()) {
                for (int i = 0; i < nlistData.size(); i++) {

                    if (!((PhoneFriend) nlistData.get(i)).getNickName().toString().contains(newText)) {
                        nlistData.remove(i);
                        i--;
                        myListAapter11.notifyDataSetChanged();
                    }
                }
            }
        }
        return true;
    }

    //联系人适配
    class MyContactListAapter extends BaseAdapter {

        @Override
        public int getCount() {
            Log.i("ooooooo", "length1=" + nlistData.size());
            return nlistData.size();

        }

        @Override
        public Object getItem(int position) {
            return nlistData == null ? 0 : nlistData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = null;
            Holder viewHolder = null;
            if (convertView == null) {
                itemView = LayoutInflater.from(AddChallengeFriendActivity.this).inflate(R.layout.challenge_2_item, null);
                viewHolder = new Holder();
                viewHolder.haoYouImage = (CircleImageView) itemView.findViewById(R.id.hao_you_image);
                viewHolder.relative_item = (RelativeLayout) itemView.findViewById(R.id.relative_item);
                viewHolder.selectorItemBtn = (ImageView) itemView.findViewById(R.id.selector_item_btn);
                viewHolder.haoYouName = (TextView) itemView.findViewById(R.id.hao_you_name);
                viewHolder.haoYouSpeed = (TextView) itemView.findViewById(R.id.hao_you_speed);
                viewHolder.haoYouDistance = (TextView) itemView.findViewById(R.id.hao_you_distance);
                viewHolder.arrowNext = (ImageView) itemView.findViewById(R.id.arrow_next);
                itemView.setTag(viewHolder);
            } else {
                itemView = convertView;
                viewHolder = (Holder) itemView.getTag();
            }
            // The same speed and distance conversion as the friend list applies: missing values
            // count as "0" and are scaled by num.
            final PhoneFriend phoneFriend = (PhoneFriend) nlistData.get(position);
            String haoYouName = phoneFriend.getName();
            final String str_url = phoneFriend.getPortraitUrl();
            String friendStatus = phoneFriend.getFriendStatus();
            final String cellPhone = phoneFriend.getPhone();
            String string = phoneFriend.getTopSpeed() != null ? phoneFriend.getTopSpeed() : "0";
            double topSpeed = Double.valueOf(string);
            topSpeed = topSpeed * num;
            String string2 = phoneFriend.getTotalMileage() != null ? phoneFriend.getTotalMileage() : "0";
            double totalMileage = Double.valueOf(string2);
            totalMileage = totalMileage * num;

            if (!TextUtils.isEmpty(uidString)) {
                String[] strings = uidString.split(",");
                Log.i(TAG, "uidString===" + strings.toString());
                for (int i = 0; i < strings.length; i++) {
                    if (strings[i].equals(phoneFriend.getId())) {
                        viewHolder.selectorItemBtn.setSelected(true);
                    }
                }
            }
            // Only rows with friendStatus "3" get text, avatar and a click handler; any other
            // status collapses the row with GONE.
            if (friendStatus.equals("3")) {
                viewHolder.haoYouName.setText(haoYouName);
                if (per_km_mile) {
                    viewHolder.haoYouSpeed.setText(getResources().getText(R.string.text_54) + String.format("%.1f", topSpeed) + getResources().getText(R.string.per_mile_h));
                    viewHolder.haoYouDistance.setText(getResources().getText(R.string.text_204) + String.format("%.2f", totalMileage) + getResources().getText(R.string.per_mile));
                } else {
                    viewHolder.haoYouSpeed.setText(getResources().getText(R.string.text_54) + String.format("%.1f", topSpeed) + getResources().getText(R.string.per_km_h));
                    viewHolder.haoYouDistance.setText(getResources().getText(R.string.text_204) + String.format("%.2f", totalMileage) + getResources().getText(R.string.per_km));
                }


                String url = Constants.MY_BASE_PIC_URL + str_url;
                if (!url.isEmpty()) {
                    Picasso.with(AddChallengeFriendActivity.this).load(url).placeholder(R.mipmap.tou_xiang)
                            .into(viewHolder.haoYouImage);
                }
                final Holder finalViewHolder = viewHolder;
                viewHolder.relative_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uid = phoneFriend.getId();
                        Log.i(TAG, "uidString---------------" + uid);
                        // The toggle follows the activity-wide isChoose flag rather than this
                        // row's tick, and each tap flips that shared flag.
                        if (isChoose) {
                            String str2 = "," + uid.trim();
                            isChoose = false;
                            finalViewHolder.selectorItemBtn.setSelected(isChoose);
                            // Deselecting removes ",<id>" from uidString; selecting appends it at
                            // the end, as in the friend list.
                            uidString = uidString.replaceAll(str2, "");

                        } else {
                            isChoose = true;
                            finalViewHolder.selectorItemBtn.setSelected(isChoose);
                            uidString += "," + uid.trim();
                            Log.i(TAG, "uidString2--" + uidString);
                        }
                    }
                });
            } else {
                viewHolder.relative_item.setVisibility(View.GONE);
            }

            return itemView;
        }
    }

    /**
     * Child views of one MyContactListAapter row, kept on the row view's tag.
     */
    public static class Holder {
        CircleImageView haoYouImage;
        ImageView selectorItemBtn;
        TextView haoYouName;
        TextView haoYouSpeed;
        TextView haoYouDistance;
        ImageView arrowNext;
        RelativeLayout relative_item;
    }

    //建立挑战
    private void createChallenge(final String token, final String uids, final String type, final String beginTime) {
        // Creates the challenge with a form POST whose fields are the map built here; method
        // selects the server operation.
        url = Constants.MY_BASE_URL + "challenge.php";
        map = new HashMap<String, String>();
        map.put("token", token);
        map.put("uid", uids);
        map.put("challengeType", type);
        map.put("beginTime", beginTime);
        map.put("method", "createChallenge");
        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("createChallenge", "createChallenge=" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Status "0" means created: the returned challengeId and the request values
                    // are stored in smg for the next screen.
                    if (status.equals("0")) {
                        int challengeId = jsonObject.getInt("challengeId");
                        smg.setToken(token);
                        smg.setChallengeId(challengeId);
                        smg.setId(id);
                        smg.setChallengeString(type);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Smg", smg);
                        // Reuses the launching intent, so its existing extras travel on together
                        // with the updated Smg.
                        intent.putExtras(bundle);
                        // Types 1 and 2 open ChallengYiErActivity; every other type opens
                        // ChatActivity with fragment_type 1.
                        if (challengeType == 1 || challengeType == 2) {
                            intent.setClass(AddChallengeFriendActivity.this, ChallengYiErActivity.class);
                        } else {
                            intent.setClass(AddChallengeFriendActivity.this, ChatActivity.class).putExtra("fragment_type", 1);
                        }
                        startActivity(intent);
                        // Finishing removes the picker from the back stack, so Back does not
                        // return to it after a challenge is created.
                        finish();
                    } else {
                        Toast.makeText(AddChallengeFriendActivity.this, R.string.text_216, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddChallengeFriendActivity.this, R.string.text_216, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("volleyerror", "erro2");
                Toast.makeText(AddChallengeFriendActivity.this, R.string.text_216, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // The request goes into the app-wide queue; Volley delivers both listeners on the main
        // thread, so they may show toasts and start activities.
        VolleySingleton volleySingleton = VolleySingleton.getVolleySingleton(this);
        volleySingleton.addToRequestQueue(request);
    }

    //添加挑战好友
    private void againcYaoQingFriend(final String cid, final String token, final String uids) {
        // Adds the bracketed ids to the existing challenge cid; shares the url and map fields with
        // createChallenge.
        url = Constants.MY_BASE_URL + "challenge.php";
        map = new HashMap<>();
        map.put("cid", cid);
        map.put("token", token);
        map.put("uid", uids);
        map.put("method", "addChallenge");
        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("createChallenge", "createChallenge=" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // On status "0" the activity shows text_214 and closes; any other status, a
                    // JSON error or a network error shows text_215 and keeps the picker open.
                    if (status.equals("0")) {
                        Toast.makeText(AddChallengeFriendActivity.this, R.string.text_214, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AddChallengeFriendActivity.this, R.string.text_215, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddChallengeFriendActivity.this, R.string.text_215, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("volleyerror", "erro2");
                Toast.makeText(AddChallengeFriendActivity.this, R.string.text_215, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton volleySingleton = VolleySingleton.getVolleySingleton(this);
        volleySingleton.addToRequestQueue(request);
    }


    /**
     * 点击输入框以外的区域时隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press is checked; the keyboard is hidden before super runs, so the touch still
        // reaches the view under the finger.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent, the same order the
        // framework uses by default.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * on-screen bounds.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Bounds are strict: for a field at left 100 with width 200, right is 300, so a touch
            // at x = 300 counts as outside and hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
}
