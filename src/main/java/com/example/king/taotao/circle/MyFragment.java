/*
 * Shows the logged-in user's own posts in a pull-to-refresh list, with an auto-advancing picture
 * carousel as the list header. onCreateView binds the views and builds the header, whose pictures
 * come from a Volley POST chosen by the device language. onActivityCreated then attaches the
 * adapter over mListData, and every later load changes that same list in place. onResume loads the
 * first page through Retrofit and applies the edits passed back through ReTransParam to the row at
 * pos, the last one clicked. Scrolling to the bottom while idle loads ten more posts; isLoading,
 * limit and size are the paging state these paths share.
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
import android.support.annotation.Nullable;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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
import retrofit2.Response;

public class MyFragment extends Fragment implements ViewPager.OnPageChangeListener{
    /**
     * Both view fields are assigned by MyFragment_ViewBinding during ButterKnife.bind in
     * onCreateView and are null before that.
     */
    ListView fragmentRecommendList;
    SwipeRefreshLayout fragmentRecommend;
    private CircleListItemAdapter circleListItemAdapter;
    private ArrayList<ShowUserAllDynamics.DynamicArrBean> mListData;
    private SharedPreferences preferences;
    private boolean is_login;
    /**
     * size and limit are the values sent with the next load-more request; onLoad moves limit
     * forward by 10, and a first-page load resets them to 0 and 10.
     */
    private int size = 10;
    private  int limit = 0;
    public int last_index;//当前所拥有的最大的position
    public int total_index;//ListView的总数
    public boolean isLoading = false;//是否正在加载中
    private View mHeaderView;
    private ViewPager head_view_pager;
    private LinearLayout head_viewGroup;
    /**
     * mImageViews holds one carousel page per picture and tips holds one indicator dot per
     * picture; setHead sizes both from arrayhead, and they share the same index.
     */
    private ImageView[] mImageViews;
    private ImageView[] tips;
    /**
     * Filled by getHeadPic; its size sets the carousel's wrap-around and the adapter's click
     * lookup.
     */
    private ArrayList<DynamicPictureLink.DynamicPictureLinkBean> arrayhead;
    private TextView fragment_learn_more;

    /**
     * Message 1 moves the carousel on by one page and re-posts itself every 2000 ms, so a single
     * message keeps the loop running until onDestroyView removes it. With three pictures and page
     * 2 shown, (2 + 1) % 3 gives page 0.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                //实现切换下一个
                head_view_pager.setCurrentItem((head_view_pager.getCurrentItem() + 1) %
                        arrayhead.size());
                //消息的延迟
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }
            // Returning false also passes the message to the Handler's own handleMessage, which
            // does nothing here.
            return false;
        }
    });
    /**
     * Index of the last clicked row in mListData; onResume uses it to delete or update that row.
     */
    private int pos;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        // Binding has to run first, because initView calls addHeaderView on fragmentRecommendList,
        // which the binding assigns.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        preferences = MyApplication.preferences;
        mHeaderView = View.inflate(getContext(),R.layout.header_view, null);
        head_view_pager = (ViewPager) mHeaderView.findViewById(R.id.head_view_pager);
        head_viewGroup = (LinearLayout) mHeaderView.findViewById(R.id.head_viewGroup);
        fragment_learn_more = (TextView) mHeaderView.findViewById(R.id.fragment_learn_more);
        // The header is added here, before initEven sets the adapter in onActivityCreated; on
        // older platforms ListView throws if addHeaderView comes after setAdapter.
        fragmentRecommendList.addHeaderView(mHeaderView);

        arrayhead = new ArrayList<>();
        // Picks the carousel's link type by language: "zh" asks for "Chinese", "ru" for "Russian",
        // and any other language for "English".
        String language = getResources().getConfiguration().locale.getLanguage();
        if(language.equals("zh")){
            getHeadPic("Chinese");
        }else if(language.equals("ru") ){
            getHeadPic("Russian");
        }else{
            getHeadPic("English");
        }

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the list view and its header already exist.
        initEven();

    }
    private void initEven() {
        mListData = new ArrayList<>();
        // The adapter keeps this mListData instance, so later loads clear and fill the same list
        // and call notifyDataSetChanged instead of building a new adapter.
        circleListItemAdapter = new CircleListItemAdapter(getContext(), mListData);
        fragmentRecommendList.setAdapter(circleListItemAdapter);
        circleListItemAdapter.notifyDataSetChanged();
        circleListItemAdapter.addItemClickListener(new CircleListItemAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                pos = position;
                // The shared adapter has just told RecommendFragment to skip its reload; a post
                // opened from this list is not its row at its pos, so it reloads instead.
                RecommendFragment.is_view_photo = true;

            }
        });

        fragmentRecommendList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d("onScroll","scrollState=" +scrollState);
                // scrollState 0 is SCROLL_STATE_IDLE, so a page is requested only once scrolling
                // stops with the last item in view, using the counts that onScroll stored.
                if (last_index == total_index && scrollState ==0) { //最后一个item和listview的item总数相等 说明滑动到了低端
                    // isLoading stops a second page request. Only loadComplete clears it, and
                    // getMeDynamics calls that whenever a load-more request ends.
                    if (!isLoading && is_login) {
                        isLoading = true;
                        //数据开始加载
                        onLoad();
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with the first visible item at 5 and 6 items visible, last_index is 11;
                // if the list holds 11 items, header included, it equals total_index and the
                // bottom has been reached.
                last_index = firstVisibleItem + visibleItemCount ; //firstVisibleItem 当前第一个可视item的position  visibleItemCount 当前可视item的总数
                total_index = totalItemCount; // listview总的item的总数
                Log.d("onScroll","onScroll=" +last_index + "  " + total_index);
            }
        });
    }
    /**
     * Starts a new thread that holds the activity's monitor while it waits 2000 ms, then moves
     * limit on by one page and sends the request; the result comes back through Retrofit's
     * callback. Example: after the first page, limit goes from 0 to 10 and is sent with size 10.
     */
    public void onLoad() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (getActivity())
                {
                    try
                    {
                        Thread.sleep(2000);
                        limit = limit + 10;
                        getMeDynamics(preferences.getString("id",""),limit,size,"showAllDynamics",true);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    // 载入完成
    public void loadComplete() {
        isLoading = false;
    }
    @Override
    public void onResume() {
        super.onResume();
         // Login state is read again on every resume, so logging in or out elsewhere takes effect
         // when the fragment comes back.
         is_login = preferences.getBoolean("islogin", false);
        if(is_login){
            // Paging restarts at limit 0 and size 10, the same values as this first-page request.
            limit = 0;
            size = 10;
            getMeDynamics(preferences.getString("id",""),0,10,"showAllDynamics",false);
        }else{
            if(circleListItemAdapter != null){
                // When logged out, the rows already shown are dropped.
                mListData.clear();
                circleListItemAdapter.notifyDataSetChanged();
            }

        }

        if(circleListItemAdapter!=null) {

            // ReTransParam carries the result of a post opened from the list: either a delete flag
            // or the post's new comment and like values.
            ReTransParam param = ReTransParam.getInstant();
            String isCommend = param.getIsCommend();
            String commendNum = param.getCommendNum();
            String fabNum = param.getFabNum();
            String isFab = param.getIsFab();

            // The request sent above is asynchronous, so the delete or update below acts on the
            // rows already in mListData. The delete flag is cleared so the delete happens only
            // once.
            if(param.getIsDelect()){
                mListData.remove( mListData.get(pos));
                circleListItemAdapter.notifyDataSetChanged();
                param.setisDelect(false);
            }else {
                // The update runs only when all four values are set and the list is not empty; it
                // overwrites the comment and like fields of the row at pos.
                if (isCommend != null && commendNum != null && fabNum != null && isFab != null) {
                    if (mListData != null && mListData.size() > 0) {
                        ShowUserAllDynamics.DynamicArrBean dynamicArrBean = mListData.get(pos);
                        dynamicArrBean.setComment(isCommend);
                        dynamicArrBean.setCommentNum(commendNum);
                        dynamicArrBean.setFabulous(isFab);
                        dynamicArrBean.setFabulousNum(fabNum);
                        circleListItemAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // A new refresh listener is set on every resume and replaces the previous one.
        fragmentRecommend.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(is_login) {
                    if (isNetworkConnected()) {
                        Handler handler = new Handler();
                        // After a 3000 ms delay on the main thread, this resets paging, reloads
                        // the first page and hides the spinner; the spinner is hidden as soon as
                        // the request is sent, not when the response arrives.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                limit = 0;
                                size = 10;
                               getMeDynamics(preferences.getString("id","") ,0,10,"showAllDynamics",false);
                                fragmentRecommend.setRefreshing(false);
                            }
                        }, 3000);
                    } else {
                        // With no network or no login, the spinner stops at once and a toast is
                        // shown.
                        Toast.makeText(getContext(), R.string.net_toast, Toast.LENGTH_SHORT).show();
                        fragmentRecommend.setRefreshing(false);
                    }
                }else{
                    Toast.makeText(getActivity(), R.string.text_226, Toast.LENGTH_SHORT).show();
                    fragmentRecommend.setRefreshing(false);
                }
            }
        });

    }
    //判断网络是否可用
    public boolean isNetworkConnected() {
        // A connection that is still being set up counts as available.
        ConnectivityManager connectivity = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * isboolean true means load more: the page is appended and isLoading is cleared. false
     * replaces the list with the first page, an empty one too. Only status "0" changes the list.
     */
    private void getMeDynamics(String userId, int limit, int size,String methodName,final boolean isboolean) {
        // Retrofit on Android runs both callbacks on the main thread, so they can touch mListData
        // and the views directly. The parameters limit and size hide the fields of the same names.
        Call<ShowUserAllDynamics> call = MyApplication.getNetLink().getUserAllDynamics(userId,limit,size,methodName);
            call.enqueue(new Callback<ShowUserAllDynamics>() {
                @Override
                public void onResponse(Call<ShowUserAllDynamics> call, Response<ShowUserAllDynamics> response) {
                    // For load-more, isLoading is cleared before any status check, so a failed or
                    // empty page still lets the next scroll ask again.
                    if (isboolean) { loadComplete(); }
                    if(response.body() != null && response.body().getStatus().equals("0")) {
                        // A first page replaces the list even when it is empty (the last own post
                        // was deleted). The list's string form is compared with "[]" so that an
                        // empty array is skipped before its size is read.
                        if (!isboolean) { mListData.clear(); circleListItemAdapter.notifyDataSetChanged(); }
                        if (!"[]".equals(response.body().getDynamicArr().toString())) {
                            List<ShowUserAllDynamics.DynamicArrBean> listbeen = response.body().getDynamicArr();
                            if (listbeen.size() > 0) {
                                if(!isboolean){
                                    mListData.clear();
                                }else{
                                    loadComplete();
                                }
                                mListData.addAll(listbeen);
                                circleListItemAdapter.notifyDataSetChanged();
                                ScrollViewListViewTogether.setListViewHeightBasedOnChildren(fragmentRecommendList);
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<ShowUserAllDynamics> call, Throwable t) {
                    if (isboolean) { loadComplete(); }
                    // A failed request leaves the list as it was.
                    Log.i(TAG, "response-------failure---" + t.getMessage());
                }
            });
    }

    @Override
    public void onDestroyView() {
        // The carousel message re-posts itself, so without this removal it would keep moving a
        // ViewPager whose view is gone.
        mHandler.removeMessages(1);
        super.onDestroyView();
    }



    private static final String TAG = "MyFragment";
    private void getHeadPic(final String linkType){
        // The three form fields are sent as a POST to user.php through getParams; Volley runs the
        // listeners on the main thread.
        String url = Constants.MY_BASE_URL + "user.php";
        final Map<String, String> map = new HashMap<String, String>();
        map.put("linkType",linkType);
        map.put("dynamicType","My");
        map.put("method","dynamicPictureLink");
        StringRequest request = new StringRequest(Request.Method.POST , url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(TAG, "s==s==s"+s);
                        try {
                            JSONObject jsonObject1 = new JSONObject(s);

                            // Only status "0" rebuilds arrayhead; any other status keeps the
                            // current pictures.
                            if (jsonObject1.getString("status").equals("0") ) {
                                arrayhead.clear();
                                // A missing key throws a JSONException, which is only printed;
                                // arrayhead may then hold part of the list, and setHead is not
                                // called.
                                JSONArray JSONArrayjsonArray = jsonObject1.getJSONArray("dynamicPictureLink");
                                for (int i = 0; i < JSONArrayjsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) JSONArrayjsonArray.get(i);
                                    DynamicPictureLink.DynamicPictureLinkBean bean = new DynamicPictureLink.DynamicPictureLinkBean();
                                    bean.setPictureUrl(jsonObject.getString("pictureUrl"));
                                    bean.setVideoUrl(jsonObject.getString("videoUrl"));
                                    arrayhead.add(bean);
                                }

                                // With no pictures the carousel stays empty and the timer never
                                // starts.
                                if(arrayhead.size() > 0){
                                    setHead();
                                    Log.d(TAG, "s==s==s"+arrayhead.size());
                                }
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
                Log.d(TAG, "s==s==s"+volleyError.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(getActivity()).addToRequestQueue(request);

    }

    private void setHead() {
        //根据图片的数量创建imageView对象
        //给ImageView对象设置对应的图片资源

        mImageViews = new ImageView[arrayhead.size()];
        // Each picture gets its own ImageView, loaded from Constants.PIC_URL plus its pictureUrl,
        // with the same placeholder shown while loading and on failure.
        for (int index = 0; index < mImageViews.length; index++) {
            final ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageViews[index] = imageView;

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    //设置正在加载的图片
                    .showImageOnLoading(R.mipmap.setting_system_pic)
                    .showImageOnFail(R.mipmap.setting_system_pic)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(Constants.PIC_URL + arrayhead.get(index).getPictureUrl(), imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // fragment_learn_more becomes visible as soon as any one picture has loaded.
                    fragment_learn_more.setVisibility(View.VISIBLE);
                }

            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {

                }
            });
           Log.v("zzzzzzzzzz", Constants.PIC_URL + arrayhead.get(index).getPictureUrl());
        }

        tips = new ImageView[arrayhead.size()];
        // Each picture gets one 10 by 10 dot; the first dot starts highlighted because the pager
        // opens on page 0.
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.mipmap.main_guide_point);
            } else {
                tips[i].setBackgroundResource(R.mipmap.main_guide_point_1);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            head_viewGroup.addView(imageView, layoutParams);
        }
        //创建适配器对象
        //给ViewPager设置对应的适配器
        head_view_pager.setAdapter(new MyAdapter());
        head_view_pager.addOnPageChangeListener(this);
        // The first advance is sent after 1000 ms; after that, handleMessage repeats it every 2000
        // ms.
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    //MyAdapter界面适配器
    public class MyAdapter extends PagerAdapter {
        /**
         * The count equals the number of pictures, so position stays below mImageViews.length and
         * each modulo below returns position unchanged.
         */
        @Override
        public int getCount() {
            return mImageViews.length;//viewpager中一共有多少界面
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a page matches its key
            // by identity.
            return view == object;
        }
        //将数据与视图绑定
        @Override
        public Object instantiateItem(View container, final int position) {
            //根据对应的位置获取界面，填充到container里面展示
            ((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
            // A click opens the picture's videoUrl with ACTION_VIEW; an empty or null URL does
            // nothing.
            mImageViews[position % mImageViews.length].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String s = arrayhead.get(position).getVideoUrl();
                    if(!TextUtils.isEmpty(s)){
                        Uri uri = Uri.parse(s);
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);
                    }
                }
            });
            return mImageViews[position % mImageViews.length];
        }
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mImageViews[position % mImageViews.length]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Highlights the dot for the page now shown, whether the timer or a swipe moved it.
        setImageBackground(position % mImageViews.length);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    private void setImageBackground(int selectItems) {
        // Example: with three dots and selectItems 1, dot 1 gets main_guide_point and dots 0 and 2
        // get main_guide_point_1.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.mipmap.main_guide_point);
            } else {
                tips[i].setBackgroundResource(R.mipmap.main_guide_point_1);
            }
        }
    }
}
