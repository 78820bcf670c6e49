/*
 * Shows a feed of recommended posts: a list whose header holds a picture carousel, with
 * pull-to-refresh and paged loading as the user scrolls. ButterKnife fills the list and refresh
 * fields, initView adds the header and asks the server for carousel links by locale, and setHead
 * then builds the pages, dots and a Handler loop that turns the pages. onResume reloads the first
 * page when logged in and applies edits recorded in ReTransParam to the item last clicked.
 * Scrolling to the end adds a footer, and onLoad fetches the next 10 items. getUserAllDynamics
 * either replaces or appends the list, and loadComplete clears isLoading and the footer.
 */
package com.example.king.taotao.circle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.adapter.CircleListItemAdapter;
import com.example.king.taotao.bean.DynamicPictureLink;
import com.example.king.taotao.bean.ReTransParam;
import com.example.king.taotao.bean.ShowUserAllDynamics;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.ScrollViewListViewTogether;
import com.example.king.taotao.utils.VolleySingleton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class RecommendFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = "RecommendFragment";

    /**
     * Package-private so the binding class can assign it; it is null until ButterKnife.bind runs
     * in onCreateView.
     */
    ListView fragmentRecommendList;
    SwipeRefreshLayout fragmentRecommend;
    private CircleListItemAdapter circleListItemAdapter;
    /**
     * Shared with the adapter, so changes must be followed by notifyDataSetChanged; refresh
     * replaces its content, load-more appends, and onResume edits the entry at pos.
     */
    private ArrayList<ShowUserAllDynamics.DynamicArrBean> mListData;
    private LinearLayout head_viewGroup;
    private View mHeaderView;
    private ViewPager head_view_pager;
    private TextView fragment_learn_more;
    private ImageView[] mImageViews;// 保存图片的数组.
    private ImageView[] tips;// 装小圆圈的数组.
    /**
     * Parsed carousel entries; its size sets the page count and the modulus used by the rotation
     * handler.
     */
    private ArrayList<DynamicPictureLink.DynamicPictureLinkBean> arrayhead;

    /**
     * Re-read from preferences on each resume; it gates the first-page load, pull-to-refresh and
     * load-more.
     */
    private boolean is_login;
    /**
     * Page size; limit is the offset: the first page uses 0, and each onLoad adds 10, giving 10,
     * 20 and so on.
     */
    private int size=10;
    private int limit=0;
    private View mLoadMoreFooter;
    private TextView foot_load_tv;
    private ProgressBar foot_load_progress;
    private SharedPreferences preferences;
    /**
     * Static flag read by onResume: a first-page reload happens only when it is true, and onResume
     * sets it back to true afterwards, so setting it false skips one reload.
     */
    public static boolean is_view_photo = true;
    /**
     * Set by the adapter's click callback; onResume uses it to update or remove that entry after
     * returning from another screen.
     */
    private int pos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bind must come before initView, which calls addHeaderView on the bound list.
        View view = inflater.inflate(R.layout.fragment_recommend,container,false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        preferences = MyApplication.preferences;
        // Inflated once and reused: the scroll listener adds it and loadComplete or a first-page
        // response removes it.
        mLoadMoreFooter = LayoutInflater.from(getContext()).inflate(R.layout.load_more_view, null);
        foot_load_progress = (ProgressBar) mLoadMoreFooter.findViewById(R.id.progress);
        foot_load_tv = (TextView) mLoadMoreFooter.findViewById(R.id.tv);
        //初始化头部轮播
        mHeaderView = View.inflate(getContext(), R.layout.header_view, null);
        head_view_pager = (ViewPager) mHeaderView.findViewById(R.id.head_view_pager);
        head_viewGroup = (LinearLayout) mHeaderView.findViewById(R.id.head_viewGroup);
        fragment_learn_more=(TextView) mHeaderView.findViewById(R.id.fragment_learn_more);
        // The header goes in here, before initEven sets the adapter in onActivityCreated; older
        // ListView versions require headers to be added before setAdapter.
        fragmentRecommendList.addHeaderView(mHeaderView);
        arrayhead=new ArrayList<>();

        // The locale language picks the link set: "zh" gives Chinese, "ru" gives Russian, and any
        // other language gives English.
        String language = getResources().getConfiguration().locale.getLanguage();
        if (language.equals("zh")){
            getHeadPic("Chinese");
        }else if (language.equals("ru")){
            getHeadPic("Russian");
        }else{
            getHeadPic("English");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initEven();
    }

    private void initEven() {
        mListData = new ArrayList<>();
        circleListItemAdapter = new CircleListItemAdapter(getContext(), mListData);
        fragmentRecommendList.setAdapter(circleListItemAdapter);
        circleListItemAdapter.notifyDataSetChanged();

        circleListItemAdapter.addItemClickListener(new CircleListItemAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the index is kept; onResume acts on it later.
                pos = position;
            }
        });

        //到滑动到最后一条数据  底部加载视图

        fragmentRecommendList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d("onScroll", "scrollState=" + scrollState);
                // last_index equals total_index when the last row is on screen, e.g. first 5 plus
                // 6 visible equals a total of 11. isLoading stops a second footer and load while
                // one is pending.
                if (last_index == total_index
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && !isLoading
                        && is_login){
                    //添加底部加载布局
                    fragmentRecommendList.addFooterView(mLoadMoreFooter, null, false);
                    // Set before onLoad, so further idle events at the end of the list do not
                    // start another load.
                    isLoading = true;
                    //执行加载任务
                    onLoad();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                //赋值操作，在onScrollStateChanged方法中进行判断
                last_index = firstVisibleItem + visibleItemCount;
                // totalItemCount counts header and footer rows too, so the end check includes
                // them.
                total_index = totalItemCount;
                Log.d("onScroll", "onScroll=" + last_index + "  " + total_index);
            }
        });
    }

    /**
     * POSTs form fields to user.php. On status "0" it rebuilds arrayhead and, if the list is not
     * empty, builds the carousel. Network errors are only logged, and JSON errors are caught and
     * printed.
     */
    private void getHeadPic(final String linkType) {
        final String url = Constants.MY_BASE_URL + "user.php";
        final Map<String, String> map = new HashMap<>();
        map.put("linkType",linkType);
        map.put("dynamicType","Recommend");
        map.put("method","dynamicPictureLink");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("RecommendFragment","s=="+"s=="+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.getString("status").equals("0")){
                        // Cleared first, so a repeated response replaces the entries rather than
                        // adding to them.
                        arrayhead.clear();
                        JSONArray dynamicArr = jsonObject.getJSONArray("dynamicPictureLink");
                        for (int i = 0; i < dynamicArr.length(); i++) {
                            JSONObject arrayHead =(JSONObject)dynamicArr.get(i);
                            DynamicPictureLink.DynamicPictureLinkBean dynamicPictureLinkBean=new DynamicPictureLink.DynamicPictureLinkBean();
                            dynamicPictureLinkBean.setPictureUrl(arrayHead.getString("pictureUrl"));
                            dynamicPictureLinkBean.setVideoUrl(arrayHead.getString("videoUrl"));
                            arrayhead.add(dynamicPictureLinkBean);
                        }

                        // Only a non-empty list builds the carousel, because setHead and the
                        // rotation handler divide by its size.
                        if (arrayhead.size()>0){
                            setHead();
                            Log.d("RecommendFragment","s=="+"s=="+arrayhead.size());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("RecommendFragment","s=="+"s=="+volleyError.toString());
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as the form-encoded POST body.
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Makes one ImageView per entry, loaded through Universal Image Loader with a placeholder,
     * then one dot per entry with the first dot selected. It then attaches the adapter and page
     * listener and posts the first rotation message after 1000 ms.
     */
    private void setHead() {
        mImageViews = new ImageView[arrayhead.size()];
        // 初始化图片资源
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);// 设置图片的缩放式样
            mImageViews[i] = imageView;
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.setting_system_pic)  //  加载图片时默认显示的图片
                    .showImageOnFail(R.mipmap.setting_system_pic)      //   加载失败时显示的图片
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            ImageLoader.getInstance().displayImage(Constants.PIC_URL+arrayhead.get(i).getPictureUrl(), imageView, options, new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The "learn more" text appears once any carousel image finishes loading.
                    fragment_learn_more.setVisibility(View.VISIBLE);
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                }
            });
        }

        // 给图片加上小点
        tips = new ImageView[arrayhead.size()];

        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(10, 10));// 设置小圆点的大小
            tips[i] = imageView;
            if (i == 0) {  //表示第一个选中
                tips[i].setBackgroundResource(R.mipmap.main_guide_point);// 设置一个背景图
            } else {
                tips[i].setBackgroundResource(R.mipmap.main_guide_point_1);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,//控件宽
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));// 设置小圆点的左右边距
            // A 5 px margin on each side spaces the dots 10 px apart.
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            head_viewGroup.addView(imageView, layoutParams);
        }

        head_view_pager.setAdapter(new MyAdapter());
        // The fragment itself listens, so onPageSelected can move the highlighted dot.
        head_view_pager.addOnPageChangeListener(this);

        // 定时轮换
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Drives the auto-rotation: each message 1 advances the pager with wrap-around and reposts
     * itself 2000 ms later, and onDestroyView removes pending messages to end the loop.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==1){
                // With 3 pictures and current page 2: (2 + 1) % 3 = 0, which wraps back to the
                // first page.
                head_view_pager.setCurrentItem((head_view_pager.getCurrentItem()+1)%arrayhead.size());
                mHandler.sendEmptyMessageDelayed(1,2000);
            }
            return false;
        }
    });

    //页卡切换监听

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 红色小点跟着改变位置
        setImageBackground(position % mImageViews.length);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 广告轮播适配器
     */
    public class MyAdapter extends PagerAdapter{

        /**
         * Pages reuse the prebuilt views in mImageViews, so instantiateItem adds the existing view
         * and destroyItem removes it. isViewFromObject compares identity because instantiateItem
         * returns the view itself.
         */
        @Override
        public int getCount() {
            return mImageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView( mImageViews[position% mImageViews.length]);
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            ((ViewPager)container).addView(mImageViews[position% mImageViews.length], 0);
            mImageViews[position% mImageViews.length].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty videoUrl opens through ACTION_VIEW for whatever app handles that
                    // URI. An empty one makes the tap do nothing.
                    String videoUrl = arrayhead.get(position).getVideoUrl();
                    if (!TextUtils.isEmpty(videoUrl)){
                        Uri uri = Uri.parse(videoUrl);
                        Intent it = new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(it);
                    }
                }
            });
            return mImageViews[position% mImageViews.length];
        }
    }

    //切换图片下边红色小点
    private void setImageBackground(int i) {
        // Gives the selected drawable to index i and the unselected one to every other dot.
        for (int j = 0; j < tips.length; j++) {
            if (j == i) {
                tips[j].setBackgroundResource(R.mipmap.main_guide_point);
            } else {
                tips[j].setBackgroundResource(R.mipmap.main_guide_point_1);
            }
        }
    }

    /**
     * 加载更多
     */
    public void onLoad() {
        // Runs off the UI thread: it waits 2 seconds, advances limit by 10 and requests that page
        // with is_load true, so the response appends. Holding the activity's monitor makes two
        // loads started together run one after the other.
        new Thread(new Runnable() {

            @Override
            public void run() {
                synchronized (getActivity()) {
                    try {
                        //睡眠2秒后加载下一页
                        Thread.sleep(2000);
                        // After the first page, limit goes from 0 to 10, so the request asks for
                        // 10 items starting at offset 10.
                        limit = limit + 10;
                        getUserAllDynamics(preferences.getString("id",""),limit,size,"showUserAllDynamics",true);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * isLoading is set by the scroll listener and cleared by loadComplete or by a first-page
     * response. last_index and total_index are written in onScroll and compared in
     * onScrollStateChanged.
     */
    public boolean isLoading = false;//是否正在加载
    public int last_index;
    public int total_index;
    /**
     * 加载完毕方法
     */
    public void loadComplete() {
        // Clears the flag so the next scroll to the end can load again. Footer removal is posted
        // to the UI thread, unless the activity is already gone.
        isLoading = false;
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                //移除底部加载布局
                fragmentRecommendList.removeFooterView(mLoadMoreFooter);
        }
    });

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("isDelect", "is_view_photo=" + is_view_photo);
        // Re-read on every resume, so logging in or out elsewhere takes effect here.
        is_login = preferences.getBoolean("islogin",false);
        if (is_login){
            if (is_view_photo){
            // The paging offset goes back to 0, so later load-more steps count from the fresh
            // first page.
            limit = 0;
            size = 10;
            getUserAllDynamics(preferences.getString("id",""),0,10,"showUserAllDynamics",false);
            }}
        is_view_photo = true;
        if (circleListItemAdapter!=null){
            String isCommend;//是否评论
            String commendNum;//评论数量
            String fabNum;//点赞数量
            String isFab;//是否点赞
            // ReTransParam is a singleton that carries the delete flag and comment and like values
            // from another screen back to this list.
            ReTransParam instant = ReTransParam.getInstant();
            isCommend = instant.getIsCommend();
            commendNum = instant.getCommendNum();
            fabNum = instant.getFabNum();
            isFab = instant.getIsFab();
            boolean isDelect = instant.getIsDelect();
            // A delete removes the entry at pos. The flag is then cleared so the removal is not
            // repeated on the next resume.
            if (isDelect){
                mListData.remove(mListData.get(pos));
                circleListItemAdapter.notifyDataSetChanged();
                instant.setisDelect(false);
            }else{
                // All four values must be non-null before the entry at pos is overwritten with the
                // new comment and like state and counts.
                if (isCommend!=null&&commendNum!=null&&fabNum!=null&&isFab!=null){
                    ShowUserAllDynamics.DynamicArrBean sua = mListData.get(pos);
                    sua.setComment(isCommend);
                    sua.setCommentNum(commendNum);
                    sua.setFabulous(isFab);
                    sua.setFabulousNum(fabNum);
                    circleListItemAdapter.notifyDataSetChanged();
                }
            }
            
        }
        // Registered on each resume. With login and network, it waits 3 seconds, reloads the first
        // page and stops the spinner; otherwise it shows a toast and stops the spinner.
        fragmentRecommend.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (is_login) {
                    if (isNetworkConnected()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                limit = 0;
                                size = 10;
                                getUserAllDynamics(preferences.getString("id", ""), 0, 10, "showUserAllDynamics",false);
                                // The spinner stops right after the request is queued, not when
                                // the response arrives.
                                fragmentRecommend.setRefreshing(false);
                            }
                        }, 3000);
                    }else{
                        Toast.makeText(getContext(), R.string.net_toast, Toast.LENGTH_SHORT).show();
                        fragmentRecommend.setRefreshing(false);
                    }
                }else{
                    Toast.makeText(getContext(), R.string.text_226, Toast.LENGTH_SHORT).show();
                    fragmentRecommend.setRefreshing(false);
                }
            }
        });

    }
    public boolean isNetworkConnected()
    {
        // Returns false when there is no active network; a network that is still connecting counts
        // as connected.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null)
        {
            return mNetworkInfo.isConnectedOrConnecting();
        }
        return false;
    }
    /**
     * Fetches n items from offset l. is_load false replaces the list (first page), and is_load
     * true appends and ends the load-more state.
     */
    private void getUserAllDynamics(String userId, int l, int n, String method, final boolean is_load){
        Log.i("AllChallenge", "getUserAllDynamics="+l+"  n"+n);
        MyApplication.getNetLink().getUserAllDynamics(userId,l,n,method).enqueue(new Callback<ShowUserAllDynamics>() {
            @Override
            public void onResponse(Call<ShowUserAllDynamics> call, retrofit2.Response<ShowUserAllDynamics> response) {
                ShowUserAllDynamics showUserAllDynamics = response.body();
                // A response with no body still ends a pending load-more, so the footer is removed
                // and loading can start again.
                if (showUserAllDynamics == null) {
                    if (is_load) {
                        loadComplete();
                    }
                    return;
                }
                // Data counts only with status "0" and an array whose text is not "[]". A list
                // printing "[]" goes to the branch below instead.
                if (showUserAllDynamics.getStatus().equals("0")&&!"[]".equals(showUserAllDynamics.getDynamicArr().toString())){
                    List<ShowUserAllDynamics.DynamicArrBean> list = showUserAllDynamics.getDynamicArr();
                    Log.i("AllChallenge", "getUserAllDynamics="+showUserAllDynamics.getDynamicArr().toString());
                    // A first-page response clears the list, resets the footer to its loading
                    // look, clears isLoading and removes the footer; a load-more response does
                    // this through loadComplete.
                    if (!is_load){
                        mListData.clear();
                        foot_load_progress.setVisibility(View.VISIBLE);
                        foot_load_tv.setText(R.string.load_more);
                        isLoading = false;
                        fragmentRecommendList.removeFooterView(mLoadMoreFooter);
                    }else{
                        loadComplete();
                    }
                    mListData.addAll(list);
                    circleListItemAdapter.notifyDataSetChanged();
                    // The helper resizes the list to the height of its children after the new rows
                    // are in.
                    ScrollViewListViewTogether.setListViewHeightBasedOnChildren(fragmentRecommendList);
                }else if ("[]".equals(showUserAllDynamics.getDynamicArr().toString())){
                    // When no items come back, the footer hides its spinner and shows the
                    // no-more-data text.
                    foot_load_progress.setVisibility(View.INVISIBLE);
                    foot_load_tv.setText(R.string.load_no_date);
                }
            }

            // A failed load-more clears isLoading and removes the footer.
            @Override
            public void onFailure(Call<ShowUserAllDynamics> call, Throwable t) {
                if (is_load) {
                    loadComplete();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending rotation messages are removed so the handler stops moving the pager once the
        // view is gone.
        mHandler.removeMessages(1);
    }

}
