/*
 * Connects SubmitOrderActivity's view fields and user-action methods to the views of its inflated
 * layout, and later releases them. The constructor looks up each view by id in the source view,
 * stores it in the matching activity field and, for interactive views, installs a listener that
 * forwards the click or check change to an activity method. Every view that receives a listener is
 * also kept in a private field here, so that unbind can detach the listeners after the activity
 * fields are cleared. The expected order is one construction followed by one unbind call; a second
 * unbind throws.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views and whose methods the listeners call; set to null by
     * unbind, which is how a repeated unbind is detected.
     */
    private SubmitOrderActivity target;

    /**
     * These views keep their own references because unbind nulls the activity fields first and
     * still needs these views afterwards to remove the listeners it installed.
     */
    private View deliveryTimeView;
    private View selfTimeView;
    private View balanceCboxView;
    private View startPriceView;
    private View goodsCountsView;
    private View discountView;
    private View fullView;
    private View couponView;
    private View remarkView;
    private View submitView;
    private View deliveryAddressView;

    /**
     * Must run on the UI thread, since it reads the view tree and attaches listeners. Every lookup
     * is a required one: if the layout lacks any of these ids, or a view has the wrong type,
     * construction fails with an exception whose message includes the quoted field or method
     * description, and the activity is left partly bound.
     */
    @UiThread
    public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a field assignment and a listener,
        // so it is overwritten before every such block.
        View view;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mToolBar'", BaseToolBar.class);
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout_order, "field 'mTablayout'", TabLayout.class);
        target.mStorePicIv = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'mStorePicIv'", ImageView.class);
        target.mStoreNameTv = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mStoreNameTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_order_goods, "field 'mRecyclerView'", RecyclerView.class);
        target.mDeliveryLayout = Utils.findRequiredView(source, R.id.layout_delivery, "field 'mDeliveryLayout'");
        // A view that backs both a field and a method is looked up once as a plain View and then
        // cast, so the same instance gets the field, the listener and the retained reference.
        view = Utils.findRequiredView(source, R.id.tv_delivery_time, "field 'mDeliveryTimeTv' and method 'showDateTimeSelectDialog'");
        target.mDeliveryTimeTv = Utils.castView(view, R.id.tv_delivery_time, "field 'mDeliveryTimeTv'", TextView.class);
        deliveryTimeView = view;
        // The debouncing listener drops repeated taps that arrive in quick succession, so one fast
        // double tap opens the dialog once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDateTimeSelectDialog();
            }
        });
        target.mReceiverTv = Utils.findRequiredViewAsType(source, R.id.txt_order_receiver, "field 'mReceiverTv'", TextView.class);
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.txt_order_phone, "field 'mPhoneTv'", TextView.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'mAddressTv'", TextView.class);
        target.mAddressHintTv = Utils.findRequiredViewAsType(source, R.id.txt_receive_select_hint, "field 'mAddressHintTv'", TextView.class);
        target.mDeliveryAddressGroup = Utils.findRequiredViewAsType(source, R.id.group_delivery_address, "field 'mDeliveryAddressGroup'", Group.class);
        target.mSelfLayout = Utils.findRequiredView(source, R.id.layout_self, "field 'mSelfLayout'");
        // The self-pickup time view triggers the same date-time dialog as the delivery time view;
        // the activity method gets no argument telling which view was tapped.
        view = Utils.findRequiredView(source, R.id.tv_self_time, "field 'mSelfTimeTv' and method 'showDateTimeSelectDialog'");
        target.mSelfTimeTv = Utils.castView(view, R.id.tv_self_time, "field 'mSelfTimeTv'", TextView.class);
        selfTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDateTimeSelectDialog();
            }
        });
        target.mShopPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'mShopPhoneTv'", TextView.class);
        target.mShopAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'mShopAddressTv'", TextView.class);
        target.mDeliveryChargesTv = Utils.findRequiredViewAsType(source, R.id.txt_order_delivery_charges, "field 'mDeliveryChargesTv'", TextView.class);
        target.mPackChargesTv = Utils.findRequiredViewAsType(source, R.id.txt_order_pack_charges, "field 'mPackChargesTv'", TextView.class);
        target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.txt_order_remark, "field 'mRemarkTv'", TextView.class);
        target.mTotalAmountTv = Utils.findRequiredViewAsType(source, R.id.txt_order_total_amount, "field 'mTotalAmountTv'", TextView.class);
        // The balance checkbox uses a check-change listener rather than a click listener, so the
        // activity is also notified when the checked state is changed from code, not only by the
        // user.
        view = Utils.findRequiredView(source, R.id.cbox_balance_pay, "field 'mBalanceCbox' and method 'checkChangeListener'");
        target.mBalanceCbox = Utils.castView(view, R.id.cbox_balance_pay, "field 'mBalanceCbox'", CheckBox.class);
        balanceCboxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Forwards the new checked state directly; unchecking calls the same method with
                // false.
                target.checkChangeListener(isChecked);
            }
        });
        target.mBalancePayAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_balance_payamount, "field 'mBalancePayAmountTv'", TextView.class);
        // Tapping mStartPriceTv closes the form through close(). It is a click target, not
        // only a label.
        view = Utils.findRequiredView(source, R.id.txt_order_delivers_price, "field 'mStartPriceTv' and method 'close'");
        target.mStartPriceTv = Utils.castView(view, R.id.txt_order_delivers_price, "field 'mStartPriceTv'", TextView.class);
        startPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        // The description names the field mGoodsCoutsTv exactly as it is spelled on the activity,
        // since it only labels error messages for this lookup.
        view = Utils.findRequiredView(source, R.id.tv_goods_counts, "field 'mGoodsCoutsTv' and method 'showGoodsList'");
        target.mGoodsCoutsTv = Utils.castView(view, R.id.tv_goods_counts, "field 'mGoodsCoutsTv'", TextView.class);
        goodsCountsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showGoodsList();
            }
        });
        target.mBearView = Utils.findRequiredView(source, R.id.layout_bear_discouont, "field 'mBearView'");
        target.mBearDiscountTv = Utils.findRequiredViewAsType(source, R.id.tv_bear_discount, "field 'mBearDiscountTv'", TextView.class);
        // The discount, full-discount and coupon rows are bound as plain Views, not cast, because
        // only their visibility or click behaviour is needed; the checkboxes and labels inside
        // them are bound separately.
        view = Utils.findRequiredView(source, R.id.layout_discount, "field 'mDiscountView' and method 'onDiscountClick'");
        target.mDiscountView = view;
        discountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDiscountClick();
            }
        });
        target.mShopDiscountTv = Utils.findRequiredViewAsType(source, R.id.tv_shop_discount, "field 'mShopDiscountTv'", TextView.class);
        target.mDownTv = Utils.findRequiredViewAsType(source, R.id.tv_down_discount, "field 'mDownTv'", TextView.class);
        target.mDiscountCbox = Utils.findRequiredViewAsType(source, R.id.cbox_shop_discount, "field 'mDiscountCbox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.layout_full_discount, "field 'mFullView' and method 'onFullClick'");
        target.mFullView = view;
        fullView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFullClick();
            }
        });
        target.mFullTv = Utils.findRequiredViewAsType(source, R.id.tv_full_discount, "field 'mFullTv'", TextView.class);
        target.mFullCbox = Utils.findRequiredViewAsType(source, R.id.cbox_full_discount, "field 'mFullCbox'", CheckBox.class);
        target.mFullHintTv = Utils.findRequiredViewAsType(source, R.id.tv_full_dicount_hint, "field 'mFullHintTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'mCouponView' and method 'selectCoupon'");
        target.mCouponView = view;
        couponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectCoupon();
            }
        });
        target.mCouponNumTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_number, "field 'mCouponNumTv'", TextView.class);
        target.mBottomView = Utils.findRequiredView(source, R.id.view_order_submit, "field 'mBottomView'");
        // The remark row, submit button and address row have no activity field, only a handler, so
        // they are reachable afterwards only through the references kept here.
        view = Utils.findRequiredView(source, R.id.view_order_remark, "method 'editRemark'");
        remarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editRemark();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_order_submit, "method 'payOrder'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.payOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_delivery_address, "method 'selectAddress'");
        deliveryAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectAddress();
            }
        });
    }

    /**
     * Clears every reference created by the constructor so the activity and its views can be
     * collected after the layout is discarded. Subclasses overriding this must call it, as the
     * annotation requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        SubmitOrderActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before the field clearing means an exception later in this method
        // still leaves the binding marked as cleared.
        this.target = null;

        target.mToolBar = null;
        target.mTablayout = null;
        target.mStorePicIv = null;
        target.mStoreNameTv = null;
        target.mRecyclerView = null;
        target.mDeliveryLayout = null;
        target.mDeliveryTimeTv = null;
        target.mReceiverTv = null;
        target.mPhoneTv = null;
        target.mAddressTv = null;
        target.mAddressHintTv = null;
        target.mDeliveryAddressGroup = null;
        target.mSelfLayout = null;
        target.mSelfTimeTv = null;
        target.mShopPhoneTv = null;
        target.mShopAddressTv = null;
        target.mDeliveryChargesTv = null;
        target.mPackChargesTv = null;
        target.mRemarkTv = null;
        target.mTotalAmountTv = null;
        target.mBalanceCbox = null;
        target.mBalancePayAmountTv = null;
        target.mStartPriceTv = null;
        target.mGoodsCoutsTv = null;
        target.mBearView = null;
        target.mBearDiscountTv = null;
        target.mDiscountView = null;
        target.mShopDiscountTv = null;
        target.mDownTv = null;
        target.mDiscountCbox = null;
        target.mFullView = null;
        target.mFullTv = null;
        target.mFullCbox = null;
        target.mFullHintTv = null;
        target.mCouponView = null;
        target.mCouponNumTv = null;
        target.mBottomView = null;

        // Listeners are removed from the retained views, not through the activity fields, which
        // are already null at this point.
        deliveryTimeView.setOnClickListener(null);
        deliveryTimeView = null;
        selfTimeView.setOnClickListener(null);
        selfTimeView = null;
        ((CompoundButton) balanceCboxView).setOnCheckedChangeListener(null);
        balanceCboxView = null;
        startPriceView.setOnClickListener(null);
        startPriceView = null;
        goodsCountsView.setOnClickListener(null);
        goodsCountsView = null;
        discountView.setOnClickListener(null);
        discountView = null;
        fullView.setOnClickListener(null);
        fullView = null;
        couponView.setOnClickListener(null);
        couponView = null;
        remarkView.setOnClickListener(null);
        remarkView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        deliveryAddressView.setOnClickListener(null);
        deliveryAddressView = null;
    }
}
