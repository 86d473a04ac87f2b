/*
 * Binds the fragment's five view fields to views looked up by id in the given root view, and
 * clears those fields again on unbind. Each lookup is required, so a missing id or a view of
 * another class makes binding fail.
 */
package com.garlania.user.xiongxiaoxian.main;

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

public class NewCollectPawFragment_ViewBinding implements Unbinder {
  private NewCollectPawFragment target;

  @UiThread
  public NewCollectPawFragment_ViewBinding(NewCollectPawFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the view is absent or of the wrong
    // type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_paw, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopIv = Utils.findRequiredViewAsType(source, R.id.iv_paw_top, "field 'mTopIv'", ImageView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshview_paw, "field 'mRefreshView'", PullToRefreshView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_paw, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCollectPawFragment target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mTopIv = null;
    target.mRefreshView = null;
    target.mScrollView = null;
  }
}
