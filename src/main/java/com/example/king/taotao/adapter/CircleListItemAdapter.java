/*
 * Binds each post in a list to a row that shows the author avatar, name, relative publish time,
 * text, image grid, and like and comment counts. getView inflates a row, fills it from the item,
 * and wires its taps. Tapping an image opens ImagePagerActivity. Tapping the row or the comment
 * area opens DynDetailActivity through setTransParam and then notifies the registered
 * onItemClickListener. Tapping the like area updates the row at once and sends a POST through the
 * shared Volley queue. Login state and the token are read from MyApplication.preferences, and a
 * like writes its new state back into the item object itself.
 */
package com.example.king.taotao.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.example.king.taotao.bean.DynParam;
import com.example.king.taotao.bean.ShowUserAllDynamics;
import com.example.king.taotao.circle.DynDetailActivity;
import com.example.king.taotao.circle.ImagePagerActivity;
import com.example.king.taotao.circle.RecommendFragment;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.customeview.NoScrollGridView;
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

/**
 * 描述：  圈子列表条目适配器
 */
public class CircleListItemAdapter extends BaseAdapter {
    /**
     * Set through addItemClickListener; it must be set before any row or comment tap, because
     * those handlers call it without a null check.
     */
    private onItemClickListener itemClickListener;
    private String TAG = CircleListItemAdapter.class.getName();
    private Context mContext;
    /**
     * Held by reference, not copied. getCount treats null as an empty list, but getItem and
     * getView index into it directly.
     */
    private ArrayList<ShowUserAllDynamics.DynamicArrBean> items;
    /**
     * Taken once from MyApplication at construction. Each tap handler reads the "islogin" flag
     * from it at the moment of the tap.
     */
    private final SharedPreferences preferences;

    public CircleListItemAdapter(Context mContext, ArrayList<ShowUserAllDynamics.DynamicArrBean> items) {
        this.mContext = mContext;
        this.items = items;
        preferences = MyApplication.preferences;
    }

