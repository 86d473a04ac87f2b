/*
 * Looks up OrderGoodsListActivity's toolbar and goods RecyclerView in the given root view, casts
 * each to its expected type and stores it in the activity's fields. unbind later nulls those
 * fields.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class OrderGoodsListActivity_ViewBinding implements Unbinder {
  private OrderGoodsListActivity target;

  @UiThread
  public OrderGoodsListActivity_ViewBinding(OrderGoodsListActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_goods, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGoodsListActivity target = this.target;
    // Unbinding works only once: target is nulled on the next line, so a second call ends here and
    // throws instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
  }
}
