/*
 * Shows the logged-in user's challenges in a pull-to-refresh list, along with six challenge-mode
 * cards and a message icon in the bar. After the view is bound, initView starts a Handler loop
 * that takes turns fetching the challenge list and the message state over Retrofit. The responses
 * come back as Handler messages that swap the bar icon or toggle more_frame, the view shown when
 * the list is empty. onResume reads the login flag, id and token from shared preferences, which
 * every request and the item click handler rely on, so nothing is fetched until onResume has found
 * a stored login. Long-pressing an item opens a dialog that posts a delete request through Volley
 * and removes the row on success.
 */
package com.example.king.taotao.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.adapter.ChallengeRecylerAdapter;
import com.example.king.taotao.bean.AllChallenge;
import com.example.king.taotao.bean.ChallengeCanShu;
import com.example.king.taotao.bean.XianShiChallenge;
import com.example.king.taotao.challenge.AllChallengeActivity;
import com.example.king.taotao.challenge.ChallengeTypeActivity;
import com.example.king.taotao.challenge.ChatActivity;
import com.example.king.taotao.challenge.XiaoXiChallengeActivity;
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

public class ChallengesFragment extends Fragment {

    private static final String TAG = "ChallengesFragment";
    /**
     * View fields are package-private because ChallengesFragment_ViewBinding assigns them
     * directly; they stay null until onCreateView binds them.
     */
    ImageView barImage;
    RelativeLayout goBack;
    TextView barTitle;
    ImageView daoHang;
    RecyclerView recyclerView;
    TextView chaKanAll;
    RelativeLayout challengeMode1;
    RelativeLayout challengeMode2;
    RelativeLayout challengeMode3;
    RelativeLayout challengeMode4;
    RelativeLayout challengeMode5;
    RelativeLayout challengeMode6;
    FrameLayout more_frame;
    SwipeRefreshLayout swipe_refresh_challenge;
    /**
     * Created once in initView over mListData; the delete path and message 4 rely on it for row
     * removal and item count.
     */
    private ChallengeRecylerAdapter recylerAdapter;
    /**
     * Replaced on every long press, so only the latest delete dialog can be reached through this
     * field.
     */
    private Dialog dialog1;

