/*
 * Finds the four views that CheckoutOrderListActivity marks with @BindView in the inflated layout,
 * each by id and expected type, and stores them in its fields; unbind sets those fields back to
 * null. The binding can be cleared only once: a second unbind throws IllegalStateException because
 * target is already null.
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

public class CheckoutOrderListActivity_ViewBinding implements Unbinder {
  private CheckoutOrderListActivity target;

  @UiThread
  public CheckoutOrderListActivity_ViewBinding(CheckoutOrderListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has a different type.
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'mRefreshView'", PullToRefreshView.class);
    target.rv_order = Utils.findRequiredViewAsType(source, R.id.rv_checkout_order, "field 'rv_order'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing the fields makes any later unbind call hit the check above.
    this.target = null;

    target.view_title = null;
    target.mRefreshView = null;
    target.rv_order = null;
    target.mEmptyLayout = null;
  }
}
