/*
 * Finds the activity's toolbar and category RecyclerView in the given root view and stores them in
 * its fields. unbind then nulls both fields and the held target, so a second unbind throws instead
 * of clearing the fields again.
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

public class AllGoodsCategoryActivity_ViewBinding implements Unbinder {
  private AllGoodsCategoryActivity target;

  @UiThread
  public AllGoodsCategoryActivity_ViewBinding(AllGoodsCategoryActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or the
    // view has another type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_category, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllGoodsCategoryActivity target = this.target;
    // target is null only after an earlier unbind, which makes this guard reject repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
  }
}
