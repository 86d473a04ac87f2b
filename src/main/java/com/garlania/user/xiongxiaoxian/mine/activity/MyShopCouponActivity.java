/*
 * Shows the user's shop coupons as three tabbed pages. Each page is a MyShopCouponFragment that is
 * told which coupons to list through a "status" argument. initViews sets the title and builds the
 * pager; initData only sets up the back button.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseViewPageAdapter;
import com.garlania.user.xiongxiaoxian.mine.fragment.MyShopCouponFragment;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import java.util.ArrayList;

/**
 * 描述：商城优惠券页面
 */

public class MyShopCouponActivity extends BaseActivity {
    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.tablayout_coupon)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager_coupon)
    ViewPager mViewPager;
    private BaseViewPageAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;

    public static void start(Context context) {
        IntentUtil.startActivity(context, MyShopCouponActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void initViews() {
        view_title.setTitle("商城优惠券");
        initViewPager();
    }

    @Override
    public void initData() {
        view_title.setBackDefault();
    }

    /**
     * The page order here fixes the tab order: indexes 0, 1 and 2 receive status "1", "2" and "3".
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        MyShopCouponFragment validFragment = new MyShopCouponFragment();
        Bundle bundleValid = new Bundle();
        // The status is stored as a String, so the fragment must read it with getString; getInt on
        // this key would give 0.
        bundleValid.putString("status", "1");
        validFragment.setArguments(bundleValid);
        fragments.add(validFragment);
        MyShopCouponFragment usedFragment = new MyShopCouponFragment();
        Bundle bundleUsed = new Bundle();
        bundleUsed.putString("status", "2");
        usedFragment.setArguments(bundleUsed);
        fragments.add(usedFragment);
        MyShopCouponFragment expiredFragment = new MyShopCouponFragment();
        Bundle bundleExpired = new Bundle();
        bundleExpired.putString("status", "3");
        expiredFragment.setArguments(bundleExpired);
        fragments.add(expiredFragment);
        // The titles come from the coupon_tab array in the same order as the fragments.
        String[] titles = getResources().getStringArray(R.array.coupon_tab);
        pagerAdapter = new BaseViewPageAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // The tabs are built from the adapter's pages, so this must follow setAdapter. No page is
        // preselected, so the first tab opens.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
