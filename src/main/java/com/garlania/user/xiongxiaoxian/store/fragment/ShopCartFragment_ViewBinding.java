/*
 * Binds the cart fragment's views and its two listeners onto ShopCartFragment's fields, and later
 * clears them. The constructor looks up each view in source by id and writes it into the matching
 * fragment field. The settle button and the select-all checkbox are also kept here, so unbind can
 * detach their listeners. unbind is meant to be called once, after the constructor; a second call
 * throws because target is already null.
 */
package com.garlania.user.xiongxiaoxian.store.fragment;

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

/**
 * Holds the views found for the cart tab and clears them in unbind.
 */
public class ShopCartFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private ShopCartFragment target;

  /**
   * Kept here because unbind nulls the fragment's mCheckAllCbox before it removes this view's
   * listener.
   */
  private View viewCheckGoods;

  private View viewSettleBtn;

  @UiThread
  public ShopCartFragment_ViewBinding(final ShopCartFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", BaseToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_cart_recyclerview, "field 'mRecyclerView'", BaseDelRecyclerView.class);
    target.txt_total_amount = Utils.findRequiredViewAsType(source, R.id.fragment_cart_total_amount_txt, "field 'txt_total_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_cart_settle_btn, "field 'btn_settle' and method 'settleOrder'");
    target.btn_settle = Utils.castView(view, R.id.fragment_cart_settle_btn, "field 'btn_settle'", Button.class);
    viewSettleBtn = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a double tap
    // reaches settleOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settleOrder();
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyView'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.cbox_cart_check_goods, "field 'mCheckAllCbox' and method 'checkAllGoods'");
    target.mCheckAllCbox = Utils.castView(view, R.id.cbox_cart_check_goods, "field 'mCheckAllCbox'", CheckBox.class);
    viewCheckGoods = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkAllGoods(p1);
      }
    });
    target.mGoodsCountstv = Utils.findRequiredViewAsType(source, R.id.tv_goods_counts, "field 'mGoodsCountstv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartFragment target = this.target;
    // A second unbind fails here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title = null;
    target.mRecyclerView = null;
    target.txt_total_amount = null;
    target.btn_settle = null;
    target.mEmptyView = null;
    target.mCheckAllCbox = null;
    target.mGoodsCountstv = null;

    // Listeners are removed through the saved views, since the fragment fields were nulled above.
    viewSettleBtn.setOnClickListener(null);
    viewSettleBtn = null;
    ((CompoundButton) viewCheckGoods).setOnCheckedChangeListener(null);
    viewCheckGoods = null;
  }
}
