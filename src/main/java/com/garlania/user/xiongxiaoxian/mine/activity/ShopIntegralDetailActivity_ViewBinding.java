/*
 * Wires ShopIntegralDetailActivity's three view fields to views found by id in the given root, and
 * clears them again on unbind. findRequiredViewAsType fails with an exception naming the field
 * when an id is missing or the view has another type.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;

public class ShopIntegralDetailActivity_ViewBinding implements Unbinder {
  private ShopIntegralDetailActivity target;

  @UiThread
  public ShopIntegralDetailActivity_ViewBinding(ShopIntegralDetailActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'mRefreshView'", PullToRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopIntegralDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the activity after
    // unbinding.
    this.target = null;

    target.mToolBar = null;
    target.mRefreshView = null;
    target.mRecyclerView = null;
  }
}
