/*
 * Binds the order-detail screen's views into OrderInfoActivity fields and wires two buttons to its
 * methods, in the form Butter Knife's generated bindings take. The constructor looks up each view
 * under source by resource id and stores it straight into the activity. A missing id or a view of
 * the wrong class makes the Utils lookup throw, and the message names the field. Clicks on the
 * comment button go to showComment and clicks on the cancel button go to canelOrder. unbind
 * reverses all of this once: it nulls every field it set and detaches both click listeners.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private OrderInfoActivity target;

  /**
   * The comment button, kept here so unbind can still remove its click listener after the
   * activity's own field has been nulled.
   */
  private View commentView;

  /**
   * The cancel button, kept for the same reason as commentView.
   */
  private View cancelView;

  /**
   * Must run on the UI thread, after the activity's layout exists, so that every id below can be
   * found under source.
   */
  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo_state, "field 'tv_state'", TextView.class);
    target.tv_receiver = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo_receiver, "field 'tv_receiver'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo_receiver_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo_address, "field 'tv_address'", TextView.class);
    target.tv_delivery_time = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tv_delivery_time'", TextView.class);
    target.iv_store_pic = Utils.findRequiredViewAsType(source, R.id.iv_orderinfo_store_pic, "field 'iv_store_pic'", ImageView.class);
    target.tv_store_name = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo_store_name, "field 'tv_store_name'", TextView.class);
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_orderinfo_goods, "field 'rv_goods'", RecyclerView.class);
    target.tv_delivery_cost = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo_delivery_cost, "field 'tv_delivery_cost'", TextView.class);
    target.tv_packing_cost = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo_packing_charges, "field 'tv_packing_cost'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo_remark, "field 'tv_remark'", TextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo_total_amount, "field 'tv_total_amount'", TextView.class);
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo_balance, "field 'mBalanceTv'", TextView.class);
    target.mPayAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo_payamount, "field 'mPayAmountTv'", TextView.class);
    target.tv_orderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo_time, "field 'tv_orderTime'", TextView.class);
    target.tv_orderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo_number, "field 'tv_orderNum'", TextView.class);
    target.tv_orderType = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo_order_type, "field 'tv_orderType'", TextView.class);
    target.tv_payType = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo_pay_type, "field 'tv_payType'", TextView.class);
    // Fetched as a plain View first because this button backs both a field and a click method.
    // castView then checks its type for the field alone.
    view = Utils.findRequiredView(source, R.id.btn_orderinfo_comment, "field 'mCommentBtn' and method 'showComment'");
    target.mCommentBtn = Utils.castView(view, R.id.btn_orderinfo_comment, "field 'mCommentBtn'", Button.class);
    commentView = view;
    // The debouncing listener forwards the click to doClick but drops a second click that lands
    // before the first has been handled on the main thread. A quick double tap therefore calls
    // showComment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_orderinfo_canel, "field 'mCanelBtn' and method 'canelOrder'");
    target.mCanelBtn = Utils.castView(view, R.id.btn_orderinfo_canel, "field 'mCanelBtn'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.canelOrder();
      }
    });
    // mButtonsBiew is bound as a plain View, so no type check is made on it.
    target.mButtonsBiew = Utils.findRequiredView(source, R.id.view_order_buttons, "field 'mButtonsBiew'");
    target.mOrderStateIv = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'mOrderStateIv'", ImageView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  /**
   * Releases everything the constructor set, exactly once.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderInfoActivity target = this.target;
    // A second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title = null;
    target.tv_state = null;
    target.tv_receiver = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_delivery_time = null;
    target.iv_store_pic = null;
    target.tv_store_name = null;
    target.rv_goods = null;
    target.tv_delivery_cost = null;
    target.tv_packing_cost = null;
    target.tv_remark = null;
    target.tv_total_amount = null;
    target.mBalanceTv = null;
    target.mPayAmountTv = null;
    target.tv_orderTime = null;
    target.tv_orderNum = null;
    target.tv_orderType = null;
    target.tv_payType = null;
    target.mCommentBtn = null;
    target.mCanelBtn = null;
    target.mButtonsBiew = null;
    target.mOrderStateIv = null;
    target.mEmptyLayout = null;

    // Listeners are removed through the saved views rather than the activity fields, because those
    // fields were nulled just above.
    commentView.setOnClickListener(null);
    commentView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
