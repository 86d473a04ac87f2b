/*
 * Drives the order-confirmation screen for a cart. It reads the cart order and shop id from the
 * launch bundle, then renders the goods, fees and discounts, and lets the user choose home
 * delivery or in-store pickup, an address, a time, a remark, a coupon and a discount mode. Each
 * discount or coupon change goes to the server through applyDiscount, and the DiscountBean it
 * returns replaces the one in cartOrder and is redrawn. On submit, createOrder obtains an order id
 * and either pays at once from the balance or opens the pay-type sheet. Alipay results return
 * through OrderHandler and WeChat results through a broadcast, and payOrderDirectly reports both
 * before the success or failure screen opens.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.Group;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.mine.activity.AddressListActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.UpdatePayPasswordActivity;
import com.garlania.user.xiongxiaoxian.mine.api.OrderPayApi;
import com.garlania.user.xiongxiaoxian.mine.bean.AddressBean;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;
import com.garlania.user.xiongxiaoxian.store.api.ShopApi;
import com.garlania.user.xiongxiaoxian.store.adapter.GoodsImagesAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.CartOrderBean;
import com.garlania.user.xiongxiaoxian.store.bean.CartOrderCostBean;
import com.garlania.user.xiongxiaoxian.store.bean.DiscountBean;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.store.view.CheckPayPswView;
import com.garlania.user.xiongxiaoxian.store.view.SelectCouponView;
import com.garlania.user.xiongxiaoxian.store.view.SelectOrderTimeView;
import com.garlania.user.xiongxiaoxian.store.view.SelectPayTypeView;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.util.DateUtil;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.pay.PayManager;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.dialog.CustomDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 说明：提交订单
 *
 */

public class SubmitOrderActivity extends BaseActivity {
    @BindView(R.id.view_title) BaseToolBar mToolBar;
    @BindView(R.id.recyclerview_order_goods) RecyclerView mRecyclerView;
    @BindView(R.id.tablayout_order) TabLayout mTablayout;
    @BindView(R.id.tv_receive_address) TextView mAddressTv;
    @BindView(R.id.tv_goods_counts) TextView mGoodsCoutsTv;
    @BindView(R.id.txt_order_delivery_charges) TextView mDeliveryChargesTv;
    @BindView(R.id.txt_order_pack_charges) TextView mPackChargesTv;
    @BindView(R.id.txt_order_total_amount) TextView mTotalAmountTv;
    @BindView(R.id.txt_order_receiver) TextView mReceiverTv;
    @BindView(R.id.txt_order_phone) TextView mPhoneTv;
    @BindView(R.id.txt_order_remark) TextView mRemarkTv;
    @BindView(R.id.iv_store_logo) ImageView mStorePicIv;
    @BindView(R.id.tv_store_name) TextView mStoreNameTv;
    @BindView(R.id.view_order_submit) View mBottomView;
    @BindView(R.id.txt_order_delivers_price) TextView mStartPriceTv;
    @BindView(R.id.txt_receive_select_hint) TextView mAddressHintTv;
    @BindView(R.id.tv_delivery_time) TextView mDeliveryTimeTv;

    /**
     * Shows or hides the receiver, phone and address rows together. showDeliveryView shows it once
     * an address exists and shows mAddressHintTv instead while address is null.
     */
    @BindView(R.id.group_delivery_address) Group mDeliveryAddressGroup;
    @BindView(R.id.layout_delivery) View mDeliveryLayout;
    @BindView(R.id.layout_self) View mSelfLayout;
    @BindView(R.id.tv_self_time) TextView mSelfTimeTv;
    @BindView(R.id.tv_shop_phone) TextView mShopPhoneTv;
    @BindView(R.id.tv_shop_address) TextView mShopAddressTv;

    @BindView(R.id.layout_bear_discouont) View mBearView;
    @BindView(R.id.tv_bear_discount) TextView mBearDiscountTv;
    @BindView(R.id.layout_discount) View mDiscountView;
    @BindView(R.id.tv_shop_discount) TextView mShopDiscountTv;
    @BindView(R.id.layout_coupon) View mCouponView;
    @BindView(R.id.tv_coupon_number) TextView mCouponNumTv;
    @BindView(R.id.layout_full_discount) View mFullView;
    @BindView(R.id.tv_full_dicount_hint) TextView mFullHintTv;
    @BindView(R.id.tv_full_discount) TextView mFullTv;
    /**
     * Together with mDiscountCbox, this mirrors discountMode. Only a successful applyDiscount sets
     * these two boxes; the click handlers only clear them.
     */
    @BindView(R.id.cbox_full_discount) CheckBox mFullCbox;
    @BindView(R.id.tv_down_discount) TextView mDownTv;
    @BindView(R.id.cbox_shop_discount) CheckBox mDiscountCbox;
    /**
     * Bound to checkChangeListener, which also fires when code calls setChecked and the state
     * changes. Unchecking it from anywhere therefore runs resetBalanceAmount.
     */
    @BindView(R.id.cbox_balance_pay) CheckBox mBalanceCbox;
    @BindView(R.id.tv_balance_payamount) TextView mBalancePayAmountTv;

