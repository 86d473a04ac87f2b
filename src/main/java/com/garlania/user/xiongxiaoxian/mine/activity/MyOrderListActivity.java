/*
 * Shows the user's orders as six swipeable pages under a tab bar, each page a MyOrderFragment. A
 * caller can open a given page with startWithPosition, which puts the index in the extras.
 * onPreCreate reads it into position, and initViewPager moves the pager there once the adapter is
 * set. initViews builds the pages. initData adds the listeners that keep the tabs following swipes
 * and restyle the text of the selected tab.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseViewPageAdapter;
import com.garlania.user.xiongxiaoxian.mine.fragment.MyOrderFragment;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import java.util.ArrayList;

/**
 * 描述：我的订单
 */
public class MyOrderListActivity extends BaseActivity {
    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.act_orderlist_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.act_orderlist_viewpager)
    ViewPager mViewPager;
    private BaseViewPageAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Index of the page to open; it stays 0 when no extra is passed. ViewPager clamps indexes that
     * are out of range, so a value of 9 lands on the last of the six pages.
     */
    private int position = 0;

    public static void start(Context context) {
        IntentUtil.startActivity(context, MyOrderListActivity.class);
    }

    /**
     * The index counts pages in the order initViewPager adds them, so 2 opens the page whose
     * fragment carries ordertype 2.
     */
    public static void startWithPosition(Context context, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        IntentUtil.startActivityWithBundle(context, MyOrderListActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order_list;
    }

    @Override
    public void initViews() {
        view_title.setTitle(R.string.order_list_title);
        initViewPager();
    }

    @Override
    public void onPreCreate() {
        // A plain start() launch has no extras, and getInt returns 0 for a missing key, so either
        // way position stays on the first page.
        if (getIntent() != null && getIntent().getExtras() != null) {
            position = getIntent().getExtras().getInt("position");
        }
    }

    @Override
    public void initData() {
        view_title.setBackDefault();
        // Moves the tab indicator when the user swipes the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Works on TabLayout's own view tree: child 0 is taken as the tab strip, each tab
                // as the LinearLayout at the tab's index, and that tab's second child as its
                // title. These casts hold only while the tab views keep that shape.
                LinearLayout tabLayout = (LinearLayout) mTabLayout.getChildAt(0);
                LinearLayout tabLayoutChild = (LinearLayout) tabLayout.getChildAt(tab.getPosition());
                TextView tabTextChild = (TextView) tabLayoutChild.getChildAt(1);
                tabTextChild.setTextAppearance(MyOrderListActivity.this, R.style.TabSelectStyle);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Same lookup as onTabSelected, but puts back the unselected text style.
                LinearLayout tabLayout = (LinearLayout) mTabLayout.getChildAt(0);
                LinearLayout tabLayoutChild = (LinearLayout) tabLayout.getChildAt(tab.getPosition());
                TextView tabTextChild = (TextView) tabLayoutChild.getChildAt(1);
                tabTextChild.setTextAppearance(MyOrderListActivity.this, R.style.TablayoutStyle);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 初始化ViewPager,用于显示页面
     */
    private void initViewPager() {
        // The order of the adds fixes the page indexes. Index 0 has no arguments, and indexes 1 to
        // 5 carry ordertype 1 to 5, so each later page's index equals its ordertype.
        fragments = new ArrayList<>();
        MyOrderFragment allOrdersFragment = new MyOrderFragment();
        fragments.add(allOrdersFragment);

        Bundle unpayBundle = new Bundle();
        unpayBundle.putInt("ordertype", 1);
        MyOrderFragment unpayFragment = new MyOrderFragment();
        unpayFragment.setArguments(unpayBundle);
        fragments.add(unpayFragment);

        Bundle unreceiveBundle = new Bundle();
        unreceiveBundle.putInt("ordertype", 2);
        MyOrderFragment unreceiveFragment = new MyOrderFragment();
        unreceiveFragment.setArguments(unreceiveBundle);
        fragments.add(unreceiveFragment);

        Bundle receivedBundle = new Bundle();
        receivedBundle.putInt("ordertype", 3);
        MyOrderFragment receivedFragment = new MyOrderFragment();
        receivedFragment.setArguments(receivedBundle);
        fragments.add(receivedFragment);

        Bundle finishBundle = new Bundle();
        finishBundle.putInt("ordertype", 4);
        MyOrderFragment finishFragment = new MyOrderFragment();
        finishFragment.setArguments(finishBundle);
        fragments.add(finishFragment);

        Bundle cancelBundle = new Bundle();
        cancelBundle.putInt("ordertype", 5);
        MyOrderFragment cancelFragment = new MyOrderFragment();
        cancelFragment.setArguments(cancelBundle);
        fragments.add(cancelFragment);
        // The titles are read from a resource array in the same order as the fragments.
        String[] titles = getResources().getStringArray(R.array.order_titles);

        pagerAdapter = new BaseViewPageAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // This comes after setAdapter, since before then the pager has no pages to move to.
        mViewPager.setCurrentItem(position);
    }
}
