/*
 * Binds the four views ShopIntegralActivity uses (toolbar, refresh container, list and empty-state
 * layout) into its fields. No listeners are attached here, because the activity registers its own
 * in initData. unbind therefore only nulls these fields, after checking that it has not already
 * run.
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
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class ShopIntegralActivity_ViewBinding implements Unbinder {
  private ShopIntegralActivity target;

  @UiThread
  public ShopIntegralActivity_ViewBinding(ShopIntegralActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has another type, so binding
    // fails at once instead of leaving a null field.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'mRefreshView'", PullToRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopIntegralActivity target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
