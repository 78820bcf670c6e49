/*
 * Displays a saved ebike position on a Google map. onCreate reads latitude and longitude strings
 * from MyApplication.preferences, builds a GoogleApiClient for the location API, asks the map
 * fragment for its map, then connects the client; onDestroy disconnects it. When the map arrives,
 * onMapReady either requests fine location permission or, if it is already granted, enables
 * gestures, caps the zoom and, when both stored strings are non-empty, centres the camera and
 * draws a marker there. A granted permission result replays onMapReady with the map already held.
 * The top bar's back image finishes the activity and the help button reveals the help text.
 */
package com.example.king.taotao.ebike;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.MyApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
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

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * Shows the stored ebike position on a Google map. Only onMapReady, the click handler,
 * drawMarker, onRequestPermissionsResult and onDestroy do work; the other callback bodies are empty.
 */
public class LocationActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMyLocationButtonClickListener, LocationSource.OnLocationChangedListener, LocationSource {
    private static String TAG = LocationActivity.class.getName();
    @BindView(R.id.normal_top_bar_back)
    ImageView normalTopBarBack;
    @BindView(R.id.normal_top_bar_title)
    TextView normalTopBarTitle;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;

    @BindView(R.id.m1_location_help_btn)
    TextView m1LocationHelpBtn;
    @BindView(R.id.m1_location_help_content)
    TextView m1LocationHelpContent;

    /**
     * Set in onMapReady and null until then, which is why onRequestPermissionsResult and
     * drawMarker check it.
     */
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    private LocationManager mLocationManager;// 位置管理器
    private GoogleApiClient mGoogleApiClient;
    private Marker marker;
    private MarkerOptions markerOptions;
    /**
     * Raw preference strings, empty when nothing was stored; they are parsed with Double.valueOf
     * only when both are non-empty.
     */
    private String latitude;
    private String longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        MyApplication.addActivity(this);
        // Must come after setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        SharedPreferences preferences = MyApplication.preferences;
        latitude = preferences.getString("latitude", "");
        longitude = preferences.getString("longitude", "");

        // 初始化位置服务相关
        initMyLocation();

        // 初始化google地图
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);// 获取地图布局
        mapFragment.getMapAsync(this);// 初始化地图生成器
        // connect() relies on mGoogleApiClient having been built by initMyLocation above; the
        // connection callbacks in this class are empty, so connecting drives no map work here.
        mGoogleApiClient.connect();
    }

    @OnClick({R.id.m1_location_help_btn, R.id.normal_top_bar_back})
    public void onViewClicked(View view) {
        // Dispatches on the clicked id: back finishes the activity, and help shows the content
        // text, which no branch hides again.
        switch (view.getId()) {
            case R.id.normal_top_bar_back:
                finish();
                break;
            case R.id.m1_location_help_btn:
                m1LocationHelpContent.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化位置服务相关
     *
     */
    private void initMyLocation() {
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);// 获取位置服务
        // This activity registers itself as both the connection callback and the failure listener.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Without fine location permission, this call only makes the request. The camera and
        // marker are set once permission is granted, here or from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 must match the check in onRequestPermissionsResult, or the grant
            // would not replay this method.
            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, 1);// 申请权限
            Log.d(TAG, "申请权限！--onClick");
        }else{
            if (mMap != null) {
                Log.d(TAG, "有权限--onClick");
                checkPermission();// 判断权限
                mMap.getUiSettings().setAllGesturesEnabled(true);// 允许地图手势
                mMap.setMaxZoomPreference(20f);// 最大缩放级别
                // Both strings must be non-empty; stored text that is not a number makes
                // Double.valueOf throw NumberFormatException.
                if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)){
                    LatLng sydney = new LatLng(Double.valueOf(latitude),Double.valueOf(longitude));
                    // drawMarker then animates to this same point and zoom 13, so the camera is
                    // already there when it does.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 13));
                    drawMarker(Double.valueOf(latitude) , Double.valueOf(longitude),R.mipmap.help_location);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with the first result granted and a map already held replays
        // onMapReady; a denial leaves the map with no camera move or marker. On replay the
        // permission check now passes, so the else branch runs.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && mMap != null) {
            onMapReady(mMap);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the connect in onCreate and runs before super.onDestroy.
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * These interface callbacks have empty bodies, so location changes and connection events alter
     * nothing in this activity.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false lets the map apply its default behaviour for the my-location button.
        return false;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * 判断权限
     *
     */
    public void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // TODO: Consider calling
            //    ActivityCompat#requestPermissions
            // here to request the missing permissions, and then overriding
            //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
            //                                          int[] grantResults)
            // to handle the case where the user grants the permission. See the documentation
            // for ActivityCompat#requestPermissions for more details.
            return ;
        }

    }

    /**
     * 画一个maker
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param id        图标资源ID
     */
    private void drawMarker(double latitude, double longitude, int id) {
        // Does nothing until onMapReady has stored the map.
        if (mMap != null) {
            // clear() removes every existing marker, so only one marker is ever shown; marker and
            // markerOptions keep the latest one.
            mMap.clear();
            LatLng latLng = new LatLng(latitude, longitude);
            markerOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(id));// 设置图标
            marker = mMap.addMarker(markerOptions);
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));// 设置地图中心位置并按照制定放大级别显示
        }
    }
}
