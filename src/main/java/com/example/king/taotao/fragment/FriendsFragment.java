/*
 * Shows the signed-in user's friends with each one's top speed and total mileage, in kilometres or
 * miles as the "per" preference says, and lets the user search, refresh, open or delete a friend.
 * onResume reads the login flag, id and token from shared preferences, fetches the list through
 * the Retrofit client and, a second later, asks for the XiaoXi reply that picks the message icon.
 * Fetched entries land in mlistData, which MyListAapter renders row by row. Search filters that
 * same list in place, and a delete is posted through Volley and then followed by a reload.
 * ButterKnife fills the view fields in onCreateView before any other method touches them.
 */
package com.example.king.taotao.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.example.king.taotao.activity.AddFriendActivity;
import com.example.king.taotao.activity.ChallengePersonActivity;
import com.example.king.taotao.activity.XiaoXiActivity;
import com.example.king.taotao.adapter.ChallengeRecylerAdapter;
import com.example.king.taotao.bean.FriendList;
import com.example.king.taotao.bean.XiaoXi;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.VolleySingleton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendsFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    RelativeLayout goBack;
    TextView barTitle;
    ImageView daoHang;
    ImageView bar_image;
    SearchView friendSearchview;
    ListView friend_listView_view;
    SwipeRefreshLayout swipe_refresh;

    private Handler mHandler;
    private List<FriendList.FriendsBean> mlistData;
    /**
     * Both are rebuilt on every delectFriend call, and each request keeps its own reference to the
     * map it was given.
     */
    private HashMap<String, String> map;
    /**
     * Read from preferences in onResume; id is also re-read in onHiddenChanged and
     * onQueryTextChange, but token is set only in onResume, which the delete request depends on.
     */
    private String url, id, token;
    /**
     * The root view is kept so that the asynchronous message-icon callback can look up bar_image.
     */
    private View view;
    private boolean per_km_mile;
    private SharedPreferences preferences;
    /**
     * This factor multiplies every speed and distance from the server. It is 1 for kilometres and
     * 0.62 for miles, so a mileage of 40 is shown as 24.80.
     */
    private double num;
    private int k = 0;
    private static final String TAG = "FriendsFragment";
    private MyListAapter myListAapter;
    private ChallengeRecylerAdapter recylerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_friends, container, false);
        // This call must come before initView, because initView writes to barTitle, daoHang and
        // bar_image, which stay null until they are bound.
        ButterKnife.bind(this, view);
        initView();
        initEven();
        return view;
    }

    private void initEven() {
        // Submitting the query filters the loaded list, and clearing the text reloads it through
        // onQueryTextChange.
        friendSearchview.setOnQueryTextListener(this);
        friendSearchview.setSubmitButtonEnabled(true);// 为输入框右侧添加一个按钮
        friendSearchview.setOnCloseListener(this);
        friend_listView_view.setTextFilterEnabled(true);
    }

    /**
     * Returns true while the active network is connected or connecting, and false when there is no
     * active network at all.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isConnectedOrConnecting();
        }
        return false;
    }

    private void initView() {
        preferences = MyApplication.preferences;
        mHandler = new Handler();
        mlistData = new ArrayList<>();
        // The adapter is attached to the ListView only in loadFriendList, so rows appear after the
        // first successful load.
        myListAapter = new MyListAapter();
        barTitle.setText(R.string.text_161);
        daoHang.setImageResource(R.mipmap.friend_add);
        bar_image.setImageResource(R.mipmap.xiao_xi1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unit mode is re-read on every resume, so a changed setting is applied when the user
        // returns to this screen.
        per_km_mile = preferences.getBoolean("per", false);
        if (per_km_mile) {
            num = 0.62;
        } else {
            num = 1;
        }
        //判断是否登录，登录就加载数据
        if (preferences.getBoolean("islogin", false)) {
            id = preferences.getString("id", "");
            token = preferences.getString("token", "");
            //已登录，加载数据
            loadFriendList(id, 0, 100, "search");
            // The message check runs 1000 ms after the list request has been queued.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    XiaoShiXiaoXi(id, 0, 1, "requestAddShow");
                }
            }, 1000);
        } else {
            // When logged out, any friends still held are cleared from the list.
            if (myListAapter != null) {
                mlistData.clear();
                myListAapter.notifyDataSetChanged();
            }
        }
        // The listener is replaced on each resume. A pull runs the message check at once and
        // reloads the list after 3000 ms, and the spinner stays visible until that reload has been
        // queued.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (preferences.getBoolean("islogin", false)) {
                    if (isNetworkConnected()) {//有网就加载数据
                        XiaoShiXiaoXi(id, 0, 1, "requestAddShow");
                        // 模拟网络延时
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                loadFriendList(id, 0, 100, "search");
                                swipe_refresh.setRefreshing(false);//加载完数据设置为不刷新状态，将下拉进度收起来
                            }
                        }, 3000);
                    } else {
                        // With no network the spinner is hidden straight away, and nothing is
                        // requested.
                        Toast.makeText(getContext(), R.string.net_toast, Toast.LENGTH_SHORT).show();
                        swipe_refresh.setRefreshing(false);//加载完数据设置为不刷新状态，将下拉进度收起来
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.text_226, Toast.LENGTH_SHORT).show();
                    swipe_refresh.setRefreshing(false);
                }


            }
        });
    }

    /**
     * 判断Fragment是否可见 hidden=false可见
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the message icon is re-checked, this time with a
        // count of 100 instead of the 1 used elsewhere.
        if (!hidden) {
            if (preferences.getBoolean("islogin", false)) {
                id = preferences.getString("id", "");
                XiaoShiXiaoXi(id, 0, 100, "requestAddShow");
                Log.d("isLoad", "hidden==" + hidden);

            }
        }
    }

    /**
     * The view binding routes clicks from dao_hang, bar_image and friend_searchview here. Only the
     * first two match a case, so a click on the search view does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dao_hang:
                //点击加号，弹出搜索好友
                if (preferences.getBoolean("islogin", false)) {
                    startActivity(new Intent(getContext(), AddFriendActivity.class));
                } else {
                    Toast.makeText(getActivity(), R.string.text_226, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bar_image:
                //点击消息按钮，弹出消息列表
                if (preferences.getBoolean("islogin", false)) {
                    startActivity(new Intent(getContext(), XiaoXiActivity.class));
                } else {
                    Toast.makeText(getActivity(), R.string.text_226, Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Fetches XiaoXi for this id and only switches the bar_image icon. The result is never stored.
     */
    private void XiaoShiXiaoXi(String id, int page, int pagecount, String requestAddShow) {
        Call<XiaoXi> call = MyApplication.getNetLink().xianShiXiaoXi(id, page, pagecount, requestAddShow);

        call.enqueue(new Callback<XiaoXi>() {
            @Override
            public void onResponse(Call<XiaoXi> call, Response<XiaoXi> response) {
                // The second icon is used only when the body exists, its status is 0 and the
                // friends list prints as something other than "[]". A null body or any other
                // status restores xiao_xi1, and a failure only logs and leaves the icon as it was.
                if (response.body() != null && response.body().getStatus() == 0 && !"[]".equals(response.body().getFriends().toString())) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.bar_image);
                    imageView.setImageResource(R.mipmap.xiao_xi2);
                } else {
                    ImageView imageView = (ImageView) view.findViewById(R.id.bar_image);
                    imageView.setImageResource(R.mipmap.xiao_xi1);
                }
            }

            @Override
            public void onFailure(Call<XiaoXi> call, Throwable e) {
                Log.i(TAG, "response-------failure---" + e.getMessage());
            }
        });
    }


    //加载好友列表数据
    private void loadFriendList(String id, int page, int pagecount, String search) {

        // A successful response replaces the whole list, an empty friend list included. A non-"0"
        // status leaves the previous entries on screen.
        Call<FriendList> call = MyApplication.getNetLink().getFriends(id, page, pagecount, search);
        call.enqueue(new Callback<FriendList>() {
            @Override
            public void onResponse(Call<FriendList> call, Response<FriendList> response) {
                // A missing body is ignored, and the current rows stay on screen.
                if (response.body() == null) {
                    return;
                }
                String status = response.body().getStatus();
                // Here the status is compared as the string "0", whereas XiaoXi's status is
                // compared as the int 0.
                if (status.equals("0")) {
                    List<FriendList.FriendsBean> friends = response.body().getFriends();
                    if (null != friends) {
                        mlistData.clear();
                        mlistData.addAll(friends);
                        // Setting the adapter again on each success is what attaches it the first
                        // time.
                        friend_listView_view.setAdapter(myListAapter);
                        myListAapter.notifyDataSetChanged();
                        Log.i(TAG, "loadContractData--" + response.body().toString());
                    }
                }

            }

            @Override
            public void onFailure(Call<FriendList> call, Throwable e) {
                Log.i(TAG, "response-------failure---" + e.getMessage());
            }
        });
    }


    /**
     * Reads mlistData directly, so every change to that list must be followed by
     * notifyDataSetChanged. Retrofit and Volley deliver their callbacks on the main thread, where
     * that call belongs.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when there is no recycled view. A recycled view brings its
            // cached holder back through the tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.challenge_2_item, null);
                holder = new ViewHolder();
                holder.relative_item = (RelativeLayout) convertView.findViewById(R.id.relative_item);
                holder.haoYouImage = (CircleImageView) convertView.findViewById(R.id.hao_you_image);
                holder.selectorItemBtn = (ImageView) convertView.findViewById(R.id.selector_item_btn);//单选
                holder.haoYouName = (TextView) convertView.findViewById(R.id.hao_you_name);
                holder.haoYouSpeed = (TextView) convertView.findViewById(R.id.hao_you_speed);
                holder.haoYouDistance = (TextView) convertView.findViewById(R.id.hao_you_distance);
                holder.arrowNext = (ImageView) convertView.findViewById(R.id.arrow_next);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The row layout's selection button is never shown in this list.
            holder.selectorItemBtn.setVisibility(View.GONE);//单选隐藏
            final FriendList.FriendsBean friendsBean = mlistData.get(position);
            String haoyouName = (String) friendsBean.getNickName();
            String image = (String) friendsBean.getPortraitUrl();
            // A null speed or mileage counts as "0". Other values must parse as numbers. For
            // example, a topSpeed of "25" in mile mode becomes 25 × 0.62 = 15.5, shown with one
            // decimal as "15.5".
            String speedBean = friendsBean.getTopSpeed() == null ? "0" : friendsBean.getTopSpeed();
            double speed = Double.valueOf(speedBean) * num;
            String recordDistance = friendsBean.getTotalMileage() != null ? friendsBean.getTotalMileage() : "0";
            double distance = Double.valueOf(recordDistance) * num;
            holder.haoYouName.setText(haoyouName);
            // Each label is built from a resource prefix, the formatted value and the unit string
            // for the current mode.
            if (per_km_mile) {
                holder.haoYouDistance.setText(getResources().getText(R.string.text_204) + String.format("%.2f", distance) + getResources().getString(R.string.per_mile));
                holder.haoYouSpeed.setText(getResources().getText(R.string.text_54) + String.format("%.1f", speed) + getResources().getString(R.string.per_mile_h));
            } else {
                holder.haoYouDistance.setText(getResources().getText(R.string.text_204) + String.format("%.2f", distance) + getResources().getString(R.string.per_km));
                holder.haoYouSpeed.setText(getResources().getText(R.string.text_54) + String.format("%.1f", speed) + getResources().getString(R.string.per_km_h));
            }
            // The portrait path is appended to the picture base URL. The tou_xiang image shows
            // while loading and on failure, and RGB_565 uses two bytes per pixel instead of four.
            String url = Constants.MY_BASE_PIC_URL + image;
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.tou_xiang)          //加载图片时的图片
                    .showImageOnFail(R.mipmap.tou_xiang)             //加载失败时的图片
                    .cacheInMemory(true)                            //启用内存缓存
                    .cacheOnDisk(true)                              //启动外存缓存
                    .bitmapConfig(Bitmap.Config.RGB_565).build();   //创建配置过得DisplayImageOption对象


            ImageLoader.getInstance().displayImage(url, holder.haoYouImage, options);

            holder.relative_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The long press deletes by the id of the bean captured for this row, after
                    // the user confirms in the dialog.
                    String delectId = friendsBean.getId();
                    //删除好友dialog
                    isDelectFriend(delectId);
                    // Returning true consumes the long press, so the click listener does not run
                    // on release.
                    return true;
                }
            });

            holder.relative_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap opens ChallengePersonActivity with the friend's id as "friendId", read
                    // from mlistData at the moment of the tap.
                    startActivity(new Intent(getContext(), ChallengePersonActivity.class).putExtra("friendId", mlistData.get(position).getId()));
                }
            });
            return convertView;
        }

    }

    /**
     * Caches a row's child views so that findViewById runs only once for each inflated row.
     */
    public static class ViewHolder {
        CircleImageView haoYouImage;
        TextView haoYouName;
        TextView haoYouSpeed;
        TextView haoYouDistance;
        ImageView selectorItemBtn;
        RelativeLayout relative_item;
        ImageView arrowNext;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.i("onQueryTextSubmit", "query=" + query);

        // Entries whose nickname lacks the query are removed from mlistData itself. The i--
        // re-examines the element that shifts into slot i. The full list returns only after a
        // reload, such as clearing the search text. An empty query changes nothing.
        if (!query.isEmpty()) {
            for (int i = 0; i < mlistData.size(); i++) {
                String contents = (String) mlistData.get(i).getNickName();
                if (!contents.contains(query)) {
                    mlistData.remove(i);
                    i--;
                    k++;
                    myListAapter.notifyDataSetChanged();
                }
                if (k - 1 == mlistData.size()) {//k-1 就是mlistData的size，说明完全匹配失败
                    Toast.makeText(getActivity(), R.string.text_222, Toast.LENGTH_SHORT).show();
                }
                k = 0;//重置k
            }

        }
        // Returning true tells SearchView that the submit was handled here.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        //当搜索内容为空时，重新加载所有数据
        if (newText.isEmpty() && preferences.getBoolean("islogin", false)) {
            id = preferences.getString("id", "");
            loadFriendList(id, 0, 100, "search");
        }
        return true;
    }

    /**
     * Reuses the dialog_confirm layout. It hides the first text, shows the delete prompt, deletes
     * on OK and only dismisses on cancel or on a touch outside.
     */
    private void isDelectFriend(final String friendId) {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_confirm);
        final TextView tv = (TextView) dialog.findViewById(R.id.tv_speed_text);
        tv.setVisibility(View.GONE);
        TextView tv1 = (TextView) dialog.findViewById(R.id.tv_speed_value);
        tv1.setText(R.string.delect_friend_title);
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delectFriend(friendId);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void delectFriend(String friendId) {
        // The form body carries token, friendId and method=delete to friend.php.
        url = Constants.MY_BASE_URL + "friend.php";
        map = new HashMap<String, String>();
        final Map<String, String> params = map;
        map.put("token", token);
        map.put("friendId", friendId);
        map.put("method", "delete");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s====" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    // Status "0" reloads the list and shows text_211. Any other status shows the
                    // server's "error" text. Unparseable JSON is only printed.
                    if (status.equals("0")) {
                        //刷新数据
                        loadFriendList(id, 0, 100, "search");
                        Toast.makeText(getContext(), R.string.text_211, Toast.LENGTH_SHORT).show();
                    } else {
                        String msg = jsonObject.getString("error");//返回的提示信息
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyerror", "erro2=" + volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley sends this call's own map as the form-encoded body, captured before the
                // field can be replaced by another delete.
                return params;
            }
        };
        // The request goes onto the shared Volley queue, whose listeners run on the main thread.
        VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public boolean onClose() {//收起输入框的时候会被调用
        return true;
    }
}
