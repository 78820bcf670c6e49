/*
 * Adapter that shows activity records in a sticky-header list, grouped by calendar date. Each
 * group is a run of consecutive items whose timeInterval converts to the same date string.
 * getLocationDate finds where each run starts, and getHeaderId, getSectionForPosition and
 * getPositionForSection all work from those start positions. Rows show distance, top speed and
 * duration in kilometres or miles, depending on the "per" preference. Tapping a row sends the
 * record and its location points to ActivitiesToHistory. clear and restore swap the shown list and
 * rebuild the group indexes.
 */
package com.example.king.taotao.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.MyPrefence;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyListViewAdapters extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private final Context mContext;
    private LayoutInflater mInflater;

    /**
     * Items currently shown; every position passed to the adapter methods indexes into this list.
     */
    private List<ActivitiesInfo.ActivitiesBean> mList;
    /**
     * The list given to the constructor, kept so restore can bring it back after clear.
     */
    private final List<ActivitiesInfo.ActivitiesBean> mFullList;
    /**
     * Start position of each date group in mList, in ascending order; index i is section i.
     */
    private int[] mDate_location;
    /**
     * One label per section: the raw timeInterval string of each group's first item, returned by
     * getSections.
     */
    private String[] mDate_list;
    /**
     * Rebuilt on each row click, so it only ever holds the points of the last clicked item.
     */
    private JSONArray mLocationArray;
    private JSONObject jsonObject;


    public MyListViewAdapters(Context context,List<ActivitiesInfo.ActivitiesBean> list){
        mContext=context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        // This is the same list object as mList; clear points mList at a new empty list, so this
        // reference still holds the original items.
        mFullList = list;
        mDate_location = getLocationDate();
        mDate_list = getDate();
        mLocationArray=new JSONArray();
    }





    //获取所有时间
    private String[] getDate() {
        // Reads mDate_location, so it must run after getLocationDate has filled that field.
        String[] mDate = new String[mDate_location.length];
        for (int i = 0; i < mDate_location.length; i++) {
            mDate[i] =mList.get(mDate_location[i]).getTimeInterval();
        }
        return mDate;
    }
    //获取不同时间的位置

    private int[] getLocationDate() {
        // With no items there are no groups, so getPositionForSection returns 0 and
        // getSectionForPosition returns -1.
        if (mList.isEmpty()) {
            return new int[0];
        }
        ArrayList<Integer> mLocation = new ArrayList<>();

        // Dates are compared only with the previous group's date, so a date that comes back after
        // another date starts a new group. For example, dates D1,D1,D2,D2,D2,D3 give [0,2,5].
        String mDate =ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(0).getTimeInterval())*1000);
        mLocation.add(0);
        for (int i = 1; i < mList.size(); i++) {
            if (!ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(i).getTimeInterval())*1000).equals(mDate)) {
                mDate = ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(i).getTimeInterval())*1000);
                mLocation.add(i);
            }
        }
        int[] date_location = new int[mLocation.size()];

        for (int i = 0; i < mLocation.size(); i++) {
            date_location[i] = mLocation.get(i);
        }
        return date_location;
    }



    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        Log.d("listadapter",position+"");
        return mList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        // Recycled rows already carry their ViewHolder in the tag, so findViewById runs once per
        // inflated row.
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.activities_listview_item,parent, false);
            holder.tv_speed = (TextView) view.findViewById(R.id.listview_item_speed);
            holder.tv_distance = (TextView) view.findViewById(R.id.listview_item_distance);
            holder.tv_time = (TextView)view.findViewById(R.id.listview_item_time);
            holder.rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);

            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        if(i>=0) {
            final ActivitiesInfo.ActivitiesBean activitiesBean = mList.get(i);
            String distance_result=activitiesBean.getDistance();
            Log.d("MyListViewAdapters","distance_result=="+distance_result);
            // With top speed "10": 10*3.6 = 36.0 shows "36.0 KMH"; with "per" set,
            // 10*0.6213712*3.6 ≈ 22.4 shows "22.4 MPH".
            double v=Double.valueOf(activitiesBean.getTopSpeed())*(MyPrefence.getMyPref(mContext).getBoolean("per",false)?0.6213712:1);
            float speed=(float)(v*3.6);

            // The distance arrives as a string, and the literal text "null" is shown as zero
            // instead of being parsed.
            if(!distance_result.equals("null")){
                boolean per= MyPrefence.getMyPref(mContext).getBoolean("per",false);
                if(per){
                    // The value is scaled by 0.001 before display. For example, "2500" shows "1.55
                    // MILE" (2500*0.6213712*0.001) or "2.50 KM".
                    double v2=Double.valueOf(distance_result)*0.6213712*0.001;
                    float f2=(float)v2;
                    holder.tv_distance.setText(String.format("%.2f", f2)+" MILE");
                }else {
                    double v1=Double.valueOf(distance_result)*1*0.001;
                    float f=(float)v1;
                    holder.tv_distance.setText(String.format("%.2f", f)+" KM");
                }

            }else {
                boolean per = MyPrefence.getMyPref(mContext).getBoolean("per", false);
                if (per) {
                    holder.tv_distance.setText("0.0" + " MILE");
                } else {
                    holder.tv_distance.setText("0.0" + " KM");
                }
            }
            boolean per= MyPrefence.getMyPref(mContext).getBoolean("per",false);
            if(per){
                holder.tv_speed.setText(String.format("%.1f", speed)+" MPH (top speed)");
            }else {
                holder.tv_speed.setText(String.format("%.1f", speed)+" KMH (top speed)");
            }

            // The time string is parsed as an int and formatted by ChangeToHour.change.
            String time =ChangeToHour.change(Integer.valueOf(activitiesBean.getTime()));
            holder.tv_time.setText(time);
            // The listener captures this row's position i, so a recycled row gets a new listener
            // bound to its current item each time it is drawn.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("aaa","1111111111111111"+i);
                    if(view.getId()==R.id.rl_item) {
                        final ActivitiesInfo.ActivitiesBean data_bean = mList.get(i);
                        final Intent intent = new Intent();
                        intent.setClass(mContext, ActivitiesToHistory.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle bundle = new Bundle();
                        bundle.putString("distance",data_bean.getDistance());
                        bundle.putString("topSpeed",data_bean.getTopSpeed());
                        bundle.putString("time",data_bean.getTime());
                        bundle.putString("timeInterval",data_bean.getTimeInterval());
                        List<ActivitiesInfo.ActivitiesBean.LocationBean> location = data_bean.getLocation();
                        Log.d("MyListViewAdapters","location=="+location);
                        // When the item has no location list, no intent is started.
                        if(location!=null) {
                            // only the points of the clicked item
                            mLocationArray = new JSONArray();
                            for (int i = 0; i < location.size(); i++) {
                                ActivitiesInfo.ActivitiesBean.LocationBean locationBean = location.get(i);
                                double altitude = Double.valueOf(locationBean.getAltitude());
                                double longitude = Double.valueOf(locationBean.getLongitude());
                                double latitude = Double.valueOf(locationBean.getLatitude());

                                jsonObject = changeDataToJson(altitude, longitude, latitude);
                                mLocationArray.put(jsonObject);

                                // After the loop, the bundle holds the string for all points of
                                // the item; an item with an empty location list gets no
                                // "JsonArray" entry.
                                bundle.putString("JsonArray", changeJsonToData(mLocationArray));
                            }
                            intent.putExtras(bundle);

                                // FLAG_ACTIVITY_CLEAR_TOP is set above, so an ActivitiesToHistory
                                // already in the back stack is reused and the activities above it
                                // are closed.
                                mContext.startActivity(intent);

                        }
                    }
                }
            });
        }
        return view;
    }


    /**
     * Builds the JSON text by hand from each object's three fields; objects that fail to read are
     * logged and skipped. For example, two points give
     * [{"altitude":..,"longitude":..,"latitude":..},{...}], and the closing bracket comes from the
     * last element.
     */
    public String changeJsonToData(JSONArray jsonArray){
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for(int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject;
            try {
                jsonObject= (JSONObject) jsonArray.get(i);
                String a=jsonObject.getString("altitude");
                String lng=jsonObject.getString("longitude");
                String lat=jsonObject.getString("latitude");
                if(i==jsonArray.length()-1){
                    builder.append("{\"altitude\":"+a+",\"longitude\":"+lng+",\"latitude\":"+lat+"}]");
                }else {
                    builder.append("{\"altitude\":"+a+",\"longitude\":"+lng+",\"latitude\":"+lat+"},");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        String s = builder.toString();
        return s;
    }


    /**
     * Puts the three coordinates into a new JSONObject; a JSONException is only logged, and
     * whatever was put before it is returned.
     */
    public JSONObject changeDataToJson(double altitude, double longitude, double latitude) {
        JSONObject specObj = new JSONObject();
        try {
            specObj.put("altitude", altitude);
            specObj.put("longitude", longitude);
            specObj.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return specObj;

    }

    /**
     * Holds the four views of one row, stored in the row's tag.
     */
    class ViewHolder {

        public RelativeLayout rl_item;
        public TextView tv_speed;
        public TextView tv_distance;
        public TextView tv_time;

    }

    @Override
    public Object[] getSections() {
        return mDate_list;
    }

    @Override
    public int getPositionForSection(int section) {
        // Without groups there is nothing to jump to, so every section maps to the first position.
        if (mDate_location.length == 0) {
            return 0;
        }

        // Sections out of range are clamped. For example, with starts [0,2,5], section 7 becomes 2
        // and returns position 5, and section -1 returns 0.
        if (section >= mDate_location.length) {
            section = mDate_location.length - 1;
        } else if (section < 0) {
            section = 0;
        }

        return mDate_location[section];

    }


    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {         //分组View
        HeaderViewHolder headerHolder;
        if (view == null) {
            headerHolder = new HeaderViewHolder();
            view = mInflater.inflate(R.layout.activities_listview_head, viewGroup, false);
            headerHolder.tv_week = (TextView) view.findViewById(R.id.listview_item_week);
            headerHolder.tv_date = (TextView) view.findViewById(R.id.listview_item_date);

            view.setTag(headerHolder);
        } else {
            headerHolder = (HeaderViewHolder)view.getTag();
        }
        //求出对应系统时间
        String timeInterval = mList.get(i).getTimeInterval();
        // Uses the same ×1000 conversion as getHeaderId, so the header text matches the date that
        // decided the grouping.
        String date =ChangeToHour.changeTimeToDate(Long.valueOf(timeInterval)*1000);
        String week =ChangeToHour.changeTimeToWeek(Long.valueOf(timeInterval) * 1000);

        headerHolder.tv_week.setText(week);
        headerHolder.tv_date.setText(date);

        return view;
    }

    @Override
    public String getHeaderId(int i) {        //将获取Header的标准传递给StickyListHeaders
        // Items with equal date strings share one header; the id is the date text itself, not a
        // number.
        return ChangeToHour.changeTimeToDate( Long.valueOf(mList.get(i).getTimeInterval())*1000);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the group before the first start that is greater than position. With starts
        // [0,2,5], position 3 stops at i=2 and returns 1; position 6 finds none and falls through
        // to the last group, 2.
        for (int i = 0; i < mDate_location.length; i++) {
            if (position < mDate_location[i]) {
                return i - 1;
            }
        }
        return mDate_location.length - 1;
    }

    /**
     * Holds the weekday and date views of one header, stored in the header view's tag.
     */
    class HeaderViewHolder {
        public TextView tv_week;
        public TextView tv_date;

    }

    /**
     * The list is replaced rather than emptied, so the caller's list is left as it was, and
     * restore() shows it again.
     */
    public void clear(){
        // The group arrays are emptied with the list so that section lookups never index past the
        // new empty list.
        mList = new ArrayList<>();
        mDate_location = new int[0];
        mDate_list = new String[0];
        notifyDataSetChanged();
    }

    public void restore(){
        mList = mFullList;
        // Recomputes from the restored mList in the same order as the constructor, because
        // getDate() reads mDate_location.
        mDate_location = getLocationDate();
        mDate_list = getDate();
        notifyDataSetChanged();
    }



}
