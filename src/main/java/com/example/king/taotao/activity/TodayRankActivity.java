/*
 * Shows today's rankings in two tabbed pages, speed and distance, each a TodayListFragment told
 * its page index. The user can filter by vehicle type through a panel inside the layout. The
 * filter is the shared preference carType: initView seeds it from MainActivity.isConnect and
 * MainActivity.blue_mode, the panel buttons overwrite it, and each change re-attaches the pager
 * adapter. The starting tab comes from the launching Intent's rank extra, and onCreate must set
 * the layout and bind views before initView uses them.
 */
package com.example.king.taotao.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.king.taotao.R;
import com.example.king.taotao.fragment.TodayListFragment;
import com.example.king.taotao.utils.MyApplication;

public class TodayRankActivity extends AppCompatActivity {


    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.today_tab)
    TabLayout todayTab;
    @BindView(R.id.tody_view_pager)
    ViewPager todyViewPager;
    @BindView(R.id.activity_today_rank)
    RelativeLayout activityTodayRank;
    /**
     * The four panel buttons map to carType values: niu_niu is "1", scooter "2", ebike "3" and all
     * "0"; onClick keeps exactly one of them selected.
     */
    @BindView(R.id.today_rank_pop_niu_niu)
    Button today_rank_pop_niu_niu;
    @BindView(R.id.today_rank_pop_scooter)
    Button today_rank_pop_scooter;
    /**
     * Filter panel: dao_hang makes it visible, and each filter button hides it 300 ms after the
     * choice.
     */
    @BindView(R.id.today_rank_popu)
    LinearLayout today_rank_popu;
    @BindView(R.id.today_rank_pop_ebike)
    Button today_rank_pop_ebike;
    @BindView(R.id.today_rank_pop_all)
    Button today_rank_pop_all;
    /**
     * Both come from MyApplication.preferences; edit writes carType and preferences reads it back
     * in onClick.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor edit;
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_rank);
        MyApplication.addActivity(this);
        // Binding must follow setContentView so the views exist, and must come before initView,
        // which uses them.
        ButterKnife.bind(this);
        language = getResources().getConfiguration().locale.getLanguage();
        Intent intent = getIntent();

        if (intent != null) {
            // Without a rank extra the tab index defaults to 2, and with no Intent at all it stays
            // 0. The pager has only pages 0 and 1, and ViewPager clamps a larger index to the last
            // page, so 2 opens the distance tab.
            rank = intent.getIntExtra("rank", 2);
            Log.d("TodayRankActivity", "rank=" + rank);
        }
        initView();

    }

    private void initView() {
        preferences = MyApplication.preferences;
        edit = MyApplication.preferences.edit();
        // tab supplies page titles through getPageTitle, so both entries must be set before the
        // adapter is attached.
        tab[0] = getString(R.string.today_rank_speed);
        tab[1] = getString(R.string.today_rank_distance);
        barTitle.setText(R.string.text_139);
        daoHang.setImageResource(R.mipmap.rank_dao_hang);
        /**
         * 内容描述: 设置默认选中项
         */
        if (MainActivity.isConnect) {
            // When connected, blue_mode picks carType: for example "grpk13" gives "1" and "e-bike"
            // gives "3". A connected but unmatched mode leaves the stored value unchanged, while
            // being disconnected always resets it to "0".
            if ("scooter".equals(MainActivity.blue_mode)) {
                // commit() writes synchronously, so the value is stored before the adapter is
                // attached below.
                edit.putString("carType", "2").commit();
            } else if ("taotao".equals(MainActivity.blue_mode)||"grpk12".equals(MainActivity.blue_mode)||"grpk13".equals(MainActivity.blue_mode)||"taotao_grpt41".equals(MainActivity.blue_mode)) {
                edit.putString("carType", "1").commit();
            } else if ("e-bike".equals(MainActivity.blue_mode)) {
                edit.putString("carType", "3").commit();
            }
        } else {
            edit.putString("carType", "0").commit();
        }
        myViewPager = new MyViewPager();
        todyViewPager.setAdapter(myViewPager);
        //将tabLayout和viewPager关联起来
        todayTab.setupWithViewPager(todyViewPager);
        // This runs after setupWithViewPager, so the tab strip follows the pager's current item
        // and shows the requested tab as selected.
        todyViewPager.setCurrentItem(rank);

    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.go_back, R.id.dao_hang,R.id.today_rank_pop_niu_niu,R.id.today_rank_pop_scooter,R.id.today_rank_pop_ebike,R.id.today_rank_pop_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.dao_hang:
                // Opening the panel marks the button that matches the stored carType; a value
                // outside "0" to "3" leaves the buttons' selected states as they were.
                if ("0".equals(preferences.getString("carType", "0"))) {
                    today_rank_pop_niu_niu.setSelected(false);
                    today_rank_pop_scooter.setSelected(false);
                    today_rank_pop_ebike.setSelected(false);
                    today_rank_pop_all.setSelected(true);
                } else if ("1".equals(preferences.getString("carType", "0"))) {
                    today_rank_pop_niu_niu.setSelected(true);
                    today_rank_pop_scooter.setSelected(false);
                    today_rank_pop_ebike.setSelected(false);
                    today_rank_pop_all.setSelected(false);
                }else if ("2".equals(preferences.getString("carType", "0"))) {
                    today_rank_pop_niu_niu.setSelected(false);
                    today_rank_pop_scooter.setSelected(true);
                    today_rank_pop_ebike.setSelected(false);
                    today_rank_pop_all.setSelected(false);
                }else if ("3".equals(preferences.getString("carType", "0"))) {
                    today_rank_pop_niu_niu.setSelected(false);
                    today_rank_pop_scooter.setSelected(false);
                    today_rank_pop_ebike.setSelected(true);
                    today_rank_pop_all.setSelected(false);
                }
                today_rank_popu.setVisibility(View.VISIBLE);
                break;
            // Each filter button selects itself, deselects the others, commits its carType and
            // then sets the same adapter on the pager again. The panel hides 300 ms later via
            // mHandler, and invalidateOptionsMenu asks the activity to rebuild its options menu.
            case R.id.today_rank_pop_niu_niu:
                today_rank_pop_niu_niu.setSelected(true);
                today_rank_pop_scooter.setSelected(false);
                today_rank_pop_ebike.setSelected(false);
                today_rank_pop_all.setSelected(false);
                edit.putString("carType", "1").commit();
                todyViewPager.setAdapter(myViewPager);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        today_rank_popu.setVisibility(View.GONE);
                        invalidateOptionsMenu();
                    }
                },  300);
                break;
            case R.id.today_rank_pop_scooter:
                today_rank_pop_niu_niu.setSelected(false);
                today_rank_pop_scooter.setSelected(true);
                today_rank_pop_ebike.setSelected(false);
                today_rank_pop_all.setSelected(false);
                edit.putString("carType", "2").commit();
                todyViewPager.setAdapter(myViewPager);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        today_rank_popu.setVisibility(View.GONE);
                        invalidateOptionsMenu();
                    }
                },  300);
                break;
            case R.id.today_rank_pop_ebike:
                today_rank_pop_niu_niu.setSelected(false);
                today_rank_pop_scooter.setSelected(false);
                today_rank_pop_ebike.setSelected(true);
                today_rank_pop_all.setSelected(false);
                edit.putString("carType", "3").commit();
                todyViewPager.setAdapter(myViewPager);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        today_rank_popu.setVisibility(View.GONE);
                        invalidateOptionsMenu();
                    }
                },  300);
                break;
            case R.id.today_rank_pop_all:
                today_rank_pop_niu_niu.setSelected(false);
                today_rank_pop_scooter.setSelected(false);
                today_rank_pop_ebike.setSelected(false);
                today_rank_pop_all.setSelected(true);
                edit.putString("carType", "0").commit();
                todyViewPager.setAdapter(myViewPager);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        today_rank_popu.setVisibility(View.GONE);
                        invalidateOptionsMenu();
                    }
                },  300);
                break;
        }
    }

    /**
     * Builds a full-size dialog from the today_rank_popu layout with the myStyle theme, offset 150
     * px on y and dismissed by a touch outside. The attributes are changed after show() and
     * written back with setAttributes, which applies them to the live window.
     */
    private void rankType() {
       Dialog dialog = new Dialog(this, R.style.myStyle);
        //在构造方法里传进去style

        dialog.setContentView(R.layout.today_rank_popu);
        // 设置好布局
        dialog.show();

        Window window = dialog.getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        //设置窗口的位置及大小
        params.x = 0; //x轴
        params.y = 150;  //y轴
        params.width = LinearLayout.LayoutParams.MATCH_PARENT; //宽度
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        //设置高度
        dialog.setCanceledOnTouchOutside(true);
        //设置点击外部是否可点击，点击之间可以消失
        window.setAttributes(params);
        //将设置好的属性set回去


    }

    /**
     * Created during construction on the main thread, so the Runnables posted to it run there and
     * may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * fragment's length sets the page count, and tab must have the same length because
     * getPageTitle indexes it by position.
     */
    private Fragment[] fragment = new Fragment[2];
    private String[] tab = new String[2];
    private int rank;
    private MyViewPager myViewPager;

    /**
     * Adapter for the two rank pages, bound to the activity's support FragmentManager.
     */
    class MyViewPager extends FragmentPagerAdapter {

        public MyViewPager() {
            super(getSupportFragmentManager());
        }

        //返回每个tablayout的标题
        @Override
        public CharSequence getPageTitle(int position) {
            return tab[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for the
            // position. Each call makes a fresh TodayListFragment whose TodayList argument is the
            // position, 0 for speed and 1 for distance, and records it in fragment.
            Bundle bundle = new Bundle();
            bundle.putInt("TodayList", position);
            fragment[position] = new TodayListFragment();
            fragment[position].setArguments(bundle);
            return fragment[position];
        }

        @Override
        public int getCount() {
            return  fragment.length;
        }
    }
}
