/*
 * Connects a CheckoutActivity to the views of its layout and routes three user actions to it: pay
 * button clicks to payOrder, balance checkbox changes to onBalanceCheckChangeListener, and scan
 * button clicks to gotoScan. The constructor fills the activity's fields and attaches the
 * listeners, and unbind later nulls those fields and detaches the listeners again. unbind may be
 * called only once for each constructed binding.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class CheckoutActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private CheckoutActivity target;

  /**
   * These three view references are kept only so unbind can remove the listeners attached in the
   * constructor.
   */
  private View viewPay;

  private View viewBalance;

  private View viewScan;

  @UiThread
  public CheckoutActivity_ViewBinding(final CheckoutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and names the quoted field in the message.
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    view = Utils.findRequiredView(source, R.id.btn_checkout_pay, "field 'btn_pay' and method 'payOrder'");
    target.btn_pay = Utils.castView(view, R.id.btn_checkout_pay, "field 'btn_pay'", Button.class);
    viewPay = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a burst of taps does not start payOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payOrder();
      }
    });
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_self_total_amount, "field 'txt_amount'", TextView.class);
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.recyclerview_self_goods, "field 'rv_goods'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'mRefreshView'", PullToRefreshView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.cbox_balance_pay, "field 'mBalanceCbox' and method 'onBalanceCheckChangeListener'");
    target.mBalanceCbox = Utils.castView(view, R.id.cbox_balance_pay, "field 'mBalanceCbox'", CheckBox.class);
    viewBalance = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only the new checked state is passed on; the CompoundButton argument is dropped.
        target.onBalanceCheckChangeListener(isChecked);
      }
    });
    target.mBalancePayAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_balance_payamount, "field 'mBalancePayAmountTv'", TextView.class);
    target.mCouponOfferTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_offer, "field 'mCouponOfferTv'", TextView.class);
    target.mBottomView = Utils.findRequiredView(source, R.id.view_bottom, "field 'mBottomView'");
    // The scan button has no field on the activity, so viewScan is the only reference to it.
    view = Utils.findRequiredView(source, R.id.imgbtn_scan_goods, "method 'gotoScan'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoScan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail on the check above.
    this.target = null;

    target.view_title = null;
    target.btn_pay = null;
    target.txt_amount = null;
    target.rv_goods = null;
    target.mRefreshView = null;
    target.mEmptyLayout = null;
    target.mBalanceCbox = null;
    target.mBalancePayAmountTv = null;
    target.mCouponOfferTv = null;
    target.mBottomView = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    viewPay.setOnClickListener(null);
    viewPay = null;
    ((CompoundButton) viewBalance).setOnCheckedChangeListener(null);
    viewBalance = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
  }
}
