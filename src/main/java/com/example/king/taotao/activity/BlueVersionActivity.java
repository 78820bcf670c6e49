/*
 * Shows the Bluetooth version screen and, when the update button is tapped, downloads a file over
 * HTTP into a file named taotao while moving the progress bar. onCreate binds the view fields, and
 * the binding sends clicks on the back area and the update button to onViewClicked. The update
 * path goes through gtPermission, which either starts MyLoadAsyncTask at once or asks for storage
 * permission and leaves the start to onRequestPermissionsResult. The task writes to the path from
 * getFileName, which uses external storage when isHaveSDCard reports it mounted, and its progress
 * step updates updateProgress on the UI thread.
 */
package com.example.king.taotao.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bluetooth version screen. The update button downloads one file into the root of external
 * storage, or the app's files directory, and shows progress in updateProgress.
 */
public class BlueVersionActivity extends AppCompatActivity {

    /**
     * These view fields are null until ButterKnife.bind runs in onCreate, which fills them from
     * activity_blue_version.
     */
    ImageView barImage;
    RelativeLayout goBack;
    ImageView daoHang;
    TextView barTitle;
    TextView currentVersion;
    TextView latestVersionText;
    TextView latestVersion;
    TextView descriptionText1;
    TextView descriptionText2;
    Button btnUpdate;
    ProgressBar updateProgress;
    LinearLayout activityBlueVersion;

    /**
     * Holds the directory chosen by the last getFileName call, either the external storage root or
     * the app's files directory.
     */
    private File file;

    /**
     * The request code sent with requestPermissions; onRequestPermissionsResult matches on it, so
     * the value only has to agree between the two.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, although only the write permission is
     * checked before the download starts.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_version);
        MyApplication.addActivity(this);
        // The layout must be set before binding, because the binding looks up each view in it and
        // initView then uses daoHang and barTitle.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // INVISIBLE hides the navigation icon but keeps its space in the bar, unlike GONE.
        daoHang.setVisibility(View.INVISIBLE);
        barTitle.setText(R.string.bluetooth_version);
    }

    /**
     * Receives clicks from the binding for go_back and btn_update; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.btn_update:
                //Check whether write permission is available
                gtPermission();
                break;
        }
    }

    /**
     * Without write permission the first tap only asks for it, and the download starts later from
     * onRequestPermissionsResult. With permission granted, each tap starts a new task.
     */
    private void gtPermission() {
        try {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            } else {
                new MyLoadAsyncTask().execute("http://203.0.113.10/uploadKooWheel/3b65fe0d5a2f7e0fdd94bd7e4d750887.jpeg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled, and grantResults is not read.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // The download needs the write permission, so its current state is checked. A
                // denied write permission starts nothing.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    new MyLoadAsyncTask().execute("http://203.0.113.10/uploadKooWheel/3b65fe0d5a2f7e0fdd94bd7e4d750887.jpeg");
                }
                break;
        }
    }


    /**
     * Downloads the URL passed as the first execute argument into the taotao file. Progress
     * travels as a decimal string from doInBackground to onProgressUpdate, and the result is
     * always null.
     */
    class MyLoadAsyncTask extends AsyncTask<String, String, String> {
        @Override
        //onPreExecute()方法用于在执行后台任务前做一些UI操作
        protected void onPreExecute() {
            super.onPreExecute();
            // Resets the bar so that a repeated download starts from 0.
            updateProgress.setProgress(0);
        }

        @Override
        protected String doInBackground(String... path) {
            HttpURLConnection connection = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(path[0]);
                Log.v("str1", "fileOfLength=" + url);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Only the connect step is limited, to 2000 ms.
                connection.setConnectTimeout(2000);

                connection.connect();
                // The content length is -1 when the server sends none, and the fileOfLength > 0
                // check below then skips every progress update.
                int fileOfLength = connection.getContentLength();
                Log.v("str1", "fileOfLength=" + fileOfLength + " code=" + connection.getResponseCode());
                //incoming
                is = connection.getInputStream();

                //output
                fos = new FileOutputStream(new File(getFileName("taotao")));

                // 1 MiB per read, with one progress update per read when the length is known.
                byte[] buffer = new byte[1024 * 1024];
                int len;
                int total = 0;

                // The loop stops when read returns -1 at the end of the stream.
                while ((len = is.read(buffer)) > 0) {
                    total += len;
                    //total Divided by the total length of the file.
                    if (fileOfLength > 0) {
                        // The multiply is done in long so total * 100 cannot overflow int. For
                        // example, 3,000,000 of 6,000,000 bytes gives 300,000,000 / 6,000,000 =
                        // 50.
                        int pregress = (int) (total * 100L / fileOfLength);
                        this.publishProgress("" + pregress);
                    }

                    fos.write(buffer, 0, len);

                }
                //close
                is.close();
                fos.flush();
                fos.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The streams are closed again here so they are released on the error path too;
                // closing an already closed stream has no effect.
                try {
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (fos != null) fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Disconnect runs last, after both streams have been closed.
                if (connection != null) connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            //Refresh interface
            updateProgress.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(String s) {
        }
    }

    /**
     * Creates an empty file with the given name on the SD card (or in the app's files directory)
     * and returns its absolute path.
     */
    public String getFileName(String name) {
        isHaveSDCard();
        if (isHaveSDCard()) {
            file = Environment.getExternalStorageDirectory();
        } else file = getFilesDir();
        File f = new File(file.getAbsolutePath(), name);
        // An earlier file of that name is removed, so each download begins from an empty file.
        if (f.exists())
            f.delete();
        // A failed create is only printed and the path is still returned; FileOutputStream then
        // tries to create the file when it opens it.
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f.getAbsolutePath();
    }

    /**
     * SDcard existent
     */
    public boolean isHaveSDCard() {
        // Only the MEDIA_MOUNTED state counts, so read-only or removed storage sends getFileName
        // to getFilesDir.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else return false;
    }


}
