/*
 * Connects CategoryGoodsView to its inflated layout. The constructor finds the category list by id
 * and assigns it to the view's field. unbind clears that field and throws if it is called a second
 * time.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;

public class CategoryGoodsView_ViewBinding implements Unbinder {
  private CategoryGoodsView target;

  @UiThread
  public CategoryGoodsView_ViewBinding(CategoryGoodsView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_store_home_category, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryGoodsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes any later unbind call fail.
    this.target = null;

    target.mRecyclerView = null;
  }
}
