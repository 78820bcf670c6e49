/*
 * Tracks a ride on a map: it shows the device position from LocationManager fixes, records
 * accepted fixes as a red route and a JSON point list while a ride runs, and adds up elapsed
 * seconds and distance from a one-second tick. onCreate registers a Bluetooth broadcast receiver,
 * builds the views and the GoogleApiClient, and asks for the map; onMapReady checks the location
 * permission and starts location updates. The begin button starts the tick timer, and the receiver
 * keeps `speed` current from incoming frames. The finish button stops the tick, opens
 * TrackHistoryActivity with the ride summary, posts it to the server and closes. The handler, the
 * receiver and the location listener all share the ride counters (`speed`, `totalDistance`,
 * `topSpeed`, `current_time`, `mLocationArray`).
 */
package com.example.king.taotao.map;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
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
import com.example.king.taotao.bluetooth.LFBluetootService;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.VolleySingleton;
import com.example.king.taotao.utils.MyPrefence;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Location fixes arrive through the LocationManager listener `mLocationListener`, not through the
 * map-side LocationSource and OnLocationChangedListener methods implemented here.
 */
public class GPSActivity extends FragmentActivity implements View.OnClickListener,
        LocationSource.OnLocationChangedListener,
        GoogleMap.OnMyLocationButtonClickListener,
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationSource {
    private static String TAG = GPSActivity.class.getSimpleName();
    private static final boolean D = true;
    private static final LocationRequest REQUEST = LocationRequest.create()
            .setInterval(5000)
            .setFastestInterval(16)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    private GoogleApiClient mGoogleApiClient;
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    /**
     * Every fix accepted during a ride is appended here, and the whole list is set on the route
     * polyline each time.
     */
    private List<LatLng> pointList;
    private MarkerOptions markerOptions;
    private int count_i;
    double v_start = 0, v_resume = 0, v_resume1 = 0, v_resume_sum = 0, v_end = 0;
    /**
     * These hold the last fix and start at 0.0, so unless getCurrentLocation seeds them, the first
     * fix is measured from (0,0), which is thousands of kilometres away and fails the listener's
     * under-10 m test.
     */
    private Double latitude = 0.0, longitude = 0.0, altitude = 0.0;
    private float mSpeed = 0;
    private TextView begin_text, mTextView_miles, mTextView_current_time, mTextView_sudu, pause_text;
    private ImageView mTextView_dianliang;
    private Marker marker;
    private TimerTask locationTask;
    private Timer locationTime, timer;
    private ConnectivityManager cm;
    private NetworkInfo networkInfo;
    private ImageView mTextView_start_ride, mButton_stop, mButton_pause, go_back;
    private JSONObject mLocationObject;
    /**
     * Holds one {altitude, longitude, latitude} object per accepted fix; turnToTrackHistory
     * serializes it with changeJsonToData.
     */
    private JSONArray mLocationArray;
    private Location mLocation;
    private LocationSource.OnLocationChangedListener mListener;
    private LocationManager mLocationManager;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private LinearLayout mLin_ride, mLin_date;
    /**
     * Only message 10 changes state, one tick per second from `locationTime`; any other `what`
     * value, such as the 8 sent by initView's timer, passes through untouched.
     */
    private Handler mTimerHandler, mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                // The time is shown before the increment, so the first tick displays zero seconds
                // and later ticks lag the counter by one.
                mTextView_current_time.setText(ChangeToHour.changeTomin(current_time));
                current_time++;

                // `speed` is in metres per second (the receiver sets it as tenths divided by 36),
                // and each tick is one second, so this adds metres; for example, 8.33 m/s over 60
                // ticks adds about 500 m.
                totalDistance += speed;
                String formatted;
                // Both branches format the same value, because `num` already holds the unit factor
                // from initEvent; 1500 m gives "1.50 KM" with num 1, or 1500 × 0.6213712 × 0.001 =
                // "0.93 Mile".
                if (preferences.getBoolean("per", false)) {
                    formatted = String.format(Locale.CHINA, "%.2f", totalDistance * num * 0.001);
                    mTextView_miles.setText(formatted + " Mile");
                } else {
                    formatted = String.format(Locale.CHINA, "%.2f", totalDistance * num * 0.001);
                    mTextView_miles.setText(formatted + " KM");
                }
                // Metres divided by seconds, times 3.6, gives km/h; for example, 1500 m after 300
                // ticks gives 18.0. The counter was incremented first, so the divisor is never
                // zero here.
                avg_speed = (totalDistance * 3.6) / current_time;
            }
        }
    };
    /**
     * True while the ride is paused; the pause button toggles it.
     */
    private boolean isResume = false;
    private PolylineOptions rectOptions;
    private long timeInterval, timeInterval_start, timeInterval_stop;
    /**
     * `topSpeed` is raised both by Bluetooth speed frames and by GPS fixes, and only grows until
     * save resets it.
     */
    private double speed, distance, avg_speed, totalDistance = 0, topSpeed;
    private int current_time = 0;
    private LatLng startLat, lalng;
    private String location;
    private long time, time1;
    String url;
    /**
     * `isStartLocation` gates route recording in the location listener, and `isStop` makes the
     * next fix draw a red marker once.
     */
    private boolean isStart, alreadyShow, onceShow, toasted, isClick, isConnect, isStop = false, isStartLocation = false;
    private GPSInfoService gpsinfoService = null;
    private Polyline polyline;
    private boolean isStartRide = false;
    /**
     * The initial value is always replaced in initEvent: 0.6213712 when the "per" preference is
     * set, otherwise 1.
     */
    private double num = 0.6213712;
    Map<String, String> map;
    private static final int SET_NOTIFICATION_TIME_INTERVAL = 100;
    private String in_gps_activity, music_type, email, value_psw;
    private boolean isCurrent;
    private Bundle extras;
    private String token;
    private boolean myConnected;
    private AlertDialog mCurrentDlg;

    /**
     * initMyLocation must run before `mGoogleApiClient.connect()` because it builds the client,
     * and initView must run before initEvent because initEvent reads `preferences` and the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locate);
        MyApplication.addActivity(this);
        gpsinfoService = new GPSInfoService(GPSActivity.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mReceiver, filter);
        initView();
        initEvent();
        initMyLocation();
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is delivered later, so `mMap` stays null until then; drawMarker and the
        // permission result check for that.
        mapFragment.getMapAsync(this);
        mGoogleApiClient.connect();
        MyDatabaseHelper();
    }

    private void initView() {
        mTimerHandler = new Handler();
        // All preference reads here go through the application-wide SharedPreferences.
        preferences = MyApplication.preferences;
        preferencesEditor = preferences.edit();
        mTextView_start_ride = (ImageView) findViewById(R.id.begin);
        mLin_ride = (LinearLayout) findViewById(R.id.main_bottom_lin);
        mButton_stop = (ImageView) findViewById(R.id.finsh);
        mButton_pause = (ImageView) findViewById(R.id.pause);
        mTextView_current_time = (TextView) findViewById(R.id.shi_jian);
        mTextView_sudu = (TextView) findViewById(R.id.pin_jun_speed);
        begin_text = (TextView) findViewById(R.id.begin_text);
        mTextView_miles = (TextView) findViewById(R.id.ju_li);
        pause_text = (TextView) findViewById(R.id.pause_text);
        go_back = (ImageView) findViewById(R.id.go_back);
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        pointList = new ArrayList<LatLng>();
        mLocationArray = new JSONArray();
        timer = new Timer();

        // Posts message 8 every second from the Timer's own thread, starting at once; onPause
        // cancels this Timer.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (cm != null) {
                    mHandler.sendEmptyMessage(8);

                }
            }
        }, 0, 1000);
    }

    /**
     * The "per" preference chooses miles when true; this sets `num`, which the handler and the
     * receiver multiply into every distance and speed label.
     */
    private void initEvent() {
        mTextView_start_ride.setOnClickListener(this);
        mLin_ride.setOnClickListener(this);
        mButton_stop.setOnClickListener(this);
        mButton_pause.setOnClickListener(this);
        findViewById(R.id.history_more).setOnClickListener(this);
        findViewById(R.id.go_back).setOnClickListener(this);
        // 设置距离单位
        if (preferences.getBoolean("per", false)) {
            num = 0.6213712;
            mTextView_sudu.setText("0 MPH");
            mTextView_miles.setText("0 MILE");
        } else {
            num = 1;
            mTextView_sudu.setText("0 KMH");
            mTextView_miles.setText("0 KM");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        isCurrent = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        isCurrent = false;
        timer.cancel();
    }

    /**
     * `mLocationListener` is checked because deactivate can set it to null; removing updates stops
     * the GPS and network requests made in getCurrentLocation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationTime != null) {
            locationTime.cancel();
        }
        if (mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        mGoogleApiClient.disconnect();
        unregisterReceiver(mReceiver);
    }

    /**
     * The client carries the fused location API and reports to this activity, but onConnected only
     * records `myConnected`.
     */
    private void initMyLocation() {
        //获取地理位置管理器
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Without fine-location permission this asks for it with request code 1 and returns;
     * onRequestPermissionsResult then enables the location layer and calls getCurrentLocation.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            Log.d(TAG, "申请权限！--onClick");
            return;
        }
        if (mMap != null) {
            Log.d(TAG, "有权限--onClick");
            checkPermission();
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.getUiSettings().setAllGesturesEnabled(true);

            // getCurrentLocation may fill `mLocation` from a last-known fix; if it does, the
            // camera jumps to it at zoom 13.
            getCurrentLocation();
            if (mLocation != null) {
                LatLng latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Registers the same listener with each enabled provider, at 6000 ms and 1 m minimum change,
     * and seeds the position from that provider's last-known fix.
     */
    private void getCurrentLocation() {
        //判断GPS是否正常启动
        boolean gps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // If neither provider is enabled, nothing is registered and `mLocation` keeps its old
        // value.
        if (gps || network) {
            if (gps) {
                //绑定监听，有4个参数
                //参数1，设备：有GPS_PROVIDER和NETWORK_PROVIDER两种
                //参数2，位置信息更新周期，单位毫秒
                //参数3，位置变化最小距离：当位置距离变化超过此值时，将更新位置信息
                //参数4，监听
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 6000, 1,
                        mLocationListener);
                mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (mLocation != null) {
                    Log.d(TAG, mLocation.getLatitude() + "--gps--" + mLocation.getLongitude());
                    longitude = mLocation.getLongitude();
                    latitude = mLocation.getLatitude();
                }
            }

            // The network block runs after the GPS block, so when both are enabled and both have a
            // last-known fix, the network fix wins.
            if (network) {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 6000, 1,
                        mLocationListener);
                checkPermission();
                mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (mLocation != null) {
                    Log.d(TAG, mLocation.getLatitude() + "--wifi--" + mLocation.getLongitude());
                    longitude = mLocation.getLongitude();
                    latitude = mLocation.getLatitude();
                }
            }
        }

        // drawMarker clears the map first, so this replaces any earlier overlay with a single
        // green marker.
        if (mLocation != null) {
            drawMarker(mLocation, R.mipmap.location_green);
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;

    }

    @Override
    public void deactivate() {
        mLocationListener = null;
    }

    /**
     * Each fix is measured against the previous stored coordinates; it is recorded only if the
     * step is at least 1 m and under 10 m, a ride is active and the accuracy is under 100 m. A 5 m
     * step at 20 m accuracy is kept; a 12 m jump is dropped, but the fields still move, so the
     * next fix is measured from the dropped one.
     */
    private LocationListener mLocationListener = new LocationListener() {

        // 当GPS定位信息发生改变时，更新定位
        @Override
        public void onLocationChanged(final Location location) {

            if (location != null) {
                // Must be built before the fields are overwritten below, since it captures the
                // previous position.
                startLat = new LatLng(latitude, longitude);
                Log.d(TAG, "onLocationChanged2---latitude2=" + latitude + "longitude=" + longitude);
                mLocation = location;
                latitude = mLocation.getLatitude();
                longitude = mLocation.getLongitude();
                altitude = mLocation.getAltitude();
                lalng = new LatLng(latitude, longitude);


                Log.d(TAG, "onLocationChanged2---latitude3=" + latitude + "longitude=" + longitude);
                distance = getDistance(startLat, lalng);
                Log.d(TAG, "distance=" + distance);
                if (distance < 10 && distance >= 1 && isStartLocation && mLocation.getAccuracy() < 100) {
                    mLocationObject = changeDataToJson(altitude, longitude, latitude);
                    mLocationArray.put(mLocationObject);
                    Log.d(TAG, "mLocationObject=" + mLocationObject);
                    Log.d(TAG, "mLocationArray=" + mLocationArray);
                    // `getSpeed()` is in m/s, and times 3.6 gives km/h; for example, 5 m/s gives
                    // 18.
                    if (topSpeed < mLocation.getSpeed() * 3.6) {
                        topSpeed = mLocation.getSpeed() * 3.6;
                    }
                    // setPoints replaces this polyline's one-point list with the full pointList,
                    // so the newest polyline traces the whole route recorded so far.
                    rectOptions = new PolylineOptions()
                            .add(lalng);
                    // Get back the mutable Polyline
                    polyline = mMap.addPolyline(rectOptions);
                    polyline.setWidth(15);
                    polyline.setColor(Color.RED);
                    polyline.setGeodesic(true);
                    pointList.add(lalng);
                    polyline.setPoints(pointList);
                    Log.d(TAG, "speed=" + topSpeed);
                }
                // `isStop` is set by the finish button; it is flipped back here so this runs on
                // one fix only.
                if (isStop) {
                    drawMarker(mLocation, R.mipmap.location_red);
                    isStop = !isStop;
                    marker.remove();
                }

                // Written on every non-null fix, whether or not a ride is active, as strings under
                // "latitude" and "longitude".
                preferences.edit().putString("latitude", "" + latitude)
                        .commit();
                preferences.edit().putString("longitude", "" + longitude)
                        .commit();
            }
        }

        @Override
        public void onProviderDisabled(String s) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }
    };

    /**
     * Clears every marker and polyline on the map, including the drawn route, then adds one marker
     * using drawable resource `i` and animates the camera to it at zoom 13.
     */
    private void drawMarker(Location location, int i) {
        if (mMap != null) {
            mMap.clear();

            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

            markerOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(i))
                    .title("Current Position");
            marker = mMap.addMarker(markerOptions);
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Returns true, having moved the camera, only when a fix is known; false leaves the map's
     * default behaviour in place.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        if (mLocation != null) {
            LatLng latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        myConnected = true;
    }

    @Override
    public void onConnectionSuspended(int i) {
        myConnected = false;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * JSONObject.put rejects NaN and infinite doubles with JSONException; that is caught, so the
     * object comes back without the failing key and any keys after it.
     */
    public JSONObject changeDataToJson(double altitude, double longitude, double latitude) {
        JSONObject object = new JSONObject();
        try {
            object.put("altitude", altitude);
            object.put("longitude", longitude);
            object.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.begin:
                networkInfo = cm.getActiveNetworkInfo();
                startRide();
                break;
            // `isStartLocation` is cleared before turnToTrackHistory so no further fixes join the
            // route while the summary is built.
            case R.id.finsh:
                //保存数据
                isStop = true;
                // Both the Timer and the task are cancelled so no more tick messages are queued.
                if (locationTime != null) {
                    locationTime.cancel();
                }
                if (locationTask != null) {
                    locationTask.cancel();
                }
                isStartLocation = false;
                mTextView_start_ride.setVisibility(View.VISIBLE);

                mLin_ride.setVisibility(View.GONE);
                begin_text.setVisibility(View.VISIBLE);
                if (mMap != null) {
                    mMap.clear();
                }
                checkPermission();
                turnToTrackHistory();

                break;
            case R.id.go_back:
                finish();
                break;
            case R.id.history_more:
                startActivity(new Intent(this, com.example.king.taotao.GaoDeMap.GaoActivitiesAcvitity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            // Pausing cancels `locationTime`, which stops the time and distance counters; GPS
            // recording goes on, since `isStartLocation` stays true.
            case R.id.pause:
                if (isResume) {
                    isResume = false;
                    // A cancelled java.util.Timer cannot be scheduled again, so resuming builds a
                    // new Timer and task, ticking from delay 0.
                    locationTime = new Timer();
                    locationTask = new TimerTask() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(10);
                        }
                    };
                    locationTime.schedule(locationTask, 0, 1000);
                    mButton_pause.setImageResource(R.mipmap.zan_ting);
                    pause_text.setText(R.string.text_136);
                } else {
                    mButton_pause.setImageResource(R.mipmap.ji_xu);
                    pause_text.setText(R.string.text_138);
                    locationTime.cancel();
                    isResume = true;
                }
                break;
        }
    }

    /**
     * Writes the JSON array text by hand, with a comma after every element except the last; two
     * points give [{"altitude":..,"longitude":..,"latitude":..},{...}], and an empty array gives
     * "[]".
     */
    public String changeJsonToData(JSONArray array) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = (JSONObject) array.get(i);
                // Values are read with getString, so numbers are copied in their string form,
                // unquoted, into the output.
                String altitude = object.getString("altitude");
                String longitude = object.getString("longitude");
                String latitude = object.getString("latitude");
                if (i == array.length() - 1) {
                    builder.append("{\"altitude\":" + altitude + ",\"longitude\":" + longitude + ",\"latitude\":" + latitude
                            + "}");
                    new LatLng(Double.valueOf(object.getString("latitude")),
                            Double.valueOf(object.getString("longitude")));
                } else {
                    builder.append("{\"altitude\":" + altitude + ",\"longitude\":" + longitude + ",\"latitude\":" + latitude
                            + "},");
                }
                if (i == 0) {
                    new LatLng(Double.valueOf(object.getString("latitude")),
                            Double.valueOf(object.getString("longitude")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return builder.append("]").toString();
    }

    /**
     * Uses the spherical law of cosines with a 6371 km radius, returning metres; two points
     * 0.0001° of latitude apart on one meridian give about 11.1 m.
     */
    public double getDistance(LatLng latLng, LatLng latLng2) {
        //球面余弦公式计算两点距离，单位米
        double R = 6371 * 1000;
        double lat1 = Math.PI / 180 * latLng.latitude;
        double lat2 = Math.PI / 180 * latLng2.latitude;
        double lon1 = Math.PI / 180 * latLng.longitude;
        double lon2 = Math.PI / 180 * latLng2.longitude;
        // If rounding pushes the acos argument above 1, for example for identical points, the
        // result is NaN, and NaN fails both bounds in the listener's distance test.
        double d = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)) * R;
        return d;
    }

    private void MyDatabaseHelper() {
    }

    /**
     * Stores the ride through GPSInfoService as strings: the route JSON, start seconds, distance
     * in km, duration, top speed and average speed. It then zeroes the counters and labels and
     * closes the activity.
     */
    public void save() {
        gpsinfoService = new GPSInfoService(getApplicationContext());
        String save_location = changeJsonToData(mLocationArray);
        Log.d(TAG, "saveLocation==" + save_location);
        Log.d(TAG, "saveLocation==" + save_location);
        Log.d(TAG, "saveLocation==" + save_location);
        String current_start = String.valueOf(timeInterval);
        // `totalDistance` is in metres; times 0.001 gives km.
        String current_distance = String.valueOf(totalDistance * 0.001);
        // `time` is copied from `current_time` in turnToTrackHistory, so it is 0 unless that ran
        // first.
        String current_ntime = String.valueOf(time);
        String current_topSpeed = String.valueOf(topSpeed);
        String current_avgSpeed = String.valueOf(avg_speed);
        GPSInfo GPSInfo = new GPSInfo(save_location, current_start, current_distance, current_ntime, current_topSpeed, current_avgSpeed);
        gpsinfoService.insert(GPSInfo);
        Log.d(TAG, "save_location--" + save_location);
        Log.d(TAG, "current_start--" + current_start);
        Log.d(TAG, "current_distance--" + current_distance);
        Log.d(TAG, "current_ntime--" + current_ntime);
        Log.d(TAG, "current_topSpeed--" + current_topSpeed);
        Log.d(TAG, "current_avgSpeed--" + current_avgSpeed);
        current_time = 0;
        topSpeed = 0.0;
        totalDistance = 0.0;
        if (MyPrefence.getMyPref(this).getBoolean("per", false)) {
            mTextView_sudu.setText("0 MPH");
            mTextView_miles.setText("0 MILE");
        } else {
            mTextView_sudu.setText("0 KMH");
            mTextView_miles.setText("0 KM");
        }
        mTextView_current_time.setText("0:00:00");

        finish();
    }

    /**
     * Request code 1 matches both onMapReady and startRide; on a grant with the map ready, this
     * enables the location layer and starts location updates, but it does not start a ride, so the
     * begin button must be pressed again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "requestCode=" + requestCode);
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mMap != null) {
                        checkPermission();
                        mMap.setMyLocationEnabled(true);
                        mMap.getUiSettings().setMyLocationButtonEnabled(true);
                        mMap.getUiSettings().setAllGesturesEnabled(true);
                        getCurrentLocation();
                    }
                } else {
                    Log.d(TAG, "权限被拒绝--onRequestPermissionsResult");
                }
            }
        }
    }

    public void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }
    }

    /**
     * Builds the ride summary for TrackHistoryActivity, sends it to the server through post(),
     * then closes this activity.
     */
    private void turnToTrackHistory() {

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                SystemClock.sleep(1500);
            }
        };
        // The message is handled only after this method returns, so the extra tick does not reach
        // the bundle or the posted values.
        mHandler.sendEmptyMessage(10);



        // `location` and `time` are kept in fields because post() and save() read them.
        location = changeJsonToData(mLocationArray);
        time = current_time;
        timeInterval_stop = System.currentTimeMillis();
        timeInterval_start = timeInterval;
        Intent intent = new Intent();
        intent.setClass(GPSActivity.this, TrackHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // Distance goes in as km text, `timeInterval` as Unix seconds from startRide, and `time`
        // as elapsed ticks in seconds.
        bundle.putString("location", changeJsonToData(mLocationArray));
        bundle.putString("distance", "" + totalDistance * 0.001);
        bundle.putString("topSpeed", "" + topSpeed);
        bundle.putString("avg_speed", "" + avg_speed);
        bundle.putLong("timeInterval", timeInterval);
        bundle.putInt("time", current_time);
        intent.putExtras(bundle);
        startActivity(intent);

        // Must be read before post(), which sends the field; it is empty if no token was stored.
        token = preferences.getString("token", "");

        post();
        finish();

    }

    /**
     * Sends the ride as form fields through the shared Volley queue: distance in metres, not the
     * km used in the bundle, and `topSpeed` divided by 3.6.
     */
    private void post() {

        url = Constants.MY_BASE_URL + "activityRoute.php";
        map = new HashMap<String, String>();
        map.put("token", token);
        map.put("location", location);
        map.put("time", String.valueOf(timeInterval));

        map.put("distance", "" + String.valueOf(totalDistance));
        map.put("timeLong", String.valueOf(current_time));
        map.put("topSpeed", String.valueOf(topSpeed / 3.6));
        map.put("method", "save");
        Log.d("s====s", "location--" + map.get("location").toString());
        Log.d("s====s", "timeInterval--" + map.get("time").toString());
        Log.d("s====s", "distance--" + map.get("distance").toString());
        Log.d("s====s", "time--" + map.get("timeLong").toString());
        Log.d("s====s", "topspeed--" + map.get("topSpeed").toString());
        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s====s" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A "status" of "0" shows text_224 and any other value shows text_225; a reply
                    // that is not JSON or lacks "status" is only logged.
                    if (jsonObject.getString("status").equals("0")) {
                        Toast.makeText(GPSActivity.this, R.string.text_224, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GPSActivity.this, R.string.text_225, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "volleyError=" + volleyError.toString());
            }
        }) {

            // Volley reads the POST body from this map, which is filled in before the request is
            // queued.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);
    }

    /**
     * Without fine-location permission this only asks for it and returns, so no ride state
     * changes.
     */
    private void startRide() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            Log.d(TAG, "申请权限！--onClick");
            return;
        }
        if (mMap != null) {
            Log.d(TAG, "有权限--onClick");
            checkPermission();
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.getUiSettings().setAllGesturesEnabled(true);
        }

        begin_text.setVisibility(View.GONE);
        isStartLocation = true;
        isStartRide = true;
        mTextView_start_ride.setVisibility(View.GONE);
        mLin_ride.setVisibility(View.VISIBLE);

        // Milliseconds divided by 1000.0 and truncated give Unix seconds; for example, 12345678 ms
        // gives 12345.
        timeInterval = (long) (System.currentTimeMillis() / 1000.0);
        // Delay 0 means the first tick runs at once, showing zero time and making `current_time`
        // 1.
        locationTime = new Timer();
        locationTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(10);
            }
        };
        locationTime.schedule(locationTask, 0, 1000);

    }


    /**
     * Bond and GATT actions are only logged; data frames are accepted only when they start with
     * 0xaa and end with 0xbb, in a 10-byte or a 6-byte layout.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                switch (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)) {
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                    default:
                        break;
                }
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                Log.i("LFBluetootService.DATA=", LFBluetootService.ACTION_DATA_AVAILABLE);

                byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);

                Log.i("LFBluetooth_rawValue=", String.valueOf(data));
                // The length check comes first, so a shorter array fails before data[9] is read.
                if (data.length == 10 && (data[0] & 0xff) == 0xaa && (data[9] & 0xff) == 0xbb) {
                    int flag = (data[1] & 0xff);

                    // data[4] is the high byte and data[5] the low byte of a big-endian unsigned
                    // value in tenths of the display unit. For example, 0x01, 0x2C gives 300,
                    // which is 30.0.
                    // data[4] 为高字节，data[5] 为低字节
                    int speedTenths = (data[4] & 0xFF) << 8 | (data[5] & 0xFF);


                    if (flag == 0xa1) {
                        //  速度
                        double speedValue = speedTenths / 10.0f;

                        // `speedValue` is the raw value before `num` is applied, so `topSpeed`
                        // keeps the device's own unit.
                        if (speedValue > topSpeed) {
                            topSpeed = speedValue;
                        }
                        // Dividing tenths by 36 equals dividing the whole value by 3.6, giving m/s
                        // for the per-second distance sum. For example, 300 gives 8.33. With num
                        // at 0.6213712 the label shows 18.64 MPH; with num at 1 it shows 30.00 KMH.
                        speed = speedTenths / 36.0;
                        if (preferences.getBoolean("per", false)) {
                            mTextView_sudu.setText(String.format(
                                    "%.2f", speedTenths * num / 10d) + " MPH");

                        } else {
                            mTextView_sudu.setText(String.format(
                                    "%.2f", speedTenths * num / 10d) + "KMH");

                        }
                    }


                }


                // The short frame carries a single unsigned byte (0–255) in tenths.
                if (data.length == 6 && (data[0] & 0xff) == 0xaa && (data[5] & 0xff) == 0xbb) {
                    // Set for any 6-byte frame with the right end bytes, whatever its flag.
                    isConnect = true;

                    int flag = data[1] & 0xff;
                    int speedTenths = (data[3] & 0xff);
                    if (flag == 0xF1) {

                        //  速度
                        double speedValue;
                        // The value is capped at 200, that is 20.0; for example, 0xFA (250) is cut
                        // to 200, giving a `speed` of 5.56 m/s and "20.00KMH" with num 1.
                        if (speedTenths < 0) {
                            speedTenths = 0;
                        } else if (speedTenths > 200) {
                            speedTenths = 200;
                        }
                        speedValue = speedTenths / 10.0f;

                        if (speedValue > topSpeed) {
                            topSpeed = speedValue;
                        }
                        // As with the long frame, tenths divided by 36 give metres per second for
                        // the tick's distance sum.
                        speed = speedTenths / 36.0;
                        if (preferences.getBoolean("per", false)) {
                            mTextView_sudu.setText(String.format(
                                    "%.2f", speedTenths * num / 10d) + " MPH");

                        } else {
                            mTextView_sudu.setText(String.format(
                                    "%.2f", speedTenths * num / 10d) + "KMH");

                        }
                    }
                }
            }
        }
    };

}
