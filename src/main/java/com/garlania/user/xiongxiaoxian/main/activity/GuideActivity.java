/*
 * Shows four full-screen guide images as pages of a ViewPager. Only the fourth page is passed this
 * activity through setEnd. onClick opens MainActivity and finishes the guide. On entry the
 * activity writes "isguide" as false to sessionStore, so LoadingActivity's navigateToGuideOrMain
 * stops routing here.
 */
package com.garlania.user.xiongxiaoxian.main.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.main.adapter.ViewPageAdapter;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.view.GuideView;

import java.util.ArrayList;

/**
 * 引导
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.act_guide_view_pager)
    ViewPager mViewPager;

    private ArrayList<View> guideViews;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews() {
        // Written as soon as the guide opens, so the flag is cleared even if the user leaves
        // before the last page.
        XApplication.sessionStore.putBoolean("isguide", false);
        guideViews=new ArrayList<>();
        GuideView mGuideView1 = new GuideView(this);
        mGuideView1.setGuideImage(R.mipmap.img_guide_1);
        guideViews.add(mGuideView1);

        GuideView mGuideView2 = new GuideView(this);
        mGuideView2.setGuideImage(R.mipmap.img_guide_2);
        guideViews.add(mGuideView2);

        GuideView mGuideView3 = new GuideView(this);
        mGuideView3.setGuideImage(R.mipmap.img_guide_3);
        guideViews.add(mGuideView3);

        GuideView mGuideView4 = new GuideView(this);
        mGuideView4.setGuideImage(R.mipmap.img_guide_4);
        mGuideView4.setEnd(this);
        guideViews.add(mGuideView4);

        mViewPager.setAdapter(new ViewPageAdapter(guideViews));
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .init();
    }

    @Override
    public void initData() {

    }

    /**
     * Ignores which view was clicked: any click delivered here opens MainActivity and finishes
     * this activity.
     */
    @Override
    public void onClick(View view) {
        IntentUtil.startActivityAndFinish(this, MainActivity.class);
    }
}
