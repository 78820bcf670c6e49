/*
 * Shows one recorded activity: its start date, duration, distance, top and average speed, and its
 * route on an AMap map, all read from the launching intent's extras. onCreate reads the unit
 * preference to pick kilometres or miles and forwards onCreate to the MapView. initView then reads
 * the extras and draws the markers and track, and initEvent formats the numbers into the labels. A
 * menu panel and a confirmation dialog, toggled in onClick, lead to a delete request; on success
 * the history list activity is started with clear-top and this screen closes. The activity's
 * lifecycle calls are forwarded to the MapView.
 */
package com.example.king.taotao.GaoDeMap;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.utils.VolleySingleton;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.MyPrefence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GaoActivitiesToHistory extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "GaoActivitiesToHistory";
    private MapView mMapView;
    private TextView mText_title, mText_detail_date, mText_time,
            mAvg_Speed, mTop_Speed, mDistance;


    /**
     * Raw strings from the intent extras; they are parsed only when displayed or sent.
     */
    private String myTimeStart, myDistance, myTime, myTopSpeed, myLocation, share_text, myAvgSpeed;

    private LinearLayout activity_history_do;
    private ImageView activities_do_view;
    /**
     * Coordinates of the point being processed. showMap sets them and drawTrack reads them, so
     * drawTrack must follow each assignment.
     */
    private Double latitude = 0.0, longitude = 0.0;
    private LatLng lalng;
    /**
     * Every point drawn so far, in JSON order; each new polyline is given the whole list.
     */
    private List<LatLng> pointList;
    private PolylineOptions rectOptions;
    private Polyline polyline;
    private LinearLayout ll_dialog;
    private SharedPreferences preferences;
    private AMap aMap;
    /**
     * Unit preference: true shows miles and MPH, false shows kilometres and KMH.
     */
    private boolean per;
    /**
     * Factor applied to every distance and speed: 0.6213712 miles per kilometre, or 1 for
     * kilometres. onCreate sets it again from per.
     */
    private double num = 0.6213712;
    private JSONArray jsonArray;
    private ImageView mButton_activities;
    private TextView mButton_delete;
    private GaoGPSInfoService gpsinfoServiceGao;

    //下面变量定义时网络请求的部分
    private String token, url;
    private HashMap<String, String> map;

    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gao_activity_activities_to_history);
        MyApplication.addActivity(this);


        per = MyPrefence.getMyPref(this).getBoolean("per", false);
        mMapView = (MapView) this.findViewById(R.id.map);
        // The MapView needs its onCreate forwarded before getMap is used, and initView reaches
        // getMap through showMap, hence this order.
        mMapView.onCreate(savedInstanceState);
        if (per) {
            num = 0.6213712;
        } else {
            num = 1;
        }
        initView();
        initEvent();
    }

    private void initView() {

        mButton_activities = (ImageView) findViewById(R.id.activities_to_history_back);
        mButton_delete = (TextView) findViewById(R.id.activities_to_history_delete);
        mText_detail_date = (TextView) findViewById(R.id.activities_to_history_detail_date);
        mText_time = (TextView) findViewById(R.id.activities_to_history_time);
        mText_title = (TextView) findViewById(R.id.activities_to_history_date);
        mTop_Speed = (TextView) findViewById(R.id.activity_top_speed);
        mAvg_Speed = (TextView) findViewById(R.id.activity_avg_speed);
        mDistance = (TextView) findViewById(R.id.activities_distance);
        activity_history_do = (LinearLayout) findViewById(R.id.activity_history_do);
        ll_dialog = (LinearLayout) findViewById(R.id.ll_dialog);

        preferences = MyApplication.preferences;
        pointList = new ArrayList<>();
        //从意图中取出活动数据
        Intent intent = this.getIntent();
        // The route is drawn only when the extras carry a "JsonArray" string.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                myTimeStart = bundle.getString("timeStart");
                myDistance = bundle.getString("distance");
                myTopSpeed = bundle.getString("topSpeed");
                myTime = bundle.getString("time");
                myLocation = bundle.getString("JsonArray");

                Log.d(TAG, "myTimeInter==" + myTimeStart);
                Log.d(TAG, "myTime==" + myTime);
                Log.d(TAG, "myAvgSpeed==" + myTopSpeed);
                Log.d(TAG, "myLocation==" + myLocation);
                Log.d(TAG, myTimeStart + "--" + myDistance + "--" + myTime + "--" + myLocation);

                if (myLocation != null) {
                    try {
                        showMap();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void showMap() throws JSONException {
        // The map object is fetched once and kept in aMap.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // 设置显示定位按钮，并且可以点击
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Each element must have longitude and latitude strings that parse as doubles; altitude is
        // ignored here.
        jsonArray = new JSONArray(myLocation);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            String lon = object.getString("longitude");
            longitude = Double.valueOf(lon);
            String lat = object.getString("latitude");
            latitude = Double.valueOf(lat);
            // The first point gets the green marker and the last gets the red one. A one-point
            // track gets only the green marker, because the checks are else-if.
            if (i == 0) {
                //起点用绿色标记
                LatLng ltlng = new LatLng(latitude, longitude);
                aMap.addMarker(new MarkerOptions().position(ltlng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_green)));
            } else if (i == (jsonArray.length() - 1)) {
                LatLng ltlng = new LatLng(latitude, longitude);
                aMap.addMarker(new MarkerOptions().position(ltlng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_red)));
            }

            // Called for every point, including the first and last.
            drawTrack();
        }
    }

    /**
     * Adds the current point to pointList and adds a new red geodesic polyline of width 15 through
     * all the points so far. With three points, three polylines are added, and the last one covers
     * the full route.
     */
    private void drawTrack() {
        lalng = new LatLng(latitude, longitude);
        rectOptions = new PolylineOptions();
        rectOptions.add(lalng);
        //将坐标对象添加到地图上生成线标记组件
        polyline = aMap.addPolyline(rectOptions);
        //对线标记组件进行属性赋值

        polyline.setWidth(15);
        polyline.setColor(Color.RED);
        polyline.setGeodesic(true);
        //将经纬度加入到点集合中
        pointList.add(lalng);
        polyline.setPoints(pointList);

    }

    private void initEvent() {

        mButton_delete.setOnClickListener(this);
        mButton_activities.setOnClickListener(this);
        findViewById(R.id.activities_do_view).setOnClickListener(this);
        findViewById(R.id.activities_to_history_cancel).setOnClickListener(this);
        findViewById(R.id.activities_to_history_delete).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_ok).setOnClickListener(this);

        // timeStart is a count of seconds, multiplied by 1000 because the formatters take
        // milliseconds; for example, 60 becomes 60000. A start of zero or less leaves both date
        // labels unchanged.
        if (Long.valueOf(myTimeStart) > 0L) {
            mText_title.setText(GaoChangeToHour.changeTimeToWeek(Long.valueOf(Long.valueOf(myTimeStart) * 1000)));
            // getTime_12_24 picks which of the two detail-date formats is used.
            if (GaoChangeToHour.getTime_12_24(this)) {
                mText_detail_date.setText(GaoChangeToHour.changeTimeToDetailDate2(Long.valueOf(Long.valueOf(myTimeStart) * 1000)));
            } else {
                mText_detail_date.setText(GaoChangeToHour.changeTimeToDetailDate(Long.valueOf(Long.valueOf(myTimeStart) * 1000)));
            }
        }

        // Distance is treated as metres: ×0.001 gives kilometres, and num converts them to miles.
        // For example, 5000 shows as 5.00 KM, or 3.11 Miles.
        if (myDistance != null) {
            if (!per) {
                float distance = (float) ((Double.valueOf(myDistance)) * (num) * (0.001));
                mDistance.setText(String.format("%.2f", distance) + " KM");
            } else {
                float distance = (float) ((Double.valueOf(myDistance)) * (num) * (0.001));
                mDistance.setText(String.format("%.2f", distance) + " Miles");
            }
        } else {
            if (!per) {
                mDistance.setText("0.00 KM");
            } else {
                mDistance.setText("0.00 Mile");
            }
        }

        // Top speed is treated as metres per second: ×3.6 gives km/h. For example, 10 shows as
        // 36.00 KMH, or 22.37 MPH after num.
        if (myTopSpeed != null) {
            if (!per) {
                mTop_Speed.setText(String.format("%.2f", ((Double.valueOf(myTopSpeed)) * (num) * (3.6))) + " KMH");
            } else {
                mTop_Speed.setText(String.format("%.2f", ((Double.valueOf(myTopSpeed)) * (num) * (3.6))) + " MPH");
            }
        } else {
            if (!per) {
                mTop_Speed.setText("0.00 KMH");
            } else {
                mTop_Speed.setText("0.00 MPH");
            }
        }

        // Average speed needs both strings. It is metres ×3.6 over seconds, so 5000 m in 1000 s
        // shows as 18.00 KMH, or 11.18 MPH.
        if (myTime != null && myDistance != null) {
            if (!per) {
                float avgSpeed = (float) ((Double.valueOf(myDistance) * (3.6) * num) / Double.valueOf(myTime));
                mAvg_Speed.setText(String.format("%.2f", avgSpeed) + " KMH");

            } else {
                float avgSpeed = (float) ((Double.valueOf(myDistance) * (3.6) * num) / Double.valueOf(myTime));
                mAvg_Speed.setText(String.format("%.2f", avgSpeed) + " MPH");
            }
        } else {
            if (!per) {
                mAvg_Speed.setText("0.00 KMH");
            } else {
                mAvg_Speed.setText("0.00 MPH");
            }
        }
        // time is truncated to whole seconds here; a missing value shows as 0.
        mText_time.setText(GaoChangeToHour.changeTomin(myTime != null ? Double.valueOf(myTime).intValue() : 0));
    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        // Two overlays form the delete flow. The do-view button opens the action panel, the
        // panel's delete entry swaps it for the confirmation dialog, and only dialog_ok reads the
        // token and sends the request.
        switch (v.getId()) {
            case R.id.activities_to_history_back:
                this.finish();
                break;
            case R.id.activities_do_view:
                activity_history_do.setVisibility(View.VISIBLE);
                break;
            case R.id.activities_to_history_cancel:
                activity_history_do.setVisibility(View.INVISIBLE);
                break;
            case R.id.activities_to_history_delete:
                activity_history_do.setVisibility(View.INVISIBLE);
                ll_dialog.setVisibility(View.VISIBLE);
                break;
            case R.id.dialog_cancel:
                ll_dialog.setVisibility(View.INVISIBLE);
                break;
            case R.id.dialog_ok:
                ll_dialog.setVisibility(View.INVISIBLE);
                // The token defaults to an empty string when none is stored.
                token = MyApplication.preferences.getString("token", "");
                deleteCurrentTime();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to delete the activity identified by its start time. It uses the same route
     * endpoint as the list with method "delete", and sends the start-time string exactly as
     * received.
     */
    private void deleteCurrentTime() {
        url = Constants.MY_BASE_URL + "activityRoute.php";
        map = new HashMap<String, String>();
        map.put("token", token);
        map.put("time", myTimeStart);
        map.put("method", "delete");
        Log.d(TAG, "s====" + " url=" + url + "  token=" + token + " time=" + myTimeStart);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("GaoActivitiesToHistory", "s====" + s);

                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing list
                        // instance in the task; finish() closes this screen in any case.
                        startActivity(new Intent(GaoActivitiesToHistory.this, GaoActivitiesAcvitity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        GaoActivitiesToHistory.this.finish();
                    } else {
                        // A failure reply must carry an "error" field; without it the
                        // JSONException reports the failure.
                        Toast.makeText(GaoActivitiesToHistory.this, object.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(GaoActivitiesToHistory.this, "Delete failed", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures are logged and reported to the user; the dialog is already hidden.
                Log.e("volleyerror", "erro2=" + volleyError.getMessage());
                Toast.makeText(GaoActivitiesToHistory.this, "Delete failed", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads the form fields from this map when it builds the request body.
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    //地图的生命周期与Activity同步
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map saves its state into the same bundle that a recreated activity later passes to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }
}