    /**
     * Comes from the "order" extra. It stays null when the launch intent has no extras, and
     * initOrderData then draws nothing.
     */
    private CartOrderBean cartOrder;
    private GoodsImagesAdapter goodsImagesAdapter;
    private String shopId;
    /**
     * The same list instance is handed to goodsImagesAdapter, so renderGoods refills it in place
     * rather than replacing it.
     */
    private ArrayList<GoodsBean> goodsList;
    /**
     * Equals the start price minus the discounted goods total, and is recomputed only by showCost
     * while the delivery tab is active. A positive value blocks a delivery order in payOrder. For
     * example, a start price of 2000 with a total of 1500 leaves 500.
     */
    private double deliveryShortfall;
    /**
     * Set from the server's remain_pay in payWithBalance and reset to 0 on every balance toggle.
     * When the box is checked and this is 0, createOrder pays with "Y" alone.
     */
    private double balanceRemaining; //使用余额支付时仍需在线支付的金额

    private OrderPayApi paymentApi;
    private GoodsApi orderApi;
    /**
     * Passed to PayManager.payByAlipay so that the Alipay result comes back to OrderHandler on
     * this activity.
     */
    private Handler payHandler;
    private SelectCouponView couponView;
    /**
     * Filled by loadCoupons. While it is empty, tapping the coupon row only shows a toast.
     */
    private ArrayList<CouponBean> coupons;
    /**
     * Only a successful applyDiscount changes this value. The server may therefore end up in a
     * different mode than the one requested.
     */
    private int discountMode = 1; //优惠类型(0 不享受优惠  1 店铺优惠 2 满减优惠)
    /**
     * A null value means no coupon. It is cleared when a non-shareable coupon meets a shop
     * discount, and when applying a coupon fails.
     */
    private CouponBean selectedCoupon = null;
    /**
     * Set only from the address list result, and only while the delivery tab is active.
     */
    private AddressBean address = null;
    /**
     * 0送货上门 1到店自取
     */
    private int deliveryType = 0;
    /**
     * Filled from a result that carries a "remark" extra. submitOrderWithPayType reads the text of
     * mRemarkTv, not this field.
     */
    private String remark = "";
    /**
     * 送达时间 deliveryTime的格式： yyyy/MM/dd HH:mm
     *
     */
    String deliveryTime = "";

    /**
     * Uses request code 4. The bundle keys "order" and "shopId" are the ones onPreCreate reads
     * back.
     */
    public static void start(Context context, CartOrderBean cartOrder, String shopId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", cartOrder);
        bundle.putString("shopId", shopId);
        IntentUtil.startActivityForResultWithBundle(context, SubmitOrderActivity.class, bundle, 4);
    }

