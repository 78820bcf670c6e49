/*
 * Shows the signed-in user's challenge invitations in a list and lets the user accept one.
 * onCreate binds the views, then initView reads the unit preference, user id and token from shared
 * preferences and requests the first page of invitations through Retrofit. The callback replaces
 * the adapter's backing list and refreshes the ListView. Tapping a row's arrow posts an
 * acceptChallenge request through Volley with that row's mid. On a "0" status the handler receives
 * message 1 and runs the same list query again, so the list reflects the change. The id, token and
 * unit factor read once in initView are shared by the query, the adapter and the accept request.
 */
package com.example.king.taotao.challenge;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.bean.XianShiChallenge;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.VolleySingleton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class XiaoXiChallengeActivity extends AppCompatActivity {

    private static final String TAG = "XiaoXiChallengeActivity";
    ImageView barImage;
    RelativeLayout goBack;
    TextView barTitle;
    ImageView daoHang;
    ListView challengeYaoQingListview;
    /**
     * Raw list whose elements the adapter casts back to XianShiChallenge.UserArrsBean, so only
     * those beans may be added.
     */
    private List mlistData;
    private String id;
    private MyListAapter myListAapter;
    private boolean per_km_mile;
    /**
     * Factor applied to every distance and speed from the server: 0.62 when the "per" preference
     * selects miles, else 1.0, so 100 km shows as 62.00.
     */
    private double num;
    private String token;
    private String url;
    private String friend_id;
    /**
     * Built in a field initializer, so it uses the looper of the thread that constructs the
     * activity; message 1, sent after a successful accept, reloads the invitation list with the
     * same arguments initView uses.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                XiaoShiChallengeXiaoXi(id, 0, 100, "addChallengeShow");
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_xi_challenge);
        // Binding must come before initView, which writes to barTitle and daoHang; without it
        // those fields are still null.
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        initView();
    }

    private void initView() {
        per_km_mile = MyApplication.preferences.getBoolean("per", false);
        if (per_km_mile) {
            num = 0.62;
        } else {
            num = 1.0;
        }
        id = MyApplication.preferences.getString("id", "");
        token = MyApplication.preferences.getString("token", "");
        barTitle.setText(R.string.text_164);
        daoHang.setVisibility(View.GONE);
        // The list and adapter must exist before the request below, because its callback fills
        // mlistData and attaches myListAapter.
        mlistData = new ArrayList();
        myListAapter = new MyListAapter();
        XiaoShiChallengeXiaoXi(id, 0, 100, "addChallengeShow");

    }

    /**
     * Called by the back-bar click listener that the binding class attaches to go_back; closing
     * the activity is its only action.
     */
    public void onClick() {
        this.finish();
    }

    /**
     * 查询我的邀请列表
     */
    private void XiaoShiChallengeXiaoXi(String id, int pageIndex, int showCount, String method) {
        // pageIndex and showCount are passed through as given; both callers ask for page 0 with
        // 100 rows, so only that first page is requested.
        Call<XianShiChallenge> xianShiChallengeCall = MyApplication.getNetLink().getXiaoShiChallenge(id, pageIndex, showCount, method);
        xianShiChallengeCall.enqueue(new Callback<XianShiChallenge>() {
            @Override
            public void onResponse(Call<XianShiChallenge> call,
                                   Response<XianShiChallenge> response) {
                // Retrofit gives a null body for non-2xx responses or an empty reply; the list
                // then keeps its current contents.
                if (response.body() == null) {
                    return;
                }
                Log.i("zzzzz", "XianShiChallenge=" + response.body().toString());
                // Only status 0 updates the list; any other status is dropped without feedback to
                // the user.
                if (response.body().getStatus() == 0) {
                    List<XianShiChallenge.UserArrsBean> userArrs = response.body().getUserArrs();
                    if (userArrs != null) {
                        // Clearing before adding makes a reload replace the rows instead of
                        // appending, so the refresh after accepting does not duplicate
                        // invitations.
                        mlistData.clear();
                        mlistData.addAll(userArrs);
                        // Because the adapter is attached here rather than in initView, the
                        // ListView stays empty until the first successful reply.
                        challengeYaoQingListview.setAdapter(myListAapter);
                        myListAapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailure(Call<XianShiChallenge> call, Throwable t) {
                // A network or conversion failure is only logged; the list is left as it was.
                Log.i(TAG, "response-------failure---" + t.getMessage());

            }
        });
    }

    /**
     * 挑战邀请和挑战回复
     *
     * @param token      玩家唯一标识
     * @param mid        挑战对手的Mileage表id或挑战邀请的对方id
     * @param choose 挑战回复用到，"Y"：接受挑战，"N"：拒绝挑战
     */
    private void challengeAdd(String token, String mid, String choose) {
        url = Constants.MY_BASE_URL + "challenge.php";
        final HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("mid", mid);
        map.put("choose", choose);
        // The method value is fixed to acceptChallenge for every call, with choose carrying the
        // answer; the only caller passes "Y".
        map.put("method", "acceptChallenge");
        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // org.json's getString turns a numeric status into text, so both 0 and "0" in
                    // the reply match here.
                    if (status.equals("0")) {
                        // The reload goes through mHandler as message 1 instead of calling the
                        // query directly.
                        mHandler.sendEmptyMessage(1);
                        Toast.makeText(XiaoXiChallengeActivity.this, R.string.text_230, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyerror", "erro2");
            }
        }) {
            // Volley sends this map as form-encoded body parameters; map is final so this
            // anonymous subclass can capture it.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // The request goes on the shared Volley queue, whose listeners run on the main thread,
        // which lets the response listener show a Toast.
        VolleySingleton.getVolleySingleton(XiaoXiChallengeActivity.this).addToRequestQueue(request);
    }

    /**
     * Holds a row's child views in the row's tag so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        CircleImageView haoYouImage;
        ImageView selectorItemBtn;
        TextView haoYouName;
        TextView haoYouSpeed;
        TextView haoYouDistance;
        ImageView arrowNext;
    }

    /**
     * Feeds challengeYaoQingListview from mlistData; each row is read by position and cast to
     * UserArrsBean.
     */
    class MyListAapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mlistData.size();
        }

        @Override
        public Object getItem(int i) {
            return mlistData == null ? 0 : mlistData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A null convertView means no recycled row is available, so the layout is inflated and
            // its views looked up once.
            if (convertView == null) {
                view = LayoutInflater.from(XiaoXiChallengeActivity.this).inflate(R.layout.friend__item, null);
                holder = new ViewHolder();
                holder.haoYouImage = (CircleImageView) view.findViewById(R.id.hao_you_image);
                holder.selectorItemBtn = (ImageView) view.findViewById(R.id.selector_item_btn);
                holder.haoYouName = (TextView) view.findViewById(R.id.hao_you_name);
                holder.haoYouSpeed = (TextView) view.findViewById(R.id.hao_you_speed);
                holder.haoYouDistance = (TextView) view.findViewById(R.id.hao_you_distance);
                holder.arrowNext = (ImageView) view.findViewById(R.id.arrow_next);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            // Hidden on every bind, new or recycled, so no row in this list shows the selector
            // button.
            holder.selectorItemBtn.setVisibility(View.GONE);
            final XianShiChallenge.UserArrsBean userArrsBean = (XianShiChallenge.UserArrsBean) mlistData.get(position);
            String nickName = (String) userArrsBean.getNickName();
            String portraitUrl = (String) userArrsBean.getPortraitUrl();
            String s = userArrsBean.getTopSpeed();
            // A missing value falls back to "0", so the conversion below yields 0.0 instead of
            // failing on null.
            if (s == null) {
                s = "0";
            }
            // With miles selected and topSpeed "25", 25 × 0.62 = 15.5, shown with one decimal as
            // 15.5 followed by the per-hour unit string.
            double mTopSpeed = Double.valueOf(s) * num;
            String mileage = userArrsBean.getTotalMileage();
            if (mileage == null) {
                mileage = "0";
            }
            // Distance is formatted with two decimals: mileage "100" in miles mode gives 100 ×
            // 0.62 = 62.00.
            double getMileage = Double.valueOf(mileage) * num;
            holder.haoYouName.setText(nickName);
            if (per_km_mile) {
                holder.haoYouDistance.setText(getResources().getString(R.string.text_213) + ":" + String.format("%.2f", getMileage) + getResources().getString(R.string.per_mile));
                holder.haoYouSpeed.setText(getResources().getString(R.string.text_152) + ":" + String.format("%.1f", mTopSpeed) + getResources().getString(R.string.per_mile_h));

            } else {
                holder.haoYouDistance.setText(getResources().getString(R.string.text_213) + ":" + String.format("%.2f", getMileage) + getResources().getString(R.string.per_km));
                holder.haoYouSpeed.setText(getResources().getString(R.string.text_152) + ":" + String.format("%.1f", mTopSpeed) + getResources().getString(R.string.per_km_h));

            }
            String picUrl = Constants.MY_BASE_PIC_URL;
            String imUrl = portraitUrl;
            // portraitUrl is appended to the picture base URL as a relative path.
            String imgUrl = picUrl + imUrl;
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.tou_xiang) //设置图片在下载期间显示的图片
                    .showImageOnFail(R.mipmap.tou_xiang)  //设置图片加载失败时显示的图片
                    .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(imgUrl, holder.haoYouImage, options);
            // A new listener is attached on every bind, so a recycled row accepts the invitation
            // at its current position, not the one it was first built for; friend_id keeps the
            // last accepted mid.
            holder.arrowNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    friend_id = userArrsBean.getMid();
                    challengeAdd(token, friend_id, "Y");
                }
            });
            return view;
        }
    }

}
