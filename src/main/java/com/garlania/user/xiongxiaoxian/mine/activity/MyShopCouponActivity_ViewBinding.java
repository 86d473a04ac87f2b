/*
 * Puts the toolbar, tab layout and pager that MyShopCouponActivity uses into its fields, finding
 * each by id in the source view, and sets them back to null on unbind.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class MyShopCouponActivity_ViewBinding implements Unbinder {
  private MyShopCouponActivity target;

  @UiThread
  public MyShopCouponActivity_ViewBinding(MyShopCouponActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type, so the layout must hold all three views.
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_coupon, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_coupon, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShopCouponActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
