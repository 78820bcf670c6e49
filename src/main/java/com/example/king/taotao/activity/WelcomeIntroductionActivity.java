/*
 * Shows a pager of introduction pages. onCreate inflates the layout, binds the pager, registers
 * the activity with MyApplication and sets a WelcomePager adapter. The adapter makes one
 * WelcomeFragment per entry of pages and passes that entry to the fragment as the argument
 * "Welcome".
 */
package com.example.king.taotao.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.fragment.WelcomeFragment;
import com.example.king.taotao.utils.MyApplication;

/**
 * First-launch introduction: four WelcomeFragment pages ("One" to "Four") in a pager. Tapping a
 * page's image clears the first-launch flag and opens LoginRegisterActivity (WelcomeFragment).
 */
public class WelcomeIntroductionActivity extends AppCompatActivity {

    @BindView(R.id.welcome_view_pager)
    ViewPager welcomeViewPager;

    /**
     * One page per label, in this order. getCount() follows this array's length, so adding a label
     * adds a page.
     */
    private String[] pages = {"One", "Two", "Three", "Four"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_introduction);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        welcomeViewPager.setAdapter(new WelcomePager(getSupportFragmentManager()));
    }

    class WelcomePager extends FragmentPagerAdapter {

        WelcomePager(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment is attached yet for the position,
         * so each call builds a new fragment with its own arguments. position runs from 0 to
         * pages.length - 1.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("Welcome", pages[position]);
            WelcomeFragment fragment = new WelcomeFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return pages.length;
        }
    }
}
