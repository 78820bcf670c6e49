/*
 * Records a ride on an AMap map while showing speed and battery from Bluetooth broadcasts. The map
 * drives location through activate and deactivate, and each good fix in onLocationChanged draws a
 * green segment from the previous point and appends an altitude/longitude/latitude point to
 * mLocationArray. startRide starts a one-second Timer whose message 10 advances the clock and adds
 * the latest speed in metres per second to totalDistance. pauseRide cancels and recreates that
 * Timer and blocks new fixes. finishRide serialises the track, opens TrackHistoryActivity with the
 * totals and posts them to activityRoute.php.
 */
package com.example.king.taotao.GaoDeMap;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.bluetooth.LFBluetootService;
import com.example.king.taotao.utils.VolleySingleton;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As the map's LocationSource the activity receives activate and deactivate from aMap, and as
 * AMapLocationListener it receives the fixes from the client it builds in activate.
 */
public class GaoMapActivity extends AppCompatActivity implements LocationSource, AMapLocationListener {

    // 地图控件
    private MapView mMapView = null;
    private AMap aMap;
    private UiSettings mUiSettings;// 定义一个UiSettings对象
    private static final String TAG = "GaoMapActivity";
    private CameraUpdate mUpdata;
    private LatLng newLatLng;
    private LatLng oldLatLng;
    /**
     * True until the first fix of a ride; that fix only seeds oldLatLng. startRide sets it back so
     * a new ride does not join the previous ride's last point.
     */
    private boolean isFirstLatLng;
    /**
     * Seconds elapsed in the ride, counted as one per timer tick in mHandler; reset by startRide
     * and save.
     */
    private int current_time = 0;
    /**
     * Track points as JSON objects with altitude, longitude and latitude; fixes arriving before
     * startRide are dropped when it replaces the array.
     */
    private JSONArray mLocationArray;
    /**
     * Ride start in whole seconds since the epoch, set in startRide and sent as the ride's start
     * time.
     */
    private long timeStart;
    private JSONObject jsonObject;
    private String location;
    private int time;
    private SharedPreferences preferences;
    private String url;
    private HashMap<String, String> map;
    private String token;
    /**
     * Average speed in km/h, recomputed on every tick from totalDistance in metres.
     */
    private double avg_speed;
    /**
     * Loaded from the "per" preference in onCreate; true selects the Mile and MPH labels.
     */
    private boolean per;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    @BindView(R.id.home_start_ride)
    TextView homeStartRide;
    @BindView(R.id.home_linDate)
    LinearLayout homeLinDate;
    @BindView(R.id.home_currentTime)
    TextView homeCurrentTime;
    @BindView(R.id.home_miles)
    TextView homeMiles;
    @BindView(R.id.home_btn_pause)
    Button homeBtnPause;
    @BindView(R.id.home_btn_stop)
    Button homeBtnStop;
    @BindView(R.id.main_bottom_lin)
    LinearLayout mainBottomLin;
    private final static boolean D = true;
    @BindView(R.id.main_sudu_tv)
    TextView mainSuduTv;
    @BindView(R.id.main_dianliang_tv)
    TextView mainDianliangTv;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tracking_info)
    ImageView trackingInfo;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    private MyLocationStyle myLocationStyle;
    /**
     * Latest speed from a Bluetooth frame in metres per second; each tick adds it once, so it
     * counts as the distance of that second.
     */
    private double speed;
    private GaoGPSInfoService gpsinfoServiceGao;
    /**
     * Factor applied to kilometre values before display; onCreate replaces it with 0.62 in miles
     * mode or 1 in kilometre mode before any tick or frame can use it.
     */
    private double num = 0.6213712;
    private Timer locationTime;
    private TimerTask locationTask;
    /**
     * False while paused; onLocationChanged then ignores fixes, and pauseRide reads it to choose
     * between pausing and resuming.
     */
    private boolean isResume = true;
    private boolean isStartLocation = false;
    /**
     * 速度
     */
    double v_start = 0.0;
    double v_resume = 0.0;
    double v_resume1 = 0.0;
    double v_resume_sum = 0.0;
    double v_end = 0.0;

    /**
     * Accumulated distance in metres; divided by 1000 for km in the bundle and in save, but sent
     * unscaled to the server.
     */
    private double totalDistance = 0.0;
    private double latitude;
    private double longitude;
    /**
     * Highest speed seen in km/h, that is the frame value divided by ten.
     */
    double topSpeed = 0.0;
    /**
     * Set false after the first successful fix places the green start marker, and not set back
     * anywhere in this class.
     */
    private boolean isOne = true;

    /**
     * Created with the activity on the main thread, so tick messages posted from the Timer thread
     * update views and counters on the main thread. Only what 10 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == 10) {
                if (D) {
                    // The label is written before current_time is incremented, so the first tick,
                    // sent with zero delay, shows the value zero.
                    homeCurrentTime.setText(GaoChangeToHour.changeTomin(current_time));

                }
                current_time += 1;
                if (D) {
                    // Ticks come once a second, so adding the speed in metres per second adds the
                    // metres covered that second: 5 m/s for 60 ticks gives 300 m, shown as 0.30 KM
                    // with num 1 or 0.19 Mile with num 0.62.
                    totalDistance += speed;
                    // 如果本来就是公里【千米】：mile=num*km*0.001【num=千米/英里数】
                    if (per == true) {
                        homeMiles.setText(String.format(Locale.CHINA, "%.2f", (totalDistance * num * 0.001)) + " Mile");
                    } else {
                        homeMiles.setText(String.format(Locale.CHINA, "%.2f", (totalDistance * num * 0.001)) + " KM");

                    }
                    // current_time was just incremented, so it is at least 1 here; 300 m after 60
                    // ticks gives 300 × 3.6 / 60 = 18 km/h.
                    avg_speed = (totalDistance) * 3.6 / current_time;
                }

            }
        }
    };
    private boolean isStartRide = false;

    private long timeInterval_start;
    private long timeInterval_stop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.gao_activity_map);// 设置Content视图
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        preferences = MyApplication.preferences;
        //注册意图广播
        register();
        // 获取地图控件引用
        mMapView = findViewById(R.id.map);
        //重写onCreate()方法，在其中调用MapView对象的onCreate()方法。这个方法一定要重写，实现地图生命周期管理。
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        // map对象会随着activity的onCreate生命周期创建，在activity为onDestory时，地图对象被销毁
        mMapView.onCreate(savedInstanceState);
        isFirstLatLng = true;
        // init reads the AMap from mMapView, so it has to follow mMapView.onCreate.
        init();

        // 0.62 turns kilometre values into miles and 1 keeps kilometres; a speed of 25 km/h then
        // shows as 15.50 MPH or 25.00 KMH.
        per = preferences.getBoolean("per", false);
        if (per) {
            num = 0.62;
            mainSuduTv.setText("0.00 MPH");
            homeMiles.setText("0.00 Mile");
        } else {
            num = 1;
            mainSuduTv.setText("0.00 KMH");
            homeMiles.setText("0.00 KM");

        }
    }

    private void init() {
        // The AMap is fetched once and reused.
        if (aMap == null) {
// 获取地图对象
            aMap = mMapView.getMap();
        }
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(4);//定位蓝点展现模式
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);//true为开启，false为关闭
        mUiSettings = aMap.getUiSettings();
        // With this location source set and the location layer enabled, the map calls activate,
        // which builds the location client that startRide later starts.
        aMap.setLocationSource(this);
        mUiSettings.setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);//false为关闭定位，默认为false

        // 设置当前的缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setMapTextZIndex(2);

        // Gives onLocationChanged an array to append to before any ride has started.
        mLocationArray = new JSONArray();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "requestCode=" + requestCode);
        // Request code 1 matches the coarse-location request in activate; on a grant the client
        // built there is started.
        if (requestCode == 1) {
            // 如果请求被拒绝，那么通常grantResults数组为空
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mlocationClient.startLocation();

                } else {
                    Log.d(TAG, "权限被拒绝--onRequestPermissionsResult");
                }
            }
        }


    }

    private void register() {
        //注册activity接受广播receiver
        IntentFilter filter = new IntentFilter();
        // Bond-state changes and GATT connect, disconnect and discovery are only logged in
        // mReceiver; ACTION_DATA_AVAILABLE is the one action whose frames change speed, battery
        // and distance.
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mReceiver, filter);
    }

    private void setUpMap(LatLng oldLatLng, LatLng newLatLng) {

        // Each call adds a separate two-point geodesic polyline; all of them are removed with the
        // other overlays by aMap.clear in finishRide.
        aMap.addPolyline(new PolylineOptions().
                add(oldLatLng, newLatLng).geodesic(true).color(Color.GREEN));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view, the location client, the ride timer and any queued tick message are
        // released here, so nothing keeps updating views of the destroyed activity.
        mMapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        if (locationTime != null) {
            locationTime.cancel();
        }
        mHandler.removeMessages(10);
        unregisterReceiver(mReceiver);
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
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built only once; later calls only replace mListener until deactivate nulls
        // the client.
        if (mlocationClient == null) {
            //初始化定位
            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mLocationOption.setOnceLocation(false);
            //设置GPS优先
            mLocationOption.setGpsFirst(true);
            //定位间隔,代表多少毫秒定位一次，单位：毫秒
            mLocationOption.setInterval(1000);

            // Without coarse-location permission it is requested on Android M and later, and the
            // client starts from onRequestPermissionsResult; with permission the client starts at
            // once.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                //先判断有没有权限 ，没有就在这里进行权限的申请
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                }
                Log.d(TAG, "申请权限！--onClick");
            } else {
                //启动定位
                mlocationClient.startLocation();
            }
        }
    }


    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing mListener makes onLocationChanged ignore late fixes; the client is destroyed
        // and nulled so the next activate builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are taken whenever the map is active and the ride is not paused, whether or not
        // startRide has run; startRide discards earlier points by replacing mLocationArray.
        if (mListener != null && amapLocation != null) {
            if (isResume) {

                if (amapLocation != null && isResume) {
                    if (amapLocation.getErrorCode() == 0) {
                        // Forwarding the fix to the map's listener moves the location dot.
                        mListener.onLocationChanged(amapLocation);
                        newLatLng = GaoUtils.getLocationLatLng(amapLocation);
                        if (isOne) {
                            aMap.addMarker(new MarkerOptions().position(newLatLng)
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_green)));
                            isOne = false;
                        }
                        // Every good fix is appended, including one at the same place as the last.
                        jsonObject = changeDataToJson(amapLocation.getAltitude(), amapLocation.getLongitude(), amapLocation.getLatitude());
                        //jsonArray形式
                        mLocationArray.put(jsonObject);
                        if (isFirstLatLng) {
                            oldLatLng = newLatLng;
                            isFirstLatLng = false;
                        }
                        // Compares object references, not coordinates: right after the first fix
                        // both fields hold the same object, so no segment is drawn for it, and
                        // later fixes draw from the previous fix.
                        if (oldLatLng != newLatLng) {
                            setUpMap(oldLatLng, newLatLng);
                            oldLatLng = newLatLng;
                            // The last drawn position is kept in shared preferences as strings,
                            // each edit committed synchronously.
                            preferences.edit().putString("latitude", newLatLng.latitude + "").commit();
                            preferences.edit().putString("longitude", newLatLng.longitude + "").commit();
                        }

                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                        Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
                    }
                }
            }
        }
    }

    /**
     * Builds the array text by hand: each point's three values, read as strings, are written
     * unquoted so they stay numbers, with a comma after every object but the last. Two points give
     * "[{...},{...}]" and an empty array gives "[]". A point missing a key throws JSONException in
     * getString and is left out.
     */
    public String changeJsonToData(JSONArray jsonArray) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject obj = (JSONObject) jsonArray.get(i);

                String s_altitude = obj.getString("altitude");
                String s_longitude = obj.getString("longitude");
                String s_latitude = obj.getString("latitude");
                if (i == jsonArray.length() - 1) {
                    //如果是json数组最后一个 需要去掉个","
                    stringBuffer.append("{\"altitude\":" + s_altitude + ",\"longitude\":" +
                            s_longitude + ",\"latitude\":" + s_latitude + "}");
                    LatLng latLng = new LatLng(Double.valueOf(obj.getString("latitude")), Double.valueOf(obj.getString("longitude")));

                } else {
                    stringBuffer.append("{\"altitude\":" + s_altitude + ",\"longitude\":" +
                            s_longitude + ",\"latitude\":" + s_latitude + "},");
                }
                if (i == 0) {

                    LatLng latLng = new LatLng(Double.valueOf(obj.getString("latitude")), Double.valueOf(obj.getString("longitude")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        stringBuffer.append("]");
        return stringBuffer.toString();
    }

    /**
     * Builds one track point. org.json rejects NaN or infinite doubles with JSONException; the
     * keys after the failing one are then not put, and changeJsonToData later leaves that point
     * out.
     */
    public JSONObject changeDataToJson(double altitude, double longitude, double latitude) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("altitude", altitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //     navagation button on click function
    public void onClick(View v) {
        // Dispatches clicks by view id: back closes the activity, tracking_info opens
        // GaoActivitiesAcvitity, and the three ride buttons start, pause or resume, and finish the
        // ride.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tracking_info:
                Intent intent_history = new Intent(this, GaoActivitiesAcvitity.class);
                startActivity(intent_history);
                break;
            case R.id.home_start_ride:
                startRide();

                break;
            case R.id.home_btn_pause:
                pauseRide();
                break;
            case R.id.home_btn_stop:
                finishRide();
                break;
        }
    }

    private void finishRide() {
        isStartLocation = false;
        // Both the Timer and its task are cancelled so no further ticks are scheduled.
        if (locationTime != null) {
            locationTime.cancel();
        }
        if (locationTask != null) {
            locationTask.cancel();
        }
        homeStartRide.setVisibility(View.VISIBLE);
        mainBottomLin.setVisibility(View.GONE);
        if (aMap != null) {
            // clear removes the start marker and every ride segment from the map.
            aMap.clear();
        }
        // The ride counters are not reset here, because turnToTrackHistory reads them next.
        turnToTrackHistory();
    }

    private void turnToTrackHistory() {

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                SystemClock.sleep(1500);
            }
        };
        // The message goes to mHandler on this same main thread and is handled only after this
        // click returns, so its extra tick comes after time, the bundle and post have read the
        // counters.
        mHandler.sendEmptyMessage(10);
        // location is the text post sends; the bundle gets a second serialisation of the same
        // array.
        location = changeJsonToData(mLocationArray);
        time = current_time;
        timeInterval_stop = System.currentTimeMillis();
        timeInterval_start = timeStart;
        Intent intent = new Intent();
        intent.setClass(this, com.example.king.taotao.map.TrackHistoryActivity.class);
        // If TrackHistoryActivity is already in the task, the activities above it are closed and
        // it is brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("location", changeJsonToData(mLocationArray));
        // Units passed on: distance in km, topSpeed and avg_speed in km/h, the start
        // (timeInterval) in whole seconds, time in seconds.
        bundle.putString("distance", (totalDistance * 0.001) + "");
        bundle.putString("topSpeed", topSpeed + "");
        bundle.putString("avg_speed", (avg_speed) + "");
        bundle.putLong("timeInterval", timeInterval_start);
        bundle.putInt("time", time);
        intent.putExtras(bundle);
        startActivity(intent);
        // An absent token is sent as an empty string.
        token = preferences.getString("token", "");
        post();
    }

    /**
     * Stores the finished ride through GaoGPSInfoService, with distance in km, elapsed time taken
     * from the time field that turnToTrackHistory sets, and speeds in km/h. It then zeroes the
     * counters and labels and finishes the activity.
     */
    public void save() {
        gpsinfoServiceGao = new GaoGPSInfoService(getApplicationContext());
        //轨迹数据保存到数据库
        String save_location = changeJsonToData(mLocationArray);
        Log.d(TAG, "saveLocation==" + save_location);
        Log.d(TAG, "saveLocation==" + save_location);
        Log.d(TAG, "saveLocation==" + save_location);
        String current_start = String.valueOf(timeStart);
        String current_distance = String.valueOf(totalDistance * 0.001);
        String current_ntime = String.valueOf(time);
        String current_topSpeed = String.valueOf(topSpeed);
        String current_avgSpeed = String.valueOf(avg_speed);
        GaoGPSInfo gpsInfo = new GaoGPSInfo(save_location,
                current_start, current_distance, current_ntime, current_topSpeed,
                current_avgSpeed);
        gpsinfoServiceGao.insert(gpsInfo);
        Log.d(TAG, "save_location--" + save_location);
        Log.d(TAG, "current_start--" + current_start);
        Log.d(TAG, "current_distance--" + current_distance);
        Log.d(TAG, "current_ntime--" + current_ntime);
        Log.d(TAG, "current_topSpeed--" + current_topSpeed);
        Log.d(TAG, "current_avgSpeed--" + current_avgSpeed);
        current_time = 0;
        topSpeed = 0d;
        totalDistance = 0.0f;
        if (per == false) {
            homeMiles.setText("0.00" + " KM");
            mainSuduTv.setText("0.00" + " KMH");

        } else {
            homeMiles.setText("0.00" + " Mile");
            mainSuduTv.setText("0.00" + " MPH");

        }
        homeCurrentTime.setText("0:00:00");
        finish();

    }

    /**
     * Sends the ride as form parameters whose units differ from the bundle: distance in metres,
     * topSpeed turned from km/h into m/s (36 km/h is sent as 10.0), time as the start in seconds
     * and timeLong as the elapsed seconds.
     */
    private void post() {
        url = Constants.MY_BASE_URL + "activityRoute.php";
        map = new HashMap<String, String>();
        map.put("token", token);
        map.put("time", String.valueOf(timeStart));
        map.put("distance", totalDistance + "");
        map.put("timeLong", String.valueOf(current_time));
        map.put("topSpeed", String.valueOf(topSpeed / 3.6));
        map.put("location", location);
        map.put("method", "save");

        Log.d("s====s", "location--" + map.get("location").toString());
        Log.d("s====s", "timeInterval--" + map.get("time").toString());
        Log.d("s====s", "distance--" + map.get("distance").toString());
        Log.d("s====s", "time--" + map.get("timeLong").toString());
        Log.d("s====s", "topspeed--" + map.get("topSpeed").toString());
        final StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("zzzzz", "s====s" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Status "0" shows text_224 and any other status text_225; a reply that is not
                    // JSON or lacks status only prints the exception.
                    if (jsonObject.getString("status").equals("0")) {
                        Toast.makeText(GaoMapActivity.this, R.string.text_224, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GaoMapActivity.this, R.string.text_225, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "volleyError=" + volleyError.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads these parameters when it builds the request body, returning the map
                // filled in post.
                return map;
            }
        };
        // Volley delivers the response and error callbacks on the main thread, so the toasts can
        // be shown directly.
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);
    }

    /**
     * Pausing cancels the Timer, so the clock and distance stop, and isResume false makes
     * onLocationChanged drop fixes. A cancelled java.util.Timer cannot schedule again, so resuming
     * builds a new Timer and task with the same one-second period.
     */
    private void pauseRide() {
        if (isResume) {
            homeBtnPause.setText("继续");
            homeBtnPause.setBackground(getResources().getDrawable(R.mipmap.main_bottom_resume));
            // locationTime is the timer made by startRide or by the last resume.
            locationTime.cancel();
            isResume = false;

        } else {
            isResume = true;
            locationTime = new Timer();
            locationTask = new TimerTask() {

                @Override
                public void run() {

                    mHandler.sendEmptyMessage(10);
                }
            };
            locationTime.schedule(locationTask, 0, 1000);
            homeBtnPause.setText("暂停");
            homeBtnPause.setBackground(getResources().getDrawable(R.mipmap.main_bottom_pause));

        }
    }

    private void startRide() {
        // mlocationClient is the client built in activate, which the map calls after init.
        mlocationClient.startLocation();
        //开始定位
        isStartLocation = true;
        isStartRide = true;
        // Every ride total is reset, so a new ride starts from zero even if the previous one was
        // never saved.
        current_time = 0;
        totalDistance = 0.0;
        topSpeed = 0.0;
        avg_speed = 0.0;
        mLocationArray = new JSONArray();
        isFirstLatLng = true;
        // Starting while paused restores the running state and its button look; otherwise
        // onLocationChanged would keep dropping fixes.
        if (!isResume) {
            isResume = true;
            homeBtnPause.setText("暂停");
            homeBtnPause.setBackground(getResources().getDrawable(R.mipmap.main_bottom_pause));
        }
        homeStartRide.setVisibility(View.GONE);
        mainBottomLin.setVisibility(View.VISIBLE);
        homeLinDate.setVisibility(View.VISIBLE);
        timeStart = System.currentTimeMillis() / 1000;
        //返回一个long型变量，该值为系统当前时间与1970年1月1日 00:00:00 UTC之间的毫秒差值，
        locationTime = new Timer();
        locationTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(10);
            }
        };
        // The first tick comes at once and then every 1000 ms; each runs on the Timer's thread and
        // only posts message 10, leaving view and counter updates to mHandler.
        locationTime.schedule(locationTask, 0, 1000);
    }


    //广播接受者
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    // A missing bond-state extra yields -1, which matches none of the cases.
                    switch (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)) {
                        case BluetoothDevice.BOND_NONE:
                            Log.e(TAG, "BluetoothDevice not bonded");
                            break;
                        case BluetoothDevice.BOND_BONDING:
                            Log.e(TAG, "BluetoothDevice bonding");
                            break;
                        case BluetoothDevice.BOND_BONDED:
                            Log.e(TAG, "BluetoothDevice bonded");
                            break;
                    }
                    break;
                case LFBluetootService.ACTION_GATT_CONNECTED:
                    Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
                    break;
                case LFBluetootService.ACTION_GATT_DISCONNECTED:
                    Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                    break;
                case LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED:
                    Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
                    break;
                case LFBluetootService.ACTION_DATA_AVAILABLE:
                    Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                    Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                    Log.i("LFBluetootService.DATA=", LFBluetootService.ACTION_DATA_AVAILABLE);
                    byte[] rawValue = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                    Log.i("LFBluetooth_rawValue=", String.valueOf(rawValue));
                    // 包头0xAA(170)、包尾0xBB(187)，用于过滤错误数据
                    if (rawValue.length == 10 && (rawValue[0] & (0xFF)) == 170 && (rawValue[9] & (0xFF)) == 187) {
                        int command = rawValue[1] & (0xFF);
                        int valueH = rawValue[3] & (0xFF);
                        byte valueH2 = rawValue[4];
                        byte valueL = rawValue[5];
                        byte valueL2 = rawValue[6];
                        byte valueL3 = rawValue[7];
                        byte[] s = {rawValue[3], rawValue[4]};
                        byte[] s2 = {rawValue[4], rawValue[5]};
                        byte shiOne = s[0];
                        byte shiTwo = s[1];
                        // For bytes 4 and 5 of 0x01 and 0x2C this gives 300: topSpeed may become
                        // 30.0 km/h, speed becomes 300 / 36 ≈ 8.33 m/s, and the label reads 30.00
                        // KMH with num 1 or 18.60 MPH with 0.62.
                        int shizhi = (((s2[0] & (0xFF)) << 8)) | (s2[1] & (0xFF));
                        if (command == 0xa1) {
                            if (valueH < 0) {
                                valueH = 0;
                            } else if (valueH > 100) {
                                valueH = 100;
                            }
                            double num_ten = shizhi / 10f;
                            if (num_ten > topSpeed) {
                                topSpeed = num_ten;
                            }
                            speed = shizhi / 36d;
                            //换算为每秒行驶的米数
                            mainDianliangTv.setText(valueH + "%");
                            if (per == true) {
                                mainSuduTv.setText(String.format("%.2f", (shizhi * (num) / 10d)) + " MPH");

                            } else {
                                mainSuduTv.setText(String.format("%.2f", (shizhi * (num) / 10d)) + "KMH");

                            }

                        }
                    }
                    // A 6-byte frame with command 0xf1 carries the battery percent in byte 2 and
                    // the speed in tenths of km/h in the single byte 3, capped at 200, which is
                    // 20.0 km/h. The two length checks differ, so a payload matches at most one
                    // frame kind.
                    if (rawValue.length == 6 && (rawValue[0] & ((0xFF))) == 170 && (rawValue[5] & (0xFF)) == 187) {
                        int command = rawValue[1] & (0xFF);
                        int valueH = (rawValue[2] & (0xFF));
                        int valueL = (rawValue[3] & (0xFF));
                        byte[] s2 = {rawValue[2], rawValue[3]};
                        byte shiTwo = s2[0];
                        byte shiOne = s2[1];
                        Log.d(TAG, "command=" + command + "valueH=" + valueH + "valueL=" + valueL);
                        String hexStringH = Integer.toHexString(valueH);
                        if (hexStringH.length() < 2) {
                            hexStringH = "0" + hexStringH;
                        }
                        String hexStringL = Integer.toHexString(valueL);
                        if (hexStringL.length() < 2) {
                            hexStringL = "0" + hexStringL;
                        }

                        if (command == 0xf1) {
                            if (valueH < 0) {
                                valueH = 0;
                            } else if (valueH > 100) {
                                valueH = 100;
                            }
                            if (valueL < 0) {
                                valueL = 0;
                            } else if (valueL > 200) {
                                valueL = 200;
                            }
                            // For valueL 150, topSpeed may become 15.0 km/h, speed becomes 150 /
                            // 36 ≈ 4.17 m/s, and the label reads 15.00 KMH with num 1 or 9.30 MPH
                            // with 0.62.
                            double shizhi = valueL;
                            float num_ten = (float) (num * shizhi / 10d);
                            double num_ten_top = valueL / 10f;
                            if (num_ten_top > topSpeed) {
                                topSpeed = num_ten_top;
                            }
                            speed = shizhi / 36f;
                            //换算为每秒行驶的米数
                            mainDianliangTv.setText(valueH + "%");
                            if (per) {
                                mainSuduTv.setText(String.format("%.2f", (shizhi * (num) / 10d)) + " MPH");

                            } else {
                                mainSuduTv.setText(String.format("%.2f", (shizhi * (num) / 10d)) + "KMH");

                            }
                            Log.d(TAG, "num_ten=" + num_ten + "sudu=" + String.format("%.2f", (shizhi * (num) / 10d)) + "valueL=" + valueL);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


}
