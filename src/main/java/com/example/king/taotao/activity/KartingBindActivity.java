/*
 * Lists the karting vehicles tied to the signed-in user and lets the user bind or unbind each one.
 * onCreate binds the views first. initView then builds the row list, adding the currently
 * connected Bluetooth device as an unbound row when MainActivity.un_bind is set. initEven attaches
 * the adapter and asks the server for the bound vehicles, appending them to the same list.
 * arrayList is shared by the adapter and by every network callback, which add, flip or remove rows
 * and then call notifyDataSetChanged. Row buttons lead to a bind request or, after a confirmation
 * dialog, an unbind request, and both update MainActivity's static flags on success.
 */
package com.example.king.taotao.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.bean.BindBean;
import com.example.king.taotao.bluetooth.LFBluetootService;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KartingBindActivity extends AppCompatActivity  {
    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.setting_image)
    LinearLayout settingImage;
    @BindView(R.id.bind_listview)
    ListView bindListview;
    @BindView(R.id.unbind_text)
    TextView unbindText;

    /**
     * Created in initEven before the first request is sent, so every callback that calls
     * notifyDataSetChanged finds it set.
     */
    private MyListViewAdapter myListViewAdapter;
    /**
     * Rows shown by the list. Each row's un_bind flag decides its button: true means the row is
     * offered for binding, false means it is bound and offered for unbinding.
     */
    private ArrayList<BindBean.VehicleArrBean> arrayList;
    /**
     * User id read from preferences in initEven; the bind and unbind actions reuse it, and they
     * can only start after that read.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device);
        ButterKnife.bind(this);
        // initView must run first: it creates arrayList, which the adapter and the bind-info
        // response both read, and it puts the local device row ahead of any server rows.
        initView();
        initEven();
    }


    private void initEven() {
        myListViewAdapter = new MyListViewAdapter();
        bindListview.setAdapter(myListViewAdapter);

        //get bind karting
        uid = MyApplication.preferences.getString("id","");
        // The request goes out right after the adapter is attached, and its reply appends to the
        // same arrayList.
        String method = "getBindVehicleInfo";
        getBindInfo(uid,0,100,method);

    }

    private void initView() {

        arrayList = new ArrayList<>();

        topActionTitle.setText(R.string.ebike_setting_device);

        // Only when MainActivity.un_bind is set and a device is connected does the list start with
        // a row built from the live connection: its name, its address and the service's password
        // field, marked un_bind so that its button offers binding.
        if (MainActivity.un_bind){
            BluetoothDevice currentDevice = LFBluetootService.getInstent().getCurrentDevice();
            if (currentDevice != null){
                String ser_mac = currentDevice.getAddress();
                String blueName = currentDevice.getName();
                String passWord = LFBluetootService.getInstent().password;
                BindBean.VehicleArrBean vehicleArrBean = new BindBean.VehicleArrBean();
                vehicleArrBean.setBleName(blueName);
                vehicleArrBean.setBlePassword(passWord);
                vehicleArrBean.setMac(ser_mac);
                vehicleArrBean.setUn_bind(true);
                arrayList.add(vehicleArrBean);
            }

        }

    }

    @OnClick(R.id.top_action_back)
    public void onViewClicked() {
        finish();
    }

    //判断车辆列表
    private void getBindInfo(final String uid, int flag, int dataNum, String method) {
        // Asynchronous Retrofit call. The rows are appended only when the status is "0" and at
        // least one vehicle comes back; otherwise the empty-list text is shown, even if initView
        // already added a local row. A failed call only logs and leaves the text's visibility
        // unchanged.
        MyApplication.getNetLink().getBindInfo(uid,flag,dataNum,method).enqueue(new Callback<BindBean>() {
            @Override
            public void onResponse(Call<BindBean> call, Response<BindBean> response) {
                Log.d("ttt","response="+response.body());
                        if (response.body() != null && response.body().getStatus().equals("0") && response.body().getVehicleArr().size() > 0) {
                                List<BindBean.VehicleArrBean> vehicleArr = response.body().getVehicleArr();
                                arrayList.addAll(vehicleArr);
                                myListViewAdapter.notifyDataSetChanged();
                                findViewById(R.id.unbind_text).setVisibility(View.GONE);
                        }else {
                                findViewById(R.id.unbind_text).setVisibility(View.VISIBLE);
                        }
            }

            @Override
            public void onFailure(Call<BindBean> call, Throwable t) {
                Log.d("ttt","Throwable="+t.getMessage());
            }
        });
    }

    /**
     * Renders one row per entry in arrayList and uses the position as the item id.
     */
    class MyListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view and holder are built on every call, so per-row UI state such as the
            // expand toggle below lasts only until the row is redrawn.
            final BindBean.VehicleArrBean vehicleArrBean = arrayList.get(position);
            final ViewHolder viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(KartingBindActivity.this).inflate(R.layout.karting_bind_listview_item, null);
            //加载控件
            viewHolder.bind_down_image_btn = (ImageView) convertView.findViewById(R.id.bind_down_image_btn);
            viewHolder.bind_un_image_btn = (Button) convertView.findViewById(R.id.bind_un_image_btn);
            viewHolder.bind_device_text = (TextView) convertView.findViewById(R.id.bind_device_text);
            viewHolder.bind_device_pwd_text = (TextView) convertView.findViewById(R.id.bind_device_pwd_text);
            viewHolder.bind_vehicle_pwd_text = (TextView) convertView.findViewById(R.id.bind_vehicle_pwd_text);
            viewHolder.bind_device_tiem = (LinearLayout) convertView.findViewById(R.id.bind_device_tiem);
            //赋值
            final String bleName = vehicleArrBean.getBleName();
            final String ser_mac = vehicleArrBean.getMac();
            final String password = vehicleArrBean.getBlePassword();
            final boolean un_bind = vehicleArrBean.isUn_bind();
            viewHolder.bind_device_text.setText(bleName+"("+ser_mac+")");
            // Rows marked un_bind always show a mask. Bound rows show the stored BLE password, or
            // a fixed six-digit default text when it is empty; for example, a bound row with
            // password "" shows (000000).
            if (TextUtils.isEmpty(vehicleArrBean.getBlePassword())){
                if (un_bind){
                    viewHolder.bind_device_pwd_text.setText("(******)");
                }else {
                    viewHolder.bind_device_pwd_text.setText("(000000)");
                }
            }else {
                if (un_bind){
                    viewHolder.bind_device_pwd_text.setText("(******)");
                }else {
                    viewHolder.bind_device_pwd_text.setText("("+password+")");
                }
            }
            // An empty lock password shows a fixed default text in place of the stored value.
            if (TextUtils.isEmpty(vehicleArrBean.getLockCarPassword())){
                viewHolder.bind_vehicle_pwd_text.setText("(123456)");
            }else {
                viewHolder.bind_vehicle_pwd_text.setText("("+vehicleArrBean.getLockCarPassword()+")");
            }
            // The button text and background follow un_bind, matching the action its click
            // listener below performs.
            if (un_bind){
                viewHolder.bind_un_image_btn.setText(R.string.karting_bind_yes_text);
                viewHolder.bind_un_image_btn.setBackgroundResource(R.mipmap.bind_icon);
            }else {
                viewHolder.bind_un_image_btn.setText(R.string.bind_text);
                viewHolder.bind_un_image_btn.setBackgroundResource(R.mipmap.unbind_icon);
            }
            //事件
            final boolean[] isFlag = {false};
            viewHolder.bind_down_image_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFlag[0]){
                        isFlag[0] = false;
                        viewHolder.bind_device_tiem.setVisibility(View.GONE);
                        viewHolder.bind_down_image_btn.setImageResource(R.mipmap.bind_down_image);
                    }else {
                        isFlag[0] = true;
                        viewHolder.bind_device_tiem.setVisibility(View.VISIBLE);
                        viewHolder.bind_down_image_btn.setImageResource(R.mipmap.bind_up_image);
                    }
                }
            });

            // The captured position, name, address, password and un_bind flag are this row's
            // values when it was drawn. Unbound rows go straight to the bind request with device
            // "1"; bound rows open the confirmation dialog first.
            viewHolder.bind_un_image_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (un_bind){
                        check_mac_and_bind(uid,ser_mac,bleName,password,"1","userBindVehicle",position);

                    }else {

                        unBindDialog(ser_mac,password,position);
                    }
                }
            });
            return convertView;
        }
        public class ViewHolder{
            public ImageView bind_down_image_btn;
            public Button bind_un_image_btn;
            public TextView bind_device_text;
            public LinearLayout bind_device_tiem;
            public TextView bind_device_pwd_text;
            public TextView bind_vehicle_pwd_text;
        }

    }

    /**
     * Cancel only dismisses the dialog. OK sends the unbind request with the activity's uid and
     * dismisses at once, without waiting for the reply.
     */
    private void unBindDialog(final String ser_mac, final String password, final int position) {

        final Dialog dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.bind_un_dialog);
        dialog.show();

        // The window attributes are read after show and applied through onWindowAttributesChanged,
        // which stretches the dialog to full width and content height at offset 0,0.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Touches outside do not close the dialog, so the user has to pick cancel or OK.
        dialog.setCanceledOnTouchOutside(false);
        dialog.onWindowAttributesChanged(params);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBindVehicle(uid,ser_mac,"userRelieveVehicle",position);
                dialog.dismiss();
            }
        });
    }

    /**
     * position is the row index captured when the row was drawn. The row is taken from arrayList
     * when the request is sent, and the handler acts on that row when the reply arrives.
     */
    private void unBindVehicle(final String uid, final String mac, String method, final int position) {
        String url = Constants.MY_BASE_URL+"user.php";
        final BindBean.VehicleArrBean item = arrayList.get(position);
        // These form fields are returned by getParams below, so Volley posts them as the request
        // body.
        final Map mapRequest = new HashMap<String, String>();
        mapRequest.put("uid", uid);
        mapRequest.put("mac", mac);
        mapRequest.put("method",method);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("TAG", "unBindVehicle="+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    // Only status "2" counts as success; any other status shows the failure toast,
                    // and bad JSON is only logged. On success, a row whose address matches the
                    // live Bluetooth connection stays in the list, flipped to un_bind so it can be
                    // bound again, and any other row is removed. For example, unbinding the
                    // connected device keeps the row count, while unbinding another device drops
                    // it by one.
                    if (status.equals("2")) {
                        if (MainActivity.isConnect && LFBluetootService.getInstent().getConnectedAddress().equals(item.getMac())){
                            item.setUn_bind(true);
                        }else {
                            arrayList.remove(item);
                        }
                        MainActivity.is_show_karting = false;
                        myListViewAdapter.notifyDataSetChanged();
                        // The empty-list text is checked again after the change and is shown once
                        // the last row is gone.
                        if (arrayList.size() > 0){
                            findViewById(R.id.unbind_text).setVisibility(View.GONE);
                        }else {
                            findViewById(R.id.unbind_text).setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(KartingBindActivity.this, R.string.un_bind_success_toast,Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(KartingBindActivity.this, R.string.un_bind_fail_toast,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // Network or server errors show a generic toast and leave the list untouched.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(KartingBindActivity.this, R.string.modity_fail_service_toast,Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mapRequest;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    //判断当前绑定的车辆和新车辆是否相同
    private void check_mac_and_bind(final String uid, final String mac, final String bleName, final String blePassword, final String device, final String method, final int position) {
        String url = Constants.MY_BASE_URL+"user.php";
        // This uses the same endpoint as unBindVehicle; these six fields form the POST body
        // through getParams.
        final Map mapRequest = new HashMap<String, String>();
        mapRequest.put("uid", uid);
        mapRequest.put("mac", mac);
        mapRequest.put("bleName",bleName);
        mapRequest.put("blePassword",blePassword);
        mapRequest.put("device",device);
        mapRequest.put("method",method);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("TAG", "s====="+s );
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            // Status "2" marks the row bound and sets the MainActivity flags.
                            // Status "3" shows the failure toast. Any other status or bad JSON
                            // gives no message to the user; a network error shows a toast.
                            if ("2".equals(status)) {
                                // On success the row at the captured position flips to bound.
                                // Clearing MainActivity.un_bind means that while it stays false,
                                // reopening this screen does not add the local device row again.
                                MainActivity.is_show_karting = true;
                                MainActivity.un_bind = false;
                                arrayList.get(position).setUn_bind(false);
                                myListViewAdapter.notifyDataSetChanged();
                                Toast.makeText(KartingBindActivity.this, R.string.karting_bind_success_text,Toast.LENGTH_SHORT).show();
                            } else if ("3".equals(status)) {
                                Toast.makeText(KartingBindActivity.this, R.string.karting_bind_fail_text,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(KartingBindActivity.this, R.string.modity_fail_service_toast,Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mapRequest;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }
}
