/*
 * Binds MyIntegralActivity to its layout. It fills the title field, and uses the two points texts
 * both as fields and as click sources that call showPlatformIntegral and showShopIntegral. Those
 * two views are also kept here so unbind can detach their listeners. A second unbind throws
 * IllegalStateException.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  private View platformIntegralView;

  private View storeIntegralView;

  @UiThread
  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    // Found once and cast, because the same view fills txt_platform and also triggers
    // showPlatformIntegral.
    view = Utils.findRequiredView(source, R.id.txt_platform_integral, "field 'txt_platform' and method 'showPlatformIntegral'");
    target.txt_platform = Utils.castView(view, R.id.txt_platform_integral, "field 'txt_platform'", TextView.class);
    platformIntegralView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not open the
    // platform screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPlatformIntegral();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_store_integral, "field 'txt_store' and method 'showShopIntegral'");
    target.txt_store = Utils.castView(view, R.id.txt_store_integral, "field 'txt_store'", TextView.class);
    storeIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showShopIntegral();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into the exception above.
    this.target = null;

    target.view_title = null;
    target.txt_platform = null;
    target.txt_store = null;

    // The anonymous listeners captured the final target, so removing them stops the views from
    // holding the activity.
    platformIntegralView.setOnClickListener(null);
    platformIntegralView = null;
    storeIntegralView.setOnClickListener(null);
    storeIntegralView = null;
  }
}
