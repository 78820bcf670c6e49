/*
 * Shows one recorded activity passed in through Intent extras. onCreate calls initView to read the
 * extras, then initEvent turns them into date, distance, average speed and duration text and wires
 * the click handlers. On each onResume the map fragment is asked for its map; onMapReady then
 * parses the JSON route, places start and end markers and grows a red track through drawTrack,
 * which shares the latitude, longitude and pointList fields with that parsing loop. Confirming the
 * delete dialog posts a delete request keyed by the activity's time interval, and a status of "0"
 * leaves for another activity. If location permission is granted later, onRequestPermissionsResult
 * draws the track again.
 */
package com.example.king.taotao.map;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.VolleySingleton;
import com.example.king.taotao.utils.MyPrefence;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays a single stored activity and lets the user delete it on the server. It acts as its own
 * click listener and as the callback for the map fragment.
 */
public class ActivitiesToHistory extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {
    private static final String TAG = "ActivitiesToHistory";
    private TextView mText_title, mText_time, mAvg_Speed, mTop_Speed, mDistance, mText_detail_date;
    private TextView mButton_delete;
    private ImageView mButton_activities;
    /**
     * Raw strings from the launching Intent's extras; they stay null when an extra is missing,
     * except the route string, which defaults to "[]".
     */
    private String myTime, myTimeInter, myAvgSpeed, myTopSpeed, myDistance, myLocation, share_text;
    SupportMapFragment mapFragment;
    private GoogleMap mMap;
    /**
     * Holds the most recently built coordinate, rewritten for each marker and by each drawTrack
     * call.
     */
    private LatLng lalng;
    private PolylineOptions rectOptions;
    private Polyline polyline;
    /**
     * Accumulates every route point drawn so far; drawTrack appends to it and hands the whole list
     * to the new polyline, so it must be cleared before a redraw starts.
     */
    private List<LatLng> pointList;
    private LinearLayout ll_dialog, activity_history_do;
    private ImageView activities_do_view;
    /**
     * Scratch coordinates that the parsing loops write and drawTrack reads, so they must be set
     * before each drawTrack call.
     */
    private Double longitude = 0.0;
    private Double latitude = 0.0;
    private JSONArray jsonArray;
    private GPSInfoService gpsinfoService;
    Intent intent;
    private String url;
    private HashMap<String, String> map;
    private String token;
    private SharedPreferences preferences;
    /**
     * Limits the permission dialog to one request per activity instance, because onMapReady runs
     * again after every onResume.
     */
    private boolean locationPermissionRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);
        MyApplication.addActivity(this);
        // Keeps the screen on while the activity is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 把组件显示在界面上
        initView();
        // initEvent formats values that initView has just read from the extras, so the two calls
        // must stay in this order.
        initEvent();
    }

    private void initEvent() {
        mButton_delete.setOnClickListener(this);
        mButton_activities.setOnClickListener(this);
        findViewById(R.id.menu_more).setOnClickListener(this);
        // 隐藏的
        findViewById(R.id.activities_to_history_cancel).setOnClickListener(this);
        findViewById(R.id.activities_to_history_delete).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_ok).setOnClickListener(this);
        // 时间间隔扽换成日期时间
        if (Long.valueOf(myTimeInter) > 0) {
            // This is true only when the system clock setting is explicitly "12", which selects
            // the AM/PM format; otherwise the 24-hour format is used.
            if (ChangeToHour.getTime_12_24(this)) {
                mText_detail_date.setText(ChangeToHour.changeTimeToDetailDate2((Long.valueOf(myTimeInter) * 1000)));
            } else {
                mText_detail_date.setText(ChangeToHour.changeTimeToDetailDate((Long.valueOf(myTimeInter) * 1000)));
            }
        }
        // 把距离显示在文本上
        if (myDistance != null) {
            // Distance arrives in metres. The "per" preference selects miles: 0.001 turns metres
            // into kilometres and 0.6213712 scales to miles, so 10000 m shows "10.00 KM" or "6.21
            // MILE".
            if (MyPrefence.getMyPref(this).getBoolean("per", false)) {
                float distance2 = (float) (Double.valueOf(myDistance) * 0.6213712 * 0.001);
                mDistance.setText(String.format("%.2f", distance2) + " MILE");
            } else {
                float distance = (float) (Double.valueOf(myDistance) * 1.000 * 0.001);
                mDistance.setText(String.format("%.2f", distance) + " KM");
            }
        } else {
            // With no distance extra, a zero is still shown in whichever unit the "per" preference
            // selects.
            if (MyPrefence.getMyPref(this).getBoolean("per", false)) {
                mDistance.setText("0.00 MILE");
            } else {
                mDistance.setText("0.00 KM");
            }
        }
        // 平均速度
        if (myTime != null && myDistance != null) {
            // Metres divided by seconds gives m/s, and 3.6 converts that to km/h. For example,
            // 1000 m in 300 s shows "12.00 KMH". The miles branch scales the distance first,
            // giving "7.46 MPH". Because the dividend is floating point, a time of 0 yields a
            // non-finite value, not an exception.
            double i = Double.valueOf(myTime);
            if (MyPrefence.getMyPref(this).getBoolean("per", false)) {
                float distance2 = (float) (Double.valueOf(myDistance) * 0.6213712);
                mAvg_Speed.setText(String.format("%.2f", (distance2 * 3.6 / i)) + " MPH");
            } else {
                float distance = (float) (Double.valueOf(myDistance) * 1.000);
                mAvg_Speed.setText(String.format("%.2f", (distance * 3.6 / i)) + " KMH");
            }
        } else {
            if (MyPrefence.getMyPref(this).getBoolean("per", false)) {
                mAvg_Speed.setText("0.00 MPH");
            } else {
                mAvg_Speed.setText("0.00 KMH");
            }
        }
        // 把时间换成 时分秒 显示在页面
        mText_time.setText(ChangeToHour.changeTomin(myTime != null ? Double.valueOf(myTime).intValue() : 0));
    }

    private void initView() {
        mButton_activities = (ImageView) findViewById(R.id.go_back);
        mButton_delete = (TextView) findViewById(R.id.activities_to_history_delete);
        mText_detail_date = (TextView) findViewById(R.id.activities_to_history_detail_date);
        mText_time = (TextView) findViewById(R.id.shi_jian);
        mAvg_Speed = (TextView) findViewById(R.id.pin_jun_speed);
        mDistance = (TextView) findViewById(R.id.ju_li);
        // 隐藏的布局
        activity_history_do = (LinearLayout) findViewById(R.id.activity_history_do);
        ll_dialog = (LinearLayout) findViewById(R.id.ll_dialog);
        // 初始化共享参数
        preferences = MyApplication.preferences;
        // Created here, before the map callback can append route points to it.
        pointList = new ArrayList<LatLng>();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                myTimeInter = extras.getString("timeInterval");
                myDistance = extras.getString("distance");
                myTopSpeed = extras.getString("topSpeed");
                myTime = extras.getString("time");
                // The "[]" default lets the route parsing in onMapReady run an empty loop instead
                // of failing when no route was passed.
                myLocation = extras.getString("JsonArray", "[]");
                Log.d(TAG, "myTimeInter==" + myTimeInter);
                Log.d(TAG, "myTime==" + myTime);
                Log.d(TAG, "myAvgSpeed==" + myAvgSpeed);
                Log.d(TAG, "myLocation==" + myLocation);
                Log.d(TAG, myTimeInter + "--" + myDistance + "--" + myTime + "--" + myLocation);
            }
        }
    }

    /**
     * The delete request is reached only through two steps: the delete entry in the menu panel
     * opens the confirmation dialog, and only its OK button sends the request.
     */
    @Override
    public void onClick(View view) {
        intent = new Intent();
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.menu_more:
                // The "more" button reveals the hidden action panel; its cancel entry hides the
                // panel again.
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
                // 发送服务器 删除当前的行动
                token = MyApplication.preferences.getString("token", "");
                deleteCurrentTime();
                break;
            default:
                break;
        }
    }

    // 删除当前的行动的请求
    private void deleteCurrentTime() {
        // Builds a form POST whose fields come from the map field through getParams; "time"
        // carries the activity's time interval, which identifies the activity to delete.
        url = Constants.MY_BASE_URL + "activityRoute.php";
        map = new HashMap<>();
        map.put("token", token);
        map.put("time", myTimeInter);
        map.put("method", "delete");

        // Volley delivers the response and error callbacks on the main thread, so they can show
        // toasts and start activities directly.
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s====" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A status of "0" means success. Any other status shows the server's "error"
                    // text, and a reply that is not JSON, or lacks either key, reaches the catch
                    // and shows "Delete failed".
                    if (jsonObject.getString("status").equals("0")) {
                        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above the target if it
                        // is already in the back stack, and finish() then also removes this
                        // screen, so Back does not return to the deleted activity.
                        startActivity(new Intent(ActivitiesToHistory.this, com.example.king.taotao.GaoDeMap.GaoActivitiesAcvitity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else {
                        Toast.makeText(ActivitiesToHistory.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ActivitiesToHistory.this, "Delete failed", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures are logged and reported to the user.
                Log.e("volleyerror", "erro2");
                Toast.makeText(ActivitiesToHistory.this, "Delete failed", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(sr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map is requested again on every resume, so onMapReady redraws from scratch each time
        // the screen comes back.
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Without fine location, the permission is requested once and the route is still drawn
        // without the my-location layer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // requestPermissions exists only from API 23, where runtime permissions began; on
            // older versions the permission is granted at install time.
            if (Build.VERSION.SDK_INT >= 23 && !locationPermissionRequested) {
                locationPermissionRequested = true;
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            // Permission to access the location is missing.
            Log.d(TAG, "申请权限！--onClick");
        }
        if (mMap != null) {
            Log.d(TAG, "有权限--onClick");
            checkPermission();
            // Clearing both the map and pointList stops the markers and track from a previous
            // onMapReady pass from being drawn twice.
            mMap.clear();
            pointList.clear();
            // setMyLocationEnabled requires fine location.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
            }
            // MyLocationButtonEnabled -> 使用用户当前位置在地图上游动
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.getUiSettings().setAllGesturesEnabled(true);
            // 得到上一个页面传递过来的路径
            try {
                // Each element needs "longitude" and "latitude" values. A JSONException stops the
                // loop, leaving whatever was already drawn on the map.
                jsonArray = new JSONArray(myLocation);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    longitude = Double.valueOf(jsonObject.getString("longitude"));
                    latitude = Double.valueOf(jsonObject.getString("latitude"));
                    // The first point gets a green marker and the last a red one. With a single
                    // point only the green marker appears, because the i == 0 branch is taken
                    // first.
                    if (i == 0) {
                        lalng = new LatLng(latitude, longitude);
                        mMap.addMarker(new MarkerOptions().position(lalng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_green)));
                    } else if (i == (jsonArray.length() - 1)) {
                        lalng = new LatLng(latitude, longitude);
                        mMap.addMarker(new MarkerOptions().position(lalng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_red)));
                    }
                    // 画轨迹
                    drawTrack();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 画轨迹的方法
    private void drawTrack() {
        // Each call appends the current coordinate and adds a new 15-pixel red geodesic polyline
        // set to every point so far. After three points the map holds three polylines, and the
        // last one covers the whole route.
        lalng = new LatLng(latitude, longitude);
        rectOptions = new PolylineOptions();
        rectOptions.add(lalng);
        polyline = mMap.addPolyline(rectOptions);
        polyline.setWidth(15);
        polyline.setColor(Color.RED);
        polyline.setGeodesic(true);
        pointList.add(lalng);
        polyline.setPoints(pointList);
    }

    // 检测权限
    public void checkPermission() {
        if (ActivityCompat.checkSelfPermission(ActivitiesToHistory.this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED

                && ActivityCompat.checkSelfPermission(ActivitiesToHistory.this,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "requestCode=" + requestCode);
        // If request is cancelled, the result arrays are empty.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 执行任务。
                if (mMap != null) {
                    checkPermission();
                    // This is reached only when permission was granted, so enabling the
                    // my-location layer is allowed here.
                    mMap.setMyLocationEnabled(true);
                    // MyLocationButtonEnabled -> 使用用户当前位置在地图上游动
                    mMap.getUiSettings().setMyLocationButtonEnabled(true);
                    mMap.getUiSettings().setAllGesturesEnabled(true);
                    // 得到上一个页面传递过来的路径
                    try {
                        jsonArray = new JSONArray(myLocation);
                        // Only pointList is reset here, not the map, so the markers and polylines
                        // from onMapReady stay and the new polylines retrace the route from its
                        // first point.
                        pointList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            longitude = Double.valueOf(jsonObject.getString("longitude"));
                            latitude = Double.valueOf(jsonObject.getString("latitude"));
                            // 画轨迹
                            drawTrack();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.d(TAG, "权限被拒绝--onRequestPermissionsResult");
            }
        }
    }

}
