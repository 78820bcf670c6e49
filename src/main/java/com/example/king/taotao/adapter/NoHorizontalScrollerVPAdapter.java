/*
 * Serves a list of fragments that the caller builds to a ViewPager: position i returns the i-th
 * fragment unchanged, and the count follows the list size. FragmentPagerAdapter calls getItem only
 * for positions with no attached fragment, so later list edits do not replace fragments that are
 * already attached.
 */
package com.example.king.taotao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the emoji keyboard's NoHorizontalScrollerViewPager, one fragment each.
 */
public class NoHorizontalScrollerVPAdapter extends FragmentPagerAdapter {

    private final List<Fragment> datas;

    public NoHorizontalScrollerVPAdapter(FragmentManager fm, List<Fragment> datas) {
        super(fm);
        this.datas = datas;
    }

    @Override
    public Fragment getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas.size();
    }
}
