/*
 * Shows a two-tab pager of RecommendFragment and MyFragment under a title bar with an info icon
 * and a write icon, and runs a background polling thread while the view exists. Setup order
 * matters: onCreateView binds the views and sets isLoad, then onActivityCreated calls initView,
 * which loads the tab titles and preferences, before initEven attaches the adapter and starts the
 * thread. When the user is logged in and the fragment is not hidden, each poll posts the user id
 * to dynamic.php; the reply's status switches the info icon and isInfo. isInfo and is_login,
 * refreshed in onResume, decide what each icon click does.
 */
package com.example.king.taotao.circle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleFragment extends Fragment {

    private static String TAG = "com.example.king.taotao.circle.CircleFragment";
    ImageView circleInfoState;
    TextView circleBarTitle;
    ImageView circleDaoHang;
    TabLayout circleTab;
    ViewPager circleViewPager;
    /**
     * Titles read by getPageTitle by position; there are two, one per entry in fragment, and
     * initView must fill them before the adapter is attached.
     */
    private String[] tab = new String[2];
    /**
     * Both page fragments are created with this fragment and handed out by getItem, so getCount is
     * 2.
     */
    private Fragment[] fragment = {new RecommendFragment(), new MyFragment()};

    /**
     * Assigned in initView; the polling thread reads it, so the thread may only start after
     * initView, which initEven's later call ensures.
     */
    private SharedPreferences preferences;
    /**
     * Loop condition of the polling thread: true from onCreateView until onDestroyView.
     */
    private boolean isLoad=false;
    /**
     * Set only by poll responses; decides whether the info icon opens InfoHintActivity or shows a
     * toast.
     */
    private boolean isInfo=false;
    /**
     * Refreshed in each onResume; decides whether the write icon opens PublierActivity.
     */
    private boolean is_login;
    /**
     * Mirrors onHiddenChanged; while true the loop keeps sleeping but sends no requests.
     */
    private boolean is_hide=false;
    // Polls for new comments and likes every 3 seconds while the view exists
    private final Runnable pollTask=new Runnable() {
        @Override
        public void run() {
            // isLoad is checked once per pass, so after onDestroyView the loop ends after its
            // current sleep, up to about 3 seconds later.
            while (isLoad){
                try {
                    if (preferences.getBoolean("islogin",false)&&!is_hide){
                        // An empty id is sent if none was saved.
                        String userId = preferences.getString("id", "");
                        post(userId,"selectCommentAndFabulous");
                    }
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    };
    private Thread thread=new Thread(pollTask);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        // Fills the view fields and click handlers; initView uses them in onActivityCreated.
        ButterKnife.bind(this, view);
        // Set before onActivityCreated starts the thread, so its first check of isLoad passes.
        isLoad=true;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEven();
    }

    private void initEven() {
        // The child fragment manager is used because the pages live inside this fragment.
        MyViewPager myViewPager = new MyViewPager(getChildFragmentManager());
        circleViewPager.setAdapter(myViewPager);
        // The tabs take their labels from getPageTitle, that is from tab.
        circleTab.setupWithViewPager(circleViewPager);
        circleViewPager.setCurrentItem(0);
        // A finished thread cannot be restarted, so a new one is made for a recreated view. A
        // thread still alive keeps polling because isLoad is true again.
        if (thread.getState() == Thread.State.TERMINATED) {
            thread = new Thread(pollTask);
        }
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        }
    }

    private void initView() {
        tab[0] = getString(R.string.circle_tab_1);
        tab[1] = getString(R.string.circle_tab_2);
        circleInfoState.setImageResource(R.mipmap.circle_info_image);
        circleDaoHang.setImageResource(R.mipmap.circle_write_image);
        circleBarTitle.setText(R.string.main_radio_circle);
        // Shared preferences instance; the "islogin" and "id" keys are read from it.
        preferences= MyApplication.preferences;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Read by the polling thread to pause requests while hidden.
        is_hide=hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.is_login=preferences.getBoolean("islogin",false);
        // On logout the icon and isInfo are reset, so a state lit by an earlier poll cannot open
        // the info screen; when logged in they stay as the last poll left them.
        if (!is_login){
            circleInfoState.setImageResource(R.mipmap.circle_info_image);
            isInfo=false;
        }

    }

    class MyViewPager extends FragmentPagerAdapter{

        public MyViewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tab[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragment[position];
        }

        @Override
        public int getCount() {
            return fragment.length;
        }
    }
    /**
     * Called by the binding for both icons; the view id picks the branch.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circle_info_state:
                // True only if the last poll answered with status "0".
                if (isInfo){
                    Intent intent = new Intent(getContext(), InfoHintActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(),R.string.circle_view_dynamic_toast,Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.circle_dao_hang:
                if (is_login){
                    Intent intent = new Intent(getContext(), PublierActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(), R.string.text_226,Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
    /**
     * Sends uid and method as form parameters to dynamic.php through the shared Volley queue; the
     * response handler updates the info icon state.
     */
    private void post(final String uid, final String method) {
        String url = Constants.MY_BASE_URL + "dynamic.php";
        StringRequest request = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG,"tag=circle"+response);
                        try {
                            // A reply that is not JSON or lacks "status" throws JSONException,
                            // which is caught, leaving the icon and isInfo unchanged.
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("status");
                            // For example {"status":"0"} shows circle_info_image_yes and sets
                            // isInfo true; {"status":"1"} or any other value restores
                            // circle_info_image and clears it.
                            if (status.equals("0")){
                                circleInfoState.setImageResource(R.mipmap.circle_info_image_yes);
                                isInfo=true;
                            } else {
                                circleInfoState.setImageResource(R.mipmap.circle_info_image);
                                isInfo=false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("uid",uid);
                map.put("method",method);
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(request);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the polling loop; initEven replaces the thread with a new one when a later view
        // finds it terminated.
        isLoad=false;
    }
}
