/*
 * Shows a launch screen that fades in over three seconds and checks runtime permissions when the
 * fade ends, before routing the user on. checkPermission picks the permission set by SDK level,
 * collects the ones not yet granted and requests them with code 101. If none are missing, or the
 * device is below API 23, it goes straight to startMainActivity. onRequestPermissionsResult either
 * repeats the check or moves on. startMainActivity reads shared preferences to choose the welcome,
 * main or login screen, then finishes this activity.
 */
package com.example.king.taotao.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class LunchActivity extends AppCompatActivity {
    /**
     * Lists of still-missing permissions; each check clears its list first, so a repeated check
     * does not carry over entries from the last run.
     */
    List<String> permission01List = new ArrayList<>();                         //android12以下权限
    List<String> permission02List = new ArrayList<>();                         //android12权限

    /**
     * Filled inside checkPermission each time it runs, and null before the first check.
     */
    private String[] permission01;    //android12以下权限
    private String[] permissions02;    //android12权限

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunch);
        MyApplication.addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //渐变展示启动屏
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.activity_lunch);
        // Alpha goes from 0.1 to 1.0 over 3000 ms; the permission check waits for onAnimationEnd,
        // so nothing is requested or launched until the fade finishes.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(3000);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                checkPermission();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // setAnimation attaches the animation without an explicit start, so it runs when the
        // layout is next drawn.
        relativeLayout.setAnimation(alphaAnimation);
    }

    private void checkPermission() {
        //android 12的适配
        if (Build.VERSION.SDK_INT >= 31) {        //android 12版本适配
            // From API 31 the Bluetooth permissions are BLUETOOTH_SCAN and BLUETOOTH_CONNECT,
            // which take the place of BLUETOOTH and BLUETOOTH_ADMIN in the lower branch.
            permissions02 = new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",                         //读写外存储卡
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_CONNECT",
                    "android.permission.ACCESS_FINE_LOCATION",                                       //位置权限
            };
            Log.i("hahahah002", ">31");
            permission02List.clear();//清空没有通过的权限

            //逐个判断是否还有没通过的权限
            for (int i = 0; i < permissions02.length; i++) {
                // Only ungranted permissions go into the request; for example, if both storage
                // permissions are granted and the other three are not, the request carries three
                // names.
                if (ContextCompat.checkSelfPermission(this, permissions02[i]) != PackageManager.PERMISSION_GRANTED) {
                    permission02List.add(permissions02[i]);
                    Log.i("hahahah002", ">size==" + permission02List.size() + "leng==" + permissions02.length);
                }
            }
            //申请权限
            if (permission02List.size() > 0) {//有权限没有通过，需要申请
                // Both branches use request code 101, the only code onRequestPermissionsResult
                // handles.
                ActivityCompat.requestPermissions(this, permission02List.toArray(new String[permission02List.size()]), 101);
            } else {
                //说明权限都已经通过，可以做你想做的事情去
                startMainActivity();
            }
            // The return keeps the API 31+ path from also running the lower branch, whose
            // condition would be true as well.
            return;
        }

        //android 12版本以下的适配
        if (Build.VERSION.SDK_INT >= 23) {        //android 12版本以下的适配
            permission01 = new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",                         //读写外存储卡
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.BLUETOOTH",
                    "android.permission.BLUETOOTH_ADMIN",
                    "android.permission.ACCESS_FINE_LOCATION",                                       //位置权限
            };
            permission01List.clear();//清空没有通过的权限
            Log.i("hahahah002", "<31");
            //逐个判断是否还有没通过的权限
            for (int i = 0; i < permission01.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permission01[i]) != PackageManager.PERMISSION_GRANTED) {
                    permission01List.add(permission01[i]);
                }
            }
            //申请权限
            if (permission01List.size() > 0) {//有权限没有通过，需要申请
                Log.i("hahahah002", "<permission01List");
                ActivityCompat.requestPermissions(this, permission01List.toArray(new String[permission01List.size()]), 101);
            } else {
                //说明权限都已经通过，可以做你想做的事情去
                startMainActivity();
            }
        } else {
            startMainActivity();
        }

    }

    //页面跳转
    private void startMainActivity() {
        //判断是否第一次启动app
        String isFirstLaunching = MyApplication.preferences.getString(Constants.PREFERENCES_FIRST_LAUNCHING, Constants.PREFERENCES_TRUE);
        // A missing preference falls back to PREFERENCES_TRUE, so a fresh install goes to the
        // welcome screen.
        if (Constants.PREFERENCES_TRUE.equals(isFirstLaunching)) {
            startActivity(new Intent(LunchActivity.this, WelcomeIntroductionActivity.class));
        } else {
            // islogin defaults to false, so a user with no stored flag lands on the login/register
            // screen.
            boolean flag = MyApplication.preferences.getBoolean("islogin", false);
            if (flag) {
                startActivity(new Intent(LunchActivity.this, MainActivity.class));
            } else {
                startActivity(new Intent(LunchActivity.this, LoginRegisterActivity.class));
            }

        }
        // Finishing takes the launch screen off the back stack, so pressing back on the next
        // screen does not return here.
        finish();
    }

    /**
     * 申请权限回调函数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] decides. If the first requested permission is denied and can still be
        // asked for, the check and request run again; otherwise, or if the result arrays are empty,
        // the app moves on.
        if (requestCode == 101) {
            //第一个权限没有被允许时重新检查申请
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                // The rerun collects the list again, so permissions granted in the meantime drop
                // out and only the rest are requested.
                checkPermission();
            } else {
                // Navigation goes ahead even when permissions were denied; the result only decides
                // whether to ask again first.
                startMainActivity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
