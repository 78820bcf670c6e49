/*
 * Lists the devices bound to the user whose id is stored under "id" and lets the user unbind one.
 * On creation a Retrofit call fetches the bound vehicles into arrayList, which backs
 * MyListViewAdapter; if nothing usable comes back, the unbind_text placeholder is shown instead.
 * Each row can expand to show details and has an unbind button that opens a confirmation dialog.
 * The dialog's OK posts a Volley form request, and on a success status the matching row is removed
 * and the placeholder is toggled by whether any rows remain.
 */
package com.example.king.taotao.ebike;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.example.king.taotao.R;
import com.example.king.taotao.bean.BindBean;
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

public class BindDeviceActivity extends AppCompatActivity {

    private static String TAG=BindDeviceActivity.class.getName();
    ImageView topActionBack;
    TextView topActionTitle;
    ListView bindListview;
    TextView unbind_text;
    private String uid;
    /**
     * Backing list that the adapter reads and both network callbacks rewrite, so every change to
     * it is followed by notifyDataSetChanged.
     */
    private ArrayList<BindBean.VehicleArrBean> arrayList;
    private MyListViewAdapter myListViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device);
        MyApplication.addActivity(this);
        // Binding must come before initView, which writes to topActionTitle; fields that are not
        // yet bound would still be null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topActionTitle.setText(R.string.ebike_setting_device);
        arrayList = new ArrayList<>();
        myListViewAdapter=new MyListViewAdapter();
        // An absent id yields an empty string, which is still sent as the uid.
        uid= MyApplication.preferences.getString("id","");
        getBindInfo(uid,0,100,"getBleInfo");
    }

    public void onViewClicked() {
        this.finish();
    }

    private void getBindInfo(String uid, int index, int ver, String method) {
        MyApplication.getNetLink().getBindInfo(uid,index,ver,method).enqueue(new Callback<BindBean>() {
            @Override
            public void onResponse(Call<BindBean> call, Response<BindBean> response) {
                Log.d("ttt","response=" + response.body());
                // Only a non-null body with status "0" and at least one vehicle fills the list. A
                // null body, any other status or an empty list shows the placeholder instead, and
                // arrayList keeps its previous contents.
                if(response.body()!=null && response.body().getStatus().equals("0") && response.body().getVehicleArr().size()>0){
                    List<BindBean.VehicleArrBean> vehicleArrBeanList=response.body().getVehicleArr();
                    arrayList.clear();
                    arrayList.addAll(vehicleArrBeanList);
                    // The adapter is attached only here, so the list has no adapter until the
                    // first successful response.
                    bindListview.setAdapter(myListViewAdapter);
                    myListViewAdapter.notifyDataSetChanged();
                    findViewById(R.id.unbind_text).setVisibility(View.GONE);
                }else {
                    findViewById(R.id.unbind_text).setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<BindBean> call, Throwable t) {
                // Failures are only logged, and the placeholder keeps whatever visibility the
                // layout gave it.
                Log.d("ttt","Throwable=" + t.getMessage());
            }
        });
    }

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
            // Row ids are just positions, so they shift when a vehicle is removed.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final int position1=position;
            BindBean.VehicleArrBean bean=arrayList.get(position);

            final ViewHolder viewHolder=new ViewHolder();

            // A fresh row is inflated on every call and the view passed in is not reused, so each
            // row's expanded state resets whenever the row is redrawn.
            view= LayoutInflater.from(BindDeviceActivity.this).inflate(R.layout.bind_listview_item,null);
            viewHolder.bind_down_image_btn=view.findViewById(R.id.bind_down_image_btn);
            viewHolder.bind_un_image_btn=view.findViewById(R.id.bind_un_image_btn);
            viewHolder.bind_device_text=view.findViewById(R.id.bind_device_text);
            viewHolder.bind_device_pwd_text=view.findViewById(R.id.bind_device_pwd_text);
            viewHolder.bind_vehicle_pwd_text=view.findViewById(R.id.bind_vehicle_pwd_text);
            viewHolder.bind_device_tiem=view.findViewById(R.id.bind_device_tiem);


            viewHolder.bind_device_text.setText(bean.getBleName()+"("+bean.getMac()+")");

            // An empty BLE password shows fixed placeholder text in parentheses, and the lock
            // password below falls back the same way to its own fixed text.
            if(TextUtils.isEmpty(bean.getBlePassword())){
                viewHolder.bind_device_pwd_text.setText("(000000)");
            }else {
                viewHolder.bind_device_pwd_text.setText("("+bean.getBlePassword()+")");
            }

            if(TextUtils.isEmpty(bean.getLockCarPassword())){
                viewHolder.bind_vehicle_pwd_text.setText("(123456)");
            }else {
                viewHolder.bind_vehicle_pwd_text.setText("("+bean.getLockCarPassword()+")");
            }

            final String ser_mac=bean.getMac();
            final String password=bean.getBlePassword();

            // One-element array so the anonymous listener can flip it. It records whether the
            // detail panel of this particular row view is open.
            final boolean[] isFlag = {false};

            viewHolder.bind_down_image_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(isFlag[0]){  //打开状态
                        isFlag[0] =false;
                        viewHolder.bind_device_tiem.setVisibility(View.GONE);
                        viewHolder.bind_down_image_btn.setImageResource(R.mipmap.bind_down_image);
                    }else {
                        isFlag[0] =true;
                        viewHolder.bind_device_tiem.setVisibility(View.VISIBLE);
                        viewHolder.bind_down_image_btn.setImageResource(R.mipmap.bind_up_image);
                    }
                }
            });

            viewHolder.bind_un_image_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unBindDialog(ser_mac,password,position1);
                }
            });


            return view;
        }

        /**
         * Holds one row's child views. A new holder is built in each getView call and is not
         * stored on the view.
         */
        public class ViewHolder{
            public ImageView bind_down_image_btn;
            public ImageView bind_un_image_btn;
            public LinearLayout bind_device_tiem;
            public TextView bind_device_text;
            public TextView bind_device_pwd_text;
            public TextView bind_vehicle_pwd_text;
        }

    }

    /**
     * The dialog uses R.style.myStyle, is stretched to full width with wrapped height, and is not
     * dismissed by touching outside it.
     */
    private void unBindDialog(final String ser_mac, String password, final int pos) {
        final Dialog dialog=new Dialog(this,R.style.myStyle);
        dialog.setContentView(R.layout.bind_un_dialog);
        dialog.show();

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialog.setCanceledOnTouchOutside(false);
            dialog.onWindowAttributesChanged(lp);

        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBindVehicle(uid,ser_mac,"unbind",pos);
                // The dialog closes right away, and the request's outcome arrives later in
                // unBindVehicle's listeners.
                dialog.dismiss();
            }
        });
    }

    private void unBindVehicle(final String uid, final String ser_mac, final String unbind,final int pos) {

        // POSTs the form fields uid, mac and method to user.php. A JSON status of "0" in the reply
        // means success.
        String url= Constants.MY_BASE_URL+"user.php";
        final Map<String,String> params=new HashMap<String, String>();

        params.put("uid",uid);
        params.put("mac",ser_mac);
        params.put("method",unbind);

        com.android.volley.toolbox.StringRequest stringRequest=new com.android.volley.toolbox.StringRequest(Request.Method.POST,url,new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG,"unBindVehicle=" + response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // getString throws JSONException when status is missing. That exception is
                    // caught below and only printed, so the list stays unchanged and no toast
                    // appears.
                    String status=jsonObject.getString("status");
                    if(status.equals("0")){
                        Toast.makeText(BindDeviceActivity.this,R.string.un_bind_success_toast,Toast.LENGTH_SHORT).show();
                        // Removes the vehicle with the unbound mac, wherever it now sits in the list.
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (TextUtils.equals(ser_mac, arrayList.get(i).getMac())) {
                                arrayList.remove(i);
                                break;
                            }
                        }
                        myListViewAdapter.notifyDataSetChanged();

                        // The placeholder reappears once the last vehicle has been removed.
                        if(arrayList.size()>0){
                            findViewById(R.id.unbind_text).setVisibility(View.GONE);
                        }else {
                            findViewById(R.id.unbind_text).setVisibility(View.VISIBLE);
                        }
                    }else {
                        Toast.makeText(BindDeviceActivity.this,R.string.un_bind_fail_toast,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("volleyerror","erro2=" + error.getMessage());
                // Transport or HTTP errors only show a failure toast, and the list is left
                // untouched.
                Toast.makeText(BindDeviceActivity.this,R.string.modity_fail_service_toast,Toast.LENGTH_SHORT).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // The request is added to the shared Volley queue, and the listeners above run when it
        // completes.
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

}
