/*
 * Shows one recorded ride passed in through intent extras: distance, duration, average speed and
 * an end date appear as text, with distance and speed in miles or kilometres depending on a stored
 * preference. The route is drawn on a Google map from a JSON array of latitude/longitude points,
 * with a green marker at the first point and a red one at the last. The map is requested in
 * onResume, and onMapReady clears it and redraws the route each time it fires. A
 * location-permission grant redraws the route once more. The menu opens an action panel and then a
 * confirmation overlay, whose OK button posts a delete request keyed by the login token and the
 * ride's start time, and finishes on success.
 */
package com.example.king.taotao.map;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener and map callback, so every button registered in initEvent
 * and the map from getMapAsync report back to onClick and onMapReady.
 */
public class TrackHistoryActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {

    private static final String TAG = "TrackHistoryActivity";
    private double num = 1;
    private GoogleMap mMap;
    private GPSInfoService gpsinfoService;
    private SharedPreferences preferences;
    private boolean isLogin;
    SupportMapFragment mapFragment;
    /**
     * The point most recently built by drawTrack from the latitude and longitude fields.
     */
    private LatLng lalng;
    private PolylineOptions rectOptions;
    private Polyline polyline;
    /**
     * Points of the track drawn so far. It is cleared before each full redraw so the polyline
     * starts again from the first point.
     */
    private List<LatLng> pointList;
    private JSONArray jsonArray;
    private Bundle extras;
    /**
     * JSON array text from the "location" extra. Each element must hold "latitude" and "longitude"
     * strings that parse as doubles.
     */
    private String location;
    private double speed;
    private String topSpeed;
    private String avgSpeed;
    private String distance;
    private long time;
    private TextView mText_speed;
    private TextView mText_detail_date;
    private TextView mText_distance;
    private TextView mText_time;
    private TextView mTop_speed;
    private TextView mAvg_speed;
    private String token;
    String url;
    Map<String, String> map;
    LinearLayout ll_dialog;
    /**
     * Start time from the "timeInterval" extra, or 0 when absent. It is also the key sent to the
     * server to delete this record.
     */
    private long timeInterval_start;
    /**
     * Set to the current time in initEvent, so the end date shown is when this screen opened.
     */
    private long timeInterval_stop;
    LinearLayout mTrack_do;
    /**
     * drawTrack reads latitude and longitude from these fields rather than from parameters, so
     * callers must set both before each call.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    private TextView mText_title;
    /**
     * onMapReady runs on every resume, and this flag keeps the permission dialog from being
     * requested more than once per activity instance.
     */
    private boolean locationPermissionRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);
        MyApplication.addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮,不会使锁屏
        // initView must run first, because initEvent reads the extras and the text views that
        // initView assigns.
        initView();
        initEvent();
    }

    private void initEvent() {
        findViewById(R.id.go_back).setOnClickListener(this);
        findViewById(R.id.menu_more).setOnClickListener(this);
        findViewById(R.id.activities_to_history_delete).setOnClickListener(this);
        findViewById(R.id.activities_to_history_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_ok).setOnClickListener(this);
        timeInterval_stop = System.currentTimeMillis();
        Log.d(TAG, timeInterval_stop + "----" + timeInterval_start);
        ChangeToHour.changeTimeToWeek(timeInterval_stop);
        //对距离单位进行换算
        if (distance == null) {
            // A true "per" preference selects miles. False or unset selects kilometres.
            if (MyPrefence.getMyPref(this).getBoolean("per", false)) {//每英里
                mText_distance.setText("0.00 MILE");
            } else {//公里
                mText_distance.setText("0.00 KM");
            }
        } else {
            if (MyPrefence.getMyPref(this).getBoolean("per", false)) {//每英里
                // Distance is taken as kilometres and multiplied by 0.621371 for the mile display, so
                // "10" shows "6.21 MILE". A value that isn't numeric throws NumberFormatException
                // here.
                float v = (float) (Double.valueOf(distance) * 0.621371);
                mText_distance.setText(String.format("%.2f", v) + " MILE");
            } else {//公里
                float v = (float) (Double.valueOf(distance) * 1.0);
                mText_distance.setText(String.format("%.2f", v) + " KM");
            }
        }
        //对时间进行转换
        mText_time.setText(ChangeToHour.changeTomin((int) time));
        //对平均速度进行转换
        if (avgSpeed == null) {
            if (MyPrefence.getMyPref(this).getBoolean("per", false)) {//每英里
                mAvg_speed.setText("0.00 MPH");
            } else {//公里
                mAvg_speed.setText("0.00 KMH");
            }
        } else {
            if (MyPrefence.getMyPref(this).getBoolean("per", false)) {//每英里
                // Same 0.621371 factor as distance: an average of "20" shows "12.43 MPH". Only the
                // unit text differs between the branches.
                float ave = (float) (Double.valueOf(avgSpeed) * 0.621371);
                mAvg_speed.setText(String.format("%.2f", ave)+" MPH");//保留两位小数

            } else {//公里
                float ave = (float) (Double.valueOf(avgSpeed) * 1.0);
                mAvg_speed.setText(String.format("%.2f", ave)+" KMH");//保留两位小数
            }
        }
        //对结束时间日期进行转换
        if (ChangeToHour.getTime_12_24(this)) {
            String stop2 = ChangeToHour.changeTimeToDetailDate2(timeInterval_stop);

            mText_detail_date.setText(stop2);
        } else {
            String stop = ChangeToHour.changeTimeToDetailDate(timeInterval_stop);
            mText_detail_date.setText(stop);
        }


    }

    private void initView() {

        mText_detail_date = (TextView) findViewById(R.id.activities_to_history_detail_date);
        mText_distance = (TextView) findViewById(R.id.ju_li);
        mText_time = (TextView) findViewById(R.id.shi_jian);
        mAvg_speed = (TextView) findViewById(R.id.pin_jun_speed);
        mTrack_do = (LinearLayout) findViewById(R.id.activity_history_do);
        ll_dialog = (LinearLayout) findViewById(R.id.ll_dialog);
        preferences = MyApplication.preferences;
        pointList = new ArrayList<>();
        Intent intent = getIntent();
        // Without an intent or extras, distance and avgSpeed stay null and show 0.00, and both
        // times stay 0.
        if (intent != null) {
            extras = intent.getExtras();
            if (extras != null) {
                location = extras.getString("location");
                timeInterval_start = extras.getLong("timeInterval");
                // Bundle.getInt returns 0 when "time" is missing or was stored as a different
                // type.
                time = extras.getInt("time");
                distance = extras.getString("distance");
                topSpeed = extras.getString("topSpeed");
                avgSpeed = extras.getString("avg_speed");
            }
        }
        Log.d(TAG, "location===" + location);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asking for the map in onResume rather than onCreate means onMapReady runs again after
        // every resume, which is why it clears the map first.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.go_back://返回按钮
                // CLEAR_TOP brings an existing GPSActivity in the task to the front and removes
                // the activities above it, then this screen finishes.
                Intent intent = new Intent(this, GPSActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.menu_more:
                // The menu only reveals the action panel. Deleting needs a second confirmation in
                // ll_dialog.
                mTrack_do.setVisibility(View.VISIBLE);
                break;
            case R.id.activities_to_history_delete:
                mTrack_do.setVisibility(View.INVISIBLE);
                ll_dialog.setVisibility(View.VISIBLE);
                break;
            case R.id.activities_to_history_cancel:
                mTrack_do.setVisibility(View.INVISIBLE);
                break;
            case R.id.dialog_cancel:
                ll_dialog.setVisibility(View.INVISIBLE);
                break;
            case R.id.dialog_ok:
                ll_dialog.setVisibility(View.INVISIBLE);
                //获取到token
                token = MyApplication.preferences.getString("token", "");
                //删除当前这条记录
                deleteCurrentTime();
                break;


        }
    }

    private void deleteCurrentTime() {


        //进行数据请求
        url = Constants.MY_MAP_BASE_URL + "activityRoute.php";
        // The parameters are kept in a field that getParams returns, and Volley reads them when it
        // encodes the POST body.
        map = new HashMap<>();
        map.put("token", token);
        // Start time is sent as its decimal millisecond string, for example 1500000000000 becomes
        // "1500000000000".
        map.put("time", "" + timeInterval_start);
        map.put("method", "delete");
        //获取到请求的对象，参数分别为，method，url，监听类
        StringRequest historyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s====" + s);
                try {
                    //解析json
                    JSONObject object = new JSONObject(s);
                    //获取请求状态
                    String status = object.getString("status");
                    // A status of "0" means the delete succeeded. Any other status shows the
                    // server's "error" text. If that key is missing, a JSONException is thrown and
                    // the catch below shows "Delete failed".
                    if (status.equals("0")) {//如果成功
                        // Finishing returns to the previous screen. Nothing here refreshes that
                        // screen's list.
                        finish();
                    } else {//失败
                        Toast.makeText(TrackHistoryActivity.this, "" + object.getString("error"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TrackHistoryActivity.this, "Delete failed", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {//失败
                // A network failure is logged and reported to the user; the record stays.
                Log.e("volleyerror", "erro2");
                Toast.makeText(TrackHistoryActivity.this, "Delete failed", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return map;
            }
        };
        //将请求添加到请求队列
        VolleySingleton.getVolleySingleton(TrackHistoryActivity.this).addToRequestQueue(historyRequest);
    }


    //生成Bitmap接口，返回bitmap
    private Bitmap takeScreenShot() {
        // The decor view covers the whole window, so the drawing cache captures every visible view
        // at once.
        View view = getWindow().getDecorView();
        //打开图像缓存
        view.setDrawingCacheEnabled(true);
        //必须调用buildDrawingCache方法，否则getDrawingCache()返回为null
        view.buildDrawingCache();
        //获取屏幕整张图片
        Bitmap bitmap = view.getDrawingCache();
        view.destroyDrawingCache();//释放资源

        // The map snapshot arrives asynchronously through this callback and goes to saveBitmap. It
        // is separate from the window bitmap that this method returns.
        mMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                saveBitmap(bitmap);
            }
        });
        return bitmap;
    }

    //保存Bitmap为图片接口
    public void saveBitmap(Bitmap bitmap) {
        Log.e(TAG, "保存图片");

        // The directory and file name are fixed, so each save replaces the previous image.
        File f = new File("/storage/emulated/0/ImageSelector/Pictures/", "hover-1_jietu" + ".jpeg");
        // An existing file is deleted before writing. Otherwise the parent directories are created
        // so that FileOutputStream can open the path.
        if (f.exists()) {
            f.delete();
        } else {
            f.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // The bitmap is encoded as PNG, and the quality argument of 100 has no effect on PNG
            // output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Log.i(TAG, "已经保存");
            Log.d(TAG, "mmmmmm--------lo" + "/storage/emulated/0/ImageSelector/Pictures/" + "hover-1_jietu" + ".jpeg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Clearing removes the markers and polylines from earlier onMapReady calls, and emptying
        // pointList makes the new track start from the first point.
        mMap.clear();
        pointList.clear();
        mMap.setMapType(mMap.MAP_TYPE_NORMAL);
        if (ContextCompat.checkSelfPermission(this,//判断当前用户是否赋予权限
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                .PERMISSION_GRANTED) {//没有授权
            // Runtime requests exist only on Android 6.0 and later. Below that, the permission is
            // granted at install time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !locationPermissionRequested) {//如果大于Android 6.0
                locationPermissionRequested = true;
                // Request code 1 must match the check in onRequestPermissionsResult. It is asked
                // once; the track is drawn either way, without the my-location layer.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);//申请权限
            }
            Log.d(TAG, "申请权限！--onClick");
        }
        if (mMap != null) {
            Log.d(TAG, "有权限--onClick");
            checkPermission();
            // setMyLocationEnabled requires fine location.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
            }
            // The button and gestures are enabled whatever the permission result is.
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.getUiSettings().setAllGesturesEnabled(true);//设置地图的缩放方式
            try {

                // A malformed array or element throws a JSONException. The catch below stops
                // drawing there and keeps the points already drawn.
                jsonArray = new JSONArray(location);
                //遍历所有点，画轨迹，添加起点和终点
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Coordinates arrive as strings. A non-numeric value throws
                    // NumberFormatException, which this catch does not handle.
                    longitude = Double.valueOf(jsonObject.getString("longitude"));
                    latitude = Double.valueOf(jsonObject.getString("latitude"));
                    // The first point gets a green marker and the last a red one. With a single
                    // point, i is 0 and also length-1, but the else-if means only the green marker
                    // is added.
                    if (i == 0) {
                        LatLng location = new LatLng(latitude, longitude);
                        mMap.addMarker(new MarkerOptions().position(location).icon
                                (BitmapDescriptorFactory.fromResource(R.mipmap.location_green)));
                    } else if (i == jsonArray.length() - 1) {
                        LatLng location = new LatLng(latitude, longitude);
                        mMap.addMarker(new MarkerOptions().position(location).icon
                                (BitmapDescriptorFactory.fromResource(R.mipmap.location_red)));
                    }

                    // drawTrack runs for every point, including the first, and uses the latitude
                    // and longitude just assigned above.
                    drawTrack();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }


    private void drawTrack() {
        //每获取到的位置放到集合里
        lalng = new LatLng(latitude, longitude);
        // Each call adds a new polyline and sets it to all points collected so far. For three
        // points, this gives polylines holding 1, 2 and 3 points, and the last one covers the full
        // track.
        rectOptions = new PolylineOptions();
        rectOptions.add(lalng);
        polyline = mMap.addPolyline(rectOptions);
        // Width is in screen pixels.
        polyline.setWidth(15);
        polyline.setColor(Color.RED);
        // Geodesic segments follow the earth's curvature between consecutive points instead of
        // straight lines on the map projection.
        polyline.setGeodesic(true);
        pointList.add(lalng);
        polyline.setPoints(pointList);
    }


    public void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                .PERMISSION_GRANTED) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "requestCode=" + requestCode);
        // Request code 1 matches the one used in onMapReady.
        if (requestCode == 1) {
            // An empty grantResults array means the request was interrupted, and nothing is done
            // in that case.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//返回码为成功！
                    if (mMap != null) {
                        checkPermission();
                        // Fine location is now granted, so the my-location layer can be turned on.
                        mMap.setMyLocationEnabled(true);
                        mMap.getUiSettings().setMyLocationButtonEnabled(true);
                        mMap.getUiSettings().setAllGesturesEnabled(true);
                        try {

                            // The map is not cleared here, so the markers and polylines from
                            // onMapReady stay in place. The track is drawn again on top of them
                            // from a cleared pointList, and no markers are added.
                            jsonArray = new JSONArray(location);
                            pointList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                longitude = Double.valueOf(jsonObject.getString("longitude"));
                                latitude = Double.valueOf(jsonObject.getString("latitude"));

                                drawTrack();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {//如果用户拒绝了赋予权限
                    Log.d(TAG, "权限被拒绝--onRequestPermissionsResult");
                }
            }

        }
    }

    /**
     * Only the superclass runs here. This activity starts nothing for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

}