    /**
     * Same bundle as start, but launched through the fragment so that the fragment receives the
     * request-code-4 result.
     */
    public static void startForResult(Fragment objectFragment, Context context, CartOrderBean cartOrder, String shopId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", cartOrder);
        bundle.putString("shopId", shopId);
        IntentUtil.startFragmentForResultWithBundle(objectFragment, context, SubmitOrderActivity.class, bundle, 4);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    public void onPreCreate() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            cartOrder = (CartOrderBean) getIntent().getExtras().getSerializable("order");
            shopId = getIntent().getExtras().getString("shopId");
        }
    }

    /**
     * The APIs and the handler must exist before initOrderData. initGoodsRecycler must run before
     * renderGoods, because it creates goodsList and the adapter. loadCoupons completes
     * asynchronously and only updates the coupon list and its label.
     */
    @Override
    public void initViews() {
        paymentApi = new OrderPayApi();
        orderApi = new GoodsApi();
        payHandler = new OrderHandler(this);
        coupons = new ArrayList<>();
        mToolBar.setTitle(R.string.activity_submit_order_title);
        initGoodsRecycler();
        initOrderData();
        loadCoupons(shopId);
    }

    @Override
    public void initData() {
        mToolBar.setBackDefault();
        // On a tab switch, the matching layout is swapped in first. showCost then recomputes the
        // start-price shortfall for the new type, and showDiscount recomputes the total with or
        // without the delivery cost.
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    deliveryType = 0;
                    showDeliveryView();
                } else if (tab.getPosition() == 1) {
                    deliveryType = 1;
                    showSelfPickView();
                }
                showCost(cartOrder.getCostBean());
                showDiscount(cartOrder.getDiscountBean());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the address list opened by selectAddress. A returned address is
        // dropped if the user has switched to pickup in the meantime.
        if (1 == requestCode &&
                RESULT_OK == resultCode) {
            if (data != null) {
                AddressBean bean = (AddressBean) data.getSerializableExtra("addressBean");
                if (deliveryType == 0) { //送货上门时
                    address = bean;
                    showDeliveryView();
                }
            }
        } else if (3 == requestCode &&
                RESULT_OK == resultCode && data.getExtras() != null) {
            remark = data.getExtras().getString("remark");
            mRemarkTv.setText(remark);
        }
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // WeChat pay reports through this broadcast. A payresult of 0 is reported as success. Any
        // other value, including the -1 default when the key is missing, is reported as failure.
        // The order id is taken from the first goods item.
        if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.wxpay_result")) {
            if (intent.getExtras() != null) {
                int result = intent.getExtras().getInt("payresult", -1);
                if (result == 0) {//微信支付成功
                    payOrderDirectly("W","0",cartOrder.getGoodsList().get(0).getOrderId());
                } else {//微信支付失败
                    payOrderDirectly("W","1",cartOrder.getGoodsList().get(0).getOrderId());
                }
            }
        }
    }

    /**
     * 初始化订单页面的数据
     */
    private void initOrderData() {
        // Without a cost bean nothing is drawn, and the delivery view is not initialised either.
        if (cartOrder == null || cartOrder.getCostBean() == null) {
            return;
        }
        // showCost runs before showDeliveryView, so the start-price hint there uses the shortfall
        // just computed for this cart.
        showDiscount(cartOrder.getDiscountBean());
        showCost(cartOrder.getCostBean());
        renderGoods(cartOrder.getGoodsList());
        deliveryType = 0;
        showDeliveryView();
    }

    @OnClick(R.id.layout_coupon)
    void selectCoupon() {
        // The coupon list may still be empty if loadCoupons has not returned or found nothing.
        if (coupons == null || coupons.isEmpty()) {
            ToastUtils.showToast("没有可用的优惠券");
        } else {
            showCouponDialog();
        }
    }

    /**
     * Builds a new coupon sheet on each open and preselects the current coupon. Confirming with
     * nothing selected drops the coupon but keeps discountMode. A coupon whose getIsShareAct() is
     * "0" cannot be combined with a shop discount. With discountMode 1, for example, the request
     * is sent as mode "0" with that coupon id, and a successful reply then clears both discount
     * boxes.
     */
    private void showCouponDialog() {
        if (coupons == null || coupons.isEmpty()) {
            return;
        }
        couponView = new SelectCouponView(this);
        couponView.setData(coupons);
        couponView.setSelectItem(selectedCoupon);
        final Dialog dialog = DialogUtil.createBottomDialog(this, couponView, true);
        couponView.setSelectCallBack(new SelectCouponView.CouponSelectListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(CouponBean selected) {
                dialog.dismiss();
                if (selected == null) {
                    selectedCoupon = null;
                    mCouponNumTv.setText("共" + coupons.size() + "张优惠券可用");
                    applyDiscount(shopId, "" + discountMode, "");
                } else {
                    selectedCoupon = selected;
                    if (discountMode != 0 && TextUtils.equals(selected.getIsShareAct(), "0")) {
                        ToastUtils.showToast( SubmitOrderActivity.this,"当前选中优惠券不可与店铺优惠同享");
                        applyDiscount(shopId, "0", selectedCoupon.getCouponId());
                    } else {
                        applyDiscount(shopId, "" + discountMode, selectedCoupon.getCouponId());
                    }
                }
            }
        });
        dialog.show();
    }

    @OnClick(R.id.view_order_remark)
    void editRemark() {
        OrderRemarkActivity.start(this, mRemarkTv.getText().toString().trim());
    }

    /**
     * deliveryTime is cleared before the sheet opens. Closing the sheet without confirming
     * therefore leaves no time, and payOrder will ask for one again on a delivery order. The
     * allowed range comes from the cost bean's dStartTime and dEndTime.
     */
    @OnClick({R.id.tv_self_time, R.id.tv_delivery_time}) //预计送达时间选择
    void showDateTimeSelectDialog() {
        deliveryTime = "";
        final SelectOrderTimeView timeView = new SelectOrderTimeView(this);
        final Dialog dialog = DialogUtil.createBottomDialog(this, timeView,true);
        timeView.setTimeRange(deliveryType, cartOrder.getCostBean().getdStartTime(), cartOrder.getCostBean().getdEndTime());
        timeView.setTimeCallBack(new SelectOrderTimeView.TimeSelectListener() {
            @Override
            public void onConfirm(String date) {
                dialog.dismiss();
                deliveryTime = date;
                if (deliveryType == 0) {
                    mDeliveryTimeTv.setText(deliveryTime);
                } else {
                    mSelfTimeTv.setText(deliveryTime);
                }
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The checks run in order: start-price shortfall, then address, then time, and only delivery
     * orders face all three. Both times are reduced to whole minutes before subtraction, and
     * 1680000 ms is 28 minutes. For example, at 12:00 a chosen 12:30 gives 1800000 and passes,
     * while 12:20 gives 1200000 and is rejected. Pickup orders are created with an empty address
     * id.
     */
    @OnClick(R.id.btn_order_submit)
    void payOrder() {
        if (deliveryType == 0 && deliveryShortfall > 0) {
            ToastUtils.showToast(this, "未达到商家配送起送价");
        } else if (deliveryType == 0 && (address == null || TextUtils.isEmpty(address.getAddressId()))) {
            ToastUtils.showToast(this, R.string.toast_input_address);
        } else {
            long selectTimeMillis = DateUtil.parseTime(deliveryTime, "yyyy/MM/dd HH:mm");
            long currentTimeMillis = DateUtil.parseTime(DateUtil.formatNow("yyyy/MM/dd HH:mm"), "yyyy/MM/dd HH:mm");
            if (deliveryType == 0 &&(TextUtils.isEmpty(deliveryTime) || selectTimeMillis - currentTimeMillis < 1680000L)) {
                ToastUtils.showToast(this, "请重新选择送达时间");
            } else {
                if (deliveryType == 0) {
                    createOrder(address.getAddressId());
                } else {
                    createOrder("");
                }
            }
        }
    }

    /**
     * Tapping the start-price hint just closes this screen.
     */
    @OnClick(R.id.txt_order_delivers_price)
    void close() {
        finish();
    }

    /**
     * balanceRemaining is zeroed before either branch. If no pay password is set (getIsSetPayPsw()
     * == 0), the box is flipped back to unchecked, which re-enters this method with false and
     * restores the totals, and then the set-password prompt appears. A null userBean goes straight
     * to the password check.
     */
    @OnCheckedChanged(R.id.cbox_balance_pay)
    void checkChangeListener(boolean isChecked) {
        balanceRemaining = 0;
        if (isChecked) {
            if (XApplication.userBean != null && XApplication.userBean.getIsSetPayPsw() == 0) {
                mBalanceCbox.setChecked(!mBalanceCbox.isChecked());
                showSetPayPasswordDialog();
            } else {
                showCheckPayPasswordDialog();
            }
        } else {
            resetBalanceAmount();
        }
    }

    /**
     * 重置使用余额支付时的金额
     */
    private void resetBalanceAmount() {
        balanceRemaining = 0;
        if (cartOrder != null && cartOrder.getCostBean() != null) {
            showCost(cartOrder.getCostBean());
            showDiscount(cartOrder.getDiscountBean());
            mBalancePayAmountTv.setText(String.format(getString(R.string.format_balance_pay_amount), "0"));
        }
    }

    /**
     * 未设置支付密码时弹出的设置密码的确认框
     */
    private void showSetPayPasswordDialog() {
        String title = getString(R.string.dialog_title_pay_password);
        String message = getString(R.string.dialog_message_pay_password);
        DialogUtil.showConfirmDialog(this, title, message, new CustomDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CustomDialog dialog, int which) {
                dialog.dismiss();
                UpdatePayPasswordActivity.start(SubmitOrderActivity.this);
            }
        });
    }

    /**
     * 弹出输入支付密码的确认框
     */
    private void showCheckPayPasswordDialog() {
        long selectTimeMillis = DateUtil.parseTime(deliveryTime, "yyyy/MM/dd HH:mm");
        long currentTimeMillis = DateUtil.parseTime(DateUtil.formatNow("yyyy/MM/dd HH:mm"), "yyyy/MM/dd HH:mm");
        // This is the same 28-minute rule as in payOrder. The balance is not checked against the
        // password until a delivery order has a valid time; until then the box is cleared again.
        if (deliveryType == 0 && (TextUtils.isEmpty(deliveryTime) || selectTimeMillis - currentTimeMillis < 1680000L)) {
            ToastUtils.showToast(this, "请重新选择送达时间");
            mBalanceCbox.setChecked(false);
        } else {
            // The dialog cannot be cancelled by other means, so only its confirm, cancel and
            // forgot-password actions decide what happens to the box.
            CheckPayPswView payPswView = new CheckPayPswView(this);
            final CustomDialog dialog = new CustomDialog.CustomDialogBuilder(this)
                    .setCustomView(payPswView).setCancelable(false).create();
            payPswView.setCallBack(new CheckPayPswView.PayPasswordListener() {
                @Override
                public void onConfirm(String payPassword) {
                    dialog.dismiss();
                    // The amount checked against the balance is the discounted goods total plus
                    // the pack cost, plus the delivery cost when delivering. For example, 3000 +
                    // 500 + 100 is sent as "3600.0" because of double-to-string concatenation.
                    double payMoney;
                    if (cartOrder != null && cartOrder.getDiscountBean() != null) {
                        if (deliveryType == 0) {
                            payMoney = cartOrder.getDiscountBean().getTotalMoney() + cartOrder.getCostBean().getDeliveryCost() + cartOrder.getCostBean().getPackCost();
                            payWithBalance(payPassword, "" + payMoney);
                        } else {
                            payMoney = cartOrder.getDiscountBean().getTotalMoney() + cartOrder.getCostBean().getPackCost();
                            payWithBalance(payPassword, "" + payMoney);
                        }
                    }
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    // Cancelling unchecks the box, whose listener then restores the full totals.
                    mBalanceCbox.setChecked(!mBalanceCbox.isChecked());
                }

                @Override
                public void onForgetPassword() {
                    IntentUtil.startActivity(SubmitOrderActivity.this, UpdatePayPasswordActivity.class);
                }
            });
            dialog.show();
        }
    }

    /**
     * 选择支付方式后 提交订单
     *
     * @param orderId 订单号
     */
    private void showPayTypeDialog(final String orderId) {
        SelectPayTypeView payTypeView = new SelectPayTypeView(this);
        final Dialog payTypeDialog = DialogUtil.createBottomDialog(this, payTypeView, true);
        payTypeView.setPayCallBack(new SelectPayTypeView.PayTypeListener() {
            @Override
            public void onPayTypeChanged(String payType) {
                // The pay type reported by confirm submits the order. onConfirm only closes the
                // sheet.
                submitOrderWithPayType(orderId, payType);
            }

            @Override
            public void onConfirm() {
                payTypeDialog.dismiss();
            }
        });
        payTypeDialog.show();
    }

    /**
     *  根据支付方式提交订单
     * @param orderId 订单号
     * @param payType 支付方式 Y余额支付 Z支付宝支付 W微信支付
     */
    private void submitOrderWithPayType(String orderId,String payType) {
        String remark = mRemarkTv.getText().toString().trim();
        //勾选余额支付时 balanceState = "1"
        if (mBalanceCbox.isChecked()) {
            submitOrder(orderId,payType,"" + deliveryType, "1", deliveryType == 0 ? address.getAddressId() : "", deliveryTime, remark);
        } else {
            submitOrder(orderId,payType,"" + deliveryType,"0", deliveryType == 0 ? address.getAddressId() : "", deliveryTime, remark);
        }
    }

    /**
     * 根据商铺id加载用户当前商铺可用的优惠券
     * @param shopId
     */
    private void loadCoupons(String shopId) {
        ShopApi shopApi = new ShopApi();
        shopApi.getUserCouponByShop(shopId, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                if (!response.isDataEmpty()) {
                    List<CouponBean> list = BaseBean.parseList(response.getData().toString(), CouponBean.class);
                    coupons.clear();
                    coupons.addAll(list);
                    mCouponNumTv.setText("有" + list.size() + "张优惠券可用");
                }
            }

            @Override
            public void onError(okhttp3.Call call, int id, Exception e, int errorCode) {
            }
        });
    }

    /**
     * 更新优惠类型
     * @param shopId 商铺Id
     * @param discountType 优惠类型 (0 不享受优惠  1 店铺优惠 2 满减优惠)
     * @param couponId 优惠券的Id
     */
    private void applyDiscount(String shopId, final String discountType, final String couponId) {
        ShopApi shopApi = new ShopApi();
        shopApi.chooseActivityType(shopId, discountType, couponId, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                if (!response.isDataEmpty()) {
                    if (TextUtils.equals(discountType, "1")) {
                        discountMode = 1;
                        mFullCbox.setChecked(false);
                        mDiscountCbox.setChecked(true);
                    } else if (TextUtils.equals(discountType, "2")) {
                        discountMode = 2;
                        mFullCbox.setChecked(true);
                        mDiscountCbox.setChecked(false);
                    } else {
                        discountMode = 0;
                        mFullCbox.setChecked(false);
                        mDiscountCbox.setChecked(false);
                    }
                    DiscountBean discountBean = BaseBean.parseObject(response.getData().toString(), "discount_money", DiscountBean.class);
                    LogUtil.debug("bean==>>"+discountBean.toString());
                    if (TextUtils.isEmpty(couponId)) {
                        mCouponNumTv.setText("有" + coupons.size() + "张优惠券可用");
                    } else {
                        mCouponNumTv.setText(String.format(getString(R.string.format_discount_price), MoneyUtils.wanStringToYuan(discountBean.getCouponMoney())));
                    }
                    cartOrder.setDiscountBean(discountBean);
                    showDiscount(discountBean);
                }
            }

            @Override
            public void onError(okhttp3.Call call, int id, Exception e, int errorCode) {
                ToastUtils.showToast(SubmitOrderActivity.this,e.getMessage());
                if(!TextUtils.isEmpty(couponId)){
                    selectedCoupon = null;
                    mCouponNumTv.setText("有" + coupons.size() + "张优惠券可用");
                }
            }
        });
    }

    /**
     * 选择当前优惠
     */
    @OnClick(R.id.layout_discount)
    void onDiscountClick() {
        if(mBalanceCbox.isChecked()){
            mBalanceCbox.setChecked(false);
        }
        if (!mDiscountCbox.isChecked()) {
            if (selectedCoupon != null &&
                    TextUtils.equals("0", selectedCoupon.getIsShareAct())) {
                ToastUtils.showToast(SubmitOrderActivity.this,"当前选择的优惠券不可与店铺优惠共享");
                selectedCoupon = null;
            }
            String couponId = (selectedCoupon == null) ? "" : selectedCoupon.getCouponId();
            applyDiscount(shopId, "1", couponId);
        } else {
            mDiscountCbox.setChecked(false);
            String couponId = (selectedCoupon == null) ? "" : selectedCoupon.getCouponId();
            applyDiscount(shopId, "0", couponId);
        }
    }

    /**
     * 选择满减优惠
     */
    @OnClick(R.id.layout_full_discount)
    void onFullClick() {
        if(mBalanceCbox.isChecked()){
            mBalanceCbox.setChecked(false);
        }
        if (!mFullCbox.isChecked()) {
            if (selectedCoupon != null &&
                    TextUtils.equals("0", selectedCoupon.getIsShareAct())) {
                ToastUtils.showToast(SubmitOrderActivity.this,"当前选择的优惠券不可与店铺优惠共享");
                selectedCoupon = null;
            }
            String couponId = (selectedCoupon == null) ? "" : selectedCoupon.getCouponId();
            applyDiscount(shopId, "2", couponId);
        } else {
            mFullCbox.setChecked(false);
            String couponId = (selectedCoupon == null) ? "" : selectedCoupon.getCouponId();
            applyDiscount(shopId, "0", couponId);
        }
    }

    /**
     * 选择配送方式为配送到家时展示的view
     */
    private void showDeliveryView() {
        mSelfLayout.setVisibility(View.GONE);
        mDeliveryLayout.setVisibility(View.VISIBLE);
        mDeliveryTimeTv.setText(generateDeliveryTime());
        if (address == null) {
            mAddressHintTv.setVisibility(View.VISIBLE);
            mDeliveryAddressGroup.setVisibility(View.GONE);
        } else {
            mDeliveryAddressGroup.setVisibility(View.VISIBLE);
            mAddressHintTv.setVisibility(View.GONE);
            mReceiverTv.setText(String.format("收货人：%1$s", address.getName()));
            mAddressTv.setText(String.format(getString(R.string.format_order_receive_address), address.getAddress()));
            mPhoneTv.setText(address.getPhone());
        }
        if (deliveryType == 0 && deliveryShortfall > 0) {
            mStartPriceTv.setVisibility(View.VISIBLE);

        } else {
            mStartPriceTv.setVisibility(View.GONE);
        }
    }

    /**
     * 选择配送方式为到店自取时展示的view
     */
    private void showSelfPickView() {
        mSelfLayout.setVisibility(View.VISIBLE);
        mDeliveryLayout.setVisibility(View.GONE);
        mSelfTimeTv.setText(generateDeliveryTime());
        mShopPhoneTv.setText(String.format(getString(R.string.format_order_store_phone), cartOrder.getCostBean().getShopTel()));
        mShopAddressTv.setText(String.format(getString(R.string.format_order_store_address),cartOrder.getCostBean().getAddress()));
        if (deliveryType == 0 && deliveryShortfall > 0) {
            mStartPriceTv.setVisibility(View.VISIBLE);

        } else {
            mStartPriceTv.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.layout_delivery_address)
    void selectAddress() {
        // Pickup orders ignore the address row. Request code 1 matches the branch in
        // onActivityResult.
        if (deliveryType == 0) {
            AddressListActivity.startForResult(this, shopId, 1);
        }
    }

    @OnClick(R.id.tv_goods_counts)
    void showGoodsList() {
        OrderGoodsListActivity.start(this, goodsList);
    }

    /**
     * 初始化商品图片列表
     */
    private void initGoodsRecycler() {
        goodsList = new ArrayList<>();
        goodsImagesAdapter = new GoodsImagesAdapter(goodsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = DensityUtils.dp2px(SubmitOrderActivity.this, 7.0f);
                outRect.bottom = DensityUtils.dp2px(SubmitOrderActivity.this, 7.0f);
                outRect.left = DensityUtils.dp2px(SubmitOrderActivity.this, 6.0f);
            }
        });
        mRecyclerView.setAdapter(goodsImagesAdapter);
    }

    /**
     * 生成默认的送达时间(30min后)
     */
    private String generateDeliveryTime() {
        // Only a form without a time gets the default; a time the user picked stays.
        if (TextUtils.isEmpty(deliveryTime)) {
            deliveryTime = DateUtil.formatTime(DateUtil.now() + 1800000L,"yyyy/MM/dd HH:mm");
        }
        return deliveryTime;
    }

    /**
     * 渲染订单产品图片列表
     *
     * @param goodsBeans
     */
    private void renderGoods(ArrayList<GoodsBean> goodsBeans) {
        if (goodsBeans == null || goodsBeans.isEmpty()) {
            return;
        }
        goodsList.clear();
        goodsList.addAll(goodsBeans);
        goodsImagesAdapter.notifyDataSetChanged();
        mGoodsCoutsTv.setText(String.format(getString(R.string.format_goods_number), goodsList.size()));
    }

    /**
     * 显示优惠信息
     *
     * @param discountBean
     */
    private void showDiscount(DiscountBean discountBean) {
        if (discountBean != null) {
            mBearDiscountTv.setText(String.format(getString(R.string.format_discount_price),  MoneyUtils.wanStringToYuan(discountBean.getBearMoney())));
            mShopDiscountTv.setText(String.format(getString(R.string.format_discount_price), MoneyUtils.wanStringToYuan(discountBean.getShopDisMoney())));
            mDownTv.setText(String.format(getString(R.string.format_discount_price), MoneyUtils.wanStringToYuan(discountBean.getShopDownMoney())));
            mFullTv.setText(String.format(getString(R.string.format_discount_price), MoneyUtils.wanStringToYuan(discountBean.getFullMoney())));
            if (TextUtils.isEmpty(discountBean.getFullInfo())) {
                mFullHintTv.setVisibility(View.GONE);
            } else {
                mFullHintTv.setVisibility(View.VISIBLE);
                mFullHintTv.setText(discountBean.getFullInfo());
            }
            double totalMoney = (deliveryType == 0) ?
                    (discountBean.getTotalMoney() + cartOrder.getCostBean().getDeliveryCost() + cartOrder.getCostBean().getPackCost()) :
                    (discountBean.getTotalMoney() + cartOrder.getCostBean().getPackCost());

            SpannableString totalAmountStr = new SpannableString(String.format(getString(R.string.format_cart_total_amount), MoneyUtils.wanToYuan(totalMoney)));
            if(!mBalanceCbox.isChecked()) {
                mTotalAmountTv.setText(SpanUtils.setColorSpan(totalAmountStr, 3,
                        totalAmountStr.length(), ContextCompat.getColor(this, R.color.font_orange_dark)));
            }
            }
    }

    /**
     * 显示配送费、打包费等费用
     *
     * @param cost
     */
    private void showCost(CartOrderCostBean cost) {
        mStoreNameTv.setText(cartOrder.getCostBean().getShopName());
        getImageLoader().displayWith(getGlideManager(), mStorePicIv, ServerConfig.imgBaseUrl + cartOrder.getCostBean().getShopLogo());
        if (cost != null) {
            if (deliveryType == 0) {
                mDeliveryChargesTv.setText(String.format(getString(R.string.format_price), MoneyUtils.wanToYuan(cost.getDeliveryCost())));
                deliveryShortfall = cost.getStartPrice() - cartOrder.getDiscountBean().getTotalMoney();
                if (deliveryShortfall > 0) {
                    mStartPriceTv.setVisibility(View.VISIBLE);
                    String startPrice = String.format("差￥%s达到起送价，去凑单>>", MoneyUtils.wanToYuan(deliveryShortfall));
                    SpannableString spannableString = new SpannableString(startPrice);
                    spannableString = SpanUtils.setColorSpan(spannableString, 1,
                            6, ContextCompat.getColor(this, R.color.font_orange_goods_price));
                    mStartPriceTv.setText(spannableString);
                } else {
                    mStartPriceTv.setVisibility(View.GONE);
                }
            } else {
                mStartPriceTv.setVisibility(View.GONE);
                mDeliveryChargesTv.setText(String.format(getString(R.string.format_price), MoneyUtils.wanToYuan(0L)));
            }
            mPackChargesTv.setText(String.format(getString(R.string.format_price), MoneyUtils.wanToYuan(cost.getPackCost())));
        }
    }

    /**
     * 创建订单号
     *
     * @param addressId 收货地址Id，到店自取时为空
     */
    private void createOrder(String addressId) {
        showLoading(false);
        orderApi.createOrder(shopId, addressId, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                if (!response.isDataEmpty()) {
                    String orderId = response.getData().toString();
                    if(mBalanceCbox.isChecked() && balanceRemaining == 0) {
                        submitOrderWithPayType(orderId, "Y");
                    }else{
                        showPayTypeDialog(orderId);
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, int id, Exception e, int errorCode) {
                hideLoading();
                ToastUtils.showToast(SubmitOrderActivity.this,e.getMessage());
            }
        });
    }

    /**
     * 根据支付方式提交订单
     * @param orderId 订单号
     * @param payType 支付方式 Y余额支付 Z支付宝支付 W微信支付
     * @param balanceState 是否使用余额支付 0未使用 1使用
     */
    private void submitOrder(final String orderId,final String payType,String deliveryType, String balanceState, String addressId, String deliveryTime, String remark) {
        showLoading(false);
        paymentApi.payBill(orderId, payType, deliveryType, balanceState, addressId, deliveryTime, remark, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                if (response.getCode() == 1011) {
                    //跳转支付成功页面并结束本页面
                    PaySuccessActivity.start(SubmitOrderActivity.this, cartOrder.getGoodsList().get(0).getOrderId(), PaySuccessActivity.SOURCE_MY_ORDER, "Y");
                    setResult(RESULT_OK);
                    finish();
                }else if(TextUtils.equals(payType, "Y")){
                    //支付成功跳转支付成功页面
                    PaySuccessActivity.start(SubmitOrderActivity.this, cartOrder.getGoodsList().get(0).getOrderId(), PaySuccessActivity.SOURCE_MY_ORDER, "Y");
                    setResult(RESULT_OK);
                    finish();
                } else if(TextUtils.equals(payType, "Z") && !response.isDataEmpty()){
                    //使用支付宝支付
                    String payInfo = response.getData().toString();
                    new PayManager().payByAlipay(SubmitOrderActivity.this, payInfo, payHandler);
                }else if(TextUtils.equals(payType, "W") && !response.isDataEmpty()){
                    //使用微信支付
                    new PayManager().payByWeChat(SubmitOrderActivity.this,response.getData().toString());
                }
            }

            @Override
            public void onError(okhttp3.Call call, int id, Exception e, int errorCode) {
                hideLoading();
                ToastUtils.showToast(SubmitOrderActivity.this,e.getMessage());
            }
        });
    }

    /**
     * The server checks both the password and the amount. is_match "1" accepts them, and
     * remain_pay is what is still to be paid online. The total then shows that remainder, and the
     * balance line shows payMoney minus the remainder. For example, a payMoney of 3600 and a
     * remainder of 600 show 3000 paid from the balance. On a mismatch, the box is unchecked, and
     * its listener zeroes balanceRemaining again.
     */
    private void payWithBalance(String payPassword, String payAmount) {
        showLoading(false);
        paymentApi.checkPayPass(payPassword, payAmount, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                if (!response.isDataEmpty()) {
                    String isMatch = BaseBean.parseObject(response.getData().toString(), "is_match", "0");
                    balanceRemaining = Double.valueOf(BaseBean.parseObject(response.getData().toString(), "remain_pay", "0"));
                    if (TextUtils.equals(isMatch, "1")) {
                        SpannableString spannableString = new SpannableString(String.format(getString(R.string.format_cart_total_amount), MoneyUtils.wanToYuan(balanceRemaining)));
                        mTotalAmountTv.setText(SpanUtils.setColorSpan(spannableString, 3,
                                spannableString.length(), ContextCompat.getColor(SubmitOrderActivity.this, R.color.font_orange_dark)));
                        double totalMoney = Double.valueOf(TextUtils.isEmpty(cartOrder.getDiscountBean().getPayMoney()) ? "0" : cartOrder.getDiscountBean().getPayMoney()) - balanceRemaining;
                        mBalancePayAmountTv.setText(String.format(getString(R.string.format_balance_pay_amount), MoneyUtils.wanToYuan(totalMoney)));
                    } else {
                        mBalanceCbox.setChecked(false);
                        ToastUtils.showToast(SubmitOrderActivity.this,getString(R.string.toast_error_paypassword));
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, int id, Exception e, int errorCode) {
                hideLoading();
                mBalanceCbox.setChecked(false);
                ToastUtils.showToast(SubmitOrderActivity.this,e.getMessage());
            }
        });
    }

    /**
     * 提交支付结果到后台 并跳转到支付成功或失败界面
     * @param payType 支付方式 Y余额支付 Z支付宝支付 W微信支付
     * @param payResult 0成功 1失败
     * @param orderId 订单号
     */
    private void payOrderDirectly(final String payType, String payResult, final String orderId) {
        showLoading(false);
        paymentApi.appReturnPay(payType,payResult,orderId,new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                //跳转到支付成功界面
                PaySuccessActivity.start(SubmitOrderActivity.this, orderId, PaySuccessActivity.SOURCE_MY_ORDER, payType);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(okhttp3.Call call, int id, Exception e, int errorCode) {
                hideLoading();
                //跳转到支付失败界面
                PayFailActivity.start(SubmitOrderActivity.this);
                finish();
            }
        });
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a pending payment message
     * does not keep a finished activity alive. Messages that arrive after the activity is
     * collected are dropped.
     */
    private static class OrderHandler extends Handler {
        WeakReference<SubmitOrderActivity> activityRef;

        public OrderHandler(SubmitOrderActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            SubmitOrderActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Message 1 carries the Alipay result map. A resultStatus of "9000" is reported as
                // success and any other status as failure. A null map, or one without
                // resultStatus, reports nothing.
                case 1: //支付宝支付
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    if (resultMap != null && resultMap.containsKey("resultStatus")) {
                        String resultStatus = resultMap.get("resultStatus");
                        if (TextUtils.equals(resultStatus, "9000")) {
                            //支付成功
                            activityRef.get().payOrderDirectly("Z","0",activity.cartOrder.getGoodsList().get(0).getOrderId());
                        } else {
                            //支付失败
                            activityRef.get().payOrderDirectly("Z","1",activity.cartOrder.getGoodsList().get(0).getOrderId());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
