/*
 * Connects the activity's annotated fields to the views in its layout. The constructor finds each
 * required view by id, casts it to the field's type and assigns it to the target, and sends clicks
 * on the search text to showSearchView through a debouncing listener. unbind reverses this by
 * clearing the fields and the listener.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class GoodsCategoryActivity_ViewBinding implements Unbinder {
  private GoodsCategoryActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View searchTextView;

  @UiThread
  public GoodsCategoryActivity_ViewBinding(final GoodsCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    // One lookup serves both the field and the click binding, which is why the error text names
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.act_goods_category_search_txt, "field 'txt_search' and method 'showSearchView'");
    target.txt_search = Utils.castView(view, R.id.act_goods_category_search_txt, "field 'txt_search'", TextView.class);
    searchTextView = view;
    // The debouncing listener groups rapid taps so that the search screen does not open several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSearchView();
      }
    });
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.recyclerview_goods, "field 'rv_goods'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshview_goods, "field 'mRefreshView'", PullToRefreshView.class);
    target.view_category = Utils.findRequiredView(source, R.id.view_category, "field 'view_category'");
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.rv_category = Utils.findRequiredViewAsType(source, R.id.recyclerview_goods_category, "field 'rv_category'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCategoryActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title = null;
    target.txt_search = null;
    target.rv_goods = null;
    target.mRefreshView = null;
    target.view_category = null;
    target.mEmptyLayout = null;
    target.rv_category = null;

    // Removing the listener ensures the view no longer holds a reference back to the activity.
    searchTextView.setOnClickListener(null);
    searchTextView = null;
  }
}
