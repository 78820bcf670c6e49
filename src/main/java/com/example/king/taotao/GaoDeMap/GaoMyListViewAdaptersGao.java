/*
 * Turns a list of ActivitiesBean records into list rows that show distance, top speed and
 * duration, and groups them under headers by the calendar day of each start time. The constructor
 * scans the list once: getLocationDate records the index where each new day begins, and getDate
 * turns those indices into the start-time strings used as section labels. getPositionForSection
 * and getSectionForPosition map between sections and rows. clear empties the rows and sections,
 * and restore brings back the constructor's list and recomputes them. Tapping a row packs that
 * record's fields and location points into an Intent for GaoActivitiesToHistory.
 */
package com.example.king.taotao.GaoDeMap;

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
import com.example.king.taotao.GaoDeMap.GaoActivitiesInfo.ActivitiesBean;
import com.example.king.taotao.GaoDeMap.GaoActivitiesInfo.ActivitiesBean.LocationBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.example.king.taotao.GaoDeMap.GaoChangeToHour.change;
import static com.example.king.taotao.GaoDeMap.GaoChangeToHour.changeTimeToDate;
import static com.example.king.taotao.GaoDeMap.GaoChangeToHour.changeTimeToWeek;
import static com.example.king.taotao.utils.MyApplication.preferences;

public class GaoMyListViewAdaptersGao extends BaseAdapter implements GaoStickyListHeadersAdapter, SectionIndexer {
    /**
     * Rows currently shown. clear replaces it with a new empty list, and restore sets it back to
     * mFullList.
     */
    private List<ActivitiesBean> mList;
    /**
     * The list reference passed to the constructor, kept so restore can bring it back after clear.
     */
    private final List<ActivitiesBean> mFullList;
    private LayoutInflater mInflater;

    /**
     * Index in mList of the first item of each day group; holds 0 first whenever it is computed
     * from a non-empty list.
     */
    private int[] mDate_location;
    /**
     * Parallel to mDate_location: the raw timeStart string of each group's first item, returned as
     * the section objects.
     */
    private String[] mDate_list;
    /**
     * Scratch state for the click handler; each click rebuilds it from the clicked record.
     */
    private JSONArray mLocationArray;
    private JSONObject jsonObject;
    private final Context mContext;

    public GaoMyListViewAdaptersGao(Context context, List<ActivitiesBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        mFullList = list;
        //创建标题下标
        mDate_location = getLocationDate();
        mDate_list = getDate();
        mLocationArray = new JSONArray();
    }


    /**
     * 获取日期列表
     */
    private String[] getDate() {
        String[] date_list = new String[mDate_location.length];
        for (int i = 0; i < date_list.length; i++) {
            date_list[i] = mList.get(mDate_location[i]).getTimeStart();
        }

        return date_list;
    }

