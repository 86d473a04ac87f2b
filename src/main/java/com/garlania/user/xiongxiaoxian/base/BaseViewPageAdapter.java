/*
 * Pager adapter that serves fragments from a list and tab titles from a parallel array, with the
 * page count taken from the titles.
 */
package com.garlania.user.xiongxiaoxian.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Des  viewPage的适配器
 */


public class BaseViewPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private String[] titles;

    public BaseViewPageAdapter(FragmentManager fm, ArrayList<Fragment> mFragments, String[] titles) {
        super(fm);
        this.titles = titles;
        this.mFragments = mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from titles, so the fragment list needs at least titles.length entries;
        // for example, 3 titles ask getItem for positions 0 to 2.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions are below titles.length, so the modulo leaves the index unchanged: 1 % 3 = 1.
        return titles[position % titles.length];
    }
}
