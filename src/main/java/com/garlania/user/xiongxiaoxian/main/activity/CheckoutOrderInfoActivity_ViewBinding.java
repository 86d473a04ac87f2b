/*
 * Connects the ten view fields of CheckoutOrderInfoActivity to views looked up by id in a root
 * view and releases them in unbind. The constructor must run before any of those fields is used,
 * and unbind may run only once.
 */
package com.garlania.user.xiongxiaoxian.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class CheckoutOrderInfoActivity_ViewBinding implements Unbinder {
  private CheckoutOrderInfoActivity target;

  @UiThread
  public CheckoutOrderInfoActivity_ViewBinding(CheckoutOrderInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view is not of the
    // requested class; the quoted field name appears in that error.
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    // Field names and ids differ in several places, e.g. tv_orderNo takes tv_order_number and
    // mBalanceTv takes tv_order_balance, so renaming one side means matching the other here.
    target.tv_orderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_orderNo'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_time'", TextView.class);
    target.tv_store_name = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tv_store_name'", TextView.class);
    target.tv_paytype = Utils.findRequiredViewAsType(source, R.id.tv_order_paytype, "field 'tv_paytype'", TextView.class);
    target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
    target.tv_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_amount, "field 'tv_pay_amount'", TextView.class);
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.tv_order_balance, "field 'mBalanceTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order_goods, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutOrderInfoActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields again;
    // afterwards every bound field is null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title = null;
    target.tv_orderNo = null;
    target.tv_time = null;
    target.tv_store_name = null;
    target.tv_paytype = null;
    target.tv_order_amount = null;
    target.tv_pay_amount = null;
    target.mBalanceTv = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
