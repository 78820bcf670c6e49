package com.example.king.taotao.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Application: the shared preferences, the list of open activities, the Retrofit
 * client and the image loader.
 */
public class MyApplication extends Application {
    /** The app preferences: the same file as MyPrefence.getMyPref. */
    public static SharedPreferences preferences;
    /** Weak, so a finished activity is not kept alive until exit. */
    private static List<WeakReference<Activity>> activities = new ArrayList<>();
    private static NetLink netLink;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences(Constants.PREFERENCES_PREFENCE_NAME, Context.MODE_PRIVATE);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every activity that registered itself, which closes the app.
     */
    public static void exit() {
        for (WeakReference<Activity> reference : activities) {
            Activity activity = reference.get();
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * NetLink declares absolute paths (/TaoTao/Model/...), so the base URL is the host root.
     */
    public static NetLink getNetLink() {
        if (netLink == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://www.vendor-site.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers reach the callers on the main thread, as Retrofit hands them on a device.
                    .callbackExecutor(new Executor() {
                        private final Handler main = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    })
                    .build();
            netLink = retrofit.create(NetLink.class);
        }
        return netLink;
    }
}