    /**
     * Backing list handed to the adapter; allChallenge replaces its contents in place instead of
     * reassigning it, so the reference given to the adapter stays the one being filled.
     */
    private List<AllChallenge.ChallengeArrBean> mListData;
    /**
     * id and token are read from preferences in onResume and sent with every request; url is
     * rebuilt on each delete.
     */
    private String id, token, challenge_id,url;
    /**
     * Defaults to false, so the polling loop sends no requests until onResume finds a stored
     * login.
     */
    private boolean isLogin;
    /**
     * Position and challenge id of the last long-pressed row, passed on to the delete dialog.
     */
    private int pos;
    private SharedPreferences preferences;
    ImageView iv1;
    ImageView iv16;
    ImageView iv15;
    ImageView iv14;
    ImageView iv11;
    ImageView iv13;
    ImageView iv12;
    /**
     * Parameter map of the most recent delete request; deleteChallenge builds a new one on each
     * call.
     */
    private HashMap<String, String> map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.all_challenge, container,false);
        // Binding must happen before initView, which uses the bound views straight away.
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        // removeCallbacksAndMessages(null) drops every pending message, including the queued 5 or
        // 6 that keeps the polling loop going.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void initView() {
        preferences = MyApplication.preferences;
        goBack.setVisibility(View.GONE);
        barTitle.setText(R.string.text_2);
        // xiao_xi1 is the same icon that message 2 restores; message 1 switches it to xiao_xi2.
        daoHang.setImageResource(R.mipmap.xiao_xi1);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 创建空集合对象并设置给适配器
        mListData = new ArrayList<>();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recylerAdapter = new ChallengeRecylerAdapter(getContext(), mListData);
        recyclerView.setAdapter(recylerAdapter);
        recylerAdapter.notifyDataSetChanged();
        // Starts the polling loop, which onDestroyView stops. Case 6 fetches the list and schedules
        // case 5 after 5000 ms, which schedules 6 again, so each request repeats about every 10
        // seconds. The loop keeps ticking while logged out and only skips the requests.
        mHandler.sendEmptyMessage(6);

    }


    /**
     * Measures with an UNSPECIFIED spec, so the result is the height the view asks for with no
     * parent limit, even before layout has run.
     */
    public static int getHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    /**
     * Same measure pass as getHeight, returning the width instead.
     */
    public static int getWidth(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    /**
     * Handler(Callback) uses the looper of the thread that constructs the fragment; every network
     * callback routes its view changes through it by message code.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Codes: 1 and 2 set the message icon, 3 and 4 toggle the empty view from the list
            // size or the adapter count, and 5 and 6 form the polling loop. Returning false lets
            // the Handler's own handleMessage run afterwards.
            switch (msg.what) {
                case 1:
                    daoHang.setImageResource(R.mipmap.xiao_xi2);
                    break;

                case 2:
                    daoHang.setImageResource(R.mipmap.xiao_xi1);
                    break;
                case 3:
                    // Example: a response with 3 challenges leaves size 3 and hides more_frame,
                    // while an empty list shows it.
                    if (mListData.size() > 0) {
                            more_frame.setVisibility(View.GONE);
                    } else {
                            more_frame.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    // Uses the adapter count because this runs after removeData, so deleting the
                    // last row shows more_frame.
                    if (recylerAdapter.getItemCount() > 0) {
                        more_frame.setVisibility(View.GONE);
                    } else {
                        more_frame.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    if (isLogin) {
                            {
                                // Asks for start 0 and size 100; the result only decides which
                                // icon is shown.
                                XiaoShiChallengeXiaoXi(id, 0, 100, "addChallengeShow");
                            }
                    }
                    // Rescheduled whether or not the user is logged in, so the loop survives a
                    // logout and resumes requests once isLogin turns true.
                    mHandler.sendEmptyMessageDelayed(6,5000);
                    break;
                case 6:
                    if (isLogin) {
                            {
                                allChallenge(id, 0, 100, "allChallenge");
                            }
                    }
                    mHandler.sendEmptyMessageDelayed(5,5000);
                    break;
                default:
                    break;
            }

            return false;

        }
    });



    /**
     * Click target for the bar icon, the view-all link and the six mode cards, wired by
     * ChallengesFragment_ViewBinding. Only the message screen needs a login.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cha_kan_all:
                startActivity(new Intent(getContext(), AllChallengeActivity.class));
                break;
            case R.id.dao_hang:
                if (isLogin) {
                    startActivity(new Intent(getContext(), XiaoXiChallengeActivity.class));
                } else {
                    Toast.makeText(this.getActivity(), R.string.text_226, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.challenge_mode_1:
                // Each mode card sends its own number, 1 to 6, as the challengeType extra.
                startActivity(new Intent(getContext(), ChallengeTypeActivity.class).putExtra("challengeType", 1));

                break;

            case R.id.challenge_mode_2:
                startActivity(new Intent(getContext(), ChallengeTypeActivity.class).putExtra("challengeType", 2));
                break;
            case R.id.challenge_mode_3:

                startActivity(new Intent(getContext(), ChallengeTypeActivity.class).putExtra("challengeType", 3));
                break;
            case R.id.challenge_mode_4:
                startActivity(new Intent(getContext(), ChallengeTypeActivity.class).putExtra("challengeType", 4));

                break;
            case R.id.challenge_mode_5:
                startActivity(new Intent(getContext(), ChallengeTypeActivity.class).putExtra("challengeType", 5));

                break;
            case R.id.challenge_mode_6:
                startActivity(new Intent(getContext(), ChallengeTypeActivity.class).putExtra("challengeType", 6));

                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume, so a login or logout done on another screen takes effect here;
        // the polling loop checks this same field.
        isLogin = preferences.getBoolean("islogin", false);
        if (isLogin) {
            id = preferences.getString("id", "");
            token = preferences.getString("token", "");
            // Installed on each logged-in resume; the listener reads isLogin, id and token at
            // click time.
            recylerAdapter.addItemClickListener(new ChallengeRecylerAdapter.onItemClickListener() {
                @Override
                public void onItemClick(int pos, View view, String challengeId, String challengType,int mode) {

                    Log.i(TAG, "position=" + pos + "  challengeId=" + challengeId + "   challengType=" + challengType);
                    if (isLogin) {
                        ChallengeCanShu mSmg = new ChallengeCanShu();
                        // challengeId must be a decimal integer string, or Integer.valueOf throws
                        // NumberFormatException, which is not caught here.
                        mSmg.setChallengeId(Integer.valueOf(challengeId));
                        mSmg.setToken(token);
                        mSmg.setChallengeString(challengType);
                        mSmg.setId(id);

                        Bundle b = new Bundle();
                        // ChallengeCanShu travels as a Serializable extra under the key Smg,
                        // carrying the challenge id and type together with the user's id and
                        // token.
                        b.putSerializable("Smg", mSmg);
                        Intent i = new Intent();
                        i.putExtras(b);
                        // Any positive mode opens ChatActivity with fragment_type 0; a mode of 0
                        // or below gives fragment_type 1.
                        if(mode>0){
                            i.setClass(getContext(), ChatActivity.class).putExtra("fragment_type",0);
                        }else{
                            i.setClass(getContext(), ChatActivity.class).putExtra("fragment_type",1);
                        }

                        startActivity(i);
                    } else {
                        Toast.makeText(ChallengesFragment.this.getActivity(), R.string.text_226, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onLongItemClick(int position, View view, String challengeId) {
                    pos = position;
                    challenge_id = challengeId;
                    deleteChallengeDialog(pos, challenge_id);
                }
            });
        } else {
            // When logged out, empties the list and shows more_frame at once, because the loop
            // will not request new data.
            if(recylerAdapter!=null){
                mListData.clear();
                recylerAdapter.notifyDataSetChanged();
                more_frame.setVisibility(View.VISIBLE);

            }



        }
        // Set on every resume; the refresh checks isLogin when it fires, not when it is installed.
        swipe_refresh_challenge.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network it shows a toast and stops the spinner immediately.
                if (!isNetworkConnected()) {
                    Toast.makeText(getContext(), R.string.net_toast, Toast.LENGTH_SHORT).show();
                    swipe_refresh_challenge.setRefreshing(false);
                } else {
                    if (isLogin) {
                        // After a 3000 ms delay both requests are queued and the spinner is
                        // stopped straight away; the list changes later, when the asynchronous
                        // responses arrive.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                XiaoShiChallengeXiaoXi(id, 0, 100, "addChallengeShow");
                                allChallenge(id, 0, 100, "allChallenge");
                                swipe_refresh_challenge.setRefreshing(false);
                            }
                        }, 3000);

                    } else {
                        Toast.makeText(ChallengesFragment.this.getActivity(), R.string.text_226, Toast.LENGTH_SHORT).show();
                        swipe_refresh_challenge.setRefreshing(false);
                    }
                }
            }
        });

    }

    public boolean isNetworkConnected() {
        // Needs an attached activity, since getActivity() supplies the system service.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A null active network counts as disconnected; a network that is still connecting counts
        // as connected.
        return ni != null && ni.isConnectedOrConnecting();

    }

    private void deleteChallengeDialog(final int pos, final String challenge_id) {
        // The dialog is shown before its window attributes are read and changed, then made full
        // width and content height at x=0, y=0.
        dialog1 = new Dialog(getContext(), R.style.myStyle);
        dialog1.setContentView(R.layout.delete_challenge);
        dialog1.show();
        WindowManager.LayoutParams wl = dialog1.getWindow().getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Tapping outside cancels without deleting; only the delete button sends the request.
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.onWindowAttributesChanged(wl);

        dialog1.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos and challenge_id are the final parameters captured at the long press.
                deleteChallenge(challenge_id, token, pos);
                dialog1.dismiss();
            }
        });
    }

    private void XiaoShiChallengeXiaoXi(String userId, int pageStart, int pageSize, String method) {
        MyApplication.getNetLink().getXiaoShiChallenge(userId, pageStart, pageSize, method).enqueue(new Callback<XianShiChallenge>() {
            @Override
            public void onResponse(Call<XianShiChallenge> call, Response<XianShiChallenge> response) {
                // The null check short-circuits before getUserArrs is read. Icon xiao_xi2 appears
                // only when status is 0 and at least one user entry came back; any other answer
                // restores xiao_xi1.
                if (response.body() != null && response.body().getUserArrs().size() > 0 && response.body().getStatus() == 0) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(Call<XianShiChallenge> call, Throwable t) {
                // A failed call is only logged, so the icon keeps its previous state.
                Log.i(TAG, "response-------failure---" + t.getMessage());

            }
        });

    }

    private void allChallenge(String user_id, int start, int end, String method) {
        MyApplication.getNetLink().allChallenge(user_id, start, end, method).enqueue(new Callback<AllChallenge>() {
            @Override
            public void onResponse(Call<AllChallenge> call, Response<AllChallenge> response) {
                // Here status is compared as the string "0", while the message call compares an
                // int.
                if (response.body() != null && response.body().getStatus().equals("0")) {
                    // An empty array, whose toString is "[]", leaves the current rows untouched,
                    // so the list is replaced only when the server returns at least one challenge.
                    if (!"[]".equals(response.body().getChallengeArr().toString())) {
                        List<AllChallenge.ChallengeArrBean> mListData1 = response.body().getChallengeArr();
                        // Clear followed by addAll keeps the list object the adapter was built
                        // with. Message 3 is only queued, so it runs after notifyDataSetChanged
                        // below.
                        mListData.clear();
                        mListData.addAll(mListData1);
                        mHandler.sendEmptyMessage(3);
                        recylerAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailure(Call<AllChallenge> call, Throwable t) {
                Log.i(TAG, "response-------failure---" + t.getMessage());

            }
        });
    }

    private void deleteChallenge(String challenge_id, String token, final int pos) {
        // The delete is a form POST to challenge.php with cid, token and method=outChallenge.
        url = Constants.MY_BASE_URL+ "challenge.php";
        // Captured per request because getParams is called later, when Volley builds the request body.
        map=new HashMap<>();
        final Map<String, String> params = map;
        map.put("cid",challenge_id);
        map.put("token",token);
        map.put("method","outChallenge");

        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
              Log.i("outChallenge","s="+s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only status "0" removes the row at pos and shows the toast; any other status
                    // leaves the list as it is.
                    if (jsonObject.getString("status").equals("0")) {
                        recylerAdapter.removeData(pos);
                        recylerAdapter.notifyDataSetChanged();
                        // Message 4 reads the adapter count after the removal and shows more_frame
                        // when the last row was deleted.
                        mHandler.sendEmptyMessage(4);
                        Toast.makeText(getContext(), R.string.text_211, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or server errors are only logged, and the row stays.
                Log.e("volleyerror","erro2");

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // Added to the request queue held by VolleySingleton.
        VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(request);
    }
}
