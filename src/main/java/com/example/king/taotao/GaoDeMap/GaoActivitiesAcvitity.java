/*
 * Displays the signed-in user's activity history in a pull-to-refresh sticky-header list. After
 * onCreate runs initView and then initEvent, the stored login flag is checked. If it is set,
 * post() sends the stored id, a paging offset and the page size to the activity route endpoint
 * through the shared Volley queue. The JSON reply becomes activity beans with their location
 * points, which are appended to mList and passed to a fresh adapter by showList; when nothing is
 * held, showList shows the no-history text instead. The refresh and load-more callbacks act after
 * a 2-second delay on the UI-thread handler, re-attaching or notifying the current adapter before
 * closing the list's indicators.
 */
package com.example.king.taotao.GaoDeMap;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.utils.VolleySingleton;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//活动记录
public class GaoActivitiesAcvitity extends AppCompatActivity implements View.OnClickListener, GaoStickyListHeadersListView.IXListViewListener, AbsListView.OnScrollListener {

    private static final String TAG = "GaoActivitiesAcvitity";
    Intent intent;
    private GaoStickyListHeadersListView mListview;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    /**
     * Offset sent as the "limit" parameter of post(). It starts at 0, and onLoadMore grows it by
     * the number of held items.
     */
    private int limit = 0;
    /**
     * Page size sent as the "size" parameter, fixed at 10.
     */
    private int size = 10;

    private TextView mText_title;
    private ImageView mImage_back;
    private Cursor mCursor;
    /**
     * Local store whose select() cursor feeds showView; initView creates it.
     */
    private GaoGPSInfoService gpsinfoServiceGao;
    /**
     * Replaced with a new adapter each time data is shown and null until then, which is why
     * onLoadMore checks it before notifying.
     */
    private GaoMyListViewAdaptersGao myAdapter;
    /**
     * Every activity shown in the list. post() appends to it and nothing in this class clears it,
     * so entries from repeated responses stay together.
     */
    private List<GaoActivitiesInfo.ActivitiesBean> mList;

    /**
     * post() replaces this list for each parsed activity, so each bean keeps its own points.
     */
    private List<GaoActivitiesInfo.ActivitiesBean.LocationBean> locationBeanList;
    private GaoActivitiesInfo.ActivitiesBean.LocationBean locationBean;

    String url;
    private String id;
    Map<String, String> map;
    private boolean isLogin;
    private TextView bag_contact;

    private ConnectivityManager cm;
    private NetworkInfo networkInfo;
    private ImageView top_action_search;


