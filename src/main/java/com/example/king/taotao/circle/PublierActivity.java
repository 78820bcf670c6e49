/*
 * Composes and publishes a text post with pictures. Picking a picture starts the gallery; the
 * result is decoded at reduced size and handed to an UploadTask, which posts it off the main
 * thread and, on success, records the returned path and adds a thumbnail. publish sends the typed
 * text, the token and all recorded paths through Volley and closes the screen on success. Uploads
 * must finish before publishing for their paths to be included, because publish reads pictureUrls
 * as it stands at that moment.
 */
package com.example.king.taotao.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MultipartEntity;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.VolleySingleton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a post: a text and pictures picked from the gallery. Each picture is uploaded to
 * upload.php as soon as it is picked and shown once the server has answered with its path. The
 * publish button sends the text and those paths to dynamic.php ("publishDynamic").
 */
public class PublierActivity extends AppCompatActivity implements View.OnClickListener {
    private static String TAG = PublierActivity.class.getName();
    /**
     * Lets onActivityResult match the gallery result to this screen's own request.
     */
    private final static int REQUEST_CODE_PICK_IMAGE = 3;

    private EditText publierText;
    private LinearLayout publierPictures;
    private String token;
    /**
     * Relative paths returned by upload.php, in the order the pictures were picked.
     */
    private ArrayList<String> pictureUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publier);
        MyApplication.addActivity(this);
        // With no stored token the empty string is sent in both the upload and the publish
        // request.
        token = MyApplication.preferences.getString("token", "");
        publierText = (EditText) findViewById(R.id.publier_text);
        publierPictures = (LinearLayout) findViewById(R.id.publier_pictures);
        findViewById(R.id.circle_go_back).setOnClickListener(this);
        findViewById(R.id.circle_publier_btn).setOnClickListener(this);
        findViewById(R.id.publier_add_picture).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_go_back:
                finish();
                break;
            case R.id.publier_add_picture:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                break;
            case R.id.circle_publier_btn:
                publish(publierText.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Intent ends here with no upload.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Bitmap picture = getPic(data.getData());
            if (picture != null) {
                // Each pick starts its own task; a picture that failed to decode (null) is
                // skipped.
                new UploadTask().execute(picture);
            }
        }
    }

    /**
     * Decodes the picked picture scaled down as PersonProActivity.getPic does (about 320 x 480).
     */
    private Bitmap getPic(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated. The stream is then used up, so it is closed and opened again for the
            // real decode.
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // Example: 2000 x 3000 gives max(6, 6) = 6, which the decoder rounds down to the power
            // of two 4, giving 500 x 750. A picture smaller than 320 x 480 gives 0, which the
            // decoder treats as 1.
            options.inSampleSize = Math.max(options.outWidth / 320, options.outHeight / 480);
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after either exception; the caller then skips the upload.
        return null;
    }

    /**
     * Uploads one picture the way PersonProActivity's UploadTask does: a PNG in a multipart body
     * (boundary AaB03x) posted to upload.php. The reply {"status":"0","url":"pic/.."} adds the
     * path to pictureUrls and the picture to the row.
     */
    private class UploadTask extends AsyncTask<Bitmap, Void, String> {
        /**
         * Kept so onPostExecute, which runs on the main thread, can show the same bitmap it
         * uploaded.
         */
        private Bitmap bitmap;

        @Override
        protected String doInBackground(Bitmap... params) {
            bitmap = params[0];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());

            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost post = new HttpPost(Constants.MY_BASE_URL + "upload.php");
            post.setHeader("Content-Type", "multipart/form-data; boundary=" + "AaB03x");
            MultipartEntity entity = new MultipartEntity();
            // The file name is the current time in milliseconds plus ".png".
            entity.addPart(token, "picture", System.currentTimeMillis() + ".png", inputStream);
            post.setEntity(entity);
            try {
                HttpResponse response = httpClient.execute(post);
                InputStream content = response.getEntity().getContent();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte b[] = new byte[4096];
                int temp;
                // Reads the reply in 4096-byte chunks until end of stream, then decodes it as
                // UTF-8.
                while ((temp = content.read(b)) != -1) {
                    buffer.write(b, 0, temp);
                }
                content.close();
                return buffer.toString("UTF-8");
            } catch (IOException e) {
                // A network or read failure returns null, which onPostExecute turns into the
                // failure toast.
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, releasing the client's connections either way.
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d(TAG, "upload result===" + s);
            if (s == null) {
                Toast.makeText(PublierActivity.this, "Upload failed", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                // Any status other than "0" leaves pictureUrls and the row unchanged and shows
                // nothing; a reply without "status" or "url" throws JSONException, which is only
                // logged.
                if (jsonObject.getString("status").equals("0")) {
                    pictureUrls.add(jsonObject.getString("url"));
                    ImageView imageView = new ImageView(PublierActivity.this);
                    // 80 dp in pixels: at density 2.0 this is 160 px with a 16 px right margin.
                    int size = (int) (80 * getResources().getDisplayMetrics().density);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                    layoutParams.rightMargin = size / 10;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageBitmap(bitmap);
                    publierPictures.addView(imageView, layoutParams);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the post. On status "0" the screen closes with RESULT_OK; otherwise the server's
     * "error" text is shown.
     */
    private void publish(final String content) {
        String url = Constants.MY_BASE_URL + "dynamic.php";
        final HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("dContent", content);
        // The paths go as one JSON array string, e.g. ["pic/a.png","pic/b.png"]; with no pictures
        // it is "[]".
        params.put("pictureUrl", new JSONArray(pictureUrls).toString());
        params.put("method", "publishDynamic");
        // Volley sends getParams() as a form-encoded POST body and calls both listeners on the
        // main thread.
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(TAG, "tag=publish" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Success closes the screen with RESULT_OK so the caller can refresh;
                            // any other status shows the server's "error" text and keeps the draft
                            // open.
                            if (jsonObject.getString("status").equals("0")) {
                                Toast.makeText(PublierActivity.this, "Published", Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(PublierActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or HTTP error reaches here instead of onResponse; the draft stays on
                // screen.
                Log.d(TAG, "publish error " + volleyError);
                Toast.makeText(PublierActivity.this, "Publish failed", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the map built above, so its values are fixed when publish is called.
                return params;
            }
        };
        // The shared queue runs the request asynchronously; publish returns at once.
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);
    }
}
