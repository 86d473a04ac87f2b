/*
 * Finds the five views that CollectPawActivity marks with @BindView and stores each one, by id and
 * expected type, in its fields; unbind clears them. Every lookup is required, so a layout that
 * lacks one of these ids, or holds a view of another type there, fails when the binding is built.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.garlania.user.xiongxiaoxian.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;

public class CollectPawActivity_ViewBinding implements Unbinder {
  private CollectPawActivity target;

  @UiThread
  public CollectPawActivity_ViewBinding(CollectPawActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_paw, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopIv = Utils.findRequiredViewAsType(source, R.id.iv_paw_top, "field 'mTopIv'", ImageView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshview_paw, "field 'mRefreshView'", PullToRefreshView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_paw, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectPawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught by the null check above.
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mTopIv = null;
    target.mRefreshView = null;
    target.mScrollView = null;
  }
}
