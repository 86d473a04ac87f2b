/*
 * Connects the four buttons of a MapNavView panel to its onClick method and can detach them again.
 * The constructor looks up each id in the inflated source view, keeps the view in a field and
 * installs a DebouncingOnClickListener that forwards the clicked view. unbind clears target first,
 * then removes every listener and reference. A second call to unbind throws.
 */
package com.garlania.user.xiongxiaoxian.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class MapNavView_ViewBinding implements Unbinder {
  private MapNavView target;

  private View amapView;
  private View baiduMapView;
  private View tencentView;
  private View cancelView;


  @UiThread
  public MapNavView_ViewBinding(final MapNavView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so the layout must define all four
    // buttons.
    view=Utils.findRequiredView(source,R.id.tv_amap,"method 'onClick'");
    amapView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          // The clicked view is passed through so that onClick can switch on its id.
          target.onClick(p0);
      }
  });
    view=Utils.findRequiredView(source,R.id.tv_baidumap,"method 'onClick'");
    baiduMapView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
  });
    view=Utils.findRequiredView(source,R.id.tv_tencent,"method 'onClick'");
    tencentView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
  });
    view=Utils.findRequiredView(source,R.id.tv_cancel,"method 'onClick'");
    cancelView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
  });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target also serves as the bound flag, and this null check means unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target = null;
    amapView.setOnClickListener(null);
    amapView = null;
    baiduMapView.setOnClickListener(null);
    baiduMapView = null;
    tencentView.setOnClickListener(null);
    tencentView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

  }
}
