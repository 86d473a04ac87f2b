/*
 * Connects a SearchStoreActivity to its inflated layout by filling view_title and the store
 * RecyclerView. If either view is missing or has another type, the constructor fails. unbind()
 * clears both fields and may run only once.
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

public class SearchStoreActivity_ViewBinding implements Unbinder {
  private SearchStoreActivity target;

  @UiThread
  public SearchStoreActivity_ViewBinding(SearchStoreActivity target, View source) {
    this.target = target;

    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_store_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStoreActivity target = this.target;
    // Because target is nulled before the fields are cleared, a repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title = null;
    target.mRecyclerView = null;
  }
}
