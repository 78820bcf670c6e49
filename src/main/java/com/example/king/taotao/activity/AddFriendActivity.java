/*
 * Screen for finding users by a search query and sending them friend requests. onCreate reads the
 * stored id and token, binds the views and wires the search box. Submitting a non-empty query
 * clears the list and calls loadAllFriendList, whose Retrofit callback refills mlistData and
 * refreshes MyListAapter. Each row shows a nickname, a portrait and an add button chosen by the
 * user's friend status, and tapping that button posts a request through friendAdd with Volley.
 * Pressing outside a focused EditText hides the soft keyboard.
 */
package com.example.king.taotao.activity;

import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.bean.AddFriend;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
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
 * Acts as its own query listener, so the search box drives list loading directly.
 */
public class AddFriendActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * The non-private view fields below are assigned by AddFriendActivity_ViewBinding, so they
     * must stay non-private, and they are null after unbind.
     */
    ImageView barImage;
    RelativeLayout goBack;
    TextView barTitle;
    ImageView daoHang;
    SearchView friendSearchview;
    TextView friendAddPeopleFriends;
    TextView friendAddPeopleContacts;
    TextView friendAddPeopleQq;
    TextView friendAddPeopleWechat;
    LinearLayout activityAddFriend;
    private SharedPreferences preferences;
    TextView friend_add_people_face;
    TextView friend_add_people_twif;
    ListView add_friend_listview;

    private String id;
    private String token;
    private String url;
    private static final String TAG = "AddFriendActivity";
    private String language;
    private Intent intent;
    /**
     * Backing list read directly by MyListAapter; each change to it is followed by
     * notifyDataSetChanged so the ListView never works from a stale count.
     */
    private List<AddFriend.UsersBean> mlistData;
    private MyListAapter myListAapter;
    /**
     * Id of the last user whose add button was tapped, set just before it is passed to friendAdd.
     */
    private String reque_friend_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Binding has to come after setContentView because the views are looked up in the inflated
        // layout; initView and initEven would otherwise touch null fields.
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        // id and token fall back to empty strings when nothing is stored, and they are read only
        // here, so a later change in preferences does not reach this screen.
        preferences = MyApplication.preferences;
        id = preferences.getString("id", "");
        token = preferences.getString("token", "");
        initView();
        initEven();
        mlistData = new ArrayList<>();
        myListAapter = new MyListAapter();
        // The list starts empty and stays so until a search succeeds.
        add_friend_listview.setAdapter(myListAapter);
    }

    private void initEven() {
        friendSearchview.setOnQueryTextListener(this);
        //显示提交按钮
        friendSearchview.setSubmitButtonEnabled(true);
        //设置过滤
        add_friend_listview.setTextFilterEnabled(true);
    }

    private void initView() {
        barImage.setImageResource(R.mipmap.back);
        barTitle.setText(R.string.text_146);
        daoHang.setVisibility(View.INVISIBLE);
        //获取当前的语言环境
        language = getResources().getConfiguration().locale.getLanguage();
        // Both branches hide the QQ, WeChat, face and twif entries, so the visible entries do not
        // depend on the language.
        if (language.equals("zh")) {
            friendAddPeopleQq.setVisibility(View.INVISIBLE);
            friendAddPeopleWechat.setVisibility(View.INVISIBLE);
            friend_add_people_face.setVisibility(View.INVISIBLE);
            friend_add_people_twif.setVisibility(View.INVISIBLE);
        } else {
            friendAddPeopleQq.setVisibility(View.INVISIBLE);
            friendAddPeopleWechat.setVisibility(View.INVISIBLE);
            friend_add_people_face.setVisibility(View.INVISIBLE);
            friend_add_people_twif.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives the click listeners set by AddFriendActivity_ViewBinding; only go_back and
     * friend_add_people_face have a case, so clicks on the other bound views do nothing here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;

            case R.id.friend_add_people_face:
                startActivity(new Intent(AddFriendActivity.this, FacebookAddFriActivity.class));
                break;
        }
    }

    /**
     * Old rows are cleared before the request so they don't stay on screen while it runs, and an
     * empty query clears without searching. The search asks with offset 0 and num 100. Returning
     * true keeps the SearchView from running its default submit action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.i("ooooooo", "query=" + query);
        if (mlistData.size() > 0) {
            mlistData.clear();
            myListAapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(query)) {
            loadAllFriendList(id, 0, 100, query, "searchAddUser");
        }
      return true;
    }




    /**
     * Only an emptied box has an effect here: it clears the results, while typed text waits for
     * submit.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        Log.i("ooooooo", "newText=" + newText);
        if (TextUtils.isEmpty(newText)) {
            if (mlistData.size() > 0) {
                mlistData.clear();
                myListAapter.notifyDataSetChanged();
            }
        }
        return true;
    }


    //搜索用户
    private void loadAllFriendList(String id, int offset, int num, String search, String method) {
        // Retrofit delivers the callbacks on the main thread, which is why they can change
        // mlistData and the adapter directly.
        Call<AddFriend> call = MyApplication.getNetLink().getAllFriends(id, offset, num, search, method);
        call.enqueue(new Callback<AddFriend>() {
            @Override
            public void onResponse(Call<AddFriend> call, Response<AddFriend> response) {
                Log.i(TAG, "loadContractData--zzz" + response.body());
                // Only status "0" counts as success; any other status, or a null body from an
                // unsuccessful response, leaves the list as it is and shows no message.
                if (response.body() != null && response.body().getStatus().equals("0")) {
                    List<AddFriend.UsersBean> users = response.body().getUsers();
                    // An empty users list leaves mlistData as the submit cleared it and shows the
                    // text_223 toast instead.
                    if (users.size() > 0) {
                        // Replacing rather than appending means a late response for an earlier
                        // query overwrites the rows instead of mixing with them.
                        mlistData.clear();
                        mlistData.addAll(users);
                        myListAapter.notifyDataSetChanged();
                        Log.i(TAG, "users--zzzzzz" + response.body().getUsers());
                    } else {
                        Toast.makeText(AddFriendActivity.this, R.string.text_223, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddFriend> call, Throwable t) {
                // Failures are only logged, so the user sees the list left empty by the submit.
                Log.i(TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    //加好友
    private void friendAdd(String token, String friendId) {
        // Sends token, friendId and method=requestAdd as POST form fields. getParams reads this
        // call's own map when Volley builds the body.
        url = Constants.MY_BASE_URL + "friend.php";
        // Declared final so the anonymous request subclass below can capture it.
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("friendId", friendId);
        map.put("method", "requestAdd");
        //请求成功得响应监听
        StringRequest friendAddRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Only status "0" shows the text_210 toast; other statuses and malformed JSON
                    // give no feedback, and the row keeps its add icon because mlistData is
                    // neither updated nor reloaded.
                    if (status.equals("0")) {
                        Toast.makeText(AddFriendActivity.this, R.string.text_210, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //请求失败的监听
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged; the user gets no message.
                Log.e("volleyerror", "erro2");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //将map键值对添加到请求中
                return map;
            }
        };
        //网络请求队列
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(friendAddRequest);
    }

    //隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when the focused view is an EditText and the press
        // lands outside it; the event is then dispatched normally either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only for a focused EditText pressed outside its bounds, comparing the event's x
     * and y with the view's window location. Example: an EditText at (40, 200) sized 600 by 120
     * spans x 40 to 640 and y 200 to 320, so a press at (50, 400) returns true. Because the
     * comparisons are strict, a press exactly on an edge also counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Holds a row's views and is stored as that row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    public static class ViewHolder {
        ImageView friend_add_btn;
        CircleImageView friend_iamge;
        TextView friend_name;
        RelativeLayout friend_add_item;
        TextView friend_contact;
    }

    class MyListAapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mlistData.size();
        }

        @Override
        public Object getItem(int position) {
            return (mlistData == null) ? 0 : mlistData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // Inflating with a null parent means the layout_ attributes on the row layout's
                // root are not applied.
                convertView = LayoutInflater.from(AddFriendActivity.this).inflate(R.layout.friend_add_item_1, null);
                viewHolder = new ViewHolder();
                viewHolder.friend_iamge = (CircleImageView) convertView.findViewById(R.id.friend_iamge);
                viewHolder.friend_add_item = (RelativeLayout) convertView.findViewById(R.id.friend_add_item);
                viewHolder.friend_add_btn = (ImageView) convertView.findViewById(R.id.friend_add_btn);
                viewHolder.friend_name = (TextView) convertView.findViewById(R.id.friend_name);
                viewHolder.friend_contact = (TextView) convertView.findViewById(R.id.friend_contact);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The contact line is hidden on every row, whether new or reused.
            viewHolder.friend_contact.setVisibility(View.GONE);
            final AddFriend.UsersBean usersBean = mlistData.get(position);
            //好友状态： -1: 未加好友， 1： 请求中
            final int friendStatus = usersBean.getFriendStatus();
            String userName = usersBean.getNickName();
            String portraitUrl = (String) usersBean.getPortraitUrl();
            // The full URL is built even when portraitUrl is null, but it is only used when
            // portraitUrl is non-empty.
            String basePicPortraitUrl = Constants.MY_BASE_PIC_URL+portraitUrl;
            viewHolder.friend_name.setText(userName);
            // Status -1 shows the add icon with a listener for this row's user, replacing any
            // listener left from the row's earlier use. Status 1 shows the waiting icon and
            // removes the listener, so a pending request can't be sent again. Any other status
            // hides the whole item.
            if (friendStatus == -1) {
                viewHolder.friend_add_item.setVisibility(View.VISIBLE);
                viewHolder.friend_add_btn.setImageResource(R.mipmap.jia_friend);
                viewHolder.friend_add_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read from usersBean at tap time, so the request goes to the
                        // user shown in the row when it was last bound.
                        reque_friend_id = usersBean.getId();
                        friendAdd(token, reque_friend_id);
                    }
                });
            } else if(friendStatus == 1){
                viewHolder.friend_add_item.setVisibility(View.VISIBLE);
                viewHolder.friend_add_btn.setImageResource(R.mipmap.jia_friend_wait);
                viewHolder.friend_add_btn.setOnClickListener(null);
            }else{
                viewHolder.friend_add_item.setVisibility(View.GONE);
            }
            // Without a portrait the placeholder is shown, also on a reused row.
            Picasso.with(AddFriendActivity.this).load(TextUtils.isEmpty(portraitUrl) ? null : basePicPortraitUrl)
                    .placeholder(R.mipmap.tou_xiang).into(viewHolder.friend_iamge);
            return convertView;
        }
    }

}
