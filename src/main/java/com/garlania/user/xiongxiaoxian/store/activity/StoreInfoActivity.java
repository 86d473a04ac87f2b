/*
 * Shows store information as three tabbed pages: detail, comments and service fragments, each
 * given the shop id. start puts the id in a bundle under "shopId" and onPreCreate reads it back.
 * initViews builds the fragments and pager, and initData links page changes back to the tabs. Tab
 * titles come from the store_info string array.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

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
import com.garlania.user.xiongxiaoxian.store.fragment.StoreCommentFragment;
import com.garlania.user.xiongxiaoxian.store.fragment.StoreDetailFragment;
import com.garlania.user.xiongxiaoxian.store.fragment.StoreServiceFragament;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import java.util.ArrayList;

/**
 * 商店详情
 */

public class StoreInfoActivity extends BaseActivity {
    @BindView(R.id.view_title)
    BaseToolBar mToolBar;

    @BindView(R.id.act_storeinfo_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.act_storeinfo_viewpager)
    ViewPager mViewPager;

    private BaseViewPageAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private String shopId;

    /**
     * Launch entry point; its extra key must match the one onPreCreate reads.
     */
    public static void start(Context context, String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        IntentUtil.startActivityWithBundle(context, StoreInfoActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_info;
    }

    @Override
    public void onPreCreate() {
        // A missing intent or extras leaves shopId null, and that null is passed on to every
        // fragment.
        if (getIntent() != null && getIntent().getExtras() != null) {
            shopId = getIntent().getExtras().getString("shopId");
        }
    }

    @Override
    public void initViews() {
        mToolBar.setTitle(R.string.activity_storeinfo_title);
        initViewPager();
    }

    @Override
    public void initData() {
        mToolBar.setBackDefault();
        // Together with setupWithViewPager, this keeps the selected tab and the visible page in
        // step whether the user swipes or taps.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    private void initViewPager() {
        fragments = new ArrayList<Fragment>();
        Bundle bundle = new Bundle();
        // The same bundle instance is given to all three fragments.
        bundle.putString("shopId", shopId);
        StoreDetailFragment storeDetailFragment = new StoreDetailFragment();
        storeDetailFragment.setArguments(bundle);
        fragments.add(storeDetailFragment);
        StoreCommentFragment storeCommentFragment = new StoreCommentFragment();
        storeCommentFragment.setArguments(bundle);
        fragments.add(storeCommentFragment);
        StoreServiceFragament storeServiceFragament = new StoreServiceFragament();
        storeServiceFragament.setArguments(bundle);
        fragments.add(storeServiceFragament);

        String[] tabTitles = this.getResources().getStringArray(R.array.store_info);
        // The adapter pairs titles with fragments by position: detail, comments, service.
        pagerAdapter = new BaseViewPageAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
    }
}