    /**
     * Created while the activity is constructed, so it runs its work on the UI thread. It is used
     * only for postDelayed, so handleMessage adds nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gao_activity_activities_acvitity);
        MyApplication.addActivity(this);
        // initView must run first, because initEvent and post() use the views, lists and
        // connectivity service it sets up.
        initView();
        initEvent();
    }

    private void initView() {
        gpsinfoServiceGao = new GaoGPSInfoService(this);

        mText_title = (TextView) findViewById(R.id.top_action_title);
        bag_contact = (TextView) findViewById(R.id.bag_contact);
        mImage_back = (ImageView) findViewById(R.id.top_action_back);
        top_action_search = (ImageView) findViewById(R.id.top_action_search);
        top_action_search.setVisibility(View.INVISIBLE);
        mListview = (GaoStickyListHeadersListView) findViewById(R.id.listView);
        cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        mList = new ArrayList<>();
        locationBeanList = new ArrayList<>();
    }

    private void initEvent() {
        mText_title.setText("轨迹");
        mImage_back.setOnClickListener(this);
        mListview.setMyScrollListener(this);

        mListview.setPullRefreshEnable(true);
        mListview.setPullLoadEnable(true);
        mListview.setXListViewListener(this);

        // Only a logged-in user has an id to query. The id comes from the same preferences and
        // defaults to an empty string.
        if (MyApplication.preferences.getBoolean("islogin", false)) {
            id = MyApplication.preferences.getString("id", "");
            post();
        } else {
            Toast.makeText(GaoActivitiesAcvitity.this, R.string.text_226, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one bean per cursor row, reading each column by name, and then shows the beans the
     * same way showList does. A row whose location JSON fails to parse is still added, only
     * without points, because mList.add comes after the try/catch.
     */
    private void showView() {
        mCursor = gpsinfoServiceGao.select();
        Log.d(TAG, "mCursor--" + mCursor);
        if (mCursor != null) {
            while (mCursor.moveToNext()) {
                GaoActivitiesInfo.ActivitiesBean activities = new GaoActivitiesInfo.ActivitiesBean();

                activities.setTimeStart(mCursor.getString(mCursor.getColumnIndex("timeStart")));
                activities.setDistance(mCursor.getString(mCursor.getColumnIndex("distance")));
                activities.setTime(mCursor.getString(mCursor.getColumnIndex("time")));
                activities.setTopSpeed(mCursor.getString(mCursor.getColumnIndex("topspeed")));
                activities.setAvgSpeed(mCursor.getString(mCursor.getColumnIndex("avgspeed")));
                Log.d(TAG, "showView_distance--" + mCursor.getString(mCursor.getColumnIndex("distance")));

                try {
                    //location不为null的时候才会执行下面的数据回显
                    if (mCursor.getString(mCursor.getColumnIndex("location")) != null) {
                        String location = mCursor.getString(mCursor.getColumnIndex("location"));
                        Log.d(TAG, "ActivitiesAcvitity_location1--" + location);
                        Log.d(TAG, "ActivitiesAcvitity_location1--" + location);
                        // The column holds a JSON array of objects, each with longitude, latitude
                        // and altitude strings.
                        JSONArray JsonArray = new JSONArray(location);
                        for (int i = 0; i < JsonArray.length(); i++) {
                            JSONObject object = JsonArray.getJSONObject(i);
                            String longitude = object.getString("longitude");
                            String latitude = object.getString("latitude");
                            String altitude = object.getString("altitude");
                            locationBean = new GaoActivitiesInfo.ActivitiesBean.LocationBean();
                            locationBean.setAltitude(altitude);
                            locationBean.setLatitude(latitude);
                            locationBean.setLongitude(longitude);
                            Log.d(TAG, "locationBean--" + locationBean);
                            locationBeanList.add(locationBean);
                        }
                        activities.setLocation(locationBeanList);
                    }
                    Log.d(TAG, "activities--" + activities);
                    Log.d(TAG, "mList--" + mList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mList.add(activities);
                Log.d(TAG, "activities--" + activities);
                Log.d(TAG, "mList--" + mList);
            }
        }

        if (mList != null && !mList.equals("null") && !mList.isEmpty()) {
            myAdapter = new GaoMyListViewAdaptersGao(GaoActivitiesAcvitity.this, mList);
            myAdapter.notifyDataSetChanged();
            mListview.setAdapter(myAdapter);
            bag_contact.setVisibility(View.INVISIBLE);
        } else {
            bag_contact.setVisibility(View.VISIBLE);
            bag_contact.setText("没有历史记录!");
        }
    }

    /**
     * Requests one page of the user's history. The request is only queued here and the method
     * returns at once. The reply arrives later in onResponse, which Volley delivers on the main
     * thread, so it can touch the views directly.
     */
    private void post() {
        url = Constants.MY_BASE_URL + "activityRoute.php";
        map = new HashMap<String, String>();
        //参数都以字符串形式提交
        map.put("id", id);
        map.put("limit", String.valueOf(limit));
        map.put("size", String.valueOf(size));
        // "method" selects the action on the shared route endpoint; GaoActivitiesToHistory sends
        // "delete" to the same URL.
        map.put("method", "get");
        Log.v("qqqqq", "map==" + map.get("id") + "  " + map.get("limit") + "  " + map.get("size") + " " + map.get("method"));
        StringRequest historyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s====" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    // Only status "0" leads to parsing and showList; any other status leaves the
                    // list as it was.
                    if (status.equals("0")) {
                        JSONArray jsonArray = object.getJSONArray("activity");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            GaoActivitiesInfo.ActivitiesBean genjson;
                            genjson = new GaoActivitiesInfo.ActivitiesBean();
                            genjson.setDistance(jsonObject.getString("distance"));
                            // Server names differ from the bean's: "time" fills the start time and
                            // "timeLong" fills the duration.
                            genjson.setTimeStart(jsonObject.getString("time"));
                            genjson.setTime(jsonObject.getString("timeLong"));
                            genjson.setTopSpeed(jsonObject.getString("topSpeed"));
                            JSONArray Location = jsonObject.getJSONArray("location");
                            // A new list for each activity, so beans do not share their points.
                            locationBeanList = new ArrayList<>();
                            for (int p = 0; p < Location.length(); p++) {
                                JSONObject JsonObjectLocation = Location.getJSONObject(p);
                                String lon_ti = JsonObjectLocation.getString("longitude");
                                String lat_ti = JsonObjectLocation.getString("latitude");
                                String alt = JsonObjectLocation.getString("altitude");
                                locationBean = new GaoActivitiesInfo.ActivitiesBean.LocationBean();
                                locationBean.setAltitude(alt);
                                locationBean.setLatitude(lat_ti);
                                locationBean.setLongitude(lon_ti);
                                locationBeanList.add(locationBean);
                            }
                            genjson.setLocation(locationBeanList);
                            mList.add(genjson);
                        }
                        // Called once, after the whole page is appended.
                        showList();
                    }
                } catch (JSONException e2) {
                    // A parse error part-way keeps the beans already appended, and showList still
                    // shows them.
                    e2.printStackTrace();
                    showList();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Network failures are logged, and the empty-state text is shown when nothing is held.
                Log.e("volleyerror", "erro2");
                showList();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the POST body, encoding each map entry as a
                // form field.
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(historyRequest);
    }

    /**
     * Creates a new adapter over mList rather than notifying the old one. With an empty list it
     * leaves any current adapter in place and shows the no-history text.
     */
    private void showList() {
        if (mList.size() > 0) {
            myAdapter = new GaoMyListViewAdaptersGao(GaoActivitiesAcvitity.this, mList);
            mListview.setAdapter(myAdapter);
            bag_contact.setVisibility(View.INVISIBLE);
        } else {
            bag_contact.setVisibility(View.VISIBLE);
            bag_contact.setText("没有历史记录!");
        }
    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.top_action_back:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }

    /**
     * Closes both the pull-to-refresh and the load-more indicators, whichever one started, and
     * stamps the header's refresh time.
     */
    private void onLoad() {
        mListview.stopRefresh();
        mListview.stopLoadMore();
        mListview.setRefreshTime("Just Now");
    }

    @Override
    public void onRefresh() {
        // After 2000 ms it re-attaches the current adapter, which is null if no data was ever
        // shown; no new server request is made.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListview.setAdapter(myAdapter);
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances the offset by the held count. For example, with 10 items held, limit
                // goes 0 → 10 → 20 over two loads, because no request is sent here to change the
                // count.
                limit = limit + mList.size();
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
