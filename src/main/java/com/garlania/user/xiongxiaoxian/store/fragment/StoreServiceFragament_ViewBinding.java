/*
 * Connects StoreServiceFragament to its layout. The constructor looks up the list and the refresh
 * view by id in the source view and stores them in the fragment's fields. unbind clears those
 * fields and can be called only once.
 */
package com.garlania.user.xiongxiaoxian.store.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;

public class StoreServiceFragament_ViewBinding implements Unbinder {
  private StoreServiceFragament target;

  @UiThread
  public StoreServiceFragament_ViewBinding(StoreServiceFragament target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has a
    // different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_store_service_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.fragment_store_refreshview, "field 'mRefreshView'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreServiceFragament target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
