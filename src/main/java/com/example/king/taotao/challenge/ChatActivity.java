/*
 * Hosts a chat page and a ranking page for one challenge as two fragments switched by a radio
 * group, and gives them challenge data through the TransPrama methods. initEven reads a
 * ChallengeCanShu from the launching intent, shows the fragment named by the fragment_type extra
 * and requests the challenge ranking. The reply is stored in body and decides isEnd. The fragments
 * can read body, the challenge string and a "challengeId,id" pair, and transIntent forwards to
 * ChallengYiErActivity only while isEnd is true. A touch outside a focused EditText hides the soft
 * keyboard.
 */
package com.example.king.taotao.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.bean.ChallengeCanShu;
import com.example.king.taotao.bean.ChallengeRank;
import com.example.king.taotao.bean.TransPrama;
import com.example.king.taotao.fragment.ChatFragment;
import com.example.king.taotao.fragment.RankFragment;
import com.example.king.taotao.utils.MyApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActivity extends AppCompatActivity implements TransPrama{
    private static final String TAG="ChatActivity";
    ImageView challengeChatBackBtn;
    RadioButton challengeChatRoomBtn;
    RadioButton challengeChatRankBtn;
    ImageView challengeChatNavigBtn;
    RadioGroup chat_radio;
    FrameLayout fragment_container;

    private ChallengeCanShu smg;
    private Intent intent;
    private String id, token;
    private String challengeString;
    private int challengeId;
    /**
     * Starts true and turns false only when a successful ranking reply reports a surplus time of
     * "0"; transIntent checks it.
     */
    private boolean isEnd = true;
    /**
     * Null until the ranking request succeeds, so transRank returns null before then.
     */
    private ChallengeRank body;
    /**
     * Index 0 is the chat page and 1 the ranking page; initEven uses the same index to pick the
     * child of chat_radio to check.
     */
    private Fragment[] fragments = new Fragment[]{new ChatFragment(), new RankFragment()};
    /**
     * -1 means no fragment has been shown yet, so the first selectFragment hides nothing.
     */
    private int mIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        initEven();
    }

    private void initEven() {
        intent = getIntent();
        if (intent != null) {
            // The caller is expected to put a ChallengeCanShu under "Smg"; its id, challengeId,
            // challenge string and token are copied into fields.
            smg = (ChallengeCanShu) intent.getSerializableExtra("Smg");
            id = smg.getId();
            challengeId = smg.getChallengeId();
            challengeString = smg.getChallengeString();
            token = smg.getToken();
            //默认显示哪页fragment
            selectFragment(intent.getIntExtra("fragment_type", 0));
            int index = intent.getIntExtra("fragment_type", 0);
            //默认选中的RadioButton
            ((RadioButton) chat_radio.getChildAt(index)).setChecked(true);
            Log.i("ChallengQiTaActivity","id="+id+"challengeId="+challengeId+"challengeString="+challengeString+"   "+index);
            smg.setChallengeString(challengeString);
            smg.setToken(token);
            smg.setId(id);
            smg.setChallengeId(challengeId);
        }
        // challengeId is turned into a string for the request, and the ranking is loaded whichever
        // page is shown first.
        getChallengeRank(challengeId + "", id, "challengeScore");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.challenge_chat_back_btn:
                finish();
                break;
            case R.id.challenge_chat_room_btn:
                selectFragment(0);
                break;
            case R.id.challenge_chat_rank_btn:
                //当点击排行榜时，隐藏软键盘
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                boolean isTrue = manager.isActive();
                if (manager != null && isTrue) {
                    manager.hideSoftInputFromWindow(challengeChatRankBtn.getWindowToken(),0);
                }
                selectFragment(1);
                break;
            case R.id.challenge_chat_navig_btn:
                // The ChallengeCanShu is put back on the launching intent, so its other extras,
                // such as fragment_type, also reach AgainYaoFriendActivity.
                Bundle bundle = new Bundle();
                bundle.putSerializable("Smg", smg);
                intent.putExtras(bundle);
                intent.setClass(ChatActivity.this, AgainYaoFriendActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    public void selectFragment(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Selecting the page that is already shown changes nothing.
        if (mIndex == index) return;
        if (mIndex >= 0) transaction.hide(fragments[mIndex]);

        // A fragment is added to the container on first use and only shown after that, so both
        // fragments keep their state while hidden.
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.fragment_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }

        transaction.commit();
        mIndex = index;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void getChallengeRank(String challengeId, String id, String challengeScore) {

        // The callback runs asynchronously, so body and isEnd keep their starting values until the
        // reply arrives.
        MyApplication.getNetLink().getChallengeRank(challengeId, id, challengeScore).enqueue(new Callback<ChallengeRank>() {
            @Override
            public void onResponse(Call<ChallengeRank> call, Response<ChallengeRank> response) {
                // Only a reply with status "0" is stored; other replies and failures leave body
                // null and isEnd true.
                if (response.body() != null && response.body().getStatus().equals("0")) {
                    Log.i("ChallengQiTaActivity", "response.body()=" + response.body().toString());
                    body = response.body();
                    String surplusTime = body.getSurplusTime();
                    if (surplusTime.equals("0")) {
                        isEnd = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<ChallengeRank> call, Throwable t) {
                Log.i("ChatActivity", "response-------failure---" + t.getMessage());
            }
        });
    }

    //  dispatchTouchEvent 方法是 系统分发各种触屏事件行为 的方法
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press that starts a gesture triggers the keyboard check, and that event is
        // still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent when nothing consumed
        // them.
        if (getWindow().superDispatchTouchEvent(ev)) return true;
        return onTouchEvent(ev);
    }

    //判断点击位置是否在当前获得焦点的EditText之外
    public boolean isShouldHideInput(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // A field at (40,300) sized 200x60 gives right 240 and bottom 360, so a touch at
            // (100,330) keeps the keyboard and one at (100,400) hides it. A touch exactly on an
            // edge counts as outside.
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                //点击位置如果是EditText的区域，忽略它，不收起软键盘
                return false;
            } else {
                return true;
            }
        }
        // Focus on a view that is not an EditText, or no focus at all, never hides the keyboard.
        return false;
    }

    @Override
    public ChallengeRank transRank() {
        return body;
    }

    @Override
    public void transIntent() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Smg", smg);
        intent.putExtras(bundle);
        // While the ranking reply has not arrived, isEnd is still true and the forward goes ahead.
        if (isEnd) {
            intent.setClass(ChatActivity.this, ChallengYiErActivity.class);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, R.string.text_176, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String transChallengeType() {
        return challengeString;
    }

    @Override
    public String transChat() {
        // For example, challengeId 12 and id "abc" give "12,abc".
        return challengeId+","+id;
    }

}
