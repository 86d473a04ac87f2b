/*
 * Fills the toolbar, refresh view and recycler view fields of MyBalanceInfoActivity from the
 * layout by id and type, and nulls them in unbind. No listeners are attached here; the activity
 * sets its refresh listener itself. A second unbind throws IllegalStateException.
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

public class MyBalanceInfoActivity_ViewBinding implements Unbinder {
  private MyBalanceInfoActivity target;

  @UiThread
  public MyBalanceInfoActivity_ViewBinding(MyBalanceInfoActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is missing from the layout.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'mRefreshView'", PullToRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_balance, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBalanceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into the exception above.
    this.target = null;

    target.mToolBar = null;
    target.mRefreshView = null;
    target.mRecyclerView = null;
  }
}
