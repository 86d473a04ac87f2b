/*
 * Binds ScanGoodsActivity's toolbar from the root view as a BaseToolBar. Utils throws if that view
 * is missing or has the wrong type. unbind nulls the field.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class ScanGoodsActivity_ViewBinding implements Unbinder {
  private ScanGoodsActivity target;

  @UiThread
  public ScanGoodsActivity_ViewBinding(ScanGoodsActivity target, View source) {
    this.target = target;

    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanGoodsActivity target = this.target;
    // A second unbind finds target already null and throws here, so the field is cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title = null;
  }
}
