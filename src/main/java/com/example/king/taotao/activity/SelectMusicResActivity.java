/*
 * Lets the user pick one of three music sources and stores the choice as an int under
 * "music_resource" in the SharedPreferences held by MyApplication. onCreate binds the views
 * through ButterKnife, then initEvent builds the check-mark list whose index order (0
 * ivResSpotify, 1 ivResMobile, 2 ivResNone) matches the stored value. onResume and each click pass
 * that index to selectImageView so exactly one mark shows. A startup dialog leads to a permission
 * request, and its result can open the notification-listener settings.
 */
package com.example.king.taotao.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.MyApplication;

import java.util.ArrayList;
import java.util.Set;

public class SelectMusicResActivity extends AppCompatActivity {

    ImageView ivResSpotify;
    ImageView ivResMobile;
    ImageView ivResNone;
    /**
     * Index order here is the same number written to "music_resource", so reordering the adds
     * changes which mark each stored value shows.
     */
    private ArrayList<ImageView> imageViews;
    private SharedPreferences preferences;
    private SharedPreferences.Editor mEditor;
    TextView topBarTitle;
    ImageView topBarSwitch;
    RelativeLayout topback;
    private Dialog hintDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music_res);
        // Must run before initView, because the bound fields are null until ButterKnife assigns
        // them.
        ButterKnife.bind(this);
        initView();
        // Fills imageViews and preferences, both of which onResume reads, so it has to come before
        // the first onResume.
        initEvent();
        startup_hint_dialog();
    }

    private void initView() {
        topBarTitle.setText(getString(R.string.text_music));
        topBarSwitch.setVisibility(View.GONE);
    }

    private void initEvent() {
        imageViews = new ArrayList<>();
        imageViews.add(ivResSpotify);
        imageViews.add(ivResMobile);
        imageViews.add(ivResNone);
        preferences = MyApplication.preferences;
        mEditor = preferences.edit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no stored value the default 2 shows ivResNone; re-reading on every resume keeps the
        // marks in step with the saved choice.
        selectImageView(preferences.getInt("music_resource", 2));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.linear_spotify:
                selectImageView(0);
                // The index 0 is saved even when the app is not installed and only a toast is
                // shown.
                startSpotifyApp();
                mEditor.putInt("music_resource", 0).apply();
                break;

            case R.id.linear_mobile:
                selectImageView(1);
                mEditor.putInt("music_resource", 1).apply();
                break;
            case R.id.linear_none:
                selectImageView(2);
                mEditor.putInt("music_resource", 2).apply();
                break;
        }
    }

    private void checkPermissions() {
        // Only API levels 24 and above make the request; older devices skip it.
        if (Build.VERSION.SDK_INT > 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 must match the case in onRequestPermissionsResult for the
                // result to be handled.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW},
                        100);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // The settings screen is opened only when a first result exists and it is not
                // granted; an empty result array does nothing.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.i("MyMusicInfoServicename", "" + "MyMusicInfoServicename");
                    initInfomation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the view at pos and hides the rest; for example, pos 1 shows only ivResMobile, and a
     * pos outside 0 to 2 hides all three.
     */
    private void selectImageView(int pos) {
        for (int i = 0; i < imageViews.size(); i++) {
            if (i == pos) {
                imageViews.get(i).setVisibility(View.VISIBLE);
            } else {
                imageViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    private void initInfomation() {

        // The app's own package name being absent from the enabled listener set means it cannot
        // read notifications, so the user is sent to the system settings.
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(this);
        if (!packageNames.contains(getPackageName())) {//判断是否有通知获取权限
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivity(intent);
            //直接跳转到设置页面

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-visible dialog from outliving the activity window.
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
        if (imageViews != null) {
            imageViews.clear();
        }
    }

    private void startSpotifyApp() {
        String pkgName = "com.spotify.music";
        if (isAvilible(this, pkgName)) {
            Intent mainActivityIntent = this.getPackageManager().getLaunchIntentForPackage(pkgName);
            startActivity(mainActivityIntent);
        } else {
            String warnStr = "Spotify app is not installed";
            Log.w("pkgName==", warnStr);
            Toast.makeText(this, warnStr, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查应用程序是否安装
     */
    public boolean isAvilible(Context context, String pkgName) {

        // Returns true only when getPackageInfo succeeds; NameNotFoundException leaves packageInfo
        // null, giving false.
        final PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo != null;
    }

    private void startup_hint_dialog() {
        // Built on every onCreate, so the hint appears each time the activity is recreated.
        final Dialog dialog = new Dialog(this, R.style.myStyle);
        hintDialog = dialog;
        dialog.setContentView(R.layout.permission_dialog);
        View ad_dialog_ok = dialog.findViewById(R.id.hint_ok_btn);
        ad_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The permission check runs only after the OK button, and outside touches cannot
                // dismiss the dialog, so this button is the way onward.
                checkPermissions();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
