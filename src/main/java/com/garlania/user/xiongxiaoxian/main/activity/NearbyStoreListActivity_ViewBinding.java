/*
 * Binds the four view fields of NearbyStoreListActivity to views found by id under the given root,
 * and clears them again on unbind. Each lookup throws if the id is absent or the view has another
 * type, so the layout must contain all four ids.
 */
package com.garlania.user.xiongxiaoxian.main.activity;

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

public class NearbyStoreListActivity_ViewBinding implements Unbinder {
  private NearbyStoreListActivity target;

  @UiThread
  public NearbyStoreListActivity_ViewBinding(NearbyStoreListActivity target, View source) {
    this.target = target;

    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshview_store, "field 'mRefreshView'", PullToRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_store, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyStoreListActivity target = this.target;
    // A second unbind throws, because the first one nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.view_title = null;
    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
