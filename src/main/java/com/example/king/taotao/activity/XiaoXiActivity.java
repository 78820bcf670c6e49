/*
 * Shows a list of friend entries fetched from the server and lets the user confirm one by tapping
 * its arrow. onCreate binds the views and runs initView, which reads the saved id, token and unit
 * preference and creates mlistData and the adapter. It then calls XiaoShiXiaoXi, whose Retrofit
 * callback replaces mlistData and refreshes MyListAapter. An arrow tap calls friendAdd, which
 * POSTs a confirmAdd form through Volley. A status of "0" posts message 1 to mHandler, which
 * reloads the list with the same id, start 0 and page size 100.
 */
package com.example.king.taotao.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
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
import retrofit2.Response;

public class XiaoXiActivity extends AppCompatActivity {

    @BindView(R.id.bar_image)
    ImageView barImage;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.xiao_xi_listview)
    ListView xiaoXiListview;
    private String id;
    private String token;
    private String friend_id;
    /**
     * True when the "per" preference is set; it picks the mile labels and the 0.62 factor in
     * getView.
     */
    private boolean per_km_mile;
    /**
     * Factor multiplied into every speed and mileage before display: 1 leaves server values
     * unchanged, and 0.62 turns 10 into 6.2.
     */
    private double num;
    private String url;
    /**
     * Rebuilt on each friendAdd call; the request reads a final local copy, not this field.
     */
    private HashMap<String, String> map;
    private static final String TAG = "XiaoXiActivity";
    /**
     * Raw list holding XiaoXi.FriendsBean elements, which getView casts back when it reads a row.
     */
    private List mlistData;
    private MyListAapter myListAapter;

    /**
     * Message what 1 is sent after a confirmation succeeds and restarts the list load; returning
     * false lets the Handler's own handleMessage run afterwards.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                XiaoShiXiaoXi(id, 0, 100, "requestAddShow");
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_xi);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        initView();
        // Runs after initView so mlistData and myListAapter exist before the callback writes to
        // them; id is "" if nothing was stored.
        XiaoShiXiaoXi(id, 0, 100, "requestAddShow");
    }

    /**
     * 设置属性显示
     */
    private void initView() {
        // Defaults to false, so kilometres are used until the preference is set.
        per_km_mile = MyApplication.preferences.getBoolean("per", false);
        if (per_km_mile) {
            num = 0.62;
        } else {
            num = 1;
        }
        // Both fall back to empty strings when not stored and are passed unchanged to the
        // requests.
        id = MyApplication.preferences.getString("id", "");
        token = MyApplication.preferences.getString("token", "");
        barTitle.setText(R.string.text_164);
        daoHang.setVisibility(View.GONE);

        // Must be created before setAdapter, because the ListView calls getCount, which reads its
        // size.
        mlistData = new ArrayList();

        myListAapter = new MyListAapter();
        xiaoXiListview.setAdapter(myListAapter);
    }

    @OnClick(R.id.go_back)
    public void onClick() {

        finish();
    }


    /**
     * Enqueues the request asynchronously and returns at once; the list only changes inside
     * onResponse.
     */
    private void XiaoShiXiaoXi(String id, int start, int pagesize, String method) {
        Call<XiaoXi> info = MyApplication.getNetLink().xianShiXiaoXi(id, start, pagesize, method);
        info.enqueue(new retrofit2.Callback<XiaoXi>() {
            @Override
            public void onResponse(Call<XiaoXi> call, Response<XiaoXi> response) {
                // A null body, a non-zero status or a null friends list leaves the current rows as
                // they are, while an empty list clears them.
                if (response.body() != null && response.body().getStatus() == 0) {
                    List<XiaoXi.FriendsBean> xiaoxi = response.body().getFriends();
                    if (xiaoxi != null) {
                        // Clearing before addAll replaces the rows, so a reload after each
                        // confirmation does not duplicate entries.
                        mlistData.clear();
                        mlistData.addAll(xiaoxi);
                        myListAapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<XiaoXi> call, Throwable t) {
                // Failures are only logged; the list keeps its previous content.
                Log.i(TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    /**
     * Posts token, friendId, choose and method=confirmAdd as form fields to friend.php; the only
     * caller shown passes choose "Y".
     */
    private void friendAdd(String token, String friendid, String choose) {

        url = Constants.MY_BASE_URL + "friend.php";
        map = new HashMap<String, String>();
        map.put("token", token);
        map.put("friendId", friendid);
        map.put("choose", choose);
        map.put("method", "confirmAdd");
        // Final local so the anonymous request below can return this exact map from getParams.
        final Map<String, String> params = map;

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws JSONException when "status" is absent; the catch below then
                    // swallows it and no reload happens.
                    String status = object.getString("status");

                    if (status.equals("0")) {
                        // A status of "0" (compared as text) triggers a reload through mHandler
                        // instead of calling XiaoShiXiaoXi here.
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, and the list is not reloaded.
                Log.e("volleyerror", "erro2");
            }
        }) {
            // Returns the map built by this friendAdd call, captured before the field can be
            // reassigned by a later call.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        VolleySingleton.getVolleySingleton(XiaoXiActivity.this).addToRequestQueue(stringRequest);

    }

    /**
     * Caches a row's child views so findViewById runs only when a row is inflated, not on every
     * rebind.
     */
    public class ViewHolder {
        CircleImageView haoYouImage;
        ImageView selectorItemBtn;
        TextView haoYouName;
        TextView haoYouSpeed;
        TextView haoYouDistance;
        ImageView arrowNext;

    }

    class MyListAapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mlistData.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the row bean at position i.
            return mlistData == null ? 0 : mlistData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            ViewHolder holder = null;
            // A recycled convertView already carries its ViewHolder in the tag; only new rows are
            // inflated and looked up.
            if (convertView == null) {
                convertView = LayoutInflater.from(XiaoXiActivity.this).inflate(R.layout.friend__item, null);
                holder = new ViewHolder();
                holder.haoYouImage = (CircleImageView) convertView.findViewById(R.id.hao_you_image);
                holder.selectorItemBtn = (ImageView) convertView.findViewById(R.id.selector_item_btn);
                holder.haoYouName = (TextView) convertView.findViewById(R.id.hao_you_name);
                holder.haoYouSpeed = (TextView) convertView.findViewById(R.id.hao_you_speed);
                holder.haoYouDistance = (TextView) convertView.findViewById(R.id.hao_you_distance);
                holder.arrowNext = (ImageView) convertView.findViewById(R.id.arrow_next);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The selector button is hidden on every row.
            holder.selectorItemBtn.setVisibility(View.GONE);

            final XiaoXi.FriendsBean data = (XiaoXi.FriendsBean) mlistData.get(i);
            friend_id = data.getId();
            String friend_name = (String) data.getNickName();
            String portraitUrl = (String) data.getPortraitUrl();
            String top_speed = data.getTopSpeed();
            // A missing top speed or mileage is shown as 0; text that is not a number makes
            // Double.valueOf throw.
            if (top_speed == null) {
                top_speed = "0";
            }
            // Example: top speed "20" with miles selected gives 20 × 0.62 = 12.4, shown with one
            // decimal as "12.4".
            double speed = Double.valueOf(top_speed) * num;
            String total_m = data.getTotalMileage();
            if (total_m == null) {
                total_m = "0";
            }
            double totalMileage = Double.valueOf(total_m) * num;
            holder.haoYouName.setText(friend_name);
            if (per_km_mile) {
                // Mileage is shown with two decimals: "15" becomes 9.30 in miles or 15.00 in
                // kilometres, followed by the unit string.
                holder.haoYouDistance.setText(getResources().getString(R.string.text_213) + ":" + String.format("%.2f", totalMileage) + getResources().getString(R.string.per_mile));
                holder.haoYouSpeed.setText(getResources().getString(R.string.text_54) + ":" + String.format("%.1f", speed) + getResources().getString(R.string.per_mile_h));
            } else {
                holder.haoYouDistance.setText(getResources().getString(R.string.text_213) + ":" + String.format("%.2f", totalMileage) + getResources().getString(R.string.per_km));
                holder.haoYouSpeed.setText(getResources().getString(R.string.text_54) + ":" + String.format("%.1f", speed) + getResources().getString(R.string.per_km_h));
            }

            String img_uel = Constants.MY_BASE_PIC_URL + portraitUrl;

            // Shows the tou_xiang image while loading and on failure, and caches in memory and on
            // disk; RGB_565 stores each pixel in 2 bytes.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.tou_xiang)
                    .showImageOnFail(R.mipmap.tou_xiang)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(img_uel, holder.haoYouImage, options);
            // The listener is set on every bind so a recycled row never confirms the friend it
            // showed earlier; data is the final bean for this position.
            holder.arrowNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    friendAdd(token, data.getId(), "Y");
                }
            });
            return convertView;
        }

    }
}
