package com.example.king.taotao.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.bean.DynParam;
import com.example.king.taotao.bean.NewInfoHintParam;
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

/**
 * Lists unread comment and like notices for the stored user. The top-right button marks them all
 * as read and then closes the screen.
 */
public class InfoHintActivity extends AppCompatActivity {
    private static String TAG = InfoHintActivity.class.getName();
    @BindView(R.id.circle_go_back)
    RelativeLayout circleGoBack;
    @BindView(R.id.circle_bar_image)
    ImageView circleBarImage;
    @BindView(R.id.circle_bar_title)
    TextView circleBarTitle;
    @BindView(R.id.circle_publier_btn)
    TextView circlePublierBtn;
    @BindView(R.id.info_hint_listview)
    ListView infoHintListview;

    private InfoHintItemAdapter infoHintItemAdapter;
    private ArrayList<NewInfoHintParam.DataArrBean> dataArrBeans;
    private String me_id;
    /**
     * Row views are cached by list position. getView reuses the view stored for a position and
     * ignores convertView.
     */
    private HashMap<Integer, View> mHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_hint);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The user id is read once here and used for both the fetch and the mark-read request.
        me_id = MyApplication.preferences.getString("id", "");

        dataArrBeans = new ArrayList<>();
        circleBarImage.setImageResource(R.mipmap.circle_back_image);
        circleBarTitle.setText(R.string.circle_view_dynamic);
        circlePublierBtn.setText(R.string.dyn_info_hint_btn);
        // The adapter holds this same list object, so clearing or refilling dataArrBeans changes
        // what it shows once notified.
        infoHintItemAdapter = new InfoHintItemAdapter(dataArrBeans);
        infoHintListview.setAdapter(infoHintItemAdapter);
    }

    @OnClick({R.id.circle_go_back, R.id.circle_publier_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circle_go_back:
                // Both ways out of this screen reset this flag before finishing.
                RecommendFragment.is_view_photo = false;
                finish();
                break;
            case R.id.circle_publier_btn:
                // The mark-read request is only sent while at least one notice is on screen.
                if (dataArrBeans != null && dataArrBeans.size() > 0) {//当数据存在
                    post(me_id, "seeCommentAndFabulous");
                }
                break;
        }
    }

    /**
     * 每次返回才会刷新界面
     */
    @Override
    protected void onResume() {
        super.onResume();
        //刷新动态列表
        if (infoHintItemAdapter != null) {//不为空才能清除及刷新
            // The list is cleared before fetching, so a failed fetch or an empty array leaves no
            // stale rows on screen.
            dataArrBeans.clear();
            infoHintItemAdapter.notifyDataSetChanged();//清除之前缓存的数据及显示
        }
        // Asks for up to 100 notices with state 0.
        getInfoHintItem(me_id, 0, 100, "newCommentAndFabulous");
    }


    /**
     * 将评论及点赞信息(圈子消息提示)标记为已查看
     *
     * @param uid    用户id
     * @param method 执行的方法名
     */
    private void post(final String uid, final String method) {
        String url = Constants.MY_BASE_URL + "dynamic.php";
        final HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("method", method);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(TAG, "tag=dyn" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            // Only status "0" empties the list and closes the screen. Any other
                            // status, or a body that fails to parse, leaves the screen open.
                            if (status.equals("0")) {//更改成功
                                dataArrBeans.clear();
                                infoHintItemAdapter.notifyDataSetChanged();//清除之前缓存的数据及显示
                                RecommendFragment.is_view_photo = false;
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        VolleySingleton.getVolleySingleton(InfoHintActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * 获取评论及点在消息
     *
     * @param uid    用户id
     * @param state  状态
     * @param length 数量
     * @param method 方法
     */
    private void getInfoHintItem(String uid, int state, int length, String method) {
        //实例化回调，为每一个网络回调创建一个新的实例
        Call<NewInfoHintParam> call = MyApplication.getNetLink().getInfoHint(uid, state, length, method);
        call.enqueue(new retrofit2.Callback<NewInfoHintParam>() {
            @Override
            public void onResponse(Call<NewInfoHintParam> call, retrofit2.Response<NewInfoHintParam> response) {
                if (response.body() != null && response.body().getStatus().equals("0")) {//获取消息成功
                    // An empty array keeps the list as onResume left it, cleared.
                    if (!"[]".equals(response.body().getDataArr().toString())) {
                        Log.i("InfoHintParam", "InfoHintParam=" + response.body().toString());
                        List<NewInfoHintParam.DataArrBean> DataBeanArrList = response.body().getDataArr();
                        // The list is replaced rather than appended to, so repeated responses do
                        // not duplicate rows.
                        dataArrBeans.clear();
                        dataArrBeans.addAll(DataBeanArrList);
                        infoHintItemAdapter.notifyDataSetChanged();//提示list重新加载数据
                    }
                }
            }

            @Override
            public void onFailure(Call<NewInfoHintParam> call, Throwable t) {
                Log.i(TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    /**
     * 消息提示适配器
     */
    private class InfoHintItemAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private ArrayList<NewInfoHintParam.DataArrBean> listUrls;

        public InfoHintItemAdapter(ArrayList<NewInfoHintParam.DataArrBean> listUrls) {
            super();
            this.listUrls = listUrls;
            inflater = LayoutInflater.from(InfoHintActivity.this);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return listUrls == null ? 0 : listUrls.size();
        }

        @Override
        public NewInfoHintParam.DataArrBean getItem(int position) {
            return listUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            if (mHashMap.get(position) == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.info_hint_listview, parent, false);
                viewHolder.info_hint_item_Avatar = (CircleImageView) view.findViewById(R.id.info_hint_item_Avatar);
                viewHolder.info_hint_item_image = (ImageView) view.findViewById(R.id.info_hint_item_image);
                viewHolder.info_hint_item = (RelativeLayout) view.findViewById(R.id.info_hint_item);
                viewHolder.info_hint_item_name = (TextView) view.findViewById(R.id.info_hint_item_name);
                viewHolder.info_hint_item_time = (TextView) view.findViewById(R.id.info_hint_item_time);
                viewHolder.info_hint_item_type = (TextView) view.findViewById(R.id.info_hint_item_type);
                viewHolder.info_hint_item_text = (TextView) view.findViewById(R.id.info_hint_item_text);
                mHashMap.put(position, view);
                view.setTag(viewHolder);//保存每一项控件到holder
            } else {
                view = mHashMap.get(position);
                viewHolder = (ViewHolder) view.getTag();
            }

            final NewInfoHintParam.DataArrBean dataArrBean = listUrls.get(position);

            //设置通用的图像加载
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.tou_xiang) //设置在下载期间显示的图像
                    .showImageOnFail(R.mipmap.tou_xiang)  //设置图像Uri为空或是错误的时候显示的图像
                    .cacheInMemory(true)  //设置下载的图像是否缓存在内存中
                    .cacheOnDisk(true)    //设置下载的图像是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565)         //保存的每个缓存图像的格式
                    .build();  //创建配置编译器的对象

            // The counts are compared as strings, and only the exact text "0" counts as none.
            String comment_state = dataArrBean.getCommentNum();//留言状态
            String dianzan_state = dataArrBean.getFabulousNum();//点赞状态

            // Picks labels for likes only, comments only, or both. When both counts are "0", the
            // row shows the deleted text instead.
            if ("0".equals(comment_state) && !"0".equals(dianzan_state)) {//点赞消息
                viewHolder.info_hint_item_name.setVisibility(View.GONE);
                viewHolder.info_hint_item_type.setText(getResources().getString(R.string.circle_view_dynamic_fab) + ":" + dianzan_state);
            } else if (!"0".equals(comment_state) && "0".equals(dianzan_state)) {//留言信息
                viewHolder.info_hint_item_name.setText(getResources().getString(R.string.circle_view_dynamic_com) + ":" + comment_state);
                viewHolder.info_hint_item_type.setVisibility(View.GONE);
            } else if (!"0".equals(comment_state) && !"0".equals(dianzan_state)) {//留言和点赞都有
                viewHolder.info_hint_item_name.setText(getResources().getString(R.string.circle_view_dynamic_com) + ":" + comment_state);
                viewHolder.info_hint_item_type.setText(getResources().getString(R.string.circle_view_dynamic_fab) + ":" + dianzan_state);
            } else {
                viewHolder.info_hint_item_name.setVisibility(View.GONE);
                viewHolder.info_hint_item_type.setBackgroundColor(getResources().getColor(R.color.item));
                viewHolder.info_hint_item_type.setText(R.string.comment_delete_text);
            }

            //评论时间
            String dataTime = dataArrBean.getCreateTime();
            // createTime is treated as seconds since the epoch, so the current time is converted
            // to seconds as well.
            long curTime = System.currentTimeMillis() / 1000;
            long forTime = curTime - Long.valueOf(dataTime);
            long f_minute = forTime / 60;
            // Example: a notice created 5400 s ago gives f_minute 90, which falls in the hour
            // branch and shows 5400 / 3600 = 1. Ten minutes or less shows the fixed first hint.
            if (f_minute <= 10) {
                viewHolder.info_hint_item_time.setText(R.string.circle_publier_item_time_hint_1);
            } else if (f_minute < 60) {
                viewHolder.info_hint_item_time.setText(f_minute + getString(R.string.circle_publier_item_time_hint_2));
            } else if (f_minute <= 24 * 60) {
                viewHolder.info_hint_item_time.setText(forTime / 3600 + getString(R.string.circle_publier_item_time_hint_3));
            } else if (f_minute <= 30 * 24 * 60) {
                viewHolder.info_hint_item_time.setText(forTime / (3600 * 24) + getString(R.string.circle_publier_item_time_hint_4));
            } else {
                viewHolder.info_hint_item_time.setText(getString(R.string.circle_publier_item_time_hint_5));
            }

            //调用ImageLoader对象的displayImage()方法实现图像下载并防止在ListView或GridView中
            final List<String> pictureUrlList = dataArrBean.getPictureUrl();//获取图片地址
            // With no pictures, the text content is shown instead. INVISIBLE keeps the hidden
            // view's layout space, so the row keeps its size.
            if (pictureUrlList == null || pictureUrlList.size() == 0) {
                viewHolder.info_hint_item_image.setVisibility(View.INVISIBLE);
                viewHolder.info_hint_item_text.setVisibility(View.VISIBLE);
                viewHolder.info_hint_item_text.setText(dataArrBean.getDContent());
            } else {
                viewHolder.info_hint_item_image.setVisibility(View.VISIBLE);
                viewHolder.info_hint_item_text.setVisibility(View.INVISIBLE);
                //设置通用的图像加载
                DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.ic_launcher) //设置在下载期间显示的图像
                        .showImageOnFail(R.mipmap.ic_launcher)  //设置图像Uri为空或是错误的时候显示的图像
                        .cacheInMemory(true)  //设置下载的图像是否缓存在内存中
                        .cacheOnDisk(true)    //设置下载的图像是否缓存在SD卡中
                        .bitmapConfig(Bitmap.Config.RGB_565)         //保存的每个缓存图像的格式
                        .build();  //创建配置编译器的对象
                // Only the first picture is shown, with its path appended to the picture base URL.
                ImageLoader.getInstance().displayImage(Constants.MY_BASE_PIC_URL + pictureUrlList.get(0), viewHolder.info_hint_item_image, options1);
            }

            viewHolder.info_hint_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the dynamic id is passed on. uid and mid are sent as null.
                    setTransParam(dataArrBean.getDid(), null, null);
                }
            });
            return view;
        }

        //为动态详情页传值
        private void setTransParam(String did, String uid, String mid) {
            DynParam dynParam = new DynParam();
            dynParam.setUid(uid);
            dynParam.setDid(did);
            dynParam.setMid(mid);
            Bundle bundle = new Bundle();
            // The parameters travel in the intent extras under this key.
            bundle.putSerializable("dynTransParam", dynParam);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(InfoHintActivity.this, DynDetailActivity.class);
            startActivity(intent);
        }

        class ViewHolder {
            //用户头像
            CircleImageView info_hint_item_Avatar;
            //内容图片
            ImageView info_hint_item_image;
            //动态主体内容
            RelativeLayout info_hint_item;
            //昵称
            TextView info_hint_item_name;
            //时间
            TextView info_hint_item_time;
            //留言和点赞状态
            TextView info_hint_item_type;
            //说说内容
            TextView info_hint_item_text;
        }
    }
}
