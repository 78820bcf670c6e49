/*
 * Shows today's ranking for one category: a header row with the current user's own rank, and below
 * it a list of other users' rankings. onCreateView inflates and binds the layout, then initEven
 * reads the saved unit choice and user id and sets the conversion factor. Each onResume reads the
 * car type and the "TodayList" argument and requests up to 100 entries ordered by speed or by
 * mileage. The Retrofit callback fills the header views and refills mlistData. It then installs a
 * fresh MyListAapter, whose rows read the same shared fields (mlistData, num, per_km_mile,
 * todayList). onResume uses preferences and id, so initEven must have run in onCreateView first.
 */
package com.example.king.taotao.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.bean.TodayListRank;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayListFragment extends Fragment {

    private static final String TAG = "TodayListFragment";

    private View view;
    /**
     * Set from the "TodayList" argument on each onResume: 0 ranks by speed and 1 by mileage. It
     * also chooses the value shown in both the header and the rows, and any other value sends no
     * request.
     */
    private int todayList;
    ListView todayListRank;
    /**
     * True when the saved "per" flag is set; it selects mile labels and the 0.62 factor.
     */
    private boolean per_km_mile;
    /**
     * Multiplier applied to every speed and mileage from the server: 1.0 leaves the values
     * unchanged, while 0.62 converts them, e.g. 20 becomes 12.4.
     */
    private double num;
    private SharedPreferences preferences;
    private String id;
    private boolean isRun=true;
    private MyListAapter myListAapter;
    /**
     * Raw list of UserRankingArrBean items that the adapter reads directly. It is created once in
     * initEven and cleared and refilled only when a response carries a non-empty ranking array.
     */
    private List mlistData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_today_list,container,false);
        ButterKnife.bind(this,view);
        initView();
        initEven();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs from onCreateView, before any onResume. It sets preferences, id and num, which onResume
     * and the callback depend on.
     */
    private void initEven() {
        preferences= MyApplication.preferences;
        per_km_mile = preferences.getBoolean("per",false);
        id = preferences.getString("id", "");
        mlistData = new ArrayList();
        if (per_km_mile) {
            num=0.62;
        } else {
            num=1.0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Falls back to "0" when no car type has been saved.
        String carType = preferences.getString("carType", "0");

        Bundle arguments = getArguments();
        // The argument bundle is required here; the "TodayList" value is re-read on every resume,
        // so each return to the screen reloads the ranking.
        todayList = arguments.getInt("TodayList");

        // Both requests ask for entries 0 to 100 of "carDailyScoreList" and differ only in the
        // order field.
        if (todayList == 0) {
            loadAllFriendList(id,"speed",0,100,carType,"carDailyScoreList");

        } else if (todayList == 1) {
            loadAllFriendList(id,"mileage",0,100,carType,"carDailyScoreList");

        }

        Log.i("zzzzz====", "carType==" + carType);
    }
    private void loadAllFriendList(String id, String orderField, int startNumber, int maxResult, String carType,String scoreListName
    ) {
        // Only a non-null body with status "0" updates the screen, while the fragment is still
        // attached. Every other outcome, including onFailure, is only logged.
        MyApplication.getNetLink().getTodayListRank(id, orderField, startNumber, maxResult,  carType,scoreListName).enqueue(new Callback<TodayListRank>() {
            @Override
            public void onResponse(Call<TodayListRank> call, Response<TodayListRank> response) {
                if (response.body() != null && isAdded()) {
                    if (response.body().getStatus().equals("0")){
                        // The portrait path is appended to Constants.MY_BASE_PIC_URL. The
                        // emptiness check below tests this combined string, not the path alone.
                        String picImage = response.body().getPortraitUrl();
                        String user_image =Constants.MY_BASE_PIC_URL+picImage;
                        Log.i("zzzzz====","user="+response.body().toString());
                        if(!TextUtils.isEmpty(user_image)){
                            Picasso.with(getContext())
                                    .load(user_image)
                                    .placeholder(R.mipmap.tou_xiang)
                                    .into((ImageView)view.findViewById(R.id.today_list_4_image));
                        }

                        ((TextView)view.findViewById(R.id.today_list_4_name)).setText(response.body().getNickName()+"");

                        // A null day speed is treated as "0" before conversion, e.g. "25" with
                        // miles selected gives 15.5, shown with one decimal and the
                        // per-mile-per-hour label.
                        double daySpeed=Double.valueOf(response.body().getDaySpeed()==null?"0":response.body().getDaySpeed())*num;
                        if (todayList == 0) {

                            if (per_km_mile) {
                                ((TextView)view.findViewById(R.id.today_list_4_distance)).setText(String.format("%.1f", daySpeed) + getResources().getString(R.string.per_mile_h));
                            } else {
                                ((TextView)view.findViewById(R.id.today_list_4_distance)).setText(String.format("%.1f", daySpeed) + getResources().getString(R.string.per_km_h));
                            }
                        } else {
                            // Mileage uses two decimals, e.g. "3.456" in kilometres shows as
                            // "3.46" plus the per-km label.
                            if (per_km_mile) {
                                String dayMileage=response.body().getDayMileage()!=null?response.body().getDayMileage():"0";
                                double v = Double.valueOf(dayMileage)*num;
                                ((TextView)view.findViewById(R.id.today_list_4_distance)).setText(String.format("%.2f", v) + getResources().getString(R.string.per_mile));
                            } else {
                                String dayMileage=response.body().getDayMileage()!=null?response.body().getDayMileage():"0";
                                double v = Double.valueOf(dayMileage)*num;
                                ((TextView)view.findViewById(R.id.today_list_4_distance)).setText(String.format("%.2f", v) + getResources().getString(R.string.per_km));
                            }

                        }
                        // Ranks 1 to 3 get their own medal background and no text; any other rank
                        // gets the plain background with the number written on it.
                        int paiming = response.body().getRanking();
                        if (paiming == 1) {
                            view.findViewById(R.id.today_list_4_pai_ming).setBackgroundResource(R.mipmap.paiming1);
                            ((TextView) view.findViewById(R.id.today_list_4_pai_ming)).setText("");
                        } else if (paiming == 2) {
                            view.findViewById(R.id.today_list_4_pai_ming).setBackgroundResource(R.mipmap.paiming2);
                            ((TextView) view.findViewById(R.id.today_list_4_pai_ming)).setText("");
                        } else if (paiming == 3) {
                            view.findViewById(R.id.today_list_4_pai_ming).setBackgroundResource(R.mipmap.paiming3);
                            ((TextView) view.findViewById(R.id.today_list_4_pai_ming)).setText("");
                        } else {
                            view.findViewById(R.id.today_list_4_pai_ming).setBackgroundResource(R.mipmap.paiming);
                            ((TextView) view.findViewById(R.id.today_list_4_pai_ming)).setText(paiming + "");
                        }

                        List<TodayListRank.UserRankingArrBean> userRankingArr = response.body().getUserRankingArr();
                        // The array is compared to "[]" through its string form, so an empty
                        // ranking leaves the previously shown rows in place.
                        if (!"[]".equals(userRankingArr.toString())){
                            mlistData.clear();
                            mlistData.addAll(userRankingArr);
                            // A new adapter is built and set on every non-empty response, so the
                            // list redraws from the just-refilled mlistData.
                            myListAapter = new MyListAapter();
                            myListAapter.notifyDataSetChanged();
                            todayListRank.setAdapter(myListAapter);

                            Log.i(TAG, "TodayListFragment--" + response.body().toString());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<TodayListRank> call, Throwable t) {
                Log.i(TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    /**
     * Row adapter over mlistData. It reads todayList, num and per_km_mile from the fragment at
     * draw time, so rows follow the current category and unit.
     */
    class MyListAapter extends BaseAdapter{


        @Override
        public int getCount() {
            return mlistData.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns a boxed 0 instead of an item when the list is null; getCount would already
            // fail in that case.
            return mlistData == null ?0:mlistData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A recycled row already holds its ViewHolder in its tag, so the four lookups are done
            // only when a row is first inflated.
            if (view==null){
                view = LayoutInflater.from(getContext()).inflate(R.layout.challenge_4_item, null);
                viewHolder = new ViewHolder();
                viewHolder.item_4_image = (CircleImageView) view.findViewById(R.id.item_4_image);
                viewHolder.item_4_pai_ming = (TextView) view.findViewById(R.id.item_4_pai_ming);
                viewHolder.item_4_name = (TextView) view.findViewById(R.id.item_4_name);
                viewHolder.item_4_distance = (TextView) view.findViewById(R.id.item_4_distance);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) view.getTag();
            }
            TodayListRank.UserRankingArrBean userRankingArrBean = (TodayListRank.UserRankingArrBean) mlistData.get(position);
            Log.i("userRankingArrBean", "userRankingArrBean=" + userRankingArrBean.toString());

            String name = userRankingArrBean.getNickName();
            String headpic = (String) userRankingArrBean.getPortraitUrl();
            // A null speed or mileage counts as "0". Both values are converted, but only one is
            // shown, chosen by todayList.
            String daySpeed=userRankingArrBean.getDaySpeed()==null?"0":userRankingArrBean.getDaySpeed();
            double a = Double.valueOf(daySpeed)*num;

            String dayMileage=userRankingArrBean.getDayMileage()!=null?userRankingArrBean.getDayMileage():"0";
            double b = Double.valueOf(dayMileage)*num;

            int paiming = userRankingArrBean.getRanking();
            // The same base-URL prefix as the header, so the isEmpty check below is on the
            // combined string.
            String user_image =Constants.MY_BASE_PIC_URL+headpic;

            viewHolder.item_4_name.setText(name);

            if(todayList ==0){

                if(per_km_mile){
                    viewHolder.item_4_distance.setText(String.format("%.1f", a)+getResources().getString(R.string.per_mile_h));
                }else{
                    viewHolder.item_4_distance.setText(String.format("%.1f", a)+getResources().getString(R.string.per_km_h));
                }
            }else{
                if(per_km_mile){
                    viewHolder.item_4_distance.setText(String.format("%.2f", b)+getResources().getString(R.string.per_mile));
                }else{
                    viewHolder.item_4_distance.setText(String.format("%.2f", b)+getResources().getString(R.string.per_km));
                }
            }
            // Same rank-to-background mapping as the header row: medals for 1 to 3, the plain
            // badge with a number otherwise.
            if(paiming ==1){
                viewHolder.item_4_pai_ming.setBackgroundResource(R.mipmap.paiming1);
                viewHolder.item_4_pai_ming.setText("");
            } else if(paiming ==2){
                viewHolder.item_4_pai_ming.setBackgroundResource(R.mipmap.paiming2);
                viewHolder.item_4_pai_ming.setText("");
            }else if(paiming ==3){
                viewHolder.item_4_pai_ming.setBackgroundResource(R.mipmap.paiming3);
                viewHolder.item_4_pai_ming.setText("");
            }else{
                viewHolder.item_4_pai_ming.setBackgroundResource(R.mipmap.paiming);
                viewHolder.item_4_pai_ming.setText(paiming+"");
            }
            if(!user_image.isEmpty()){
                Picasso.with(getContext())
                        .load(user_image)
                        .placeholder(R.mipmap.tou_xiang)
                        .into(viewHolder.item_4_image);
            }
            return view;
        }
    }
    /**
     * Caches the four child views of one row; getView stores it as the row's tag.
     */
    public static class ViewHolder {
        CircleImageView item_4_image;
        TextView  item_4_pai_ming;
        TextView item_4_name;
        TextView item_4_distance;
    }
    /**
     * Called from onCreateView after binding; it currently does nothing.
     */
    private void initView() {


    }

}