    /**
     * 获取日期下标
     */
    private int[] getLocationDate() {
        ArrayList<Integer> location = new ArrayList<Integer>();
        // timeStart is parsed as a long and multiplied by 1000 before formatting; each later item
        // is formatted the same way so the date strings can be compared.
        String today = changeTimeToDate((Long.valueOf(mList.get(0).getTimeStart()) * 1000));
        location.add(0);

        for (int i = 1; i < mList.size(); i++) {

            String date = changeTimeToDate(Long.valueOf(mList.get(i).getTimeStart()) * 1000);

            // Compares only with the current group's date, so a group starts at every change. For
            // dates [D1, D1, D2, D2, D3] the result is [0, 2, 4]. If a day shows up again after
            // another day, it starts a second group.
            if (!date.equals(today)) {
                today = changeTimeToDate(Long.valueOf(mList.get(i).getTimeStart()) * 1000);
                location.add(i);
            }
        }

        int[] location_loc = new int[location.size()];
        for (int i = 0; i < location.size(); i++) {
            location_loc[i] = location.get(i);
        }

        return location_loc;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps a row's child views in the view tag, so a recycled row skips findViewById.
     */
    class ViewHolder {
        public TextView tv_speed;
        public TextView tv_distance;
        public TextView tv_time;
        public RelativeLayout rl_item;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activities_listview_item, parent, false);
            holder.tv_speed = (TextView) convertView.findViewById(R.id.listview_item_speed);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.listview_item_distance);
            holder.tv_time = (TextView) convertView.findViewById(R.id.listview_item_time);
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        if ((i >= 0)) {
            final ActivitiesBean activitiesBean = mList.get(i);
            String distanceDatabase = activitiesBean.getDistance();
            String topSpeedDatabase = activitiesBean.getTopSpeed();
            // Converts the stored top speed with ×3.6 and then ×0.6213712, so a value of 10 gives
            // 22.37, which displays as "22.4 MPH".
            float speed = (float) (Double.valueOf(topSpeedDatabase) * 0.6213712 * 3.6);
            // The literal string "null" marks a missing distance, which displays as zero in the
            // chosen unit.
            if (!distanceDatabase.equals("null")) {
                float v = (float) (Double.valueOf(distanceDatabase) * 1.0);
                // The "per" preference picks miles. The distance is scaled by 0.001, so 1500 gives
                // "1.50 KM", or 1500 × 0.6213712 × 0.001 = "0.93 Mile".
                if (preferences.getBoolean("per", false)) {
                    holder.tv_distance.setText(String.format("%.2f", v * 0.6213712 * 0.001) + " Mile");
                } else {
                    holder.tv_distance.setText(String.format("%.2f", v * 1.0 * 0.001) + " KM");

                }
            } else {
                if (preferences.getBoolean("per", false)) {
                    holder.tv_distance.setText("0.0 Mile");
                } else {
                    holder.tv_distance.setText("0.0 KM");
                }
            }
            holder.tv_speed.setText(String.format("%.1f", speed) + " MPH (top speed)");
            // The stored time is parsed as an int, and change formats it as the duration text.
            String change = change(Integer.valueOf(activitiesBean.getTime()));
            holder.tv_time.setText(change);

            // A new listener is attached on every bind, so a recycled row's captured i always
            // matches the row it now shows.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("aaa", "1111111111111111" + i);
                    if (v.getId() == R.id.rl_item) {
                        ActivitiesBean activitiesBeans = mList.get(i);
                        Intent intent = new Intent();
                        intent.setClass(mContext, GaoActivitiesToHistory.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle bundle = new Bundle();
                        bundle.putString("distance", activitiesBeans.getDistance());
                        bundle.putString("topSpeed", activitiesBeans.getTopSpeed());
                        bundle.putString("time", activitiesBeans.getTime());
                        bundle.putString("timeStart", activitiesBeans.getTimeStart());
                        List<LocationBean> location = activitiesBeans.getLocation();
                        // Without location data, no activity is started.
                        if (location != null) {
                            // only the clicked item's points go into the track
                            mLocationArray = new JSONArray();
                            // If the location list is empty, the loop does not run and no
                            // "JsonArray" extra is added, but the activity still starts.
                            for (int j = 0; j < location.size(); j++) {
                                LocationBean locationBean = location.get(j);
                                double altitude = Double.valueOf(locationBean.getAltitude());
                                double longitude = Double.valueOf(locationBean.getLongitude());
                                double latitude = Double.valueOf(locationBean.getLatitude());
                                jsonObject = changeDataToJson(altitude, longitude, latitude);
                                mLocationArray.put(jsonObject);
                                // The string is rebuilt after each point and overwrites the same
                                // key. The value left in the bundle is the last one, which holds
                                // every point.
                                String string = changeJsonToData(mLocationArray);
                                bundle.putString("JsonArray", string);
                            }
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Builds the JSON text by hand from each element's three fields, inserted unquoted. The
     * closing "]" is appended only with the last element, so an empty array yields just "[".
     */
    public String changeJsonToData(JSONArray mLocationArray) {
        StringBuilder mBuilder = new StringBuilder();
        //build json format data
        mBuilder.append("[");
        for (int i = 0; i < mLocationArray.length(); i++) {
            try {
                // If an element fails to read, its exception is printed and the element is left
                // out of the text.
                JSONObject object = (JSONObject) mLocationArray.get(i);
                String altitude = object.getString("altitude");
                String longitude = object.getString("longitude");
                String latitude = object.getString("latitude");
                if (i == mLocationArray.length() - 1) {
                    mBuilder.append("{\"altitude\":" + altitude + "," +
                            "\"longitude\":" + longitude + "," +
                            "\"latitude\":" + latitude + "}]");
                } else {
                    mBuilder.append("{\"altitude\":" + altitude + "," +
                            "\"longitude\":" + longitude + "," +
                            "\"latitude\":" + latitude + "},");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String gaoDeData = mBuilder.toString();

        return gaoDeData;
    }

    /**
     * org.json rejects NaN or infinite doubles with a JSONException. The exception is printed, and
     * the affected key and any keys after it are missing from the returned object.
     */
    public JSONObject changeDataToJson(double altitude, double longitude, double latitude) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("altitude", altitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 右边索引显示的日期列表
     */
    @Override
    public Object[] getSections() {
        return mDate_list;
    }

    /**
     * 当我们拖动指定右边index时，对应滚动到相应item
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // After clear there are no sections, so every index maps to row 0.
        if (mDate_location.length == 0) {
            return 0;
        }
        // Out-of-range indices are clamped. With [0, 2, 4], section 7 maps to row 4 and section -1
        // maps to row 0.
        if (sectionIndex >= mDate_location.length) {
            sectionIndex = mDate_location.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return mDate_location[sectionIndex];
    }

    /*
     * 当滚动列表，对应的右边index也跟着变化
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the group before the first start greater than position. With [0, 2, 4], position
        // 3 gives 1 and position 5 gives 2. With no sections, the result is -1.
        for (int i = 0; i < mDate_location.length; i++) {
            if (position < mDate_location[i]) {
                return i - 1;
            }
        }
        return mDate_location.length - 1;
    }

    /**
     *清除list列表并隐藏index
     */
    public void clear(){
        // A new list is assigned, so mFullList is left as it was for restore.
        mList=new ArrayList<>();
        mDate_location=new int[0];
        mDate_list=new String[0];
        this.notifyDataSetChanged();

    }

    /**
     *重新计算index并显示
     */
    public void restore(){
        // Puts back the list given to the constructor and recomputes the sections from it, so
        // that list must be non-empty here.
        mList=mFullList;
        mDate_location=getLocationDate();
        mDate_list=getDate();
        this.notifyDataSetChanged();

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.activities_listview_head, parent, false);
            holder.tv_week = (TextView) convertView.findViewById(R.id.listview_item_week);
            holder.tv_date = (TextView) convertView.findViewById(R.id.listview_item_date);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }


        // header shows the weekday and date of the item's start time
        String timeStart = mList.get(position).getTimeStart();
        // Uses the same ×1000 conversion as getHeaderId, so the header text matches the grouping
        // date.
        String date = changeTimeToDate(Long.valueOf(timeStart) * 1000);
        String week = changeTimeToWeek(Long.valueOf(timeStart) * 1000);
        holder.tv_week.setText(week);
        holder.tv_date.setText(date);
        return convertView;
    }

    @Override
    public String getHeaderId(int position) {
        // The formatted date string is the header id, so items whose dates format the same get the
        // same id.
        String date = mList.get(position).getTimeStart();
        String s = changeTimeToDate(Long.valueOf(date) * 1000);
        return s;

    }

    /**
     * Header counterpart of ViewHolder, kept in the header view's tag.
     */
    class HeaderViewHolder {
        public TextView tv_week;
        public TextView tv_date;
    }
}
