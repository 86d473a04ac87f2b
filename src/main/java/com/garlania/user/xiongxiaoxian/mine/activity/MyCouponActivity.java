/*
 * Shows the user's coupons in three tabs, each a MyCouponFragment told which coupons to list by a
 * "status" argument of "1", "2" or "3". initViews sets the title and builds the fragments. The
 * pager adapter pairs the fragments with the coupon_tab string array, and the tab layout takes its
 * tabs from the pager.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseViewPageAdapter;
import com.garlania.user.xiongxiaoxian.mine.fragment.MyCouponFragment;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import java.util.ArrayList;

public class MyCouponActivity extends BaseActivity{

    private ArrayList<Fragment> fragments;
    private BaseViewPageAdapter pagerAdapter;

    @BindView(R.id.view_title)
    BaseToolBar view_title;

    @BindView(R.id.tablayout_coupon)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager_coupon)
    ViewPager mViewPager;

    public static void start(Context context) {
        IntentUtil.startActivity(context, MyCouponActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void initViews() {
        view_title.setTitle("红包优惠券");
        initFragments();
    }

    @Override
    public void initData() {
        view_title.setBackDefault();
    }

    /**
     * Creates a new fragment list on each call, so this is meant to run once per activity, from
     * initViews.
     */
    private void initFragments(){
        fragments = new ArrayList<>();
        MyCouponFragment validFragment = new MyCouponFragment();
        Bundle bundleValid = new Bundle();
        // The argument bundle is set before the fragment goes into the pager, so it is present
        // whenever the fragment is created.
        bundleValid.putString("status","1");
        validFragment.setArguments(bundleValid);
        fragments.add(validFragment);

        MyCouponFragment usedFragment = new MyCouponFragment();
        Bundle bundleUsed = new Bundle();
        bundleUsed.putString("status","2");
        usedFragment.setArguments(bundleUsed);
        fragments.add(usedFragment);

        MyCouponFragment expiredFragment = new MyCouponFragment();
        Bundle bundleExpired = new Bundle();
        bundleExpired.putString("status","3");
        expiredFragment.setArguments(bundleExpired);
        fragments.add(expiredFragment);
        // Fragments and titles reach the adapter as parallel data in this order, so coupon_tab
        // must list its titles for status 1, 2 and 3 in that order.
        String[] tabtitle =getResources().getStringArray(R.array.coupon_tab);
        pagerAdapter = new BaseViewPageAdapter(getSupportFragmentManager(), fragments, tabtitle);
        mViewPager.setAdapter(pagerAdapter);
        // Called after setAdapter because setupWithViewPager builds the tabs from the adapter's
        // page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