    public void addItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Receives the adapter position of the row whose body or comment area was tapped.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id, so ids follow the current order of the list.
        return position;
    }

    /**
     * Maps a position to the row view inflated for it, with the ViewHolder attached as the view's
     * tag.
     */
    private HashMap<Integer, View> mHashMap;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // The map is replaced here on every call, so the lookup below always misses and each call
        // inflates a fresh row; convertView is never used.
        mHashMap = new HashMap<>();
        if (mHashMap.get(position) == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.circle_list_item, null);
            holder.circle_list_item = (LinearLayout) view.findViewById(R.id.circle_list_item);
            holder.circle_list_item_Avatar = (CircleImageView) view.findViewById(R.id.circle_list_item_Avatar);
            holder.circle_list_item_commend_image = (ImageView) view.findViewById(R.id.circle_list_item_commend_image);
            holder.circle_list_item_zan_image = (ImageView) view.findViewById(R.id.circle_list_item_zan_image);

            holder.circle_list_item_name = (TextView) view.findViewById(R.id.circle_list_item_name);
            holder.circle_list_item_time = (TextView) view.findViewById(R.id.circle_list_item_time);
            holder.circle_list_item_text = (TextView) view.findViewById(R.id.circle_list_item_text);
            holder.circle_list_item_zan_num = (TextView) view.findViewById(R.id.circle_list_item_zan_num);
            holder.circle_list_item_commend_num = (TextView) view.findViewById(R.id.circle_list_item_commend_num);

            holder.circle_list_item_gridview = (NoScrollGridView) view.findViewById(R.id.circle_list_item_gridview);
            holder.circle_list_item_liner_zan = (LinearLayout) view.findViewById(R.id.circle_list_item_liner_zan);
            holder.circle_list_item_liner_commend = (LinearLayout) view.findViewById(R.id.circle_list_item_liner_commend);
            // Storing the holder as the tag is what lets the else branch get the child views back
            // from a cached row without calling findViewById again.
            mHashMap.put(position, view);
            view.setTag(holder);
        } else {
            view = mHashMap.get(position);
            holder = (ViewHolder) view.getTag();
        }

        final ShowUserAllDynamics.DynamicArrBean dynamicArrBean = items.get(position);

        holder.circle_list_item_name.setText("" + dynamicArrBean.getNickName());
        holder.circle_list_item_text.setText(dynamicArrBean.getDContent());
        String releaseTime = dynamicArrBean.getReleaseTime();
        long currentTime = System.currentTimeMillis() / 1000;
        // Release time is read as seconds since the epoch, to match currentTimeMillis divided by
        // 1000. A non-numeric value throws NumberFormatException here.
        long timelong = currentTime - Long.valueOf(dynamicArrBean.getReleaseTime());
        Log.d("releaseTime", "releaseTime=" + releaseTime + "  " + timelong);
        // Buckets are chosen by whole minutes. For example, 1500 s gives 25 minutes, so the text
        // is "25" plus hint_2; 7200 s gives 120 minutes, which is within 1440, so the text is
        // 7200/3600 = 2 plus hint_3; 172800 s gives 2 plus hint_4.
        if (timelong / 60 <= 10) {//小于10分种前发布
            holder.circle_list_item_time.setText(R.string.circle_publier_item_time_hint_1);
        } else if (timelong / 60 < 60) {//小于60分前 大于10分
            holder.circle_list_item_time.setText(timelong / 60 + mContext.getString(R.string.circle_publier_item_time_hint_2));
        } else if (timelong / 60 <= 24 * 60) {//大于60分钟，小于1天
            holder.circle_list_item_time.setText(timelong / 3600 + mContext.getString(R.string.circle_publier_item_time_hint_3));
        } else if ((timelong / 60) <= 24 * 60 * 30) {//大于1天，小于30天
            holder.circle_list_item_time.setText(timelong / 86400 + mContext.getString(R.string.circle_publier_item_time_hint_4));
        } else {//大于30天前
            holder.circle_list_item_time.setText(mContext.getString(R.string.circle_publier_item_time_hint_5));
        }
        DisplayImageOptions options;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.tou_xiang) // resource or drawable
                .showImageOnFail(R.mipmap.tou_xiang)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();//头像链接为空用默认原值
        // The portrait path is appended to the picture base URL. While the image loads, or if it
        // fails, the default avatar resource is shown, and results are cached in memory and on
        // disk.
        ImageLoader.getInstance()
                .displayImage(Constants.MY_BASE_PIC_URL + dynamicArrBean.getPortraitUrl(),
                        holder.circle_list_item_Avatar, options);

        final ArrayList<String> imageUrls = dynamicArrBean.getPictureUrl();
        ArrayList<String> smallImageUrls = dynamicArrBean.getPictureUrlThumbnail();
        Log.d("imageUrls", "imageUrls=" + smallImageUrls);
        // Thumbnails are preferred, and the full-size list is the fallback. One image gets a
        // single column and two or more get three. With neither list, the grid is hidden.
        if (null != smallImageUrls && smallImageUrls.size() != 0) {
            if (smallImageUrls.size() <= 1) {//图片的处理
                holder.circle_list_item_gridview.setNumColumns(1);
            } else {
                holder.circle_list_item_gridview.setNumColumns(3);
            }
            holder.circle_list_item_gridview.setAdapter(new NoScrollGridAdapter(mContext, smallImageUrls));
        } else if (null != imageUrls && imageUrls.size() != 0) {
            if (imageUrls.size() <= 1) {
                holder.circle_list_item_gridview.setNumColumns(1);
            } else {
                holder.circle_list_item_gridview.setNumColumns(3);
            }
            holder.circle_list_item_gridview.setAdapter(new NoScrollGridAdapter(mContext, imageUrls));
        } else {
            holder.circle_list_item_gridview.setVisibility(View.GONE);
        }

        // The index of the tapped cell picks from the full-size list, even when the grid is
        // showing thumbnails, so it lines up only if both lists share the same order.
        holder.circle_list_item_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imageBrower(position, imageUrls);
            }
        });
        // A final copy of the holder is needed so the like listener can reach the row's views.
        final ViewHolder holderRef = holder;
        final String isZan = dynamicArrBean.getFabulous();
        String commentNum = dynamicArrBean.getCommentNum();
        holder.circle_list_item_commend_num.setText(commentNum);
        String fabulousNum = dynamicArrBean.getFabulousNum();
        holder.circle_list_item_zan_num.setText(fabulousNum);
        // One-element arrays let the anonymous listener change the count and the flag, since
        // captured locals must be final. The count must be numeric, and getFabulous must not be
        // null, or these lines throw.
        final int[] mIntegers = {Integer.valueOf(fabulousNum)};
        final boolean[] isflag = {!isZan.equals("Y")};
        // isflag true means the current user has not liked the post: "Y" gives false and shows the
        // filled icon, and any other value shows the plain color.
        holder.circle_list_item_zan_image.setImageResource(isflag[0] ? R.color.circle_zan_no : R.mipmap.circle_zan_yes);
        holder.circle_list_item_liner_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user who is not logged in only sees a toast; nothing changes and no request is
                // sent.
                boolean islogin = preferences.getBoolean("islogin", false);
                if (!islogin) {
                    Toast.makeText(mContext, R.string.text_226, Toast.LENGTH_SHORT).show();
                } else {
                    // The count and icon update before the server replies, and the flag turns off
                    // so repeated taps send no second request. The item keeps both, so the row
                    // drawn again shows them. Nothing reverts them if the request fails.
                    if (isflag[0]) {
                        mIntegers[0] = mIntegers[0] + 1;
                        holderRef.circle_list_item_zan_num.setText(String.valueOf(mIntegers[0]));
                        holderRef.circle_list_item_zan_image.setImageResource(R.mipmap.circle_zan_yes);
                        isflag[0] = false;
                        dynamicArrBean.setFabulous("Y");
                        dynamicArrBean.setFabulousNum(String.valueOf(mIntegers[0]));
                        // If no token is stored, the request is sent with an empty string as the
                        // token.
                        String token = MyApplication.preferences.getString("token", "");//得到本机token
                        String did = dynamicArrBean.getId();
                        // The method name is sent as a form field, so the same endpoint and helper
                        // serve this action.
                        post(token, did, "fabulousDynamics");
                    }
                }

            }
        });

        // The comment area and the whole row below run the same steps: a login check, opening the
        // detail screen with the post and author ids, then the callback.
        holder.circle_list_item_liner_commend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("islogin", false)) {
                    String did = dynamicArrBean.getId();
                    String uid = dynamicArrBean.getUid();
                    // The empty third argument leaves mid blank for taps that come from the list.
                    setTransParam(did, uid, "");
                    // This runs after the detail activity has been started, so the callback is
                    // notified in addition to the navigation, not instead of it.
                    itemClickListener.onItemClick(position);
                } else {
                    Toast.makeText(mContext, R.string.text_226, Toast.LENGTH_SHORT).show();
                }

            }
        });

        holder.circle_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("islogin", false)) {
                    String did = dynamicArrBean.getId();
                    String uid = dynamicArrBean.getUid();
                    setTransParam(did, uid, "");
                    itemClickListener.onItemClick(position);
                } else {
                    Toast.makeText(mContext, R.string.text_226, Toast.LENGTH_SHORT).show();
                }

            }
        });


        return view;
    }


    /**
     * Clears the is_view_photo flag in RecommendFragment before leaving, then passes the URL list
     * and the tapped index as extras.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        RecommendFragment.is_view_photo = false;
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }


    /**
     * Sends a form POST to dynamic.php. The getParams override returns the map, so token, did and
     * method go in the request body.
     */
    private void post(final String token, final String did, final String methon) {
        String url = Constants.MY_BASE_URL+"dynamic.php";
        final Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("did", did);
        map.put("method", methon);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(TAG, "fabulousDynamics=" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            // The status value is read but not acted on. A reply that is not JSON,
                            // or that has no status key, only prints a stack trace, and the row
                            // keeps its updated state.
                            object.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network or server failure is only logged; the count already shown and
                        // the item's new state stay as they are.
                        Log.e("volleyerror", "erro2");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(mContext).addToRequestQueue(stringRequest);
    }

    //设置动态传输参数
    private void setTransParam(String imageUrl, String name, Long time,
                               ArrayList<String> fileUrl,
                               List<ShowUserAllDynamics.DynamicArrBean.CommentArrBean> commendArr,
                               List<ShowUserAllDynamics.DynamicArrBean.FabulousArrBean> fabArr,
                               String commendNum,
                               String fabNum,
                               String content,
                               String uid,
                               String did) {

        // Packs every display field into one DynParam, stores it as a Serializable under
        // "dynTransParam", and starts DynDetailActivity.
        DynParam dynParam = new DynParam();
        dynParam.setCommendArr(commendArr);
        dynParam.setCommendNum(commendNum);
        dynParam.setFabArr(fabArr);
        dynParam.setFabNum(fabNum);
        dynParam.setFileUrl(fileUrl);
        dynParam.setImageUrl(imageUrl);
        dynParam.setName(name);
        dynParam.setTime(time);
        dynParam.setContent(content);
        dynParam.setUid(uid);
        dynParam.setDid(did);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dynTransParam", dynParam);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(mContext, DynDetailActivity.class);
        mContext.startActivity(intent);

    }

    /**
     * Sets only uid, did and mid, and uses the same "dynTransParam" key as the longer overload. It
     * also clears is_view_photo before starting DynDetailActivity.
     */
    private void setTransParam(String did, String uid, String mid) {
        RecommendFragment.is_view_photo = false;
        DynParam dynParam = new DynParam();
        dynParam.setUid(uid);
        dynParam.setDid(did);
        dynParam.setMid(mid);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dynTransParam", dynParam);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(mContext, DynDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Holds the child views looked up once after inflating, so the binding code and the listeners
     * can use them without searching the row again.
     */
    class ViewHolder {
        private LinearLayout circle_list_item;
        private CircleImageView circle_list_item_Avatar;
        private ImageView circle_list_item_commend_image;
        private ImageView circle_list_item_zan_image;

        private TextView circle_list_item_name;
        private TextView circle_list_item_time;
        private TextView circle_list_item_text;
        private TextView circle_list_item_zan_num;
        private TextView circle_list_item_commend_num;

        private LinearLayout circle_list_item_liner_zan;
        private LinearLayout circle_list_item_liner_commend;
        private NoScrollGridView circle_list_item_gridview;
    }
}
