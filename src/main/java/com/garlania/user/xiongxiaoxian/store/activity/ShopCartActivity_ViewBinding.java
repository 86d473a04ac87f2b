/*
 * Butter Knife binding for ShopCartActivity: the constructor looks up each view by id, stores it
 * in the activity's field, and wires the settle button to settleOrder and the select-all checkbox
 * to checkAllGoods. unbind reverses this by clearing the fields and listeners, and may run only
 * once per binding.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseDelRecyclerView;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

public class ShopCartActivity_ViewBinding implements Unbinder {
  private ShopCartActivity target;

  /**
   * Both listener-carrying views are kept here, apart from the activity's fields, so unbind can
   * still remove their listeners after it has nulled those fields.
   */
  private View viewCheckGoods;

  private View viewSettleBtn;

  @UiThread
  public ShopCartActivity_ViewBinding(final ShopCartActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has the wrong
    // type, and the description string names the field in that error.
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_cart_recyclerview, "field 'mRecyclerView'", BaseDelRecyclerView.class);
    target.txt_total_amount = Utils.findRequiredViewAsType(source, R.id.act_cart_total_amount_txt, "field 'txt_total_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_cart_settle_btn, "field 'btn_settle' and method 'settleOrder'");
    target.btn_settle = Utils.castView(view, R.id.act_cart_settle_btn, "field 'btn_settle'", Button.class);
    viewSettleBtn = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a double tap does not start two checkouts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settleOrder();
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyView'", EmptyLayout.class);
    target.mSellementView = Utils.findRequiredView(source, R.id.view_bottom_settlement, "field 'mSellementView'");
    target.mDeleteView = Utils.findRequiredView(source, R.id.view_delete, "field 'mDeleteView'");
    view = Utils.findRequiredView(source, R.id.cbox_cart_check_goods, "field 'mDeleteCbox' and method 'checkAllGoods'");
    target.mDeleteCbox = Utils.castView(view, R.id.cbox_cart_check_goods, "field 'mDeleteCbox'", CheckBox.class);
    viewCheckGoods = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkAllGoods(p1);
      }
    });
    target.mGoodsCountstv = Utils.findRequiredViewAsType(source, R.id.tv_goods_counts, "field 'mGoodsCountstv'", TextView.class);
    target.mCouponOfferTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_offer, "field 'mCouponOfferTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartActivity target = this.target;
    // Clearing target first makes a second unbind fail at this check instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title = null;
    target.mRecyclerView = null;
    target.txt_total_amount = null;
    target.btn_settle = null;
    target.mEmptyView = null;
    target.mSellementView = null;
    target.mDeleteView = null;
    target.mDeleteCbox = null;
    target.mGoodsCountstv = null;
    target.mCouponOfferTv = null;

    // Removing the listeners leaves the views holding no callbacks into the activity.
    viewSettleBtn.setOnClickListener(null);
    viewSettleBtn = null;
    ((CompoundButton) viewCheckGoods).setOnCheckedChangeListener(null);
    viewCheckGoods = null;
  }
}
